/*
 * Base preference screen that gets its AppBus by injection in onCreate and stays registered on it
 * until onDestroy. It gives subclasses a white, clickable background, a loading dialog shown and
 * hidden through showWaiter and hideWaiter, toast helpers for errors and notices, and popFragment,
 * which posts a PopFragmentEvent on the bus.
 */
package com.github.belrebex.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.github.belrebex.base.backstack.events.PopFragmentEvent;
import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.Dialogs;
import com.github.belrebex.utils.Toasts;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.injects.DependencyInjector;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Holds the loading dialog from the latest showWaiter; stays null until one is shown.
     */
    protected Dialog loader;

    protected Context context;

    @Inject
    protected AppBus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Injection has to come before bus.register, since bus is null until then, and it looks
        // the injector up from the context captured just above.
        DependencyInjector.from(context).inject(this);

        bus.register(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parent's onViewCreated runs first, then the root is painted white from the app's color
        // resource.
        view.setBackgroundColor(context.getResources().getColor(R.color.common_white));
    }

    @AfterViews
    public void baseAfterView() {
        // A clickable root consumes touches so they do not pass through to views underneath;
        // nothing is done when there is no view.
        if (getView()!=null)
        getView().setClickable(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy ends event delivery to this fragment before it is
        // torn down.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @UiThread
    public void showWaiter() {
        // Any loader still showing is dismissed first, so repeated calls leave at most one open; a
        // failure while building the new one is only logged.
        hideWaiter();
        try {
            loader = Dialogs.loader(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void hideWaiter() {
        try {
            // Errors from dismissing are printed rather than thrown.
            if (loader != null)
                if (loader.isShowing()) {
                    loader.dismiss();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only posts the event on the bus; whatever subscriber handles PopFragmentEvent performs the
     * pop.
     */
    protected void popFragment() {
        bus.post(new PopFragmentEvent());
    }

    @UiThread
    public void alert(int resId) {
        Toasts.error(context, resId);
    }

    @UiThread
    public void inform(int resId) {
        Toasts.show(context, resId);
    }

    /**
     * Always false here; subclasses may override it to return true.
     */
    public boolean onBackPressed() {
        return false;
    }


}
