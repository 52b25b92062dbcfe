/*
 * Robolectric tests of the static navigation helpers. They check the action or target class of
 * each started intent, its data and extras, and its task flags. Intents started through the
 * activity and through the application context are read from separate shadows. The back navigation
 * test uses the Navigator's service list, which is reached through static calls and is cleared
 * before each test, so pushes made in one test do not show up in the next.
 */
package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixnodex.osd.common.pntsdk.ActionManager;

@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    /**
     * Helpers that are given the application context start their activities through it, so those
     * intents are read from the application's shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.clearNavigatorList();
    }

    private Intent startedByActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent startedByApp() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void quickMenusOpenTheMallAndServicesInMainWithTracking() {
        // An event URL opened from a quick menu icon. The tracking extra combines the quick menu
        // code with the icon code, and since the intent is started from an activity it carries no
        // FLAG_ACTIVITY_NEW_TASK.
        NavigationManager.QuickMenuEC(activity, true, "http://127.0.0.1:8080/kr/ko/event", ECTracking.TRACK_CD_ICON);
        Intent ec = startedByActivity();
        assertEquals(ActionManager.ecaction(activity), ec.getAction());
        assertEquals("http://127.0.0.1:8080/kr/ko/event", ec.getDataString());
        assertEquals(ECTracking.makeParameter(ECTracking.TRACK_CD_QUICK, ECTracking.TRACK_CD_ICON),
                ec.getStringExtra(ECTracking.TRACK_PARAMETER));
        assertEquals(0, ec.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // The trip URL travels as the EXTRA_URL string rather than as intent data, and a null
        // tracking code adds no tracking extra.
        NavigationManager.QuickMenuLaLaTrip(activity, "http://127.0.0.1:8080/trip/main", false, null);
        Intent trip = startedByActivity();
        assertEquals(ActionManager.quickmenulalatrip(activity), trip.getAction());
        assertEquals("http://127.0.0.1:8080/trip/main", trip.getStringExtra(NavigationManager.EXTRA_URL));
        assertFalse(trip.hasExtra(ECTracking.TRACK_PARAMETER));
    }

    @Test
    public void pushMessagesOpenTheirServiceInANewTask() {
        Bundle push = new Bundle();
        push.putString("msg", "sale");

        // The push bundle is carried whole under EXTRA_PUSH_BUNDLE, and the true argument shows up
        // as EXTRA_BACKGROUND.
        NavigationManager.moveSRewardsFromPush(app, push, true);

        Intent intent = startedByApp();
        assertEquals(ActionManager.quickmenusrewards(app), intent.getAction());
        assertEquals("sale", intent.getBundleExtra(NavigationManager.EXTRA_PUSH_BUNDLE).getString("msg"));
        assertTrue(intent.getBooleanExtra(NavigationManager.EXTRA_BACKGROUND, false));
        // Started from the application context, so the intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void gateAndInfoScreensAreStartedByClass() {
        // The gate screen is addressed by class name, with menu index 4 and the from-splash flag
        // passed as extras.
        NavigationManager.goGatePage(app, 4, true);
        Intent gate = startedByApp();
        assertEquals("com.ixnodex.gate.GatePageActivity", gate.getComponent().getClassName());
        assertEquals(4, gate.getIntExtra(NavigationManager.EXTRA_MENU_INDEX, -1));
        assertTrue(gate.getBooleanExtra(NavigationManager.EXTRA_FROM_SPLASH, false));

        NavigationManager.quickMenuComm(activity, "http://127.0.0.1:8080/comm/notice");
        Intent comm = startedByActivity();
        assertEquals("com.ixnodex.communication.CommMainActivity", comm.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/comm/notice", comm.getStringExtra(NavigationManager.EXTRA_URL));
    }

    @Test
    public void backGoesToThePreviousServiceWithItsReloadAction() {
        // The list becomes TRIP, EC_WEB, TALK, with TALK as the current service.
        Navigator.pushNavigatorValue(NavigatorValue.TRIP);
        Navigator.pushNavigatorValue(NavigatorValue.EC_WEB);
        Navigator.pushNavigatorValue(NavigatorValue.TALK);

        // A plain URL is not taken as a back request: the call returns false and nothing is
        // started.
        assertFalse(NavigatorManager.goBackService(activity, "http://127.0.0.1:8080/talk/room"));
        assertNull(startedByActivity());

        // The same URL wrapped by makeLandingParameter steps back from TALK to EC_WEB and starts
        // the mall's reload action.
        assertTrue(NavigatorManager.goBackService(activity, Navigator.makeLandingParameter("http://127.0.0.1:8080/talk/room")));
        assertEquals(NavigatorManager.ecreload(activity), startedByActivity().getAction());

        // Without a URL the call steps back once more, from EC_WEB to TRIP, and starts the trip
        // reload action.
        assertTrue(NavigatorManager.goBackService(activity));
        assertEquals(NavigatorManager.tripreload(activity), startedByActivity().getAction());

        // the first service has nothing to go back to
        assertFalse(NavigatorManager.goBackService(activity));
        assertNull(startedByActivity());
        // The failed call leaves TRIP as the current service.
        assertEquals(NavigatorValue.TRIP, Navigator.getCurrentNavigatorValue());
    }

    @Test
    public void scansAreStartedForTheirResultAndALandingOpensInTheMall() {
        // A coupon scan is started for a result with REQUEST_SCAN, targets the capture screen with
        // howpage 2, and passes the coupon type "1" through.
        NavigationManager.moveCuponCode(activity, "1");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NavigationManager.REQUEST_SCAN, scan.requestCode);
        assertEquals("ixnodex.osd.common.zxing.ec.CaptureActivity", scan.intent.getComponent().getClassName());
        assertEquals(2, scan.intent.getIntExtra(NavigationManager.EXTRA_HOW_PAGE, -1));
        assertEquals("1", scan.intent.getStringExtra(NavigationManager.EXTRA_COUPON_TYPE));

        // moveLanding reads EXTRA_LANDING_URL and opens it as the data of the mall action.
        NavigationManager.moveLanding(activity, new Intent().putExtra(NavigationManager.EXTRA_LANDING_URL, "http://127.0.0.1:8080/kr/ko/land"));
        Intent landing = startedByActivity();
        assertEquals(ActionManager.ecaction(activity), landing.getAction());
        assertEquals("http://127.0.0.1:8080/kr/ko/land", landing.getDataString());
    }
}
