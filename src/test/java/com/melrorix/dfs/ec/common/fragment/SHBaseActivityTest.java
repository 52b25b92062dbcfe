/*
 * Drives BasePlayerActivity's fragment stack through Host, which creates one frame for each
 * numbered container id plus the fallback container. Page records its lifecycle and result
 * callbacks in fields. Single, TripPage and SpotPage change single-instance mode and the navigator
 * value. The tests cover container assignment, bringing back a single instance, returning results,
 * the back key, moving to a tagged fragment, delayed finishing and the navigator history. Fragment
 * transactions are posted, so most checks come after idling the main looper.
 */
package com.melrorix.dfs.ec.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.ixnodex.R;
import com.ixnodex.player.BasePlayerActivity;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SHBaseActivityTest {

    /** The player's host with its containers laid out as plain frames. */
    public static class Host extends BasePlayerActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container ids must be in the view tree before a fragment is started; the
            // fallback container is added after the numbered ones.
            for (int id : getFragLayoutArrayIds()) root.addView(frame(id));
            root.addView(frame(getFragContainerId()));
            setContentView(root);
        }

        private FrameLayout frame(int id) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(id);
            return frame;
        }
    }

    public static class Page extends SHBaseFragment {
        /**
         * Counters and last values captured by the callbacks so the tests can check them.
         */
        int created, paused;
        Bundle restartArgs;
        int requestCode, resultCode;
        Intent result;
        boolean handleBack;

        @Override
        protected int getLayoutId() {
            return R.layout.player_login_fragment;
        }

        @Override
        protected void onLayoutCreate() {
            created++;
        }

        @Override
        public void onLayoutPause() {
            paused++;
        }

        @Override
        public void onLayoutRestart(Bundle args) {
            restartArgs = args;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.result = data;
        }

        @Override
        public boolean onBackPressed() {
            // A one-time consume: it returns true once and resets, so the next back press closes
            // the fragment.
            boolean handled = handleBack;
            handleBack = false;
            return handled;
        }
    }

    public static class Other extends Page {
    }

    public static class Single extends Page {
        @Override
        protected boolean isSingleInstanceMode() {
            return true;
        }
    }

    /**
     * Inherits single-instance mode from Single and reports TRIP to the navigator history.
     */
    public static class TripPage extends Single {
        @Override
        public NavigatorValue getNavigatorValue() {
            return NavigatorValue.TRIP;
        }
    }

    public static class SpotPage extends Page {
        @Override
        public NavigatorValue getNavigatorValue() {
            return NavigatorValue.SPOT;
        }
    }

    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int containerOf(SHBaseFragment fragment) {
        // A fragment's container is the parent view of its root view.
        return ((View) fragment.getView().getParent()).getId();
    }

    @Test
    public void startsFragmentsInTheContainersInOrderWithExtrasAsArguments() {
        // The Intent's extras become the fragment's arguments, as the url check below shows.
        host.startFragment(new Intent(host, Page.class).putExtra("url", "a"));
        idle();
        host.startFragment(Other.class, null);
        idle();

        Page first = (Page) host.getFirstFragment();
        Other second = (Other) host.getLastFragment();
        assertEquals("a", first.getArguments().getString("url"));
        assertSame(host, second.getBaseActivity());
        // onLayoutCreate ran exactly once for the new fragment.
        assertEquals(1, second.created);
        assertEquals(R.id.frag_container_player_0, containerOf(first));
        assertEquals(R.id.frag_container_player_1, containerOf(second));
        // the covered screen is paused, the new one resumed
        assertEquals(1, first.paused);
        // The covered fragment gets onLayoutPause and drops to STARTED, while the new top one is
        // RESUMED.
        assertEquals(Lifecycle.State.STARTED, first.getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.RESUMED, second.getLifecycle().getCurrentState());

        for (int i = 0; i < 5; i++) host.startFragment(Page.class, null);
        idle();
        // Five more give 7 fragments, and the seventh lands in the fallback container rather than
        // a numbered one.
        assertEquals(7, host.getFragLayoutCount());
        assertEquals(R.id.frag_container_player, containerOf(host.getLastFragment()));
    }

    @Test
    public void singleInstanceComesBackWithTheNewExtrasInsteadOfASecondOne() {
        host.startFragment(Single.class, null);
        host.startFragment(Page.class, null);
        host.startFragment(Page.class, null);
        idle();
        Single single = (Single) host.getFirstFragment();
        assertEquals(3, host.getFragLayoutCount());

        // Starting Single again removes the two pages above it (3 becomes 1) and reuses the same
        // object.
        host.startFragment(new Intent(host, Single.class).putExtra("url", "b"));
        idle();

        assertEquals(1, host.getFragLayoutCount());
        assertSame(single, host.findFragment(Single.class));
        // The new extras arrive through onLayoutRestart, and the fragment is resumed.
        assertEquals("b", single.restartArgs.getString("url"));
        assertEquals(Lifecycle.State.RESUMED, single.getLifecycle().getCurrentState());
    }

    @Test
    public void theResultGoesBackToTheFragmentThatAskedForIt() {
        host.startFragment(Page.class, null);
        idle();
        Page caller = (Page) host.getLastFragment();

        // Request code 7 ties the child's result to this caller.
        caller.startFragmentForResult(new Intent(host, Other.class), 7);
        idle();
        Intent data = new Intent().putExtra("picked", "x");
        host.getLastFragment().setResult(Activity.RESULT_OK, data);
        host.getLastFragment().finishFragment();
        idle();

        assertEquals(7, caller.requestCode);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        // The caller gets the same Intent object that was passed to setResult, and it is back on
        // top and resumed.
        assertSame(data, caller.result);
        assertSame(caller, host.getLastFragment());
        assertEquals(Lifecycle.State.RESUMED, caller.getLifecycle().getCurrentState());

        // asked by the activity for a fragment, closed by the back key without a result
        host.startFragmentForResult(caller, Other.class, null, 8);
        idle();
        // No idle is needed before the checks: the cancel reaches the caller inside onBackPressed.
        host.onBackPressed();

        assertEquals(8, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        // Closing without setResult gives RESULT_CANCELED and null data.
        assertNull(caller.result);
    }

    @Test
    public void backKeyGoesToTheLastFragmentThenClosesItThenTheActivity() {
        host.startFragment(Page.class, null);
        host.startFragment(Other.class, null);
        idle();
        Page top = (Page) host.getLastFragment();

        top.handleBack = true;
        host.onBackPressed();
        // The fragment consumed the key, so nothing closed.
        assertSame(top, host.getLastFragment());

        host.onBackPressed();
        idle();
        // The second press is not consumed and closes the top fragment.
        assertEquals(1, host.getFragLayoutCount());
        assertFalse(host.isFinishing());

        host.onBackPressed();
        // With a single fragment left, the back key finishes the activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void movesBackToATaggedFragmentOrToTheCurrentOneAndFinishesLater() {
        host.startFragment(Page.class, null);
        host.startFragment(Other.class, null);
        host.startFragment(Single.class, null);
        idle();
        Page main = (Page) host.getFirstFragment();
        // Tags are simple class names. For Single the entry below it is Other, and for the bottom
        // Page the result is the top entry, Single.
        assertEquals("Single", host.getPrevTagName(Page.class));
        assertEquals("Other", host.getPrevTagName(Single.class));

        host.moveFragment(main, "Other");
        // Moving to the Other tag makes it the last fragment again, without idling.
        assertSame(host.findFragment(Other.class), host.getLastFragment());
        host.moveFragment(main, "Missing");
        // An unknown tag moves to the given fragment itself.
        assertSame(main, host.getLastFragment());

        host.startFragment(Other.class, null);
        idle();
        host.getLastFragment().finishFragmentDelay();
        idle();
        // The delayed finish has not run after a plain idle, and it has run within one second.
        assertEquals(2, host.getFragLayoutCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, host.getFragLayoutCount());
    }

    @Test
    public void startedServicesArePushedOntoTheNavigatorHistory() {
        // The navigator history is static, so it is cleared to drop entries left by earlier tests.
        Navigator.clearNavigatorList();
        host.startFragment(Page.class, null);
        host.startFragment(TripPage.class, null);
        idle();
        // a screen with no service (IGNORE) leaves the history alone
        assertEquals(NavigatorValue.TRIP, Navigator.getCurrentNavigatorValue());

        // Main pops the current service before starting the next one: the new one replaces it
        Navigator.popNavigatorValue();
        host.startFragment(SpotPage.class, null);
        idle();
        assertEquals(NavigatorValue.SPOT, Navigator.getCurrentNavigatorValue());

        // a single-instance service brought back is current again, over the one it closed
        host.startFragment(TripPage.class, null);
        idle();
        assertEquals(NavigatorValue.TRIP, Navigator.getCurrentNavigatorValue());
        assertEquals(NavigatorValue.SPOT, Navigator.popNavigatorValue());
    }
}
