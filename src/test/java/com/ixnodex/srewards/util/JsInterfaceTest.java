/*
 * Drives JsInterface directly with a plain Activity. A listener records the screen callbacks in
 * call order, and File_Setting is read back to check the login store. putLoginInfo has to come
 * before logout so that logout has stored values to reset.
 */
package com.ixnodex.srewards.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixnodex.osd.common.sharedpre.File_Setting;

/** The rewards page's bridge: login info is kept, logout drops it; toggle and receipt requests reach the screen. */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    @Test
    public void pageRequestsReachTheScreenAndTheLoginStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each callback in the order the bridge makes it.
        List<String> screen = new ArrayList<>();
        JsInterface bridge = new JsInterface(activity);
        bridge.setJsListener(new JsInterface.SRewardsJsListener() {
            @Override
            public void floatingButtonState(Boolean toggle) {
                screen.add("floating " + toggle);
            }

            @Override
            public void callCaptureReceipt() {
                screen.add("receipt");
            }
        });

        // Stores the id, token and auto-login flag 1 through File_Setting.
        bridge.putLoginInfo("member01", "token-9", 1);
        assertEquals("member01", File_Setting.getLoginId(activity));
        assertEquals("token-9", File_Setting.getToken(activity));
        assertEquals(1, File_Setting.getAutoLogin(activity));

        // the toggle's values are hidden (empty): the empty value is the first, "on"
        bridge.showToggleMenu("");
        // Reaches the listener as callCaptureReceipt.
        bridge.smartreceipt();
        // The empty toggle value maps to true.
        assertEquals(Arrays.asList("floating true", "receipt"), screen);

        bridge.logout();
        assertEquals("", File_Setting.getLoginId(activity));
        assertEquals("", File_Setting.getToken(activity));
        // Logout leaves empty strings and an auto-login flag of -1.
        assertEquals(-1, File_Setting.getAutoLogin(activity));
    }
}
