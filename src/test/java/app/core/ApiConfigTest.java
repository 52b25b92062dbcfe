/*
 * Checks that ApiConfig.init reads the ec_server_url string resource and that, afterwards, the
 * base-URL fields on ApiConfig and ApiConstants, including defaultHomeUrl, hold that same value.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @Test
    public void readsTheServerAddressFromTheAppSetting() {
        Context context = ApplicationProvider.getApplicationContext();

        ApiConfig.init(context);

        String server = context.getString(R.string.ec_server_url);
        // The test build's resource points at a local server on port 8080.
        assertEquals("http://127.0.0.1:8080", server);
        assertEquals(server, ApiConfig.BASE_URL);
        assertEquals(server, ApiConfig.apiBaseUrl);
        assertEquals(server, ApiConstants.BASE_URL);
        assertEquals(server, ApiConstants.defaultHomeUrl);
    }
}
