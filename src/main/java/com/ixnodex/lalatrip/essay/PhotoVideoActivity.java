/*
 * Lets the user pick photos from media-store rows described by the launching intent, either from
 * one folder or from an all-images view, and returns their file paths as an activity result. It
 * can instead launch a capture activity and return the captured file's path. onCreate reads the
 * query parameters, then a worker thread runs loadImages and loadBuckets and posts setupGallery
 * and setupBucketList to the UI thread. The query fields, the buckets list and the shared
 * allBucket tie these steps together: loadImages fills allBucket before loadBuckets puts it at the
 * head of the folder list. checkPermission, launchCamera and onActivityResult form the capture
 * path, linked by cameraUri and the fixed request code.
 */
package com.ixnodex.lalatrip.essay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.ixnodex.R;
import com.ixnodex.fcm.RJSONParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import common.BucketAdapter;
import common.Bucket;
import common.RecyclerItemClickListener;
import common.GridSpacingItemDecoration;
import common.ResourceKeys;
import common.ResultKeys;
import common.ResultValues;
import common.PhotoItem;
import common.PrefKeyStrings;
import common.MediaKeys;
import common.GalleryAdapter;

import ixnodex.common.setting.DebugLog;

/**
 *
 * 사진 선택 갤러리.
 *
 */
public class PhotoVideoActivity extends Activity {
    public static final String EXTRA_KEY = MediaKeys.decode("");
    public static final String TAG = PhotoVideoActivity.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult in launchCamera; onActivityResult ignores any
     * result whose code differs.
     */
    private final int requestCode = 20000;
    private RelativeLayout galleryLayout;
    private RelativeLayout bucketLayout;
    private RecyclerView bucketListView;
    private RecyclerView galleryRecycler;
    /**
     * Content URI, projection, selection and sort order from the launching intent; every query in
     * this class reuses them, and queryBucketPhotos wraps selection in a larger clause.
     */
    private Uri mediaUri;
    private String selection;
    private String[] projection;
    private String sortOrder;
    /**
     * Passed to GalleryAdapter; defaults to 30 when the intent lacks it.
     */
    private int maxCount;
    /**
     * Stays false unless the extras bundle carries a true flag; passed through to GalleryAdapter.
     */
    private boolean cameraEnabled;
    private Button okButton;
    private TextView titleText;
    private ImageView titleArrow;
    private GalleryAdapter galleryAdapter;
    private BucketAdapter bucketAdapter;
    /**
     * Name of the folder last tapped in the folder list; it also becomes the title text.
     */
    private String selectedBucket;
    /**
     * Starts true, so checkPermission only requests when the platform check reports denial or an
     * earlier request was refused.
     */
    private boolean permissionGranted = true;
    /**
     * Filled on the worker thread by loadBuckets and read on the UI thread by setupBucketList, the
     * folder click handler, containsBucket and queryBucketPhotos.
     */
    private ArrayList<Bucket> buckets = new ArrayList<Bucket>();
    /**
     * Output location of the pending capture; set by launchCamera, read and then cleared by
     * onActivityResult.
     */
    private Uri cameraUri;
    /**
     * The all-images entry: loadImages sets its name, cover path and count, and loadBuckets puts
     * it first in buckets when the query returns rows.
     */
    private Bucket allBucket = new Bucket();

    // 카메라 권한 리스너
    public PermissionListener permissionListener = new PermissionListener() {
        // A grant sets the flag and reruns checkPermission, which checks the platform state again
        // before launching the capture.
        @Override
        public void onPermissionGranted() {
            permissionGranted = true;
            checkPermission();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // Only records the refusal; nothing is launched, and the next checkPermission call
            // asks again.
            permissionGranted = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tak_activity_photo_gallery);

        Intent intent = getIntent();

        // These five values parameterize every media query; they must be read before initViews,
        // whose worker thread queries with them right away.
        mediaUri = intent.getParcelableExtra(MediaKeys.decode(""));
        projection = intent.getStringArrayExtra(ResourceKeys.decode(""));
        selection = intent.getStringExtra(MediaKeys.decode(""));
        sortOrder = intent.getStringExtra(ResourceKeys.decode(""));
        maxCount = intent.getIntExtra(MediaKeys.decode(""), 30);

        readExtras();
        initViews();
    }

    private void readExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getBoolean returns false for a missing key, so the flag is off unless set.
            cameraEnabled = b.getBoolean(MediaKeys.decode(""));
        }
    }

    private void initViews() {
        titleText = findViewById(R.id.text_tak_photo_gallery_title);
        titleArrow = findViewById(R.id.image_tak_photo_gallery_title);
        galleryRecycler = findViewById(R.id.recycler_tak_photo_gellery);
        galleryLayout = findViewById(R.id.layout_tak_photo_gellery);
        bucketLayout = findViewById(R.id.layout_tak_photo_bucket_list);
        bucketListView = findViewById(R.id.recycler_tak_photo_bucket_list);

        titleText.setText(getString(R.string.tp_image_title));

        LinearLayout titleLayout = findViewById(R.id.layout_tak_photo_gallery_title);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isShown is true only while the grid is visible, so each tap flips between grid
                // and folder list; the OK button is hidden over the folder list and comes back
                // only if the adapter holds a selection.
                if (getGalleryLayout().isShown()) {
                    getGalleryLayout().setVisibility(View.GONE);
                    getBucketLayout().setVisibility(View.VISIBLE);
                    getTitleArrow().setImageResource(R.drawable.tak_camera_roll_up);
                    setOkEnabled(false);
                } else {
                    getGalleryLayout().setVisibility(View.VISIBLE);
                    getBucketLayout().setVisibility(View.GONE);
                    getTitleArrow().setImageResource(R.drawable.tak_camera_roll_down);
                    if (getGalleryAdapter().getSelectedCount() > 0) {
                        setOkEnabled(true);
                    } else {
                        setOkEnabled(false);
                    }
                }
            }
        });

        ImageButton closeButton = findViewById(R.id.btn_tak_photo_gallery_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a second tap from setting a result again after finish has been called.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                // Closing reports -1, the value of Activity.RESULT_OK, carrying a decoded key and
                // value pair instead of a path list.
                intent.putExtra(ResultKeys.decode(""), ResultValues.decode(""));
                setResult(-1, intent);
                finish();
            }
        });

        okButton = findViewById(R.id.btn_tak_photo_gallery_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }

                GalleryAdapter adapter = getGalleryAdapter();
                // Until setupGallery has created the adapter, or when it has no items, the result
                // is 0, the value of Activity.RESULT_CANCELED, with an empty intent.
                if (adapter == null) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    finish();
                    return;
                }

                ArrayList<PhotoItem> items = getGalleryAdapter().getItems();
                if (items == null || items.size() <= 0) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    finish();
                    return;
                }

                // Sorts the returned list by ascending getOrder; Collections.sort is stable, so
                // equal orders keep their list position. Example: orders 3, 1, 2 come out as 1, 2,
                // 3.
                Collections.sort(items, new Comparator<PhotoItem>() {
                    @Override
                    public int compare(PhotoItem lhs, PhotoItem rhs) {
                        if (lhs.getOrder() > rhs.getOrder()) {
                            return 1;
                        }
                        return lhs.getOrder() < rhs.getOrder() ? -1 : 0;
                    }
                });

                ArrayList<String> selected = new ArrayList<String>();
                // Only selected items contribute, so the returned paths follow the order set by
                // the sort.
                for (int i = 0; i < items.size(); i++) {
                    PhotoItem item = items.get(i);
                    if (item.isSelected()) {
                        selected.add(item.getPath());
                    }
                }

                Intent intent = new Intent();
                // Result is -1 (RESULT_OK) with the path list under a key from
                // RJSONParser.xorDecode.
                intent.putExtra(RJSONParser.xorDecode(""), selected);
                setResult(-1, intent);
                finish();
            }
        });

        // loadImages must run before loadBuckets because it fills allBucket, which loadBuckets
        // then adds; both query the content resolver off the UI thread, and the views are touched
        // only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PhotoItem> items = loadImages();
                loadBuckets();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupGallery(items);
                        setupBucketList();
                    }
                });
            }
        }).start();

        // The OK button starts hidden and reappears only once the title toggle sees a selection.
        setOkEnabled(false);
    }

    public RelativeLayout getGalleryLayout() {
        return galleryLayout;
    }

    /**
     * Returns early if an adapter already exists, so a second call does not stack another spacing
     * decoration on the recycler.
     */
    private void setupGallery(ArrayList<PhotoItem> items) {

        if (items == null || items.size() <= 0) {
            return;
        }

        if (galleryAdapter != null) {
            return;
        }

        // Three columns with 3 dp spacing converted to pixels; the column count given to
        // GridSpacingItemDecoration matches the layout manager's.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        int spacingInPixels = (int) PrefKeyStrings.dpToPx(3.0F);
        galleryRecycler.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));

        galleryRecycler.setLayoutManager(layoutManager);
        galleryRecycler.setHasFixedSize(true);
        galleryRecycler.setDrawingCacheEnabled(true);
        galleryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        galleryAdapter = new GalleryAdapter(this, items, cameraEnabled, maxCount);
        galleryRecycler.setAdapter(galleryAdapter);
    }

    public RelativeLayout getBucketLayout() {
        return bucketLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public ImageView getTitleArrow() {
        return titleArrow;
    }

    public String getSelectedBucket() {
        return selectedBucket;
    }

    public void setSelectedBucket(String selectedBucket) {
        this.selectedBucket = selectedBucket;
    }

    /**
     * Runs on the UI thread after loadBuckets; with no buckets no adapter is set and the folder
     * list stays empty.
     */
    private void setupBucketList() {

        if (buckets == null || buckets.size() <= 0) {
            return;
        }

        if (bucketAdapter != null) {
            return;
        }

        bucketAdapter = new BucketAdapter(this, buckets);
        bucketListView.setAdapter(bucketAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bucketListView.setLayoutManager(layoutManager);
        bucketListView.setHasFixedSize(true);
        bucketListView.setDrawingCacheEnabled(true);
        bucketListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Item click
        bucketListView.addOnItemTouchListener(new RecyclerItemClickListener(this, bucketListView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (isFinishing()) {
                    return;
                }

                // position indexes buckets directly, so this relies on BucketAdapter showing
                // buckets in list order; the bucket's name serves as its id.
                String bucketId = buckets.get(position).getName();
                if (PrefKeyStrings.isEmpty((CharSequence) bucketId)) {
                    return;
                }

                setSelectedBucket(bucketId);
                getTitleText().setText(getSelectedBucket());

                // The all-images entry is matched by the title string and reloads every row
                // through loadImages; any other name filters by folder. Both queries run on the UI
                // thread here, and afterwards the OK button is hidden and the grid shown again.
                if (bucketId.equalsIgnoreCase(getString(R.string.tp_image_title))) {
                    ArrayList<PhotoItem> items = loadImages();
                    if (items == null || items.size() <= 0) {
                        return;
                    }
                    galleryAdapter.setItems(items);
                } else {
                    showBucketPhotos(bucketId);
                }

                setOkEnabled(false);
                getGalleryLayout().setVisibility(View.VISIBLE);
                getBucketLayout().setVisibility(View.GONE);
                getTitleArrow().setImageResource(R.drawable.tak_camera_roll_down);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Makes one query and turns each distinct parent folder into a Bucket: name from
     * extractBucketName, cover from the first row in that folder, count from the files on disk.
     * Example: rows whose folder names come out as X, X, Y give allBucket, then X with the first X
     * row as cover, then Y.
     */
    public void loadBuckets() {

        // build buckets: name, image count, file path
        buckets.clear();

        Cursor bucketCursor = getContentResolver().query(mediaUri, projection, selection, null, sortOrder);
        if (bucketCursor == null) {
            return;
        }

        // allBucket goes in only when the query returned rows; its fields come from the earlier
        // loadImages call.
        if (bucketCursor.getCount() > 0) {
            buckets.add(allBucket);
        }

        bucketCursor.moveToFirst();
        while (!bucketCursor.isAfterLast()) {
            // getColumnIndexOrThrow throws if the projection lacks the decoded column name.
            String filePath = bucketCursor.getString(bucketCursor.getColumnIndexOrThrow(MediaKeys.decode("")));
            if (!TextUtils.isEmpty(filePath)) {

                String name = extractBucketName(filePath);

                // containsBucket compares case-insensitively, so folders differing only in case
                // merge into the first one seen.
                if (buckets.size() == 0 || !containsBucket(name)) {

                    String imagePath = PrefKeyStrings.getParentPath(filePath);
                    if (TextUtils.isEmpty(imagePath)) {
                        // The cursor must be advanced before continue, since continue skips the
                        // moveToNext at the loop end; without it the loop would spin on the same
                        // row.
                        bucketCursor.moveToNext();
                        continue;
                    }
                    // The count comes from listing the folder on disk, not from the cursor, so it
                    // can differ from the number of rows the query selected.
                    int count = countImages(imagePath);

                    Bucket bucket = new Bucket(name, Integer.toString(count), filePath);
                    buckets.add(bucket);
                }
            }
            bucketCursor.moveToNext();
        }

        bucketCursor.close();
    }

    /**
     * Returns a list that begins with a placeholder item with no path, then one unselected item
     * per row with a non-empty path; a null cursor yields only the placeholder. It also sets
     * allBucket's cover and name from the first usable row and its count to the number of usable
     * rows.
     */
    public ArrayList<PhotoItem> loadImages() {
        ArrayList<PhotoItem> imageList = new ArrayList<PhotoItem>();

        PhotoItem cameraItem = new PhotoItem();
        cameraItem.setSelected(false);
        imageList.add(cameraItem);

        Cursor imageCursor = getContentResolver().query(mediaUri, projection, selection, null, sortOrder);
        if (imageCursor == null) {
            return imageList;
        }

        int counter = 0;
        imageCursor.moveToFirst();
        while (!imageCursor.isAfterLast()) {
            String filePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaKeys.decode("")));
            if (!TextUtils.isEmpty(filePath)) {
                imageList.add(new PhotoItem(filePath, false));
                // counter is still 0 only on the first usable row, so that row's path becomes the
                // all-images cover.
                if (counter == 0) {
                    allBucket.setPath(filePath);
                    allBucket.setName(getString(R.string.tp_image_title));
                }
                counter++;
            }
            imageCursor.moveToNext();
        }

        imageCursor.close();
        // Reached only when the cursor was non-null; a count of "0" is stored when every row's
        // path was empty.
        allBucket.setCount(Integer.toString(counter));

        return imageList;
    }

    /**
     * Disabling also removes the button from layout with GONE, so the button is either usable or
     * absent.
     */
    public void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        if (enabled) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    public GalleryAdapter getGalleryAdapter() {
        return galleryAdapter;
    }

    /**
     * Leaves the grid unchanged when the folder query yields nothing.
     */
    private void showBucketPhotos(String bucketId) {
        ArrayList<PhotoItem> photoItems = queryBucketPhotos(bucketId);
        if (photoItems == null || photoItems.size() <= 0) {
            return;
        }
        galleryAdapter.setItems(photoItems);
    }

    /**
     * Builds a selection by wrapping the intent's selection and the bucket id in decoded
     * fragments, then keeps rows whose extracted folder name equals bucketId ignoring case; when
     * buckets is empty, every row with a path is kept. The result starts with the same pathless
     * placeholder as loadImages.
     */
    public ArrayList<PhotoItem> queryBucketPhotos(String bucketId) {

        ArrayList<PhotoItem> imageList = new ArrayList<PhotoItem>();
        PhotoItem cameraItem = new PhotoItem();
        cameraItem.setSelected(false);
        imageList.add(cameraItem);

        String mimeType = MediaKeys.decode("") + selection + ResourceKeys.decode("") + MediaKeys.decode("")
                + ResourceKeys.decode("") + bucketId + MediaKeys.decode("");

        Cursor imageCursor = getContentResolver().query(mediaUri, projection, mimeType, null, sortOrder);
        if (imageCursor == null) {
            return imageList;
        }

        imageCursor.moveToFirst();
        while (!imageCursor.isAfterLast()) {
            String filePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(ResourceKeys.decode("")));
            String bid = extractBucketName(filePath);
            if (!TextUtils.isEmpty(filePath)) {
                if (buckets.size() == 0 || (bid != null && bid.equalsIgnoreCase(bucketId))) {
                    imageList.add(new PhotoItem(filePath, false));
                }
            }
            imageCursor.moveToNext();
        }
        imageCursor.close();
        return imageList;
    }

    /**
     * TedPermission shows the rationale message, asks for the permission named by a decoded key,
     * and reports back through permissionListener.
     */
    public void requestCameraPermission() {
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(getString(R.string.permission_rationale_message_camera))
                .setDeniedMessage(getString(R.string.permission_denied_message))
                .setPermissions(ResourceKeys.decode(""))
                .check();
    }

    /**
     * A platform denial overrides the flag and a refusal keeps it false, so either case asks
     * again; otherwise launchCamera is posted to the UI thread through a short-lived thread and
     * runs on a later pass of the main loop.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, ResourceKeys.decode("")) == PackageManager.PERMISSION_DENIED) {
            permissionGranted = false;
        }

        if (!permissionGranted) {
            requestCameraPermission();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            launchCamera();
                        }
                    });
                }
            }).start();
        }
    }

    public void launchCamera() {

        // The capture target is kept in cameraUri because onActivityResult takes the file location
        // from it, not from the returned intent.
        cameraUri = createImageUri();
        DebugLog.d(ResourceKeys.decode("") + cameraUri);
        if (cameraUri == null) {
            return;
        }

        Intent takePictureIntent = new Intent(MediaKeys.decode(""));
        takePictureIntent.putExtra(ResourceKeys.decode(""), cameraUri);
        startActivityForResult(takePictureIntent, requestCode);
    }

    /**
     * Linear, case-insensitive scan of buckets by name, run once per new row in loadBuckets.
     */
    private boolean containsBucket(String name) {
        for (int i = 0; i < buckets.size(); i++) {
            String bName = buckets.get(i).getName();
            if (bName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Counts only direct entries of the folder, without recursion, whose names end with one of
     * four decoded suffixes; listFiles returns null for a missing or unreadable folder, which
     * gives 0 like an empty one.
     */
    public int countImages(String imagePath) {

        String base = imagePath;
        int count = 0;

        File fileDir = new File(base);
        File[] files = fileDir.listFiles();
        if (files == null || files.length <= 0) {
            return count;
        }

        int size = files.length;
        for (int i = 0; i < size; i++) {
            String name = files[i].getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (name.endsWith(ResourceKeys.decode("")) || name.endsWith(MediaKeys.decode("")) ||
                    name.endsWith(ResourceKeys.decode("")) || name.endsWith(MediaKeys.decode(""))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Splits the path on a decoded separator and returns the second-to-last token. Example: tokens
     * a, X, 1 give X; an empty path, or one that yields a single token, gives null.
     */
    private String extractBucketName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] tokens = path.split(ResourceKeys.decode(""));
        if (tokens.length <= 1) {
            return null;
        }
        return tokens[tokens.length - 2];
    }

    /**
     * Wraps a single path in a one-element list and finishes with -1 (RESULT_OK) under a decoded
     * key.
     */
    public void returnResult(String filePath) {

        ArrayList<String> items = new ArrayList<String>();
        items.add(filePath);

        Intent intent = new Intent();
        intent.putExtra(MediaKeys.decode(""), items);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are dropped without touching cameraUri.
        if (requestCode != this.requestCode) {
            return;
        }

        // -1 is Activity.RESULT_OK; on any other code only cameraUri is cleared and the activity
        // stays open.
        if (resultCode == -1) {
            if (cameraUri == null) {
                return;
            }

            // The captured image goes through PrefKeyStrings.handleCapturedImage before its path
            // is reported.
            PrefKeyStrings.handleCapturedImage(this, cameraUri);

            ArrayList<String> items = new ArrayList<String>();
            String filePath;
            // From Android N the URI is a FileProvider content URI, so the path is rebuilt from
            // getFilesDir and the URI's last segment, relying on that segment being the file name
            // createImageUri used; earlier versions take the file URI's path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filePath = getFilesDir().getAbsolutePath() + ResourceKeys.decode("") + cameraUri.getLastPathSegment();
            } else {
                filePath = cameraUri.getPath();
            }

            DebugLog.d(MediaKeys.decode("") + filePath);
            items.add(filePath);

            Intent intent = new Intent();
            intent.putExtra(ResourceKeys.decode(""), items);
            setResult(-1, intent);
            finish();
        }
        // Cleared after every result for this request code, so a later capture cannot reuse a
        // stale URI.
        cameraUri = null;
    }

    /**
     * The file name is a timestamp from a decoded date pattern plus a decoded suffix. From Android
     * N the file goes under internal files and is shared through FileProvider, with an authority
     * of the package name plus a decoded suffix, because file URIs passed to other apps throw
     * FileUriExposedException there. Earlier versions use a file URI in the app's external
     * pictures folder.
     */
    public Uri createImageUri() {

        String timeStamp = new SimpleDateFormat(ResourceKeys.decode("")).format(new Date());
        String imageId = timeStamp + MediaKeys.decode("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File storageDir = getFilesDir();
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            File imageFile = new File(storageDir, imageId);

            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ResourceKeys.decode(""), imageFile);
            return imageUri;
        }

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        Uri imageUri = Uri.fromFile(new File(storageDir, imageId));
        return imageUri;
    }

    /**
     * Back reports -1 (RESULT_OK) with a decoded key and value rather than a path list, like the
     * close button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(MediaKeys.decode(""), ResourceKeys.decode(""));
        setResult(-1, intent);
        finish();
    }
}
