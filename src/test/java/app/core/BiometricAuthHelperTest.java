/*
 * Drives the biometric page requests of BindingBioFragment directly, with a fresh FragmentActivity
 * and WebView per test, and inspects the JavaScript evaluated in the page and the fragments added
 * to the activity.
 */
package app.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ixnodex.livebroadcast.BindingBioFragment;
import com.melrorix.dfs.ec.common.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The biometric requests a page makes through a web screen (BindingBioFragment). */
@RunWith(RobolectricTestRunner.class)
public class BiometricAuthHelperTest {

    /**
     * An empty anonymous subclass, shared by both tests, with no setup of its own.
     */
    private final BindingBioFragment screen = new BindingBioFragment() { };

    @Test
    public void pageAskingForDeviceInfoGetsTheDeviceIdAndModel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(activity);

        screen.bioDeviceInfo(activity, webView);

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply script carries the same id DeviceUtil gives for this activity, plus the device
        // model.
        assertTrue(script.contains(DeviceUtil.getUUID(activity)));
        assertTrue(script.contains(Build.MODEL));
    }

    @Test
    public void loginWithoutARegisteredKeyShowsNoPrompt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(activity);

        screen.bioLoginAuth(activity, webView);
        screen.bioActiveAuth(activity, webView);

        // With nothing registered, neither call adds a prompt fragment or answers the page with
        // any script.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
