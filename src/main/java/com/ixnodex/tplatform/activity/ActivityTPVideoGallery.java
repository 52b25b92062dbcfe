/*
 * Lets the user browse videos listed in MediaStore, either all at once or grouped by bucket, open
 * one in ActivityTPVideoPlayer, or capture a new file through another activity, and hands the
 * chosen path back to the caller as the activity result. onCreate reads a source type, and
 * initViews wires the title toggle and the cancel button, then asks for a storage permission. Once
 * that is granted, startLoadThread runs the video and bucket queries on a worker thread and posts
 * loadContent to the UI thread, which creates each adapter only once. Tapping the title flips
 * between the gallery grid and the bucket list, and tapping a bucket refills the gallery adapter.
 * Player and capture results come back through onActivityResult, which sets the result and
 * finishes.
 */
package com.ixnodex.tplatform.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.ixnodex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.BucketPicassoAdapter;
import app.core.FileUploader;
import app.core.GridSpacingDecoration;
import app.core.ItemClickTouchListener;
import app.core.ItemData;
import app.core.SessionInfo;
import app.core.VideoGalleryAdapter2;

public class ActivityTPVideoGallery extends AppCompatActivity {

    public static final String EXTRA_GALLERY_KEY = AlertDialogHelper.xorString("");
    /**
     * openPlayer sends this value to ActivityTPVideoPlayer as an extra.
     */
    public static final int MODE_EDIT = 1;
    /**
     * onActivityResult uses these two request codes to tell a player result from a capture result,
     * so they must stay distinct.
     */
    private final int REQUEST_PLAYER = 20000;
    private final int REQUEST_CAMERA = 20001;

    private RecyclerView galleryRecycler;
    private RecyclerView bucketListRecycler;

    private RelativeLayout galleryLayout;
    private RelativeLayout bucketListLayout;

    private ImageView titleArrowImage;
    private TextView titleText;

    /**
     * Holds the bucket name most recently tapped in the bucket list; it is copied into the title
     * text.
     */
    private String currentTitle;
    /**
     * launchCamera sets this as the capture target. onActivityResult reads it for REQUEST_CAMERA
     * and then clears it. It stays null when createCaptureUri produced nothing.
     */
    private Uri pendingPhotoUri;

    /**
     * Starts true, so the first checkPermissionAndCapture relies on the system check alone. A
     * denied check or a denial callback sets it false, which makes the next call ask again through
     * TedPermission.
     */
    private boolean cameraPermitted = true;

    private VideoGalleryAdapter2 galleryAdapter;
    private BucketPicassoAdapter bucketAdapter;
    /**
     * Holds one SessionInfo per distinct bucket name. loadVideoList fills it on the worker thread
     * and BucketPicassoAdapter then shows it. The code reads the bucket name back through
     * getUserId, both for duplicate checks and on tap.
     */
    private ArrayList<SessionInfo> bucketItems = new ArrayList<SessionInfo>();

    /**
     * Defaults to 0. When it is 1, openPlayer adds an extra that carries the photo-edit button
     * label.
     */
    private int sourceType = 0;

    /**
     * Receives the camera permission outcome. On grant it sets the flag and re-enters
     * checkPermissionAndCapture, which then passes both checks and launches the capture.
     */
    public PermissionListener cameraPermissionListener = new PermissionListener() {

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {

            cameraPermitted = false;
        }

        @Override
        public void onPermissionGranted() {

            cameraPermitted = true;

            checkPermissionAndCapture();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_video_gallery);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extras or the key are missing, sourceType stays 0.
            sourceType = extras.getInt(AlertDialogHelper.xorString(""), 0);
        }

        initViews();
    }

    /**
     * Binds the views, sets the initial title and installs the listeners. The data load starts
     * only after the storage permission is granted, so both adapters stay null until then.
     */
    private void initViews() {
        titleText = findViewById(R.id.text_tp_video_gallery_title);
        titleArrowImage = findViewById(R.id.image_video_gallery_title);

        galleryRecycler = findViewById(R.id.recycler_tp_video_gellery);
        galleryLayout = findViewById(R.id.layout_tp_video_gellery);

        bucketListLayout = findViewById(R.id.layout_tp_video_bucket_list);
        bucketListRecycler = findViewById(R.id.recycler_tp_video_bucket_list);

        titleText.setText(this.getString(R.string.tp_image_title));
        titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);

        LinearLayout titleLayout = findViewById(R.id.layout_tp_video_gallery_title);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isShown is true while the gallery grid is visible, so a tap shows the bucket
                // list. Otherwise the tap returns to the grid and reloads every video.
                if( galleryLayout.isShown() ) {

                    galleryLayout.setVisibility(View.GONE);
                    bucketListLayout.setVisibility(View.VISIBLE);
                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);
                } else {

                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);

                    // queryAllVideos returns an empty list only when the permission is missing.
                    // Otherwise the list holds at least the disabled head item, so the adapter's
                    // items are replaced.
                    ArrayList allImageItems = queryAllVideos();
                    if(allImageItems.size() > 0)
                        galleryAdapter.setVideoItems(allImageItems);

                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);
                }

                // The title resets to the generic title on every toggle, which drops any bucket
                // name shown.
                titleText.setText(ActivityTPVideoGallery.this.getString(R.string.tp_image_title));
            }
        });

        ImageButton cancelButton = findViewById(R.id.btn_tp_video_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skips a second finish while the activity is already closing.
                if( isFinishing() )
                    return;

                finish();
            }
        });

        // Storage permission outcome: a denial closes the gallery because nothing can be listed,
        // and a grant starts the load.
        PermissionListener permissionListener = new PermissionListener() {

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                if( isFinishing() )
                    return ;

                finish();
            }

            @Override
            public void onPermissionGranted() {
                startLoadThread();
            }
        };

        // check shows the rationale and denied messages when needed and ends in one of the two
        // listener methods.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(this.getString(R.string.tp_permission_rationale_message_storage))
                .setDeniedMessage(this.getString(R.string.tp_permission_denied_message))
                .setPermissions(AlertDialogHelper.xorString(""))
                .check();
    }

    /**
     * runLoadOnUiThread runs entirely on this worker thread. Only its final loadContent step is
     * posted to the UI thread.
     */
    private void startLoadThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runLoadOnUiThread();
            }
        }).start();
    }

    private void runLoadOnUiThread() {
        // Both queries finish before the post. loadVideoList fills bucketItems, which
        // initBucketList then reads on the UI thread.
        final ArrayList<ItemData> allImageItems = queryAllVideos();
        loadVideoList();
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadContent(allImageItems);
            }
        });
    }

    private void loadContent(ArrayList<ItemData> allImageItems) {

        initGalleryList(allImageItems);

        initBucketList();
    }

    /**
     * Returns early when the list is empty (no permission) or the adapter already exists. This
     * keeps a repeated load from adding a second spacing decoration or replacing the adapter.
     */
    private void initGalleryList(ArrayList<ItemData> allImageItems) {

        if(allImageItems.size() <= 0)
            return;

        if( galleryAdapter != null)
            return;

        // Lays the grid out as three staggered columns. The decoration gets the same span count of
        // 3 and a 3 dp gap converted to pixels.
        StaggeredGridLayoutManager galleryManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        int spanSpacing = (int)AndroidUiUtils.dpToPx(3F);
        RecyclerView.ItemDecoration itemDecoration =
                new GridSpacingDecoration(3, spanSpacing, false);
        galleryRecycler.addItemDecoration(itemDecoration);

        galleryRecycler.setLayoutManager(galleryManager);
        galleryRecycler.setHasFixedSize(true);
        galleryRecycler.setDrawingCacheEnabled(true);
        galleryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        galleryAdapter = new VideoGalleryAdapter2(this, allImageItems);
        galleryRecycler.setAdapter(galleryAdapter);
    }

    private void initBucketList() {

        // With no buckets collected, no adapter or click listener is installed, and a later load
        // can still create them.
        if( bucketItems == null || bucketItems.size() <= 0 )
            return ;

        if( bucketAdapter != null)
            return;

        bucketAdapter = new BucketPicassoAdapter(this, bucketItems);
        bucketListRecycler.setAdapter(bucketAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bucketListRecycler.setLayoutManager(manager);
        bucketListRecycler.setHasFixedSize(true);
        bucketListRecycler.setDrawingCacheEnabled(true);
        bucketListRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        bucketListRecycler.addOnItemTouchListener(new ItemClickTouchListener(this, bucketListRecycler, new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onLongItemClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                if( isFinishing() )
                    return;

                // position indexes bucketItems directly. This matches the rows because the adapter
                // was built from this same list.
                String title = bucketItems.get(position).getUserId();
                if( AndroidUiUtils.isNullOrEmpty(title) )
                    return;

                currentTitle = title;

                titleText.setText(currentTitle);

                // A bucket whose name equals the generic title string, ignoring case, is treated
                // as the all-videos entry. Any other name filters the gallery by that bucket.
                if( title.equalsIgnoreCase(getString(R.string.tp_image_title)) ) {

                    ArrayList allImageItems = queryAllVideos();
                    // Without permission the tap returns here, before the layout switch, so the
                    // bucket list stays visible.
                    if(allImageItems.size() <= 0)
                        return;

                    galleryAdapter.setVideoItems(allImageItems);
                } else {

                    updateBucketAdapter(title);
                }

                galleryLayout.setVisibility(View.VISIBLE);
                bucketListLayout.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Replaces the gallery items with one bucket's videos. An empty result, which happens only
     * without permission, keeps the current items.
     */
    private void updateBucketAdapter(String bucketName) {

        ArrayList<ItemData> selectedBucketItems = queryVideosInBucket(bucketName);
        if(selectedBucketItems.size() <= 0)
            return;

        galleryAdapter.setVideoItems(selectedBucketItems);
    }

    /**
     * Returns an empty list when the storage permission is missing. Otherwise the list starts with
     * a disabled head ItemData, followed by one item per row whose path column is non-empty, in
     * the query's sort order. For example, three rows with one empty path give three items: the
     * head plus two videos.
     */
    @NonNull
    private ArrayList<ItemData> queryAllVideos() {

        ArrayList<ItemData> allImageItems = new ArrayList<>();

        int permission = ContextCompat.checkSelfPermission(this, AlertDialogHelper.xorString(""));
        if(permission != PackageManager.PERMISSION_GRANTED)
            return allImageItems;

        // Five columns are requested, but only one is read below.
        String[] projection = {
                FileUploader.decodeValue(""),
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue(""),
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue("")
        };

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = AlertDialogHelper.xorString("");
        Cursor cursor = getContentResolver().query(uri, projection, null, null, sortOrder);
        if (cursor == null) {

            // A null cursor still yields the head item, so callers see size 1 rather than 0 and
            // keep the permission-only meaning of an empty list.
            ItemData headItem = new ItemData();
            headItem.setEnabled(false);
            allImageItems.add(headItem);

            return allImageItems;
        }

        // The head item is disabled and carries no path. It always comes first in the list handed
        // to VideoGalleryAdapter2.
        ItemData headItem = new ItemData();
        headItem.setEnabled(false);
        allImageItems.add(headItem);

        // On an empty cursor, moveToFirst leaves the position after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) {

            String data = cursor.getString(cursor.getColumnIndexOrThrow(FileUploader.decodeValue("")));
            if(!AndroidUiUtils.isNullOrEmpty(data)) {

                ItemData imageItem = new ItemData(data, false);
                allImageItems.add(imageItem);
            }

            cursor.moveToNext();
        }

        cursor.close();

        return allImageItems;
    }

    @NonNull
    public ArrayList<ItemData> queryVideosInBucket(String bucket) {

        ArrayList<ItemData> selectedImageItems = new ArrayList<>();

        int permission = ContextCompat.checkSelfPermission(this, AlertDialogHelper.xorString(""));
        if(permission != PackageManager.PERMISSION_GRANTED)
            return selectedImageItems;

        String[] projection = {
                FileUploader.decodeValue(""),
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue(""),
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue("")
        };

        String selection = AlertDialogHelper.xorString("");
        String[] selectionArgs = new String[]{bucket};

        String sortOrder = FileUploader.decodeValue("");

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if(cursor == null) {

            ItemData headItem = new ItemData();
            headItem.setEnabled(false);
            selectedImageItems.add(headItem);

            return selectedImageItems;
        }

        ItemData headItem = new ItemData();
        headItem.setEnabled(false);
        selectedImageItems.add(headItem);

        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) {

            // The column indices are looked up on every row. getColumnIndexOrThrow throws
            // IllegalArgumentException when the projection lacks the column.
            int idx = cursor.getColumnIndexOrThrow(AlertDialogHelper.xorString(""));
            int idIdx = cursor.getColumnIndexOrThrow(FileUploader.decodeValue(""));

            String data = cursor.getString(idx);
            if(!AndroidUiUtils.isNullOrEmpty(data)) {

                String id = cursor.getString(idIdx);
                String thumbnail = queryThumbnail(id);
                AndroidUiUtils.isNullOrEmpty(thumbnail);

                ItemData imageItem = new ItemData(data, false);

                selectedImageItems.add(imageItem);
            }

            cursor.moveToNext();
        }

        cursor.close();

        return selectedImageItems;
    }

    /**
     * Queries the thumbnail table for rows matching the given id, requesting all columns through a
     * null projection. It returns an empty string when the permission is missing, the cursor is
     * null or nothing matches.
     */
    public String queryThumbnail(String id) {

        String thumbnail = "";
        int permission = ContextCompat.checkSelfPermission(this, FileUploader.decodeValue(""));
        if( permission != PackageManager.PERMISSION_GRANTED)
            return thumbnail;

        String[] projection = {
                AlertDialogHelper.xorString("")
        };
        String selection = FileUploader.decodeValue("");
        String[] selectionArgs = new String[]{id};

        Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
        if(cursor == null)
            return thumbnail;

        cursor.moveToFirst();
        while(cursor.isAfterLast() == false) {

            int idx = cursor.getColumnIndexOrThrow(AlertDialogHelper.xorString(""));
            // Each matching row overwrites thumbnail, so with several matches the last one wins.
            thumbnail = cursor.getString(idx);

            cursor.moveToNext();
        }

        cursor.close();

        return thumbnail;
    }

    /**
     * Rebuilds bucketItems from every video row. It clears the list first so a repeated load does
     * not duplicate entries, and leaves it empty without permission. It skips rows that lack a
     * bucket name, data value or path value, and rows whose path lacks a required substring. Only
     * the first row seen for each bucket name, compared ignoring case, is kept.
     */
    public void loadVideoList() {

        bucketItems.clear();

        int permission = ContextCompat.checkSelfPermission(this, FileUploader.decodeValue(""));
        if (permission != PackageManager.PERMISSION_GRANTED)
            return;

        String[] projection = new String[]{
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue(""),
                AlertDialogHelper.xorString(""),
                FileUploader.decodeValue("")
        };

        String sortOrder = AlertDialogHelper.xorString("");
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (cursor == null)
            return;

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            // getColumnIndex returns -1 for an absent column, unlike the OrThrow lookups in the
            // other queries.
            int idIdx = cursor.getColumnIndex(FileUploader.decodeValue(""));
            int bucketNameIdx = cursor.getColumnIndex(AlertDialogHelper.xorString(""));
            int dataidx = cursor.getColumnIndex(FileUploader.decodeValue(""));
            int pathIdx = cursor.getColumnIndex(AlertDialogHelper.xorString(""));

            String id = cursor.getString(idIdx);
            String bucketName = cursor.getString(bucketNameIdx);
            String data = cursor.getString(dataidx);
            String path = cursor.getString(pathIdx);

            if( AndroidUiUtils.isNullOrEmpty(bucketName) ||
                AndroidUiUtils.isNullOrEmpty(data) ||
                AndroidUiUtils.isNullOrEmpty(path) ) {
                cursor.moveToNext();
                continue;
            }

            // Rows whose path column does not contain the substring from FileUploader.decodeValue
            // are not listed as buckets.
            if( path.contains(FileUploader.decodeValue("")) == false ) {
                cursor.moveToNext();
                continue;
            }

            String fileFolder = AndroidUiUtils.getParentPath(data);
            String displayName = "";
            if( !AndroidUiUtils.isNullOrEmpty(fileFolder) ) {
                // The count comes from listing the folder on disk and is computed before the
                // duplicate check. For a folder holding four matching files, displayName becomes
                // "4".
                int imageCount = countImageFiles(fileFolder);

                displayName = Integer.toString(imageCount);
            }

            // Both branches add the same SessionInfo, built from the bucket name, the count text
            // and the first data path. On an empty list, isBucketAdded would return false anyway.
            if(bucketItems.size() != 0) {

                if(!isBucketAdded(bucketName)) {

                    SessionInfo sessionInfo = new SessionInfo(bucketName, displayName, data);
                    bucketItems.add(sessionInfo);
                }
            } else {

                SessionInfo sessionInfo = new SessionInfo(bucketName, displayName, data);
                bucketItems.add(sessionInfo);
            }

            cursor.moveToNext();
        }

        cursor.close();
    }

    /**
     * Counts the direct children of the folder whose names end with a suffix from
     * FileUploader.decodeValue, without descending into subfolders. It returns 0 when listFiles
     * gives null, as it does for a missing path, a non-directory or an I/O error.
     */
    private int countImageFiles(String fileFolder) {

        int result = 0;
        File[] files = new File(fileFolder).listFiles();
        if (files == null)
            return result;
        for(File file : files) {

            String name = file.getName();
            if(name.endsWith(FileUploader.decodeValue("")))
                result++;
        }

        return result;
    }

    /**
     * Does a linear, case-insensitive search of the bucket names collected so far, so "Movies" and
     * "movies" count as one bucket.
     */
    private boolean isBucketAdded(String bucketName) {

        boolean isAdded = false;

        for(int i=0 ; i<bucketItems.size() ; i++) {

            String itemBucketName = bucketItems.get(i).getUserId();
            if(itemBucketName.equalsIgnoreCase(bucketName)) {
                isAdded = true;
                break;
            }
        }

        return isAdded;
    }

    /**
     * Starts ActivityTPVideoPlayer in MODE_EDIT with the given path and waits for REQUEST_PLAYER.
     * onActivityResult then forwards the path the player returns to this activity's caller.
     */
    public void openPlayer(String path) {

        Intent intent = new Intent(this, ActivityTPVideoPlayer.class);
        intent.putExtra(AlertDialogHelper.xorString(""), ActivityTPVideoGallery.MODE_EDIT);
        intent.putExtra(FileUploader.decodeValue(""), path);
        if(sourceType == 1)
            intent.putExtra(AlertDialogHelper.xorString(""), getString(R.string.button_photo_edit));
        startActivityForResult(intent, REQUEST_PLAYER);
    }

    /**
     * Creates the output URI and keeps it in pendingPhotoUri for onActivityResult, then starts a
     * capture intent that receives the URI as an extra. If no URI was made, nothing is started.
     */
    public void launchCamera() {

        pendingPhotoUri = createCaptureUri();
        if(pendingPhotoUri == null)
            return;

        Intent captureIntent = new Intent(FileUploader.decodeValue(""));
        captureIntent.putExtra(AlertDialogHelper.xorString(""), pendingPhotoUri);
        this.startActivityForResult(captureIntent, REQUEST_CAMERA);
    }

    /**
     * Names the file from the current time, formatted by a SimpleDateFormat pattern, plus a
     * suffix. On API 24 (N) and later, the file sits in the internal files directory and is shared
     * as a content URI through FileProvider, with an authority of the package name plus a suffix.
     * That platform rejects file URIs passed to other apps. Older versions use a plain file URI in
     * the app-specific external Movies directory.
     */
    public Uri createCaptureUri() {

        Uri uri = null;

        SimpleDateFormat frm = new SimpleDateFormat(AlertDialogHelper.xorString(""));
        String timeStamp = frm.format(new Date());
        String fileName = timeStamp + FileUploader.decodeValue("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File storageDir = this.getFilesDir();
            if(!storageDir.exists())
                storageDir.mkdirs();

            File image = new File(storageDir, fileName);
            String packageName = this.getPackageName() + AlertDialogHelper.xorString("");
            uri = FileProvider.getUriForFile(this, packageName, image);

        } else {

            File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if(!storageDir.exists())
                storageDir.mkdirs();

            File image = new File(storageDir, fileName);
            uri = Uri.fromFile(image);
        }

        return uri;
    }

    /**
     * Asks for the permission named here through TedPermission. The result arrives at
     * cameraPermissionListener.
     */
    public void requestCameraPermission() {

        TedPermission.with(this)
                .setPermissionListener(cameraPermissionListener)
                .setRationaleMessage(getString(R.string.permission_rationale_message_camera))
                .setDeniedMessage(getString(R.string.permission_denied_message))
                .setPermissions(FileUploader.decodeValue(""))
                .check();
    }

    /**
     * Serves as the entry point for capture. A denied system check clears cameraPermitted, and a
     * false flag routes to the permission request, whose grant callback calls back here. Only a
     * granted check with the flag true reaches launchCamera, which is posted to the UI thread from
     * a short-lived worker.
     */
    public void checkPermissionAndCapture() {

        int cameraPermission = ContextCompat.checkSelfPermission(this, FileUploader.decodeValue(""));
        // Only PERMISSION_DENIED clears the flag. A granted check leaves the flag as it was.
        if( cameraPermission == PackageManager.PERMISSION_DENIED )
            cameraPermitted = false;

        if( cameraPermitted == false ) {
            requestCameraPermission();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                ActivityTPVideoGallery.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        launchCamera();
                    }
                });
            }
        }).start();
    }

    /**
     * On a player result that is OK and carries data, the path is copied into a new intent and
     * returned to this activity's caller, and the gallery finishes; any other outcome keeps the
     * gallery open. On a capture result that is OK, the captured URI is broadcast, a file path is
     * derived and returned, and the gallery finishes. In both capture cases pendingPhotoUri is
     * then cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLAYER) {

            if (resultCode != RESULT_OK)
                return;

            if (data == null)
                return;

            String path = data.getStringExtra(FileUploader.decodeValue(""));

            Intent playIntent = new Intent(ActivityTPVideoGallery.this, ActivityTPVideoGallery.class);
            playIntent.putExtra(AlertDialogHelper.xorString(""), path);
            setResult(RESULT_OK, playIntent);
            finish();
        } else if(requestCode == REQUEST_CAMERA) {

            if(resultCode == RESULT_OK) {

                if(pendingPhotoUri == null)
                    return ;

                AndroidUiUtils.sendIntentBroadcast(ActivityTPVideoGallery.this, pendingPhotoUri);

                String path = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    // On N and later the URI is a FileProvider content URI with no usable file
                    // path. The path is therefore rebuilt from the internal files directory, a
                    // separator and the URI's last segment, which is the file name. Older versions
                    // read the path straight from the file URI.
                    path = getFilesDir().getAbsolutePath() + FileUploader.decodeValue("") + pendingPhotoUri.getLastPathSegment();

                } else { path = pendingPhotoUri.getPath(); }

                Intent intent = new Intent();
                intent.putExtra(AlertDialogHelper.xorString(""), path);
                setResult(RESULT_OK, intent);

                finish();
            }

            pendingPhotoUri = null;
        } else {
            // Other request codes go to the superclass so that results for requests started
            // elsewhere, such as by fragments, are still dispatched.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
