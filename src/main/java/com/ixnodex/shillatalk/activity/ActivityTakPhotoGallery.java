/*
 * Lets the user pick photos from the device's shared image store, or take a new one with the
 * camera, and returns the choice to the calling activity as a list of TakUploadVO objects.
 * onCreate reads the multi-select flag from the extras, then initViews wires the title, cancel and
 * OK buttons and posts setupPhotoGrid, loadBuckets and setupBucketList to the UI thread in that
 * order. The photo grid and the bucket list share one area, and tapping the title swaps which is
 * visible. Choosing a bucket reloads the grid adapter with that bucket's photos. allBucket's
 * fields are filled as a side effect of queryAllPhotos, so the grid query runs before loadBuckets
 * puts allBucket at index 0.
 */
package com.ixnodex.shillatalk.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.tplatform.data.TPMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.ItemClickTouchListener;
import app.core.AndroidUiUtils;
import app.core.BucketBitmapAdapter;
import app.core.PhotoGalleryAdapter2;
import app.core.GridSpacingDecoration;
import app.core.ItemData;
import app.core.SessionInfo;
import app.core.PickerConfig;
import app.core.StringXorDecoder;
import app.core.XorStringDecoder;
import app.core.SpotWebInterface;

import ixnodex.common.setting.DebugLog;

/**
 * Activity for displaying and selecting photos from the gallery
 */
public class ActivityTakPhotoGallery extends AppCompatActivity {

    /**
     * Constants
     */
    public  static final String EMPTY = "";

    /**
     * Widgets
     */
    private TextView titleText;
    /**
     * Shows the up or down arrow beside the title, matching whether the bucket list or the grid is
     * open.
     */
    private ImageView titleArrow;
    private RecyclerView galleryRecycler, bucketRecycler;
    private RelativeLayout galleryLayout, bucketListLayout;
    /**
     * Hidden whenever updateOkButton is called with enabled false, which includes every bucket
     * switch and every time the bucket list opens.
     */
    private Button okButton;

    /**
     * Variables
     */
    private BucketBitmapAdapter bucketAdapter;
    /**
     * Passed to startActivityForResult in launchCamera; onActivityResult checks for the same
     * value, 20000.
     */
    private final int requestCode = 20000;
    /**
     * Set only from a bucket click, to the title that was shown.
     */
    private String selectedTitle;
    /**
     * Read once in loadExtras and stays false when no extras are given. It is handed to the photo
     * adapter and decides whether the OK label carries a count.
     */
    private boolean multiSelectMode;
    /**
     * Starts true; checkCameraPermission clears it when the camera permission is denied, and only
     * the permission listener sets it back to true.
     */
    private boolean hasPermission = true;
    private PhotoGalleryAdapter2 photoAdapter;
    /**
     * Rebuilt by loadBuckets. Index 0 holds allBucket whenever the image query returned rows, and
     * the bucket click handler indexes this list by adapter position.
     */
    private ArrayList<SessionInfo> buckets = new ArrayList<>();
    /**
     * Filled by queryAllPhotos: the first photo string goes to the access token, the all-images
     * title to the user id and the photo count to the device id.
     */
    private SessionInfo allBucket = new SessionInfo();
    /**
     * Set by launchCamera before the capture starts, read by onActivityResult and cleared there
     * afterwards.
     */
    private Uri cameraUri;

    public ActivityTakPhotoGallery() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tak_activity_photo_gallery);
        // Runs before initViews so that multiSelectMode is already known when the grid adapter is
        // built and when the OK button label is set.
        loadExtras();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Initialize widgets
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_tak_photo_gallery_title);
        titleArrow = (ImageView) findViewById(R.id.image_tak_photo_gallery_title);
        galleryRecycler = (RecyclerView) findViewById(R.id.recycler_tak_photo_gellery);
        galleryLayout = (RelativeLayout) findViewById(R.id.layout_tak_photo_gellery);
        bucketListLayout = (RelativeLayout) findViewById(R.id.layout_tak_photo_bucket_list);
        bucketRecycler = (RecyclerView) findViewById(R.id.recycler_tak_photo_bucket_list);

        titleText.setText(getString(R.string.tp_image_title));

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_tak_photo_gallery_title);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps between grid and bucket list. While the list is open the OK button is
                // hidden, and when the grid comes back the button shows again only if the adapter
                // reports at least one selected photo.
                if (galleryLayout.isShown()) {
                    galleryLayout.setVisibility(View.GONE);
                    bucketListLayout.setVisibility(View.VISIBLE);
                    titleArrow.setImageResource(R.drawable.tak_camera_roll_up);
                    updateOkButton(false, 0);
                } else {
                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);
                    titleArrow.setImageResource(R.drawable.tak_camera_roll_down);

                    int selectedCount = photoAdapter.getSelectedCount();
                    if (selectedCount > 0) {
                        updateOkButton(true, photoAdapter.getSelectedCount());
                    } else {
                        updateOkButton(false, 0);
                    }
                }
            }
        });

        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_tak_photo_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a second tap calling setResult and finish while the activity is
                // already closing.
                if (isFinishing()) {
                    return;
                }

                // Cancel reports RESULT_OK with a single string extra rather than a photo list, so
                // the caller tells a cancel from a pick by which extra is present.
                Intent intent = new Intent();
                intent.putExtra(TPMessage.decodeKey(""), StringXorDecoder.decode(""));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        okButton = (Button) findViewById(R.id.btn_tak_photo_gallery_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinishing()) {
                    return;
                }

                // With no adapter there is nothing to return, so the caller gets RESULT_CANCELED
                // with an empty intent.
                if (photoAdapter == null) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    return;
                }

                //Build the picked items list
                ArrayList<ItemData> pickedPhotos = photoAdapter.getItems();
                // A null or empty item list also ends with RESULT_CANCELED instead of an empty
                // result list.
                if (pickedPhotos == null || pickedPhotos.size() <= 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    return;
                }

                //Sort the arraylist
                Collections.sort(pickedPhotos,
                        (p1, p2) -> Integer.compare( p1.getSortOrder(), p2.getSortOrder() )
                );

                //Transfer the arraylist into uploadVO list
                ArrayList<TakUploadVO> uploadList = new ArrayList<>();
                // The list has just been sorted by getSortOrder, so items with orders 2, 0, 1 come
                // out as 0, 1, 2. Disabled entries are skipped, such as the disabled placeholder
                // that the query methods put at index 0.
                for (int i = 0; i < pickedPhotos.size(); i++) {
                    ItemData picked = pickedPhotos.get(i);
                    if (!picked.isEnabled()) {
                        continue;
                    }

                    TakUploadVO uploadVO = new TakUploadVO();
                    uploadVO.setPhotoPath(picked.getName());
                    uploadList.add(uploadVO);
                }

                Intent intent = new Intent();
                // The caller reads the list of TakUploadVO back under this decoded key.
                intent.putExtra(PickerConfig.unscramble(""), uploadList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The worker thread only posts the work back with runOnUiThread, so all three steps run on
        // the main thread. Their order matters: setupPhotoGrid fills allBucket through
        // queryAllPhotos, loadBuckets then builds the list that contains it, and setupBucketList
        // needs that list to be non-empty.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Setup the photo gallery
                        setupPhotoGrid();
                        //Load photo buckets
                        loadBuckets();
                        //Setup bucket list
                        setupBucketList();
                    }
                });
            }
        });
        thread.start();

        //Update the ok button
        updateOkButton(false,0);
    }

    /**
     * Sets up the bucket list and what happens when a bucket is selected
     */
    private void setupBucketList() {
        // Builds the list adapter only once. If loadBuckets found nothing, no adapter is set and
        // the bucket list stays blank.
        if (buckets != null && buckets.size() > 0 && bucketAdapter == null) {
            bucketAdapter = new BucketBitmapAdapter(this, buckets);
            bucketRecycler.setAdapter(bucketAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            bucketRecycler.setLayoutManager(layoutManager);
            bucketRecycler.setHasFixedSize(true);
            bucketRecycler.setDrawingCacheEnabled(true);
            bucketRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            bucketRecycler.addOnItemTouchListener(
                    new ItemClickTouchListener(this, bucketRecycler, new ItemClickTouchListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (isFinishing()) {
                                return;
                            }
                            // The position indexes buckets directly, so the adapter must keep the
                            // same order as the list. Index 0 is allBucket, whose user id is the
                            // all-images title.
                            String title = buckets.get(position).getUserId();
                            if (AndroidUiUtils.isNullOrEmpty(title)) {
                                return;
                            }
                            selectedTitle = title;
                            titleText.setText(selectedTitle);

                            // The all-images entry is recognised by matching the shown title,
                            // ignoring case, against the same string resource queryAllPhotos gives
                            // allBucket. A folder with that name would also take this branch and
                            // reload every photo.
                            if (title.equalsIgnoreCase(getString(R.string.tp_image_title))) {
                                ArrayList<ItemData> pickedPhotos = queryAllPhotos();
                                // On an empty result the title has already changed, but the grid
                                // keeps its old items and the bucket list stays open.
                                if (pickedPhotos == null || pickedPhotos.size() <= 0) {
                                    return;
                                }
                                photoAdapter.setItems(pickedPhotos);
                            } else{
                                //Load the photos into the adapter
                                loadPhotosIntoAdapter(title);
                            }

                            // The button is hidden after every bucket switch, whatever the adapter
                            // holds.
                            updateOkButton(false, 0);

                            //Expand the photo gallery, close the bucket list
                            galleryLayout.setVisibility(View.VISIBLE);
                            bucketListLayout.setVisibility(View.GONE);
                            titleArrow.setImageResource(R.drawable.tak_camera_roll_down);
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {
                        }
                    })
            );
        }
    }

    /**
     * Setup the image grid
     */
    private void setupPhotoGrid() {
        // queryAllPhotos always returns at least the placeholder, so the grid is built whenever no
        // adapter exists yet, even on a device with no photos.
        ArrayList<ItemData> pickedPhotos = queryAllPhotos();
        if (pickedPhotos != null && pickedPhotos.size() > 0 && photoAdapter == null) {
            // The grid has three columns. The spacing decoration is given its own column count of
            // 3 and 3dp gaps, so the two counts must be changed together.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            int spanCount = 3;
            int spacing = (int) AndroidUiUtils.dpToPx(3.0F);
            galleryRecycler.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, false));
            galleryRecycler.setLayoutManager(layoutManager);
            galleryRecycler.setHasFixedSize(true);
            galleryRecycler.setDrawingCacheEnabled(true);
            galleryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            photoAdapter = new PhotoGalleryAdapter2(this, pickedPhotos, multiSelectMode);
            galleryRecycler.setAdapter(photoAdapter);
        }
    }

    /**
     * After loading up the photo list then we can load the bucket list
     */
    public void loadBuckets() {
        // Clearing first means a repeat call rebuilds the list from scratch instead of appending
        // duplicates.
        buckets.clear();
        String[] projection = {
                XorStringDecoder.decode(""),
                SpotWebInterface.decode(""),
                XorStringDecoder.decode(""),
                SpotWebInterface.decode("")
        };
        final String sortOrder = XorStringDecoder.decode("");
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, sortOrder);
        // A null cursor leaves buckets empty, without even the all-images entry.
        if (cursor == null) {
            return;
        }

        // allBucket goes in at index 0 only when the query has at least one row, ahead of every
        // folder bucket.
        if (cursor.getCount() > 0) {
            // Add the all-images bucket into the list at index 0
            buckets.add(allBucket);
        }

        cursor.moveToFirst();
        // Column indexes are looked up again on each row. A row missing any of the three values is
        // skipped without adding a bucket.
        while (!cursor.isAfterLast()) {
            int parentCol = cursor.getColumnIndex(SpotWebInterface.decode(""));
            int titleCol = cursor.getColumnIndex(XorStringDecoder.decode(""));
            int dataCol = cursor.getColumnIndex(SpotWebInterface.decode(""));
            String parent = cursor.getString(parentCol);
            String title = cursor.getString(titleCol);
            String data = cursor.getString(dataCol);
            if (AndroidUiUtils.isNullOrEmpty(parent) || AndroidUiUtils.isNullOrEmpty(title) ||
                    AndroidUiUtils.isNullOrEmpty(data)) {
                cursor.moveToNext();
                continue;
            }

            // Only rows whose data string contains one of three decoded substrings can create a
            // bucket.
            if (data.contains(XorStringDecoder.decode("")) || data.contains(SpotWebInterface.decode("")) ||
                    data.contains(XorStringDecoder.decode(""))) {
                // Add the bucket into the list if it has not been added yet
                if (buckets.size() == 0 || !isBucketAdded(parent)) {
                    // The count comes from scanning the folder on disk, not from the query. When
                    // no parent path can be taken from the title, the count is an empty string.
                    String directory = AndroidUiUtils.getParentPath(title);
                    String imageTally = EMPTY;
                    if (!AndroidUiUtils.isNullOrEmpty(directory)) {
                        imageTally = Integer.toString(countImagesIn(directory));
                    }
                    SessionInfo bucket = new SessionInfo(parent, imageTally, title);
                    buckets.add(bucket);
                }
            }
            cursor.moveToNext();
        }
        // Closed only on this path; every row has been visited by now.
        cursor.close();
    }

    /**
     * Whether a bucket with the given name is already in the list
     */
    private  boolean isBucketAdded(String parent) {
        // Scans the whole list, allBucket at index 0 included. A folder whose name matches the
        // all-images title ignoring case therefore counts as already added.
        for (int i = 0; i < buckets.size(); i++) {
            SessionInfo added = buckets.get(i);
            if (added.getUserId().equalsIgnoreCase(parent)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counting the images in the parent bucket folder
     */
    private int countImagesIn(String directory) {
        // Counts only the folder's direct entries whose names end with one of three decoded
        // suffixes. The match is case-sensitive and not recursive. A missing or unreadable folder
        // makes listFiles return null, which gives 0.
        int imageTally = 0;
        File dir = new File(directory);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String data = file.getName();
                // Entries with an empty name are skipped before the suffix test.
                if (ObjectUtils.isEmpty(data)) {
                    continue;
                }
                if (data.endsWith(SpotWebInterface.decode("")) || data.endsWith(XorStringDecoder.decode("")) ||
                        data.endsWith(SpotWebInterface.decode("")) ) {
                    imageTally++;
                }
            }
        }

        return imageTally;
    }

    /**
     * Load media content by the media bucket
     */
    private void loadPhotosIntoAdapter(String bucketTitle) {
        // queryBucketPhotos always returns at least the placeholder, so the check passes and the
        // adapter's items are replaced on every call.
        ArrayList<ItemData> pickedPhotos = queryBucketPhotos(bucketTitle);
        if (pickedPhotos != null && pickedPhotos.size() > 0) {
            photoAdapter.setItems(pickedPhotos);
        }
    }

    /**
     * Query and return all pictures
     */
    private ArrayList<ItemData> queryAllPhotos() {
        // Reads every image row from the external media store, in the decoded sort order.
        String[] projection = {
                XorStringDecoder.decode(""), SpotWebInterface.decode(""),
                XorStringDecoder.decode(""), SpotWebInterface.decode(""),
                XorStringDecoder.decode("")
        };
        final String sortOrder = SpotWebInterface.decode("");
        Cursor cursor = getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, sortOrder);

        // Whether or not the query succeeds, the list starts with one disabled ItemData. Callers
        // therefore always get at least one element, and real photos start at index 1.
        ArrayList<ItemData> bucketPics = new ArrayList<>();
        if (cursor == null) {
            ItemData firstPhoto = new ItemData();
            firstPhoto.setEnabled(false);
            bucketPics.add(firstPhoto);
            return bucketPics;
        }

        // Insert a blank spot to the start of the list
        ItemData firstPhoto = new ItemData();
        firstPhoto.setEnabled(false);
        bucketPics.add(firstPhoto);

        int imageTally = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the decoded column is not
            // in the result, unlike getColumnIndex in loadBuckets.
            int dataCol = cursor.getColumnIndexOrThrow(XorStringDecoder.decode(""));
            int nameCol = cursor.getColumnIndexOrThrow(SpotWebInterface.decode(""));
            String data = cursor.getString(dataCol);
            if (AndroidUiUtils.isNullOrEmpty(data)) {
                cursor.moveToNext();
                continue;
            }

            cursor.getString(nameCol);

            ItemData photo = new ItemData(data, false);
            bucketPics.add(photo);

            // Only rows with non-empty data are counted, so the first kept row sets allBucket's
            // cover and title. For example, 5 rows with one empty give a count of "4" and a list
            // of 5 items including the placeholder.
            if (imageTally == 0) {
                //Set the display image for the "All images bucket"
                allBucket.setAccessToken(data);
                allBucket.setUserId(getString(R.string.tp_image_title));
            }
            imageTally++;
            cursor.moveToNext();
        }

        cursor.close();
        // The count is stored even when it is "0". In that case the cover and title were never set
        // by this call.
        allBucket.setDeviceId(Integer.toString(imageTally));

        return bucketPics;
    }

    /**
     * Query and return picture in a bucket
     */
    public ArrayList<ItemData> queryBucketPhotos(String bucketTitle) {
        // Same shape as queryAllPhotos, but filtered by a decoded selection whose single argument
        // is the bucket title. The title is passed as a bound selection argument, not pasted into
        // the SQL.
        String[] projection = {
                SpotWebInterface.decode(""), XorStringDecoder.decode(""),
                SpotWebInterface.decode(""),
                XorStringDecoder.decode(""),
                SpotWebInterface.decode("")
        };
        final String selection = XorStringDecoder.decode("");
        final String[] selectionArgs = new String[] { bucketTitle };
        final String sortOrder = SpotWebInterface.decode("");
        Cursor cursor = getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);

        ArrayList<ItemData> bucketPics = new ArrayList<>();
        // As in queryAllPhotos, a disabled placeholder leads the list on both the null and the
        // normal path.
        if (cursor == null) {
            ItemData firstPhoto = new ItemData();
            firstPhoto.setEnabled(false);
            bucketPics.add(firstPhoto);
            return bucketPics;
        }
        // Insert a blank spot to the start of the list
        ItemData firstPhoto = new ItemData();
        firstPhoto.setEnabled(false);
        bucketPics.add(firstPhoto);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Only the data column is read. Rows with empty data are dropped and do not leave
            // gaps.
            int dataCol = cursor.getColumnIndexOrThrow(XorStringDecoder.decode(""));
            String data = cursor.getString(dataCol);
            if (AndroidUiUtils.isNullOrEmpty(data)) {
                cursor.moveToNext();
                continue;
            }
            ItemData photo = new ItemData(data, false);
            bucketPics.add(photo);
            cursor.moveToNext();
        }
        cursor.close();

        return bucketPics;
    }

    /**
     * Handle results from the camera capture
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled here. For this request cameraUri is cleared after any
        // result code, while a non-OK result simply leaves the screen open.
        if (requestCode == 20000) {
            if (resultCode == RESULT_OK) {
                if (cameraUri == null) {
                    return;
                }

                // Sends a broadcast for the new file's URI through AndroidUiUtils before the
                // result is returned.
                AndroidUiUtils.sendIntentBroadcast(this, cameraUri);

                ArrayList<TakUploadVO> uploadList = new ArrayList<>();
                // On API 24 and up, cameraUri is a FileProvider content URI whose path is not a
                // file path. The real path is rebuilt from getFilesDir, a decoded separator and
                // the last path segment, which matches how createCameraUri places the file
                // directly in getFilesDir. On older versions the file URI's own path is used.
                String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? getFilesDir().getAbsolutePath() + XorStringDecoder.decode("")
                        + cameraUri.getLastPathSegment() :
                        cameraUri.getPath();
                TakUploadVO uploadVO = new TakUploadVO();
                uploadVO.setPhotoPath(path);

                uploadList.add(uploadVO);
                Intent intent = new Intent();
                // A camera capture returns a one-item upload list, bypassing the grid selection
                // entirely.
                intent.putExtra(SpotWebInterface.decode(""), uploadList);
                setResult(RESULT_OK, intent);
                finish();
            }

            // reset path
            cameraUri = null;
        }
    }

    /**
     * Generates a fresh, unique Uri to the device camera app
     * using the android FileProvider
     *
     * @return a new Uri to the camera app
     */
    public Uri createCameraUri() {
        // The file name is the current time in a decoded pattern plus a decoded suffix. Two
        // captures within the same formatted time would get the same name.
        String currentTime = new SimpleDateFormat(SpotWebInterface.decode("")).format(new Date());
        String fileName = currentTime + XorStringDecoder.decode("");
        // API 24 and up cannot share file URIs with another app, so the file goes under
        // getFilesDir and is wrapped by FileProvider. Older versions use a plain file URI in the
        // app's external pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Create a directory to hold the camera images
            File outputDir = getFilesDir();
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File imgFile = new File(outputDir, fileName);

            //Wrap the file object using a FileProvider
            final String authority = getPackageName() + SpotWebInterface.decode("");
            // The authority must match a FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException if the file lies outside that provider's configured
            // paths.
            return FileProvider.getUriForFile(this, authority, imgFile);

        } else {
            File outputDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File imgFile = new File(outputDir, fileName);
            return Uri.fromFile(imgFile);
        }
    }

    /**
     * Check camera permissions
     */
    public void checkCameraPermission() {
        // This check can only clear hasPermission. Once it is false, only the permission listener
        // can set it true again.
        if (ContextCompat.checkSelfPermission(this,
                XorStringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
            hasPermission = false;
        }

        if (!hasPermission) {
            requestCameraPermission();
        } else {
            // As in initViews, the thread only posts launchCamera back to the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            launchCamera();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Request permission to use the camera
     * so as to take a picture
     */
    public void requestCameraPermission() {
        // The library shows the rationale and denied messages and reports the outcome to
        // permissionListener.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(getString(R.string.permission_rationale_message_camera))
                .setDeniedMessage(getString(R.string.permission_denied_message))
                .setPermissions(SpotWebInterface.decode(""))
                .check();
    }

    /**
     * Permission listener
     */
    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Calling checkCameraPermission again now finds the permission granted, so the camera
            // launches without another tap.
            hasPermission = true;
            checkCameraPermission();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // A denial only records the flag; no camera is launched and nothing is returned to the
            // caller.
            hasPermission = false;
        }

    };

    /**
     * Launch camera activity and provide this activity
     * with a URI location for the taken picture
     */
    public void launchCamera() {
        //Obtain a fresh Uri to the device camera
        cameraUri = createCameraUri();
        // The new URI is written to the debug log before the null check.
        DebugLog.d(XorStringDecoder.decode("") + cameraUri);
        if (cameraUri == null) {
            return;
        }

        // The capture is started with a decoded action, and the output URI is put under a decoded
        // extra key. The result arrives in onActivityResult with request code 20000.
        Intent cameraCapture = new Intent(SpotWebInterface.decode(""));
        cameraCapture.putExtra(XorStringDecoder.decode(""), cameraUri);
        startActivityForResult(cameraCapture, requestCode);
    }

    /**
     * Read the launch options from the intent extras
     */
    private void loadExtras() {
        // Without extras, multiSelectMode stays at its default of false.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            multiSelectMode = args.getBoolean(XorStringDecoder.decode(""));
        }
    }

    /**
     * Update the ok button
     */
    public void updateOkButton(boolean enabled, int pictureTally) {
        // When disabled, the button is also hidden. When enabled, multi-select mode labels it with
        // the upload text, a decoded separator and the count, so a count of 3 ends the label in
        // "3". Single-select mode shows the plain OK text.
        okButton.setEnabled(enabled);
        if (enabled) {
            okButton.setVisibility(View.VISIBLE);
            if(multiSelectMode) {
                okButton.setText(getString(R.string.tak_photo_upload) + SpotWebInterface.decode("")
                        + pictureTally);
            } else{
                okButton.setText(getString(R.string.tp_ok));
            }
        } else{
            okButton.setVisibility(View.GONE);
        }
    }
}
