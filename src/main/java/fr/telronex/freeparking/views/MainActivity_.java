/*
 * Generated subclass of MainActivity that binds the layout's views, then calls bind and init, and
 * re-declares the bus handlers with their annotations. onCreate installs a view-change notifier
 * around init_ and super.onCreate, then sets act_main; setting any content view fires
 * onViewChanged. The seven back-stack handlers call the base implementation directly, while the
 * app handlers queue theirs on the main looper through UiThreadExecutor, so those run after the
 * handler returns.
 */
package fr.telronex.freeparking.views;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.github.belrebex.base.backstack.events.PopFragmentEvent;
import com.github.belrebex.base.backstack.events.ReplaceActivityEvent;
import com.github.belrebex.base.backstack.events.ReplaceRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowActivityEvent;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootPlusFragmentEvent;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.AskForRemoveAdsForeverEvent;
import fr.telronex.freeparking.views.events.AssertPermissionEvent;
import fr.telronex.freeparking.views.events.CollapseActionViewEvent;
import fr.telronex.freeparking.views.events.ConnectAccountEvent;
import fr.telronex.freeparking.views.events.DisconnectAccountEvent;
import fr.telronex.freeparking.views.events.DisplayAchievementsEvent;
import fr.telronex.freeparking.views.events.DisplayLeaderBoardEvent;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;
import fr.telronex.freeparking.views.map.events.OnMapVerticalDrawerSlideEvent;
import fr.telronex.freeparking.views.menu.events.CloseMenuEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and calls them whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is installed while init_ and super.onCreate run, then the content view is
        // set, which binds the views and runs bind() and init().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps views created later from registering with this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the superclass has finished its own setup before bind and
        // init run.
        setContentView(R.layout.act_main);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as the listener, so onViewChanged runs when the notifier fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the layout is set, so replacing the content view rebinds
        // the views and runs bind and init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // menu_empty is inflated before super, whose return value decides whether the menu is
        // shown.
        menuInflater.inflate(R.menu.menu_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast leaves a type mismatch to the caller's own cast, as with the Toolbar
        // below.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The base activity's views are bound first, because bind() sets up the toolbar and
        // drawer and init() may show the first fragment.
        acbToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.acbToolbar));
        drwMain = ((DrawerLayout) hasViews.internalFindViewById(R.id.drwMain));
        layMenu = hasViews.internalFindViewById(R.id.layMenu);
        // bind reads acbToolbar and drwMain, so these fields must be set before it.
        bind();
        // init comes after bind, so the drawer toggle exists if init shows the first fragment and
        // the toolbar is updated.
        init();
    }

    // Back stack handlers of the base activity: Otto only sees the methods declared on this class.

    @Subscribe
    @Override
    public void showFragment(ShowFragmentEvent event) {
        // Runs inline: AppBusOtto already delivers events on the main thread.
        super.showFragment(event);
    }

    @Subscribe
    @Override
    public void popFragment(PopFragmentEvent event) {
        // With until null the top entry is popped; otherwise the entries above the last one of
        // that name.
        super.popFragment(event);
    }

    @Subscribe
    @Override
    public void replaceRootFragment(ReplaceRootFragmentEvent event) {
        // The back stack is cleared before the root is replaced, so no entry is left above the new
        // root.
        super.replaceRootFragment(event);
    }

    @Subscribe
    @Override
    public void showRootFragment(ShowRootFragmentEvent event) {
        // Pops all entries and calls onResume on the uncovered fragment.
        super.showRootFragment(event);
    }

    @Subscribe
    @Override
    public void showRootPlusFragment(ShowRootPlusFragmentEvent event) {
        // The back stack is cleared first, so when a root exists the new fragment becomes the only
        // entry above it.
        super.showRootPlusFragment(event);
    }

    @Subscribe
    @Override
    public void showActivity(ShowActivityEvent event) {
        super.showActivity(event);
    }

    @Subscribe
    @Override
    public void replaceActivity(ReplaceActivityEvent event) {
        // This activity finishes right after starting the intent, so back does not return to it.
        super.replaceActivity(event);
    }

    @Subscribe
    @Override
    public void collapseActionView(final CollapseActionViewEvent event) {
        // Queued with an empty id and zero delay; this handler returns before the base method
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // MainActivity_.super reaches MainActivity's method from inside the Runnable.
                MainActivity_.super.collapseActionView(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void updateActionBar(final OnMapVerticalDrawerSlideEvent event) {
        // The final event is captured by the task and handled after Otto's dispatch finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.updateActionBar(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void closeMenu(final CloseMenuEvent event) {
        // Same queuing as above; several queued tasks run in the order posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.closeMenu(event);
            }
        }
        , 0);
    }

    /**
     * Each remaining handler is queued the same way, so none runs inside the post that delivered
     * its event.
     */
    @Subscribe
    @Override
    public void displayLeaderBoard(final DisplayLeaderBoardEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.displayLeaderBoard(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void displayAchievements(final DisplayAchievementsEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.displayAchievements(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void connectAccount(final ConnectAccountEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.connectAccount(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void updateLeaderBoard(final UpdateLeaderBoardEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.updateLeaderBoard(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void disconnectAccount(final DisconnectAccountEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.disconnectAccount(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void unlockAchievement(final UnlockAchievementsEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.unlockAchievement(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void removeAds(final AskForRemoveAdsForeverEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.removeAds(event);
            }
        }
        , 0);
    }

    @Subscribe
    @Override
    public void processAssertPermissionEvent(final AssertPermissionEvent event) {
        // The base method sees the activity state at the time the task runs, not when the event
        // arrived.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.processAssertPermissionEvent(event);
            }
        }
        , 0);
    }

}
