package com.ixnodex;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void name() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals("Shop", app.getString(R.string.app_name));
    }
}
