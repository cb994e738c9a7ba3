/*
 * A subclass of MapNotificationView that loads the two slide animations at construction, runs show
 * and hide through UiThreadExecutor, and runs waitBeforeHide as a background task after 5000 ms.
 * It inflates no layout of its own, and init_ registers no listener. The first onFinishInflate
 * only fires an empty notifier, and nothing in this class calls init, so whoever uses the view
 * must call init before show or hide.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import fr.telronex.freeparking.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNotificationView_
    extends MapNotificationView
    implements HasViews
{

    /**
     * This flag limits the notifier firing to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapNotificationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * build calls onFinishInflate itself so that views created in code reach the same state as
     * inflated ones.
     */
    public static MapNotificationView build(Context context, AttributeSet attrs) {
        MapNotificationView_ instance = new MapNotificationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped in and restored around the animation loading in the same
        // way as in the other views, even though nothing registers on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        animIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate_in_top);
        animOut = AnimationUtils.loadAnimation(getContext(), R.anim.translate_out_top);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // An unchecked cast to the type the caller expects.
        return ((T)findViewById(id));
    }

    @Override
    public void show() {
        // Deferred to the UI thread because the parent show starts an animation on this view.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNotificationView_.super.show();
            }
        }
        , 0);
    }

    @Override
    public void hide() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNotificationView_.super.hide();
            }
        }
        , 0);
    }

    @Override
    public void waitBeforeHide() {
        // The hide happens 5000 ms after this call returns. The parent's hide then goes back to
        // the UI thread through the show/hide overrides.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 5000, "") {
            @Override
            public void execute() {
                try {
                    MapNotificationView_.super.waitBeforeHide();
                } catch (Throwable e) {
                    // Errors from the delayed call are passed to the default uncaught-exception
                    // handler, because no caller waits for this task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
