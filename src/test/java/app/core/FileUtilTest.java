/*
 * Follows an upload's temporary copy: a three-byte file is copied into the cache, checked by size
 * and name, and then removed by clearTempDir while the picked original survives.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void uploadsFromACopyThatIsClearedAfterwards() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File picked = new File(context.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        FileUtil fileUtil = new FileUtil();

        File copy = new File(fileUtil.copyToCacheDir(context, picked.getAbsolutePath()));
        assertTrue(copy.exists());
        assertEquals(3, copy.length());
        // buildFileName keeps only the last path part, which matches the original's name.
        assertEquals("picked.jpg", fileUtil.buildFileName(copy.getAbsolutePath()));

        // Passing the original's path here must not delete the original; only clearTempDir removes
        // the copy.
        fileUtil.deleteTempFile(picked.getAbsolutePath(), picked.getAbsolutePath());
        fileUtil.clearTempDir();
        assertFalse(copy.exists());
        assertTrue(picked.exists());
    }
}
