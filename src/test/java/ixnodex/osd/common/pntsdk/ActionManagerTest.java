/*
 * Robolectric test of how ActionManager maps server URLs to action strings and recognises the
 * community domain.
 */
package ixnodex.osd.common.pntsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void serviceUrlsOfTheServerMapToMainActions() {
        // Paths on the server host select the customer service, trip or mall action, while the
        // same path on another host gives null.
        assertEquals(ActionManager.quickmenucs(context), ActionManager.getAction(context, "http://127.0.0.1:8080/cs/faq"));
        assertEquals(ActionManager.quickmenulalatrip(context), ActionManager.getAction(context, "http://127.0.0.1:8080/trip"));
        assertEquals(ActionManager.ecaction(context), ActionManager.getAction(context, "http://127.0.0.1:8080/kr/ko/cart"));
        assertNull(ActionManager.getAction(context, "http://example.org/cs/faq"));

        assertTrue(ActionManager.isCommDomain("http://127.0.0.1:8080/comm/notice?id=1"));
        // "/community" shares the "/comm" prefix but is not counted as the community domain.
        assertFalse(ActionManager.isCommDomain("http://127.0.0.1:8080/community"));
        // Actions are named under the application's package name followed by a dot.
        assertTrue(ActionManager.ecaction(context).startsWith(context.getPackageName() + "."));
    }
}
