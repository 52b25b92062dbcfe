/*
 * Checks that the video gallery lists clips from the media store, previews a clip in the player
 * and returns the path the player hands back. It reuses
 * ActivityTPPhotoGalleryTest.MediaStoreProvider. Its static paths and queriedOnMain fields are
 * shared, so each test calls install first. A test that changes paths must do so after install and
 * before building the activity. The second test lists a path whose folder does not exist and
 * checks that the load still finishes.
 */
package com.ixnodex.tplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityTPVideoGalleryTest {

    @Test
    public void listsTheVideosPreviewsOneAndReturnsIt() throws Exception {
        ActivityTPPhotoGalleryTest.MediaStoreProvider.install();
        // install lists two files. paths[0] is shown at position 1, right after the camera tile.
        String clip = ActivityTPPhotoGalleryTest.MediaStoreProvider.paths[0];

        ActivityTPVideoGallery gallery = Robolectric.buildActivity(ActivityTPVideoGallery.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_tp_video_gellery);
        MainHost.waitFor(10000, () -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());
        // queriedOnMain was cleared by install, so false means this gallery's query ran off the
        // main looper.
        assertFalse(ActivityTPPhotoGalleryTest.MediaStoreProvider.queriedOnMain);
        // The camera tile plus the two files gives 3.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Measure and layout are needed before view holders exist.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // the camera tile comes first; a clip's row shows its picture without the camera
        View clipRow = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, clipRow.findViewById(R.id.image_tp_video_gellery_camera).getVisibility());
        assertEquals(View.VISIBLE, clipRow.findViewById(R.id.image_tp_video_gellery_info).getVisibility());
        // Tapping the clip row opens the player for a result instead of returning at once.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_tp_video_gellery_info).performClick();

        ShadowActivity shadow = shadowOf(gallery);
        // getNextStartedActivityForResult returns the intent that was started with
        // startActivityForResult.
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ActivityTPVideoPlayer.class.getName(), preview.getComponent().getClassName());
        assertEquals(clip, preview.getStringExtra(""));

        // the player registers the clip
        Intent registered = new Intent().putExtra("", clip);
        // Delivers the player's answer to the gallery's onActivityResult for that intent. The
        // gallery then finishes with the same path.
        shadow.receiveResult(preview, Activity.RESULT_OK, registered);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(clip, shadow.getResultIntent().getStringExtra(""));
    }

    @Test
    public void aClipWhoseFolderCannotBeListedStillLoads() throws Exception {
        ActivityTPPhotoGalleryTest.MediaStoreProvider.install();
        // the media store lists a clip in a folder that can't be read here
        ActivityTPPhotoGalleryTest.MediaStoreProvider.paths = new String[] {"/gone/DCIM/clip.mp4"};

        ActivityTPVideoGallery gallery = Robolectric.buildActivity(ActivityTPVideoGallery.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_tp_video_gellery);
        MainHost.waitFor(10000, () -> grid.getAdapter() != null);
        // The camera tile plus the one unreadable clip gives 2, so the clip is not dropped and the
        // load does not fail.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
