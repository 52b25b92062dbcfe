/*
 * Lets the user pick device images from a MediaStore-backed grid, browse them by folder, or take a
 * new photo, and returns the chosen paths to the caller as a string list in the result Intent. On
 * create it reads the extras, wires the views and asks for a permission through TedPermission;
 * once it is granted, a worker thread runs loadAllImages and then loadBuckets, and posts
 * refreshAll to the UI thread to build both RecyclerViews. The title bar toggles between the grid
 * and the folder list, and a folder click refills the grid through queryImagesByBucket. The camera
 * path runs checkAndCapture, then launchCamera, then onActivityResult, and shares capturedImageUri
 * between those steps.
 */
package com.ixnodex.tplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.gun0912.tedpermission.util.ObjectUtils;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.AndroidUiUtils;
import app.core.BucketPicassoAdapter;
import app.core.ContentsGalleryInfo;
import app.core.GridSpacingDecoration;
import app.core.ItemClickTouchListener;
import app.core.ItemData;
import app.core.PhotoGalleryAdapter;
import app.core.SessionInfo;
import app.core.XorStringDecoder;

import ixnodex.common.setting.DebugLog;

public class ActivityTPPhotoGallery extends AppCompatActivity {
    /**
     * Public result key, decoded once when the class loads.
     */
    public static final String resultKey = TakApiResult.decodeString("");
    /**
     * Matched in onActivityResult so that only results from launchCamera are handled as captures.
     */
    private final int cameraRequestCode = 20000;
    private boolean multiSelect;
    private TextView titleText;
    private ImageView titleArrow;
    private Button okButton;
    /**
     * Starts true, so the first checkAndCapture relies on checkSelfPermission; it is set false on
     * denial and set back to true only by cameraPermissionListener.
     */
    private boolean hasCameraPermission = true;
    private RecyclerView galleryRecycler;
    private RelativeLayout galleryLayout;
    private RecyclerView bucketListView;
    private RelativeLayout bucketListLayout;
    /**
     * Read from the launching extras (0 by default); it changes the OK label and is passed to the
     * adapter's setMaxCheckCount.
     */
    private int selectedCount = 0;
    private PhotoGalleryAdapter galleryAdapter;
    private Uri capturedImageUri;
    private ArrayList<SessionInfo> bucketList = new ArrayList<SessionInfo>();
    /**
     * Aggregate "all images" folder entry: loadAllImages fills its name, first image path and
     * image count, and loadBuckets puts it at the head of bucketList, so loadAllImages must run
     * first.
     */
    private SessionInfo allBucketItem = new SessionInfo();
    private String selectedBucket;
    private BucketPicassoAdapter bucketAdapter;
    /**
     * All three image queries share this URI, projection, selection and sort order; only
     * loadBuckets uses its own projection and ordering.
     */
    public Uri imageQueryUri = MediaStore.Files.getContentUri(ContentsGalleryInfo.xorDecode(""));

    public String[] projection = {
            TakApiResult.decodeString(""), ContentsGalleryInfo.xorDecode(""), TakApiResult.decodeString(""), ContentsGalleryInfo.xorDecode(""), TakApiResult.decodeString("")};

    public String sortOrder = ContentsGalleryInfo.xorDecode("");
    public String selection = String.format(TakApiResult.decodeString(""), ContentsGalleryInfo.xorDecode(""));
    /**
     * The single bound argument is MediaStore's image media type constant, substituted into the
     * formatted selection above.
     */
    public String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
    /**
     * On grant it retries checkAndCapture, which then passes its checks and opens the camera; a
     * denial only clears the flag, so the user stays in the gallery.
     */
    public PermissionListener cameraPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            hasCameraPermission = true;
            checkAndCapture();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            hasCameraPermission = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_photo_gallery);
        readIntentExtras();
        initViews();
    }

    /**
     * Must run on the UI thread, because both methods it calls create adapters and attach them to
     * RecyclerViews.
     */
    private void refreshAll(ArrayList<ItemData> mImages) {
        setupGallery(mImages);
        setupBucketList();
    }

    /**
     * Runs on the worker thread, and loadAllImages goes before loadBuckets so that allBucketItem
     * is filled before it is added to bucketList; only the view work is posted back to the UI
     * thread.
     */
    private void postRefreshOnUi() {
        ArrayList<ItemData> mImages = loadAllImages();
        loadBuckets();
        this.runOnUiThread(() -> refreshAll(mImages));
    }

    /**
     * Keeps the ContentResolver queries and the per-folder directory listing in countImages off
     * the main thread.
     */
    private void loadAlbumsAsync() {
        new Thread(this::postRefreshOnUi).start();
    }
    /**
     * Replaces the grid contents with the images of one folder, matched by folder name regardless
     * of case.
     */
    private void loadImages(String who) {

        ArrayList<ItemData> mImages = queryImagesByBucket(who);
            // Empty happens only when the permission check in queryImagesByBucket fails; otherwise
            // the list holds at least the placeholder, so an empty folder still replaces the grid.
            if (mImages.size() <= 0) {
            return;
        }
        galleryAdapter.setItems(mImages);
    }
    /**
     * Builds the grid only once: when galleryAdapter already exists this call does nothing, and
     * later refills go through setItems.
     */
    private void setupGallery(ArrayList<ItemData> mImages) {
        // An empty list means the permission was missing, and then the RecyclerView stays without
        // an adapter.
        if (mImages.size() <= 0) {
            return;
        }
        if (galleryAdapter == null) {
            int spanCount = 3;
            StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            // 3 dp of gap is converted to pixels for the decoration shared by the three columns.
            int spacing = (int) AndroidUiUtils.dpToPx(3.0F);
            galleryRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, false));
            galleryRecycler.setLayoutManager(gaggeredGridLayoutManager);
            galleryRecycler.setHasFixedSize(true);
            galleryRecycler.setDrawingCacheEnabled(true);
            galleryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            galleryAdapter = new PhotoGalleryAdapter(ActivityTPPhotoGallery.this, mImages, multiSelect);
            galleryAdapter.setMaxCheckCount(selectedCount);
            galleryRecycler.setAdapter(galleryAdapter);
        }
    }
    private void setupBucketList() {
        // Guarded by bucketAdapter == null so that a repeated refresh does not attach a second
        // touch listener.
        if (bucketList != null && bucketList.size() > 0 && bucketAdapter == null) {
            bucketAdapter = new BucketPicassoAdapter(this, bucketList);
            bucketListView.setAdapter(bucketAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            bucketListView.setLayoutManager(linearLayoutManager);
            bucketListView.setHasFixedSize(true);
            bucketListView.setDrawingCacheEnabled(true);
            bucketListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Selecting a folder updates the title, refills the grid, hides OK and switches back
            // from the list to the grid.
            bucketListView.addOnItemTouchListener(new ItemClickTouchListener(this, bucketListView, new ItemClickTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isFinishing()) {
                        return;
                    }
                    // The folder name is read with getUserId, the same field that loadAllImages
                    // sets on allBucketItem.
                    String bucketName = bucketList.get(position).getUserId();
                    if (AndroidUiUtils.isEmpty(bucketName)) {
                        return;
                    }
                    selectedBucket = bucketName;
                    titleText.setText(selectedBucket);
                    // The aggregate entry is recognised by its title text, compared regardless of
                    // case, and reloads every image instead of filtering by folder name.
                    if (bucketName.equalsIgnoreCase(getString(R.string.tp_image_title))) {
                        ArrayList<ItemData> mImages = loadAllImages();
                        if (mImages.size() <= 0) {
                            return;
                        }
                        galleryAdapter.setItems(mImages);
                    } else {
                        loadImages(bucketName);
                    }
                    // Hidden again after every grid reload, so OK never stays visible for items
                    // that are no longer shown.
                    setOkEnabled(false);
                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            }));
        }
    }
    /**
     * Finishes with RESULT_OK and a one-element path list; the key is decoded separately from the
     * other result keys in this class.
     */
    public void returnPath(final String path) {
        ArrayList<String> mPaths = new ArrayList<String>();
        mPaths.add(path);
        Intent intent = new Intent();
        intent.putExtra(ContentsGalleryInfo.xorDecode(""), mPaths);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return;
    }
   /**
    * Must run after setContentView; it assigns okButton, which setOkEnabled needs before the call
    * at the end of this method.
    */
   private  void initViews(){
        titleText = findViewById(R.id.text_tp_photo_gallery_title);
        titleArrow = findViewById(R.id.image_tp_photo_gallery_title);
        galleryRecycler = findViewById(R.id.recycler_tp_photo_gellery);
        galleryLayout = findViewById(R.id.layout_tp_photo_gellery);
        bucketListLayout = findViewById(R.id.layout_tp_photo_bucket_list);
        bucketListView = findViewById(R.id.recycler_tp_photo_bucket_list);
        // The grid starts out showing all images, so the title starts with the aggregate title.
        titleText.setText(getString(R.string.tp_image_title));
        titleArrow.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);
        LinearLayout BtnTitle = findViewById(R.id.layout_tp_photo_gallery_title);
        BtnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle: if the grid is visible it shows the folder list, otherwise it shows
                // the grid again filled with all images; either way the title goes back to the
                // all-images title.
                if (galleryLayout.isShown()) {
                    galleryLayout.setVisibility(View.GONE);
                    bucketListLayout.setVisibility(View.VISIBLE);
                    titleArrow.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);
                }else{
                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);
                    ArrayList<ItemData> mImages = loadAllImages();
                    if (mImages.size() > 0) {
                        galleryAdapter.setItems(mImages);
                    }
                    titleArrow.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);
                }
                setOkEnabled(false);
                titleText.setText(getString(R.string.tp_image_title));
            }
        });
        ImageButton cancelButton = findViewById(R.id.btn_tp_photo_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
       okButton = findViewById(R.id.btn_tp_photo_gallery_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }
                // Without an adapter (the permission was missing or no images were found) there is
                // nothing to return, so OK behaves like cancel.
                if (galleryAdapter == null) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                    return;
                }
                ArrayList<ItemData> selectItem = galleryAdapter.getItems();
                if (selectItem != null && selectItem.size() > 0) {
                    // Sorted ascending by getSortOrder, so the returned path order follows that
                    // value and not the order of the grid.
                    Collections.sort(selectItem, (o1, o2) -> Integer.compare(o1.getSortOrder(), o2.getSortOrder()));
                    ArrayList<String> mSelectedImages = new ArrayList<String>();
                    for (int i = 0; i < selectItem.size(); i++) {
                        ItemData mItem = selectItem.get(i);
                        // Only items whose isEnabled is true give their getName; the head
                        // placeholder was built with setEnabled(false) and is skipped, and when
                        // nothing qualifies an empty list is still returned with RESULT_OK.
                        if (mItem.isEnabled()) {
                            mSelectedImages.add(mItem.getName());
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra(XorStringDecoder.xorDecode(""), mSelectedImages);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
        // OK starts hidden and disabled.
        setOkEnabled(false);
       // Loading starts only after this permission is granted; a denial closes the activity
       // without setting a result.
       TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        loadAlbumsAsync();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                })
                .setRationaleMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setDeniedMessage(getString(R.string.tp_permission_denied_message))
                .setPermissions(TakApiResult.decodeString(""))
                .check();
    }
    /**
     * Returns the placeholder followed by every non-empty path in the query order, while it fills
     * allBucketItem with the first path and the count; without the permission it returns an empty
     * list and leaves allBucketItem unchanged.
     */
    @NonNull
    private ArrayList<ItemData> loadAllImages() {

        ArrayList<ItemData> mPathList = new ArrayList<ItemData>();
        if (ContextCompat.checkSelfPermission(this, ContentsGalleryInfo.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
            return mPathList;
        }
        // disabled placeholder item at the head of the list
        ItemData addDummyItem = new ItemData();
        addDummyItem.setEnabled(false);
        mPathList.add(addDummyItem);
        // A null cursor still returns the placeholder alone, so the caller gets a list of size 1.
        Cursor allImagesCursor = this.getContentResolver().query(imageQueryUri, projection, selection, selectionArgs, sortOrder);
        if (allImagesCursor == null) {
            return mPathList;
        }
        allImagesCursor.moveToFirst();
        int index = 0;
        while (!allImagesCursor.isAfterLast()) {
            String path = allImagesCursor.getString(allImagesCursor.getColumnIndexOrThrow(TakApiResult.decodeString("")));
            if (TextUtils.isEmpty(path)) {
                allImagesCursor.moveToNext();
                continue;
            }
            mPathList.add(new ItemData(path, false));
           // Only the first non-empty path becomes the aggregate thumbnail, so entries skipped for
           // an empty path do not move index.
           if(index == 0) {
               allBucketItem.setAccessToken(path);
               allBucketItem.setUserId(getString(R.string.tp_image_title));
           }
            index++;
            allImagesCursor.moveToNext();
        }
        allImagesCursor.close();
        // The count covers only non-empty paths, so it equals the list size minus the placeholder.
        allBucketItem.setDeviceId(Integer.toString(index));
        return mPathList;
    }

    /**
     * Scans every image and keeps those whose parent folder name matches bucketName, ignoring
     * case; the placeholder comes first, and the result is empty only when the permission is
     * missing.
     */
    @NonNull
    public ArrayList<ItemData> queryImagesByBucket(String bucketName) {

        ArrayList<ItemData> mPathList = new ArrayList<ItemData>();
        if (ContextCompat.checkSelfPermission(this, ContentsGalleryInfo.xorDecode("")) != PackageManager.PERMISSION_GRANTED) {
            return mPathList;
        }
        // This reruns the full query and filters in memory, since the shared selection does not
        // name a folder.
        Cursor bucketImagesCursor = this.getContentResolver().query(imageQueryUri, projection, selection, selectionArgs, sortOrder);
        if (bucketImagesCursor == null) {
            ItemData addDummyItem = new ItemData();
            addDummyItem.setEnabled(false);
            mPathList.add(addDummyItem);
            return mPathList;
        }
        ItemData addDummyItem = new ItemData();
        addDummyItem.setEnabled(false);
        mPathList.add(addDummyItem);
        bucketImagesCursor.moveToFirst();
        while (!bucketImagesCursor.isAfterLast()) {
            String path = bucketImagesCursor.getString(bucketImagesCursor.getColumnIndexOrThrow(TakApiResult.decodeString("")));
            String bucket = getFolderName(path);
            if (TextUtils.isEmpty(path)) {
                bucketImagesCursor.moveToNext();
                continue;
            }
            // While bucketList is still empty no folder can be matched, so every path is kept.
            if (bucketList.size() == 0 || (bucket != null && bucket.equalsIgnoreCase(bucketName))) {
                mPathList.add(new ItemData(path, false));
            }
            bucketImagesCursor.moveToNext();
        }
        bucketImagesCursor.close();
        return mPathList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Null means createImageUri failed or the URI was lost, and then the activity
                // stays open without a result.
                if (capturedImageUri == null) {
                    return;
                }
                AndroidUiUtils.sendIntentBroadcast(this, capturedImageUri);
                ArrayList<String> addedImage = new ArrayList<String>();
                String mAddedPath = "";
                // On N and later the stored URI is a FileProvider content URI, so the file path is
                // rebuilt from getFilesDir and the last URI segment, which matches where
                // createImageUri put the file; older versions hold a file URI whose getPath is
                // already the path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mAddedPath = getFilesDir().getAbsolutePath() + TakApiResult.decodeString("") + capturedImageUri.getLastPathSegment();
                } else {
                    mAddedPath = capturedImageUri.getPath();
                }
                DebugLog.d(ContentsGalleryInfo.xorDecode("") + mAddedPath);
                addedImage.add(mAddedPath);
                Intent intent = new Intent();
                intent.putExtra(TakApiResult.decodeString(""), addedImage);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            capturedImageUri = null;
        }
    }

    /**
     * Opens the camera if the permission is held, otherwise it asks for it; the grant callback
     * calls this method again.
     */
    public void checkAndCapture() {
        if (ContextCompat.checkSelfPermission(this, TakApiResult.decodeString("")) == PackageManager.PERMISSION_DENIED) {
            hasCameraPermission = false;
        }
        // Any denial goes to the request, and the flag is not set back to true here, only in
        // cameraPermissionListener.
        if (hasCameraPermission == false) {
            requestCameraPermission();
            return;
        }
        // The worker thread only posts launchCamera back to the UI thread, so the camera Intent is
        // always started on the UI thread.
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

    public void requestCameraPermission() {
        TedPermission.with(this)
                .setPermissionListener(cameraPermissionListener)
                .setRationaleMessage(getString(R.string.permission_rationale_message_camera))
                .setDeniedMessage(getString(R.string.permission_denied_message))
                .setPermissions(TakApiResult.decodeString(""))
                .check();
    }

    /**
     * Names the file from the formatted current time plus a suffix, creates missing parent
     * folders, and returns a URI the camera app can write to.
     */
    public Uri createImageUri() {
        String mImageCaptureName = new SimpleDateFormat(ContentsGalleryInfo.xorDecode("")).format(new Date());
        String fileName = mImageCaptureName + TakApiResult.decodeString("");
        File storageDir = null;
        Uri createdImageUri = null;
        // On N and later, file URIs exposed to other apps throw FileUriExposedException, so the
        // file is kept under internal storage and shared through FileProvider with an authority
        // built from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageDir = new File(this.getFilesDir(), fileName);
            File parent = storageDir.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            String authority = this.getPackageName() + ContentsGalleryInfo.xorDecode("");
            createdImageUri = FileProvider.getUriForFile(this, authority, storageDir);
        } else {
            storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            File parent = storageDir.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            createdImageUri = Uri.fromFile(storageDir);
        }
        return createdImageUri;
    }

    /**
     * Stores the target URI before starting the camera so that onActivityResult can find the
     * written file; a null URI cancels the launch.
     */
    public void launchCamera() {
        capturedImageUri = createImageUri();
        DebugLog.d(ContentsGalleryInfo.xorDecode("") + capturedImageUri);
        if (capturedImageUri == null) {
            return;
        }
        Intent captureIntent = new Intent(TakApiResult.decodeString(""));
        captureIntent.putExtra(ContentsGalleryInfo.xorDecode(""), capturedImageUri);
        this.startActivityForResult(captureIntent, cameraRequestCode);
    }

    /**
     * Runs before initViews, so the OK button is looked up locally because the okButton field is
     * not set yet; a missing extras Bundle leaves multiSelect false and selectedCount 0.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            multiSelect = extras.getBoolean(ContentsGalleryInfo.xorDecode(""));
            selectedCount = extras.getInt(TakApiResult.decodeString(""), 0);
            // A positive count only changes the label to the photo edit text.
            if (selectedCount > 0) {
                Button okButton = findViewById(R.id.btn_tp_photo_gallery_ok);
                okButton.setText(R.string.button_photo_edit);
            }
        }
    }

    /**
     * A disabled button is also removed from the layout, so disabled and hidden always change
     * together.
     */
    public void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        if (enabled) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds bucketList from scratch: the aggregate entry comes first when any image exists,
     * then one entry per distinct folder name in query order, each with a first image path and a
     * file count read from disk.
     */
    public void loadBuckets() {
        bucketList.clear();

        if (ContextCompat.checkSelfPermission(this, TakApiResult.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final String[] projection = {
                ContentsGalleryInfo.xorDecode(""),
                TakApiResult.decodeString(""),
                ContentsGalleryInfo.xorDecode(""),
                TakApiResult.decodeString("")
        };
        final String orderBy = ContentsGalleryInfo.xorDecode("");
        Cursor bucketCursor = this.getContentResolver().query(imageQueryUri, projection, selection, selectionArgs, orderBy);
        if (bucketCursor == null) {
            return;
        }
        // Added whenever the cursor has rows, even if later rows have empty paths, which relies on
        // loadAllImages having filled allBucketItem already.
        if (bucketCursor.getCount() > 0) {
            bucketList.add(allBucketItem);
        }
        bucketCursor.moveToFirst();
        while (!bucketCursor.isAfterLast()) {
            String path = bucketCursor.getString(bucketCursor.getColumnIndexOrThrow(TakApiResult.decodeString("")));
            if (TextUtils.isEmpty(path)) {
                bucketCursor.moveToNext();
                continue;
            }
            String bucketName = getFolderName(path);
            // containsBucket compares names regardless of case, so folders whose names differ only
            // in case share one entry, the first one met.
            if (bucketList.size() == 0 || !containsBucket(bucketName)) {
                String bashPath = AndroidUiUtils.getParentPath(path);
                if (TextUtils.isEmpty(bashPath) == false) {
                    // The count comes from the folder on disk and not from MediaStore, so it may
                    // differ from the number of grid items shown for that folder.
                    int nbrOfImeges = countImages(bashPath);
                    SessionInfo item = new SessionInfo(bucketName, Integer.toString(nbrOfImeges), path);
                    bucketList.add(item);
                }
            }
            bucketCursor.moveToNext();
        }
        bucketCursor.close();
    }
    /**
     * Returns the second-to-last piece of the path split on the decoded separator: a path that
     * splits into three pieces x, y, z yields y, and a path that does not split gives null.
     */
    private String getFolderName(String path){
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String bucketName = null;
        String[] strArray = path.split(ContentsGalleryInfo.xorDecode(""));
        if (strArray.length > 1) {
            bucketName = strArray[strArray.length - 2];
        }
        return  bucketName;
    }
    /**
     * A linear, case-insensitive scan by getUserId; a null bucketName matches nothing, so it is
     * never reported as present.
     */
    private boolean containsBucket(String bucketName){
        for (int index = 0; index < bucketList.size(); index++) {
            SessionInfo item = bucketList.get(index);
            if (item.getUserId().equalsIgnoreCase(bucketName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Counts the direct entries of the folder whose names end in one of three suffixes; listFiles
     * returns null when the path is not a directory or cannot be read, and then the count is 0.
     */
    private int countImages(String path) {
        int nbrOfImages = 0;
        File folder = new File(path);
        File[] listFile= folder.listFiles();
        if(listFile != null && listFile.length > 0) {
            for (File file : listFile) {
                String name = file.getName();
                if (ObjectUtils.isEmpty(name) == false) {
                    if(name.endsWith(ContentsGalleryInfo.xorDecode("")) == true || name.endsWith(TakApiResult.decodeString("")) == true || name.endsWith(ContentsGalleryInfo.xorDecode("")) == true){
                        nbrOfImages++;
                    }
                }
            }
        }
        return nbrOfImages;
    }
}
