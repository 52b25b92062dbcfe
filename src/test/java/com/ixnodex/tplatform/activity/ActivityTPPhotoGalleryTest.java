/*
 * Checks that the photo gallery screen lists media-store images and returns the one the user
 * picks. MediaStoreProvider creates two real image files and answers every media query with their
 * paths. It also records whether any query ran on the main thread. install must run before the
 * activity is built, because the gallery starts loading its albums as soon as it is set up. The
 * video gallery tests reuse the same provider and its static fields, so each test calls install
 * again to reset them.
 */
package com.ixnodex.tplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityTPPhotoGalleryTest {

    /** The device's media store: two files in one folder. The gallery's column and permission names are hidden (empty). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Absolute paths of the files install created, in order. Each query returns one row per
         * entry, so a test that assigns this array after install changes what the gallery lists.
         */
        static String[] paths;
        /**
         * Static, so install clears it before every test. The tests assert it stays false to prove
         * the media query ran off the main looper.
         */
        static boolean queriedOnMain;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Or-ing into the flag keeps it true once any query has run on the main looper, even
            // if later queries run elsewhere.
            queriedOnMain |= android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            // A cursor with a single column and one row per path, in array order. With the camera
            // tile at position 0, paths[0] and paths[1] land at positions 1 and 2, which the
            // assertions below rely on.
            MatrixCursor cursor = new MatrixCursor(new String[] {""});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /** Two files on disk, a and b, that the media store then lists. */
        static void install() throws java.io.IOException {
            Application app = ApplicationProvider.getApplicationContext();
            // The files go under the app's cache directory so they really exist on disk when the
            // gallery checks them.
            java.io.File dir = new java.io.File(app.getCacheDir(), "DCIM");
            dir.mkdirs();
            paths = new String[] {new java.io.File(dir, "a.jpg").getPath(), new java.io.File(dir, "b.jpg").getPath()};
            for (String path : paths) {
                // These are zero-byte files. When a file is left over from an earlier test,
                // createNewFile just returns false.
                new java.io.File(path).createNewFile();
            }
            shadowOf(app).grantPermissions("");
            // Reset here rather than in the field initializer, because the static value would
            // otherwise carry over from an earlier test in the same run.
            queriedOnMain = false;
            // Registers the provider under the "media" authority, so media-store queries made
            // through the content resolver reach this class.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }

        /**
         * These members are required by ContentProvider and do nothing here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the files and the provider are in place before any gallery
        // activity is created.
        MediaStoreProvider.install();
    }

    @Test
    public void listsThePhotosAndReturnsTheChosenOne() {
        // setup() drives create, start and resume, which starts the album load.
        ActivityController<ActivityTPPhotoGallery> controller = Robolectric.buildActivity(ActivityTPPhotoGallery.class).setup();
        ActivityTPPhotoGallery gallery = controller.get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_tp_photo_gellery);

        // the albums load on a thread of their own and come back on the main thread
        MainHost.waitFor(10000, () -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());
        // The adapter is present, yet no query touched the main looper, so the media store was
        // read on a worker thread.
        assertFalse(MediaStoreProvider.queriedOnMain);
        // camera tile first, then the two photos
        assertEquals(3, grid.getAdapter().getItemCount());

        // The RecyclerView binds no view holders until it has been measured and laid out. Without
        // these two calls findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 2 is the second file, paths[1], because the camera tile takes position 0.
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(2);
        // one photo is chosen here, so no row shows a pick number
        assertEquals(View.GONE, second.itemView.findViewById(R.id.text_tp_photo_gellery_info).getVisibility());
        // Tapping the image area selects that photo, and the OK button then appears.
        second.itemView.findViewById(R.id.layout_image_tp_photo_gellery_info).performClick();
        assertTrue(gallery.findViewById(R.id.btn_tp_photo_gallery_ok).isShown());

        gallery.findViewById(R.id.btn_tp_photo_gallery_ok).performClick();

        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the chosen paths as a string list. One pick gives a one-element list.
        ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra("");
        assertEquals(1, paths.size());
        assertEquals(MediaStoreProvider.paths[1], paths.get(0));
    }
}
