/*
 * Fragment base that, in onCreate, takes its host activity as context, injects its fields and
 * registers on the AppBus, unregistering in onDestroy. Its generated subclass makes the root view
 * clickable once views exist and runs the loader and toast helpers on the main thread. showWaiter
 * and hideWaiter share the loader field.
 */
package com.github.belrebex.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Dialogs;
import com.github.belrebex.utils.Toasts;

import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

/**
 * Generates BaseFragment_, which runs the UiThread methods on the main thread and calls
 * baseAfterView after view creation.
 */
@EFragment
public class BaseFragment extends Fragment {

    protected Dialog loader;

    protected Context context;

    @Inject
    protected AppBus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity rather than the application, so Dialogs.loader and the toasts get an
        // activity context.
        context = getActivity();
        DependencyInjector.from(context).inject(this);
        bus.register(this);
    }

    @AfterViews
    public void baseAfterView() {
        // A clickable root keeps touches from reaching the fragment below.
        if (getView() != null)
            getView().setClickable(true);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @UiThread
    public void showWaiter() {
        // Closes any loader still showing first, so repeated calls leave one dialog on screen.
        hideWaiter();
        try {
            loader = Dialogs.loader(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void hideWaiter() {
        // A failed dismiss is printed and the reference is kept.
        try {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void alert(int resId) {
        Toasts.error(context, resId);
    }

    @UiThread
    public void inform(int resId) {
        Toasts.show(context, resId);
    }
}
