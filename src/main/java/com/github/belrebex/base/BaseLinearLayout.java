/*
 * LinearLayout base, extended by the drawer menu: any of its three constructors injects the AppBus
 * and other fields through DependencyInjector, and the view is on the bus only between attach and
 * detach. The layout editor path skips injection, so bus stays null there.
 */
package com.github.belrebex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.belrebex.base.bus.AppBus;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

/**
 * Injected when built, so the subclasses' AfterViews methods find their fields; on the bus while
 * attached to a window.
 */
public class BaseLinearLayout extends LinearLayout {

    protected Context context;

    @Inject
    protected AppBus bus;

    public BaseLinearLayout(Context context) {
        super(context);
        injectSelf(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectSelf(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectSelf(context);
    }

    /**
     * Stores context before the edit-mode check, so context is usable in the editor too.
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
        // Unregistering comes before super, so no event reaches the view once detaching starts.
        if (!isInEditMode()) {
            bus.unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
