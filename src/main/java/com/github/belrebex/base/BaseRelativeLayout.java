/*
 * RelativeLayout base whose generated subclass runs showLoader and hideLoader on the main thread.
 * Outside edit mode, construction injects the AppBus through DependencyInjector; attach and detach
 * register and unregister it on the bus. The loader field holds the last dialog from
 * Dialogs.loader, which the user cannot cancel, so hideLoader is what closes it.
 */
package com.github.belrebex.base;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Dialogs;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;

/**
 * Injected when built, so the subclasses' AfterViews methods find their fields; on the bus while
 * attached to a window.
 */
@EViewGroup
public class BaseRelativeLayout extends RelativeLayout {

    protected Dialog loader;

    protected Context context;

    @Inject
    protected AppBus bus;

    public BaseRelativeLayout(Context context) {
        super(context);
        injectSelf(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectSelf(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectSelf(context);
    }

    /**
     * All three constructors end here, so the bus is set before onAttachedToWindow registers it.
     */
    private void injectSelf(Context context) {
        this.context = context;
        // The layout editor has no application injector.
        if (!isInEditMode()) {
            DependencyInjector.from(context).inject(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            bus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            bus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @UiThread
    public void showLoader() {
        // Only one loader is shown at a time.
        hideLoader();
        // Dialogs.loader shows the dialog itself; only the reference is kept here.
        loader = Dialogs.loader(context);
    }

    @UiThread
    public void hideLoader() {
        // A loader never shown, or already dismissed, is left alone.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }
}
