/*
 * Checks that the static device-info helper sends a script to the given web view and that the
 * script carries the device UUID and the build model. Robolectric's shadow is used to read the
 * last JavaScript evaluated on the web view.
 */
package com.ixnodex.livebroadcast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingBioFragmentTest {

    @Test
    public void deviceInfoIsSentToThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = new WebView(activity);

        BindingBioFragment.bioDeviceInfo(activity, webView);

        // If the helper evaluated nothing this is null, and the contains check below fails with a
        // NullPointerException.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script.contains(DeviceUtil.getUUID(activity)));
        assertTrue(script.contains(Build.MODEL));
    }
}
