/*
 * Exercises AndroidUiUtils under Robolectric: byte counts formatted with units, numbered text-file
 * slots in app storage, text and address checks, and calling a page function in a WebView.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidUiUtilsTest {

    @Test
    public void formatsFileSizesInTheLargestWholeUnit() {
        assertEquals("0 B", AndroidUiUtils.formatFileSize(0));
        assertEquals("512 B", AndroidUiUtils.formatFileSize(512));
        // 1536 bytes is 1.5 times 1024, so a fraction is kept when the size isn't whole, while 5
        // MB shows none.
        assertEquals("1.5 KB", AndroidUiUtils.formatFileSize(1536));
        assertEquals("5 MB", AndroidUiUtils.formatFileSize(5L * 1024 * 1024));
        // The sum variant adds both sizes first: two halves of 512 MB give exactly 1 GB.
        assertEquals("1 GB", AndroidUiUtils.formatFileSizeSum(512L * 1024 * 1024, 512L * 1024 * 1024));
    }

    @Test
    public void keepsOneTemporaryPostingPerSlot() {
        Context context = ApplicationProvider.getApplicationContext();

        AndroidUiUtils.writeTextFile(context, 2, "{\"title\":\"question\"}");
        AndroidUiUtils.saveTemporaryPosting(context, 1, "{\"title\":\"review\"}");

        // Both writers land in the same slots that readTextFile reads; an unwritten slot reads as
        // null, and so does a deleted one.
        assertEquals("{\"title\":\"question\"}", AndroidUiUtils.readTextFile(context, 2));
        assertEquals("{\"title\":\"review\"}", AndroidUiUtils.readTextFile(context, 1));
        assertNull(AndroidUiUtils.readTextFile(context, 3));
        AndroidUiUtils.deleteTextFile(context, 2);
        assertNull(AndroidUiUtils.readTextFile(context, 2));
    }

    @Test
    public void checksTextsAndAddresses() {
        assertTrue(AndroidUiUtils.isNullOrEmpty(null));
        assertTrue(AndroidUiUtils.isNullOrEmpty(""));
        // Whitespace counts as content; the check does no trimming.
        assertFalse(AndroidUiUtils.isNullOrEmpty(" "));
        assertTrue(AndroidUiUtils.isValidUrl("http://127.0.0.1:8080/goods?id=1"));
        assertTrue(AndroidUiUtils.isValidUrl("www.example.com"));
        assertFalse(AndroidUiUtils.isValidUrl("not a link"));
        assertFalse(AndroidUiUtils.isValidUrl(null));
    }

    @Test
    public void callsPageFunctionsWithQuotedTextArguments() {
        WebView webView = new WebView(ApplicationProvider.getApplicationContext());

        AndroidUiUtils.callJavaScript(webView, "onUpload", "a.jpg", 3, true);

        // Strings are wrapped in single quotes, numbers and booleans go bare, and the call is
        // loaded as a javascript: URL.
        assertEquals("javascript:onUpload('a.jpg',3,true)", shadowOf(webView).getLastLoadedUrl());
    }
}
