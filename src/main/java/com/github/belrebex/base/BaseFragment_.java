/*
 * Subclass of BaseFragment that adds view callbacks and UI-thread hops around it. onCreate
 * registers this fragment with its own OnViewChangedNotifier, onCreateView keeps the returned root
 * so internalFindViewById can search it, and onViewCreated fires the notifier so baseAfterView
 * runs once the view exists. The waiter and message methods post the parent's versions to the UI
 * thread, and FragmentBuilder_ creates instances carrying preset arguments.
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

public final class BaseFragment_ extends BaseFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is swapped in only around init_ and super.onCreate, so registrations made in
    // that window attach to it, and the previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null when no view has been created yet or after onDestroyView, instead of throwing.
    return (contentView_ == null ? null : (T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the root after teardown makes later lookups return null rather than reach views
    // that are gone.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The parent's onViewCreated runs first, so baseAfterView sees the view after the parent has
    // set it up.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static BaseFragment_.FragmentBuilder_ builder() {
    return new BaseFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    baseAfterView();
  }

  @Override
  public void showWaiter() {
    // With a delay of 0 the parent method is handed straight to the UI thread, so this can be
    // called from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseFragment_.super.showWaiter();
      }
    }, 0);
  }

  @Override
  public void hideWaiter() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseFragment_.super.hideWaiter();
      }
    }, 0);
  }

  @Override
  public void alert(final int resId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseFragment_.super.alert(resId);
      }
    }, 0);
  }

  @Override
  public void inform(final int resId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseFragment_.super.inform(resId);
      }
    }, 0);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<BaseFragment_.FragmentBuilder_, BaseFragment> {

    @Override
    public BaseFragment build() {
      // The builder's collected arguments are attached before the fragment is returned, so
      // getArguments sees them.
      BaseFragment_ fragment_ = new BaseFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
