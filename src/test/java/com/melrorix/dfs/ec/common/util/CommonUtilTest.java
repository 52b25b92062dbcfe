/*
 * Checks several static helpers under Robolectric: the PendingIntent flag helper, context checks,
 * intent-URL handling, the date formatter, and the relay from Navigator history to
 * FirebaseLogManager's listener. The listener and the Navigator list are static state, so the last
 * test clears the list before it starts and removes the listener when done.
 */
package com.melrorix.dfs.ec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    @Test
    public void pendingIntentFlagKeepsTheFlagAndAddsImmutable() {
        int flag = CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT);

        // The caller's flag is kept and FLAG_IMMUTABLE is OR-ed onto it.
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, flag);
    }

    @Test
    public void onlyALiveContextIsValid() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(CommonUtil.isValidContext(context));
        // An activity that has been set up counts as valid; once finish is called it must not.
        assertTrue(CommonUtil.isValidContext(controller.get()));
        controller.get().finish();
        assertFalse(CommonUtil.isValidContext(controller.get()));
        assertFalse(CommonUtil.isValidContext(null));
    }

    @Test
    public void onlyIntentUrlsAreStartedAsIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A plain web address is not an intent URL, so false comes back.
        assertFalse(CommonUtil.isProcessIntent(activity, "https://127.0.0.1/page"));

        assertTrue(CommonUtil.isProcessIntent(activity,
                "intent://open#Intent;scheme=talk;package=com.example.talk;end"));
        // Robolectric records the started activity, so the intent built from the URL can be read
        // back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("talk://open", started.getDataString());
        assertEquals("com.example.talk", started.getPackage());
    }

    @Test
    public void currentDateFollowsThePattern() {
        // Built with the same pattern and default locale so the expected text matches.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

        assertEquals(today, DateUtil.getCurrentDate("yyyyMMdd"));
    }

    @Test
    public void navigatorHistoryIsRelayedToTheLogListener() {
        List<String> logs = new ArrayList<>();
        FirebaseLogManager.setListener(logs::add);
        // Clears entries left by other tests so only this test's push and pop are logged.
        Navigator.clearNavigatorList();

        Navigator.pushNavigatorValue(NavigatorValue.EC_WEB);
        Navigator.popNavigatorValue();

        // One log line for the push and one for the pop.
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).contains("EC_WEB"));
        // Removes the static listener so it does not keep collecting in later tests.
        FirebaseLogManager.setListener(null);
    }
}
