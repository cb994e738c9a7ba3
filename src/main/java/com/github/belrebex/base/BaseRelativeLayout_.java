/*
 * Subclass of BaseRelativeLayout whose constructors each run init_, and whose onFinishInflate
 * fires its OnViewChangedNotifier once before the parent's hook runs. The static build methods
 * construct an instance and call onFinishInflate themselves, for code that creates the view
 * without inflating layout XML. showLoader and hideLoader hand the parent's versions to the UI
 * thread.
 */
package com.github.belrebex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseRelativeLayout_ extends BaseRelativeLayout
    implements HasViews {

  /**
   * Guards the one-time notification in onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public BaseRelativeLayout_(Context context) {
    super(context);
    init_();
  }

  public BaseRelativeLayout_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public BaseRelativeLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static BaseRelativeLayout build(Context context) {
    BaseRelativeLayout_ instance = new BaseRelativeLayout_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag limits the notification to the first call, even if onFinishInflate runs more than
    // once on the same instance.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Nothing registers between the swap and the restore, so the previous notifier is simply put
    // back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches this layout's own hierarchy directly.
    return (T) findViewById(id);
  }

  public static BaseRelativeLayout build(Context context, AttributeSet attrs) {
    BaseRelativeLayout_ instance = new BaseRelativeLayout_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static BaseRelativeLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
    BaseRelativeLayout_ instance = new BaseRelativeLayout_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void showLoader() {
    // Posted with delay 0, the parent method runs on the UI thread whichever thread calls this.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseRelativeLayout_.super.showLoader();
      }
    }, 0);
  }

  @Override
  public void hideLoader() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BaseRelativeLayout_.super.hideLoader();
      }
    }, 0);
  }
}
