/*
 * Checks SPUtil's typed shared preference reads and writes under Robolectric. It covers the
 * defaults returned for unset keys, type round trips for string, boolean and int, and an empty
 * string stored over a value. The secured write is checked against AES256Util's own encryption of
 * the same text.
 */
package com.melrorix.dfs.ec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.AES256Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void unsetKeysReadAsTheCallersDefaults() {
        // With no default given, an unset string key reads as "", an unset boolean as false and an
        // unset int as 0.
        assertEquals("", SPUtil.getSharedPreference(context, "LOGIN_UID"));
        assertEquals("anonymous", SPUtil.getSharedPreference(context, "LOGIN_UID", "anonymous"));
        assertTrue(SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true));
        assertFalse(SPUtil.getBooleanSharedPreference(context, "IS_SHOW_SPLASH"));
        assertEquals(0, SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR"));
        assertEquals(-1, SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", -1));
    }

    @Test
    public void storedValuesComeBackWithTheirTypes() {
        SPUtil.setSharedPreference(context, "LOGIN_UID", "user1");
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE", false);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", 21);

        // A stored value wins over the default passed in.
        assertEquals("user1", SPUtil.getSharedPreference(context, "LOGIN_UID", "anonymous"));
        assertFalse(SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true));
        assertEquals(21, SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", -1));

        // Logout stores "" over the id, which then wins over the default.
        SPUtil.setSharedPreference(context, "LOGIN_UID", "");
        // An empty string stored under a key is a real value, so the read gives "" rather than the
        // default.
        assertEquals("", SPUtil.getSharedPreference(context, "LOGIN_UID", "anonymous"));
    }

    @Test
    public void securedPreferenceStoresTheEncryptedValue() throws Exception {
        SPUtil.setSecuredPrefernce(context, "SECURE_KEY", "secret");

        // The plain getter returns the stored text as is, without decrypting it.
        String stored = SPUtil.getSharedPreference(context, "SECURE_KEY");
        assertNotEquals("secret", stored);
        // Encrypting the same text again gives the same result, so the stored value can be matched
        // exactly.
        assertEquals(new AES256Util(context).encrypt("secret"), stored);
    }
}
