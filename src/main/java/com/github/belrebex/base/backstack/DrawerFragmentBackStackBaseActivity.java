package com.github.belrebex.base.backstack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.belrebex.base.BaseActivity;
import com.github.belrebex.base.backstack.events.PopFragmentEvent;
import com.github.belrebex.base.backstack.events.ReplaceActivityEvent;
import com.github.belrebex.base.backstack.events.ReplaceRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowActivityEvent;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootPlusFragmentEvent;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

/**
 * Activity with a toolbar, a drawer menu and a back stack of fragments in R.id.layFragmentContainer.
 * The first fragment shown is the root and is not on the back stack. The toolbar shows the drawer
 * toggle at the root and an up arrow above it, and the title of the top fragment when it is
 * Titlable (the app name otherwise).
 * Otto only sees the handlers declared on the registered class, so the generated subclass
 * re-declares them.
 */
public class DrawerFragmentBackStackBaseActivity extends BaseActivity {

    @ViewById
    protected Toolbar acbToolbar;

    @ViewById
    protected DrawerLayout drwMain;

    @ViewById
    protected View layMenu;

    protected ActionBarDrawerToggle drwToggle;

    @AfterViews
    public void bind() {
        setSupportActionBar(acbToolbar);
        // Puts the up arrow on the toolbar before the toggle is built, so the toggle keeps it for
        // when its drawer indicator is off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drwToggle = new ActionBarDrawerToggle(this, drwMain, acbToolbar, R.string.base_drawer_open, R.string.base_drawer_close);
        // The toggle calls this listener only while its drawer indicator is off, so the up arrow
        // acts as back.
        drwToggle.setToolbarNavigationClickListener(view -> onBackPressed());
        drwMain.addDrawerListener(drwToggle);
        drwToggle.syncState();
        // Every back stack change refreshes the toolbar; the call below sets it for the first
        // time.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbar);
        updateToolbar();
    }

    protected void updateToolbar() {
        // Drawer indicator only at the root, that is with an empty back stack; the up arrow above
        // it.
        drwToggle.setDrawerIndicatorEnabled(getSupportFragmentManager().getBackStackEntryCount() == 0);
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.layFragmentContainer);
        // The title is read only here, so a Titlable whose title changes later shows the old one
        // until the next refresh.
        getSupportActionBar().setTitle(top instanceof Titlable ? ((Titlable) top).getTitle() : getString(R.string.app_name));
    }

    public void closeDrawer() {
        drwMain.closeDrawer(layMenu);
    }

    @Subscribe
    public void showFragment(ShowFragmentEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.layFragmentContainer) == null) {
            // The root stays off the back stack, so back never empties the screen.
            fragmentManager.beginTransaction()
                    .add(R.id.layFragmentContainer, event.fragment, event.fragmentName)
                    .commitNow();
            // Adding without a back stack entry fires no back stack listener, so the toolbar is
            // refreshed here.
            updateToolbar();
        } else {
            // commit() is asynchronous: the fragment is added, and the listener refreshes the
            // toolbar, on a later main loop pass.
            fragmentManager.beginTransaction()
                    .add(R.id.layFragmentContainer, event.fragment, event.fragmentName)
                    .addToBackStack(event.fragmentName)
                    .commit();
        }
    }

    @Subscribe
    public void popFragment(PopFragmentEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Index of the top entry: with no until only that entry is popped, and on an empty back
        // stack keep is -1 and nothing is popped.
        int keep = fragmentManager.getBackStackEntryCount() - 1;
        if (event.until != null) {
            // Keeps the entries up to the last one of that fragment class; a class that is not on
            // the back stack (the root) pops everything.
            while (keep >= 0 && !event.until.equals(fragmentManager.getBackStackEntryAt(keep).getName())) {
                keep--;
            }
            // Example: back stack A, B, C and until B: the loop stops at 1, keep becomes 2, and
            // only C is popped.
            keep++;
        }
        popBackStack(keep, event.shouldResume);
    }

    @Subscribe
    public void replaceRootFragment(ReplaceRootFragmentEvent event) {
        // Clears the back stack first, so the replace only swaps the root.
        popBackStack(0, false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layFragmentContainer, event.fragment, event.fragmentName)
                .commitNow();
        // A replace without a back stack entry fires no back stack listener.
        updateToolbar();
    }

    @Subscribe
    public void showRootFragment(ShowRootFragmentEvent event) {
        // Pops every entry, leaving the root on top.
        popBackStack(0, true);
    }

    @Subscribe
    public void showRootPlusFragment(ShowRootPlusFragmentEvent event) {
        popBackStack(0, false);
        // The root is still in the container, so the new fragment goes on the back stack as its
        // only entry.
        showFragment(new ShowFragmentEvent(event.fragment));
    }

    /**
     * Pops the back stack down to its first keep entries. Fragments are added over each other, so
     * the one uncovered never paused; with shouldResume it is told to resume.
     */
    private void popBackStack(int keep, boolean shouldResume) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // keep equal to the entry count leaves nothing above it to pop.
        if (keep < 0 || keep >= fragmentManager.getBackStackEntryCount()) {
            return;
        }
        // Popping the entry at keep inclusively also pops everything above it; being immediate,
        // the new top can be read right after.
        fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(keep).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment top = fragmentManager.findFragmentById(R.id.layFragmentContainer);
        if (shouldResume && top != null && top.isResumed()) {
            top.onResume();
        }
    }

    @Subscribe
    public void showActivity(ShowActivityEvent event) {
        startActivity(event.intent);
    }

    @Subscribe
    public void replaceActivity(ReplaceActivityEvent event) {
        // The new activity is started before this one finishes.
        startActivity(event.intent);
        finish();
    }

    /**
     * @return true when a fragment was popped, false at the root
     */
    public boolean backPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return false;
        }
        popFragment(new PopFragmentEvent());
        return true;
    }
}
