/*
 * Tests the talk photo and video pickers against a fake media ContentProvider registered under
 * MediaStore.AUTHORITY, which returns a one-column cursor built from the static rows array. pick
 * sets rows, registers the provider, opens the picker with a multi-select extra, taps grid
 * position 2, taps OK, and reads the single TakUploadVO from the result Intent. Because pick picks
 * position 2 and gets the second of two rows back, grid positions run one ahead of the cursor
 * rows. rows must be set before setupContentProvider and the activity's query.
 */
package com.ixnodex.shillatalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.MainHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** 톡 사진·동영상 선택: 기기의 목록에서 고른 항목이 업로드 목록으로 톡 화면에 돌아간다. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTakGalleryTest {

    /**
     * Static because the provider instance is created by Robolectric and cannot be handed data
     * directly; each test overwrites it.
     */
    private static String[] rows;

    /** 기기의 사진 또는 동영상 목록 (열 이름은 숨은 이름 "") */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One column named by the empty string, one row per path, whatever the projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {""});
            for (String row : rows) {
                cursor.addRow(new Object[] {row});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The pickers only query; the other operations do nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedPhotoReturnsAsTheUploadList() {
        TakUploadVO picked = pick(ActivityTakPhotoGallery.class, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");
        // b.jpg is the second row, reached at grid position 2 inside pick.
        assertEquals("/sdcard/DCIM/b.jpg", picked.getPhotoPath());
    }

    @Test
    public void aPickedVideoReturnsWithItsThumbnail() {
        TakUploadVO picked = pick(ActivityTakVideoGallery.class, "/sdcard/DCIM/v1.mp4", "/sdcard/DCIM/v2.mp4");
        assertEquals("/sdcard/DCIM/v2.mp4", picked.getVideoPath());
        // A video pick also carries a thumbnail name, which the photo pick doesn't check.
        assertTrue(picked.getThumbName().length() > 0);
    }

    @Test
    public void singleVideoPickShowsNoIndexAndTheAllVideosEntryByItsTitle() {
        // A single row, so grid position 1 is the only video.
        rows = new String[] {"/sdcard/DCIM/v1.mp4"};
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // false for the empty-string extra turns off multi-select, the opposite of pick.
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ActivityTakVideoGallery.class).putExtra("", false);
        Activity gallery = Robolectric.buildActivity(ActivityTakVideoGallery.class, open).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_tak_photo_gellery);
        RecyclerView buckets = gallery.findViewById(R.id.recycler_tak_photo_bucket_list);
        // The bucket list gets its adapter only after the media load finishes, so its view holders
        // cannot be read before that.
        MainHost.waitFor(5000, () -> buckets.getAdapter() != null);

        // In single-pick mode the item's index text is GONE.
        assertEquals(View.GONE, laidOut(grid).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_tak_photo_gellery_info).getVisibility());
        // Bucket position 0 is the all-videos entry, titled with R.string.tp_image_title.
        TextView all = laidOut(buckets).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_tak_title_bucket_list);
        assertEquals(gallery.getString(R.string.tp_image_title), all.getText().toString());
    }

    /**
     * Measures and lays out at a fixed 1080 by 2000 so the view holders are bound and can be
     * found.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** 톡 화면이 여는 방법 그대로 (여러 개 선택 여부를 숨은 이름으로 준다) 열고, 두 번째 항목을 골라 확인한다 */
    private static TakUploadVO pick(Class<? extends Activity> screen, String... media) {
        rows = media;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // true for the empty-string extra means multi-select, as the talk screen opens it.
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("", true);
        Activity gallery = Robolectric.buildActivity(screen, open).setup().get();

        RecyclerView grid = gallery.findViewById(R.id.recycler_tak_photo_gellery);
        // The grid adapter is set asynchronously after the cursor is read.
        MainHost.waitFor(5000, () -> grid.getAdapter() != null);

        // Position 2 is the second media row; clicking its info layout selects it.
        laidOut(grid).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_image_tak_photo_gellery_info).performClick();
        View ok = gallery.findViewById(R.id.btn_tak_photo_gallery_ok);
        // OK shows only once something is selected.
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<TakUploadVO> picked = (ArrayList<TakUploadVO>) shadowOf(gallery).getResultIntent().getSerializableExtra("");
        assertEquals(1, picked.size());
        return picked.get(0);
    }
}
