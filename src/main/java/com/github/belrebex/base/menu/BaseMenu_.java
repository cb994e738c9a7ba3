/*
 * Extends BaseMenu by inflating the drw_menu layout into itself, binding txtVersionName, calling
 * init(), and running updateMenu on the UI thread. The constructor registers this view on its own
 * notifier. onFinishInflate then inflates once and fires that notifier, which leads to
 * onViewChanged. Views created in code should use build so this sequence runs.
 */
package com.github.belrebex.base.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.belrebex.base.menu.events.OpenDrawerMenuEvent;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseMenu_ extends BaseMenu
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view constructed outside XML inflation gets no framework onFinishInflate call, so it is
     * called here to inflate and bind before returning.
     */
    public static BaseMenu build(Context context, AttributeSet attrs) {
        BaseMenu_ instance = new BaseMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation when onFinishInflate runs again after build.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.drw_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's notifier is swapped
        // in briefly and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtVersionName = hasViews.internalFindViewById(R.id.txtVersionName);
        init();
    }

    @Override
    @Subscribe
    public void updateMenu(final OpenDrawerMenuEvent event) {
        // The bus may deliver on any thread, so the superclass handling is handed to the UI thread
        // with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseMenu_.super.updateMenu(event);
            }

        }, 0L);
    }

}
