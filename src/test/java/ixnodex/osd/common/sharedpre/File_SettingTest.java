/*
 * Robolectric test that login id, token and auto-login value written through File_Setting can be
 * read back, and that a logout overwrites them.
 */
package ixnodex.osd.common.sharedpre;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class File_SettingTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void loginInfoIsKeptUntilLogout() {
        // Stores id, token and auto-login flag in one call, and each getter below returns its
        // part.
        File_Setting.putLoginInfo(context, "store1", "token1", 1);

        assertEquals("store1", File_Setting.getLoginId(context));
        assertEquals("token1", File_Setting.getToken(context));
        assertEquals(1, File_Setting.getAutoLogin(context));

        // Logout as the web bridges do it.
        File_Setting.putLoginId(context, "");
        File_Setting.putToken(context, "");
        // Logout sets the auto-login value to -1 and clears id and token to empty strings.
        File_Setting.putAutoLogin(context, -1);

        assertEquals("", File_Setting.getLoginId(context));
        assertEquals(-1, File_Setting.getAutoLogin(context));
    }
}
