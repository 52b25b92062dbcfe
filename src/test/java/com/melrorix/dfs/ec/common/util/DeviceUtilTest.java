/*
 * Checks DeviceUtil's device-level helpers under Robolectric: UUID creation, version comparison,
 * launcher badge broadcasts and folder cleanup. The version test changes the package info
 * Robolectric reports, and the badge test registers a launcher activity first. The badge and
 * version results are read back from broadcasts and return codes that Robolectric captures.
 */
package com.melrorix.dfs.ec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    @Test
    public void uuidIsMadeOnceAndKept() {
        String uuid = DeviceUtil.getUUID(context);

        // 36 characters is the standard text form of a UUID: 32 hex digits and four hyphens.
        assertEquals(36, uuid.length());
        // A second call returns the same value, so the UUID is stored on first use rather than
        // made anew.
        assertEquals(uuid, DeviceUtil.getUUID(context));
    }

    @Test
    public void versionCheckerComparesDottedNumbers() {
        // Sets the version the app reports, which the checker compares against its argument.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "3.10.2";

        // "3.11" is newer than "3.10.2", which gives 1.
        assertEquals(1, DeviceUtil.versionUpdateChecker(context, "3.11"));
        assertEquals(0, DeviceUtil.versionUpdateChecker(context, "3.10.2"));
        // Parts are compared as numbers: 9 is below 10, so "3.9.9" counts as older and gives 0; a
        // text comparison would rank it higher.
        assertEquals(0, DeviceUtil.versionUpdateChecker(context, "3.9.9"));
        // A part that is not a number gives -1.
        assertEquals(-1, DeviceUtil.versionUpdateChecker(context, "3.x"));
    }

    @Test
    public void pushesAddToTheBadgeAndAClearResetsIt() throws Exception {
        ComponentName launcher = new ComponentName(context, "com.ixnodex.LauncherActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an activity with a MAIN and LAUNCHER filter so the package manager can resolve
        // the app's launcher activity.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // The push service adds one per message; the screens store 0 and then update with 0.
        com.ixnodex.util.DeviceUtil.updateBadgeCount(context, 1);
        com.ixnodex.util.DeviceUtil.updateBadgeCount(context, 1);
        // The two updates of 1 add up to a count of 2.
        assertEquals(2, lastBadgeCount());

        SPUtil.setSharedPreference(context, "BADGE_COUNT", 0);
        // The stored count is reset to 0 first, so the update with 0 broadcasts 0.
        DeviceUtil.updateBadgeCount(context, 0);
        assertEquals(0, lastBadgeCount());
    }

    @Test
    public void removeFilesEmptiesTheFolderButKeepsIt() throws Exception {
        File dir = context.getDir("SplashFilePath", 0);
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        assertTrue(new File(sub, "a.png").createNewFile());
        assertTrue(new File(dir, "b.png").createNewFile());

        DeviceUtil.removeFiles(dir);

        assertTrue(dir.isDirectory());
        // Both the plain file and the subfolder are removed from the folder.
        assertEquals(0, dir.list().length);
        assertFalse(sub.exists());
    }

    private int lastBadgeCount() {
        // Robolectric keeps every sent broadcast in order, so the last entry is the newest badge
        // update.
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", last.getAction());
        assertEquals(context.getPackageName(), last.getStringExtra("badge_count_package_name"));
        // Returns -1 when the extra is missing, which no test expects.
        return last.getIntExtra("badge_count", -1);
    }
}
