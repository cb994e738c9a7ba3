/*
 * Subclass of BasePreferenceFragment that calls baseAfterView once the view exists and moves the
 * waiter and toast helpers onto the UI thread. During onCreate it registers itself on a private
 * OnViewChangedNotifier; onViewCreated then fires that notifier, which calls back onViewChanged.
 * onCreateView keeps the root returned by the parent so internalFindViewById searches inside it
 * until onDestroyView clears it. FragmentBuilder_ builds instances of this subclass with the
 * builder's arguments attached.
 */
package com.github.belrebex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasePreferenceFragment_ extends BasePreferenceFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registrations made while the private notifier is current, during init_ and super.onCreate,
    // go to it; the earlier notifier is restored at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null comes back whenever no root is held, for example before onCreateView or after
    // onDestroyView.
    return (contentView_ == null ? null : (T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent builds the view; only a reference is kept here for lookups.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after the parent's teardown so lookups no longer touch a destroyed hierarchy.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the parent has handled the view, which leads through onViewChanged to
    // baseAfterView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static BasePreferenceFragment_.FragmentBuilder_ builder() {
    return new BasePreferenceFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Invoked by the notifier fired in onViewCreated.
    baseAfterView();
  }

  @Override
  public void showWaiter() {
    // The parent method is posted to the UI thread with no delay, letting background code show the
    // loader.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BasePreferenceFragment_.super.showWaiter();
      }
    }, 0);
  }

  @Override
  public void hideWaiter() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BasePreferenceFragment_.super.hideWaiter();
      }
    }, 0);
  }

  @Override
  public void alert(final int resId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BasePreferenceFragment_.super.alert(resId);
      }
    }, 0);
  }

  @Override
  public void inform(final int resId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BasePreferenceFragment_.super.inform(resId);
      }
    }, 0);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<BasePreferenceFragment_.FragmentBuilder_, BasePreferenceFragment> {

    @Override
    public BasePreferenceFragment build() {
      // The builder's arguments are set on the new fragment before it is returned.
      BasePreferenceFragment_ fragment_ = new BasePreferenceFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
