/*
 * Checks how MainActivity_ answers back stack events posted on AppBusOtto, through one long
 * scenario read after each post. screens lists the fragment manager's fragments root first and
 * title reads the action bar, so each check covers both what is stacked and what the toolbar
 * shows. Titled supplies a title through Titlable and Plain does not, which is how the test tells
 * a title taken from the top fragment from the app name shown otherwise.
 */
package fr.telronex.freeparking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.github.belrebex.base.backstack.Titlable;
import com.github.belrebex.base.backstack.events.PopFragmentEvent;
import com.github.belrebex.base.backstack.events.ReplaceActivityEvent;
import com.github.belrebex.base.backstack.events.ReplaceRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowActivityEvent;
import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootFragmentEvent;
import com.github.belrebex.base.backstack.events.ShowRootPlusFragmentEvent;
import com.github.belrebex.base.bus.AppBusOtto;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.map.MapMainFragment;

import org.junit.Test;

/**
 * The back stack events as the main activity answers them on the bus.
 */
public class BackStackTest extends AppTestCase {

    /**
     * Gives the toolbar a title through Titlable, so it shows when this fragment is on top.
     */
    public static class Titled extends Fragment implements Titlable {
        @Override
        public String getTitle() {
            return "Titled";
        }
    }

    /**
     * Has no title, so with it on top the toolbar shows the app name.
     */
    public static class Plain extends Fragment {
    }

    private void post(Object event) {
        // Idling after the post lets the activity's handling, and any fragment transaction it
        // commits, finish before the next assertion.
        AppBusOtto.getInstance().post(event);
        idle();
    }

    /** The back stack from bottom to top, the root first. */
    private String screens() {
        // Reads count + 1 fragments: the root, then one for each back stack entry; with 4 entries
        // that is indexes 0 to 4.
        StringBuilder names = new StringBuilder(top(0).getClass().getSimpleName());
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            names.append(' ').append(top(i + 1).getClass().getSimpleName());
        }
        return names.toString();
    }

    private Fragment top(int index) {
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void eventsShowPopAndReplaceScreensAndActivities() {
        grantPermissions();
        launch();
        Fragment map = top(0);
        assertTrue(map instanceof MapMainFragment);
        post(new ShowFragmentEvent(new Titled()));
        assertEquals("Titled", title());
        post(new ShowFragmentEvent(new Plain()));
        post(new ShowFragmentEvent(new Titled()));
        post(new ShowFragmentEvent(new Plain()));
        // The root shows up as MapMainFragment_ because the generated subclass is the one
        // instantiated.
        assertEquals("MapMainFragment_ Titled Plain Titled Plain", screens());
        // Plain is on top and has no title, so the toolbar falls back to the app name.
        assertEquals(app.getString(R.string.app_name), title());

        // Popping to Titled removes only the Plain above the nearest Titled, not both Titled
        // screens.
        post(new PopFragmentEvent(Titled.class));
        assertEquals("MapMainFragment_ Titled Plain Titled", screens());
        // With no class given, exactly one screen is popped.
        post(new PopFragmentEvent());
        assertEquals("MapMainFragment_ Titled Plain", screens());
        // Popping to the root's class clears everything above the root.
        post(new PopFragmentEvent(MapMainFragment.class));
        assertEquals("MapMainFragment_", screens());

        post(new ShowFragmentEvent(new Plain()));
        // The Plain just shown is dropped: the stack goes back to the root before Titled is
        // pushed.
        post(new ShowRootPlusFragmentEvent(new Titled()));
        assertEquals("MapMainFragment_ Titled", screens());
        post(new ShowRootFragmentEvent());
        assertEquals("MapMainFragment_", screens());
        // Going back to the root keeps the same fragment object instead of creating a new map.
        assertSame(map, top(0));
        post(new ShowFragmentEvent(new Plain()));
        // The Plain is removed along with the old root, leaving Titled as the new root with no
        // back stack entries.
        post(new ReplaceRootFragmentEvent(new Titled()));
        assertEquals("Titled", screens());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Titled", title());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org"));
        post(new ShowActivityEvent(web));
        // Showing an activity starts the intent unchanged and leaves this activity running.
        assertSame(web, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        post(new ReplaceActivityEvent(web));
        assertSame(web, shadowOf(activity).getNextStartedActivity());
        // Replacing starts the same intent and then finishes this activity.
        assertTrue(activity.isFinishing());
    }
}
