/*
 * Drawer menu view whose generated subclass inflates drw_menu and calls init once views are bound;
 * init writes "v" plus the manifest versionName into txtVersionName. Each OpenDrawerMenuEvent runs
 * init again, and such events arrive only while attached, when the base class registers the view.
 */
package com.github.belrebex.base.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.base.menu.events.OpenDrawerMenuEvent;
import com.github.belrebex.utils.CurrentApp;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Drawer menu showing the application version, refreshed each time the drawer opens.
 */
@EViewGroup(R.layout.drw_menu)
public class BaseMenu extends BaseLinearLayout {

    @Inject
    protected AppBus bus;

    @ViewById
    protected TextView txtVersionName;

    public BaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        // Edit mode keeps the layout's text; a versionName of "1.8.1" shows as "v1.8.1".
        if (!isInEditMode()) {
            txtVersionName.setText("v" + CurrentApp.getVersionName(context));
        }
    }

    @Subscribe
    @UiThread
    public void updateMenu(OpenDrawerMenuEvent event) {
        init();
    }
}
