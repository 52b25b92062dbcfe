/*
 * Exercises shared helpers against the app's resources and Robolectric's shadows, each test on its
 * own. They cover preference storage, AES encryption, the server address constants, building
 * tracking URLs, stripping landing parameters, reading cookies, detecting the region from the app
 * language, and creating the beacon notification channel. The AES test repeats the decryption with
 * the standard cipher, so it fixes the exact scheme the helper must use.
 */
package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.content.Context;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fcm.FCMNotificationChannelManager;
import com.melrorix.dfs.ec.common.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ECCommonTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void ecPreferencesKeepTokenAndFlags() {
        // An absent key returns the default given, and the overload is picked by the default's
        // type: a String or a boolean.
        assertEquals("", ECPreferences.getValue(context, "FCM_TOKEN", ""));
        assertFalse(ECPreferences.getValue(context, "PUSH_IS_REGIST", false));

        ECPreferences.put(context, "FCM_TOKEN", "token-1");
        ECPreferences.put(context, "PUSH_IS_REGIST", true);

        assertEquals("token-1", ECPreferences.getValue(context, "FCM_TOKEN", ""));
        assertTrue(ECPreferences.getValue(context, "PUSH_IS_REGIST", false));
    }

    @Test
    public void aesEncryptionIsStableAndDecryptsWithTheSettingKey() throws Exception {
        String encrypted = new AES256Util(context).encrypt("user1");

        assertNotEquals("user1", encrypted);
        // Encrypting the same text twice gives the same output, because the IV comes from the key
        // rather than being random, as the decryption below shows.
        assertEquals(encrypted, new AES256Util(context).encrypt("user1"));

        // The key is the UTF-8 bytes of the aes256_key string resource, and the IV is its first 16
        // bytes. Changing the mode, the padding or the Base64 NO_WRAP output in AES256Util makes
        // this decryption fail.
        byte[] key = context.getString(R.string.aes256_key).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        assertEquals("user1", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void serverAddressesComeFromTheSetting() {
        // The domain constant has no scheme, the _S one adds http, and the base URL ends in a
        // slash, so appending a path like kr/ko needs no separator.
        assertEquals("127.0.0.1:8080", ECConstants.MELRORIX_DOMAIN);
        assertEquals("http://127.0.0.1:8080", ECConstants.MELRORIX_DOMAIN_S);
        assertEquals("http://127.0.0.1:8080/kr/ko", ECConstants.MELRORIX_SUF_BASE_URL + "kr/ko");
    }

    @Test
    public void trackingParameterIsAddedToTheQuery() {
        String param = ECTracking.makeParameter(ECTracking.TRACK_CD_GATE, ECTracking.TRACK_CD_ICON);

        assertTrue(param.contains(ECTracking.TRACK_CD_GATE) && param.contains(ECTracking.TRACK_CD_ICON));
        // makeUrl joins with '?' when the URL has no query and with '&' when it already has one;
        // an empty parameter leaves the URL unchanged.
        assertEquals("http://h/p?" + param, ECTracking.makeUrl("http://h/p", param));
        assertEquals("http://h/p?a=1&" + param, ECTracking.makeUrl("http://h/p?a=1", param));
        assertEquals("http://h/p", ECTracking.makeUrl("http://h/p", ""));
    }

    @Test
    public void landingParametersAreRemovedFromTheSplitQuery() {
        // LANDING_TOP and ts are dropped and the other pairs keep their order, with their values
        // percent-decoded: x%20y comes back as x y.
        String url = Navigator.removeLandingParameter("http://h/p?a=1&LANDING_TOP=true&ts=5&b=x%20y");

        assertEquals("http://h/p?a=1&b=x y", url);
        // the page's anchor stays
        assertEquals("http://h/p?a=1#top", Navigator.removeLandingParameter("http://h/p?a=1&LANDING_TOP=true#top"));
    }

    @Test
    public void cookiesAreReadBackByName() {
        ECUtil.setCookie("http://127.0.0.1:8080", "uid", "abc");
        ECUtil.setCookie("http://127.0.0.1:8080", "cart", "3");

        // The lookup picks a cookie by name among several on the same URL; an unknown name gives
        // an empty string, not null.
        assertEquals("abc", ECUtil.getCookie(context, "http://127.0.0.1:8080", "uid"));
        assertEquals("", ECUtil.getCookie(context, "http://127.0.0.1:8080", "none"));
    }

    @Test
    @Config(qualifiers = "ko")
    public void regionFollowsTheAppLanguage() {
        // The ko qualifier makes the app language Korean, so only isKr is true.
        assertTrue(ECUtil.isKr(context));
        assertFalse(ECUtil.isJp(context) || ECUtil.isEn(context) || ECUtil.isCn(context));
    }

    @Test
    public void beaconChannelIsMadeInTheAppGroup() {
        // The channel gets the id beacon and the given description, and it is placed in the app's
        // group; the test also needs that group not to be blocked.
        FCMNotificationChannelManager.createBeaconChannel(context, "Beacon", "Beacon tickets");

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        NotificationChannel channel = manager.getNotificationChannel("beacon");
        assertEquals("IxnoDex", channel.getGroup());
        assertEquals("Beacon tickets", channel.getDescription());
        assertFalse(manager.getNotificationChannelGroupCompat("IxnoDex").isBlocked());
    }
}
