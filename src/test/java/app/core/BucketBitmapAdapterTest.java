/*
 * Binds one folder entry through BucketBitmapAdapter and checks that the row shows the folder
 * name, the item count text and some cover image.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BucketBitmapAdapterTest {

    @Test
    public void showsAFolderWithItsCoverAndCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BucketBitmapAdapter adapter = new BucketBitmapAdapter(activity,
                new ArrayList<>(Collections.singletonList(new SessionInfo("Camera", "12", "/sdcard/DCIM/Camera/cover.jpg"))));

        // The holder is created and bound by hand, with a bare FrameLayout as parent and view type
        // 0.
        BucketBitmapAdapter.BucketListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Camera", holder.titleBucket.getText().toString());
        assertEquals("12", holder.countBucket.getText().toString());
        // The test never creates the cover file, yet a drawable must still be set.
        assertNotNull(holder.imageBucket.getDrawable());
    }
}
