/*
 * Shows device videos from MediaStore in a three-column grid, lets the user switch to a per-group
 * list of buckets, and returns either the chosen videos or a freshly recorded one to the caller as
 * a list of TakUploadVO in the result Intent. onCreate reads the upload-mode flag, wires the
 * title, cancel and OK controls, then builds the grid with queryGridItems, collects buckets with
 * loadBuckets and attaches the bucket list. queryGridItems must run before loadBuckets because it
 * fills allBucketItem, which loadBuckets puts at the head of the list. Recording runs
 * startVideoCapture, then a permission request if needed, then launchCamera and onActivityResult,
 * with pendingVideoUri carrying the output location between the last two.
 */
package com.ixnodex.shillatalk.activity;

import android.app.Activity;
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
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.vto.util.VtoHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.AndroidUiUtils;
import app.core.BucketListAdapter;
import app.core.ConstantStrings;
import app.core.ExtraKeys;
import app.core.GridSpacingDecoration;
import app.core.ImageFileUtils;
import app.core.ItemClickTouchListener;
import app.core.LogHelper;
import app.core.SessionInfo;
import app.core.StringXorDecoder;
import app.core.VideoGalleryAdapter;

public class ActivityTakVideoGallery extends AppCompatActivity {
  public static final String EMPTY = "";

  /**
   * Registered with TedPermission in requestCameraPermission. A grant stores true and calls
   * startVideoCapture again, which re-checks the permission before launching the camera. A denial
   * only stores false, so later capture attempts go back to requesting the permission.
   */
  public PermissionListener permissionListener = new PermissionListener() {
    @Override
    public void onPermissionGranted() {
      setPermissionGranted(ActivityTakVideoGallery.this, true);
      startVideoCapture();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
      setPermissionGranted(ActivityTakVideoGallery.this, false);
    }
  };

  private TextView titleText;
  private ImageView titleArrow;
  private RecyclerView gridRecyclerView;
  private RecyclerView bucketRecyclerView;
  private RelativeLayout galleryLayout;
  private RelativeLayout bucketListLayout;
  private VideoGalleryAdapter gridAdapter;
  private BucketListAdapter bucketAdapter;

  private Button okButton;

  /**
   * Read from the launching Intent and passed to the grid adapter. It also decides whether the OK
   * button shows the upload label with a count or the plain OK label.
   */
  private boolean uploadMode;
  /**
   * Starts true, so the first capture attempt is decided by the live permission check in
   * startVideoCapture. That check can only lower the flag; only the permission listener raises it
   * again.
   */
  private boolean permissionGranted = true;

  private final int permissionRequestCode = 20000;
  private final int videoCaptureRequestCode = 20001;

  private ArrayList<SessionInfo> buckets = new ArrayList<>();
  /**
   * Synthetic entry for the whole grid. queryGridItems sets its userId to the title string, its
   * accessToken to the first kept video path and its deviceId to the video count, and loadBuckets
   * adds this same object first in buckets.
   */
  private SessionInfo allBucketItem = new SessionInfo();
  private String selectedBucket;
  /**
   * Output location of the current recording, set by launchCamera and read in onActivityResult.
   * The capture result is taken from this saved Uri, not from the returned Intent.
   */
  private Uri pendingVideoUri;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tak_activity_photo_gallery);

    // Extras must be read before initViews, since initGridView hands uploadMode to the adapter.
    readIntentExtras();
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

  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Bundle.getBoolean returns false when the key is absent, and a null bundle also leaves
      // uploadMode false.
      uploadMode = extras.getBoolean(AndroidUiUtils.decodeTextKey(""));
    }
  }

  private void initViews() {
    //Title
    titleText = findViewById(R.id.text_tak_photo_gallery_title);
    titleArrow = findViewById(R.id.image_tak_photo_gallery_title);

    //Gallery
    gridRecyclerView = findViewById(R.id.recycler_tak_photo_gellery);
    galleryLayout = findViewById(R.id.layout_tak_photo_gellery);

    //Bucket
    bucketListLayout = findViewById(R.id.layout_tak_photo_bucket_list);
    bucketRecyclerView = findViewById(R.id.recycler_tak_photo_bucket_list);

    titleText.setText(getString(R.string.tp_image_title));

    //Title onClickListener
    LinearLayout titleLayout = findViewById(R.id.layout_tak_photo_gallery_title);
    titleLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggles between the grid and the bucket list based on whether the grid is currently
        // shown; the arrow icon tracks which panel is open.
        if (galleryLayout.isShown()) {
          galleryLayout.setVisibility(View.GONE);
          bucketListLayout.setVisibility(View.VISIBLE);
          titleArrow.setImageResource(R.drawable.tak_camera_roll_up);

          //Ok 버튼을 효과적으로 숨기기 위함
          updateOkButton(false, 0);
        } else {
          galleryLayout.setVisibility(View.VISIBLE);
          bucketListLayout.setVisibility(View.GONE);
          titleArrow.setImageResource(R.drawable.tak_camera_roll_down);

          //Ok 버튼이 가려져 있으면 상태에 맞게 다시 켜줌
          if (gridAdapter.countChecked() > 0) {
            updateOkButton(true, gridAdapter.countChecked());
          } else {
            updateOkButton(false, 0);
          }
        }
      }
    });

    ImageButton cancelBtn = findViewById(R.id.btn_tak_photo_gallery_cancel);
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored once finish has started.
        if (isFinishing()) return;

        Intent intent = new Intent();
        // Cancel reports RESULT_OK carrying one string extra rather than RESULT_CANCELED; only the
        // OK paths with no adapter or no items use RESULT_CANCELED.
        intent.putExtra(LogHelper.decode(""), ConstantStrings.b(""));
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    });

    okButton = findViewById(R.id.btn_tak_photo_gallery_ok);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isFinishing()) return;

        if (gridAdapter == null) {
          Intent intent = new Intent();
          setResult(Activity.RESULT_CANCELED, intent);
          finish();
          return;
        }
        ArrayList<TakContentsGelleryInfo> items = gridAdapter.getItems();
        if (items != null && items.size() > 0) {

          // Sorts by the order in which items were checked, so the returned list follows selection
          // order. For example, checked indexes 2, 0 and 1 come out as 0, 1, 2. The loop below
          // then keeps only the checked entries.
          Collections.sort(items, (o1, o2) -> Integer.compare(o1.getIndexCheck(), o2.getIndexCheck()));
          ArrayList<TakUploadVO> uploadItems = new ArrayList<>();

          for (int n = 0; n < items.size(); n++) {
            TakContentsGelleryInfo item = items.get(n);
            // Entries that are still unchecked are skipped, including the placeholder that the
            // queries create unchecked at index 0.
            if(item.getIsCheck()) {
              TakUploadVO uploadVO = new TakUploadVO();
              Logger.d(VtoHelper.unscramble(""), ExtraKeys.b("") + item.getUri());
              Logger.d(VtoHelper.unscramble(""), ExtraKeys.b("") + item.getFileName());
              uploadVO.setVideoPath(item.getUri());
              uploadVO.setThumbName(item.getFileName());
              uploadItems.add(uploadVO);
            }
          }

          Intent intent = new Intent();
          // putExtra with an ArrayList uses the Serializable overload, so every TakUploadVO in the
          // list must be serializable when the Intent is delivered.
          intent.putExtra(VtoHelper.unscramble(""), uploadItems);
          setResult(Activity.RESULT_OK, intent);
          finish();
          return;
        } else {
          Intent intent = new Intent();
          setResult(Activity.RESULT_CANCELED, intent);
          finish();
        }
      }
    });

    // The thread only posts the work back with runOnUiThread, so the MediaStore queries and
    // adapter setup all run on the main thread. The order matters: the grid query fills
    // allBucketItem before loadBuckets adds it, and the bucket list is attached only after buckets
    // is filled.
    new Thread(new Runnable() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showGridView(ActivityTakVideoGallery.this);
            loadBuckets();
            refreshBucketList(ActivityTakVideoGallery.this);
          }
        });
      }
    }).start();
  }

  private void setupBucketList() {
    // Runs at most once. It returns when there are no buckets or when an adapter already exists,
    // so later calls never rebuild the list.
    if (buckets == null || buckets.size() <= 0 || bucketAdapter != null) return;

    //Buckets을 위해 리사이클뷰 셋팅
    bucketAdapter = new BucketListAdapter(this, buckets);
    bucketRecyclerView.setAdapter(bucketAdapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    bucketRecyclerView.setLayoutManager(layoutManager);
    bucketRecyclerView.setHasFixedSize(true);
    bucketRecyclerView.setDrawingCacheEnabled(true);
    bucketRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    bucketRecyclerView.addOnItemTouchListener(
            new ItemClickTouchListener(this,
                    bucketRecyclerView,
                    new ItemClickTouchListener.OnItemClickListener() {
                      @Override
                      public void onItemClick(View view, int position) {
                        if (isFinishing()) return;
                        // The position indexes buckets directly. Whenever any video exists,
                        // allBucketItem sits at position 0.
                        String userId = buckets.get(position).getUserId();
                        if (AndroidUiUtils.isNullOrEmpty(userId)) return;

                        setSelectedBucket(ActivityTakVideoGallery.this, userId);
                        titleText.setText(getSelectedBucket(ActivityTakVideoGallery.this));

                        // The entry for the whole grid is recognised by its userId equalling the
                        // title string (case-insensitive) set in queryGridItems. That entry reruns
                        // the full MediaStore query, while any other bucket is filtered by its
                        // userId.
                        if (userId.equalsIgnoreCase(getString(R.string.tp_image_title))) {
                          ArrayList<TakContentsGelleryInfo> items = getGridItems(ActivityTakVideoGallery.this);
                          if (items == null || items.size() <= 0) {
                            return;
                          }
                          gridAdapter.setItems(items);
                        } else {
                          //나머지는 파일 탐색해서 리스트 갱신
                          loadBucketItems(ActivityTakVideoGallery.this, userId);
                        }
                        //Ok 버튼을 효과적으로 숨기기 위함
                        updateOkButton(false, 0);

                        //갤러리 레이아웃 보여주고 버킷레이아웃 숨기기
                        galleryLayout.setVisibility(View.VISIBLE);
                        bucketListLayout.setVisibility(View.GONE);
                        titleArrow.setImageResource(R.drawable.tak_camera_roll_down);

                      }

                      @Override
                      public void onLongItemClick(View view, int position) {

                      }
                    }
            ));
  }

  private void initGridView() {
    ArrayList<TakContentsGelleryInfo> items = queryGridItems();

    // queryGridItems always returns at least its placeholder, so this test passes on every call.
    // The adapter is built only the first time, and later calls leave the grid as it is.
    if (items != null && items.size() > 0) {

      if (gridAdapter == null) {
        // Three-column vertical staggered grid. The decoration gets the same span count of 3 with
        // 3 dp spacing and no edge padding, so the two span counts must change together.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        int spanCount = 3;
        int spacing = (int) AndroidUiUtils.dpToPx(3);
        boolean includeEdge = false;
        gridRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setHasFixedSize(true);
        gridRecyclerView.setDrawingCacheEnabled(true);
        gridRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        gridAdapter = new VideoGalleryAdapter(this, items, uploadMode);
        gridRecyclerView.setAdapter(gridAdapter);
      }
    }
  }

  /**
   * Either shows and enables the button or hides and disables it. In upload mode the label is the
   * upload text, a decoded separator and the count, so a count of 3 ends the label with 3;
   * otherwise it is the plain OK text.
   */
  public void updateOkButton(boolean bShow, int count) {
    okButton.setEnabled(bShow);
    if (bShow) {
      okButton.setVisibility(View.VISIBLE);
      if (uploadMode) {
        okButton.setText(getString(R.string.tak_photo_upload) + StringXorDecoder.decode("") + count);
      } else {
        okButton.setText(getString(R.string.tp_ok));
      }
    } else {
      okButton.setVisibility(View.GONE);
    }
    okButton.setEnabled(bShow);
  }

  private ArrayList<TakContentsGelleryInfo> queryGridItems() {
    // n counts only rows that produced an item, so rows with an empty path do not raise it. For
    // example, 5 rows with one empty path give n = 4 and 5 list entries including the placeholder.
    int n = 0;
    String[] projection = {
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode(""),
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode(""),
            AndroidUiUtils.decodeTextKey("")
    };
    String sortOrder = StringXorDecoder.decode("");

    Cursor cursor = getContentResolver()
            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder);

    // The first entry is always an unchecked placeholder item
    ArrayList<TakContentsGelleryInfo> items = new ArrayList<>();
    if (cursor == null) {
      TakContentsGelleryInfo tempTakContentsGelleryInfo = new TakContentsGelleryInfo();
      tempTakContentsGelleryInfo.setIsCheck(false);
      items.add(tempTakContentsGelleryInfo);
      return items;
    }

    TakContentsGelleryInfo tempTakContentsGelleryInfo = new TakContentsGelleryInfo();
    tempTakContentsGelleryInfo.setIsCheck(false);
    items.add(tempTakContentsGelleryInfo);

    // On an empty cursor isAfterLast is true at once, so only the placeholder is returned and
    // allBucketItem only gets a deviceId of "0".
    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      int idColumn = cursor.getColumnIndexOrThrow(AndroidUiUtils.decodeTextKey(""));
      int nameColumn = cursor.getColumnIndexOrThrow(StringXorDecoder.decode(""));

      String imagePath = cursor.getString(idColumn);
      if (AndroidUiUtils.isNullOrEmpty(imagePath)) continue;

      String fileName = cursor.getString(nameColumn);
      // Each row costs a second query in getThumbnailPath. When no thumbnail row matches, the name
      // is rebuilt from the base name of the path plus a decoded suffix.
      fileName = getThumbnailPath(fileName);

      if (AndroidUiUtils.isNullOrEmpty(fileName)) {
        fileName = ImageFileUtils.getBaseName(imagePath) + AndroidUiUtils.decodeTextKey("");
      }

      items.add(new TakContentsGelleryInfo(imagePath, fileName, false));

      // Only the first kept row sets allBucketItem's userId and accessToken, so the entry points
      // at whichever video the sort order puts first.
      if (n == 0) {
        allBucketItem.setUserId(getString(R.string.tp_image_title));
        allBucketItem.setAccessToken(imagePath);
      }
      n++;
    }
    cursor.close();

    // Set after the loop, so deviceId holds the final count as a decimal string.
    allBucketItem.setDeviceId(Integer.toString(n));
    return items;
  }

  /**
   * 비디오 썸네일 위치 정보
   */
  public String getThumbnailPath(String name) {
    StringXorDecoder.decode("");

    String where = AndroidUiUtils.decodeTextKey("");

    // Matches thumbnail rows through a bound selection argument. With several matches the loop
    // keeps the value of the last row, and a null cursor or no rows gives EMPTY.
    Cursor cursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            null,
            where,
            new String[]{name},
            null);

    if (cursor == null) {
      return EMPTY;
    }

    String thumbnailPath = EMPTY;
    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      int idColumn = cursor.getColumnIndexOrThrow(StringXorDecoder.decode(""));
      thumbnailPath = cursor.getString(idColumn);
    }
    cursor.close();
    return thumbnailPath;
  }

  private void showBucketVideos(String userId) {
    // queryVideosInBucket always adds its placeholder, so the size check passes and the grid
    // always receives the new list.
    ArrayList<TakContentsGelleryInfo> items = queryVideosInBucket(userId);
    if (items != null && items.size() > 0) {
      gridAdapter.setItems(items);
    }
  }

  /**
   * Handles rows the same way as queryGridItems, but the query is restricted by a selection whose
   * single argument is the bucket userId, and allBucketItem is left untouched.
   */
  public ArrayList<TakContentsGelleryInfo> queryVideosInBucket(String userId) {

    String[] projection = {
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode(""),
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode(""),
            AndroidUiUtils.decodeTextKey("")
    };
    String selection = StringXorDecoder.decode("");

    String[] selectionArgs = {
            userId
    };

    String sortOrder = AndroidUiUtils.decodeTextKey("");

    Cursor cursor = getContentResolver()
            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);

    ArrayList<TakContentsGelleryInfo> items = new ArrayList<>();
    if (cursor == null) {
      TakContentsGelleryInfo tempTakContentsGelleryInfo = new TakContentsGelleryInfo();
      tempTakContentsGelleryInfo.setIsCheck(false);
      items.add(tempTakContentsGelleryInfo);
      return items;
    }

    TakContentsGelleryInfo tempTakContentsGelleryInfo = new TakContentsGelleryInfo();
    tempTakContentsGelleryInfo.setIsCheck(false);
    items.add(tempTakContentsGelleryInfo);

    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      int idColumn = cursor.getColumnIndexOrThrow(StringXorDecoder.decode(""));
      int nameColumn = cursor.getColumnIndexOrThrow(AndroidUiUtils.decodeTextKey(""));

      String imagePath = cursor.getString(idColumn);
      if (AndroidUiUtils.isNullOrEmpty(imagePath)) continue;

      String fileName = cursor.getString(nameColumn);
      fileName = getThumbnailPath(fileName);

      if (AndroidUiUtils.isNullOrEmpty(fileName)) {
        fileName = ImageFileUtils.getBaseName(imagePath) + StringXorDecoder.decode("");
      }

      items.add(new TakContentsGelleryInfo(imagePath, fileName, false));
    }
    cursor.close();
    return items;
  }

  public void loadBuckets() {
    // Clearing first makes each call rebuild the list from scratch, so repeated calls do not
    // duplicate entries.
    buckets.clear();

    String[] projection = {
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode(""),
            AndroidUiUtils.decodeTextKey(""),
            StringXorDecoder.decode("")
    };

    String sortOrder = AndroidUiUtils.decodeTextKey("");

    Cursor cursor = getContentResolver()
            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    sortOrder);

    if (cursor == null) {
      return;
    }

    // allBucketItem goes first only when the provider returns at least one row. It is added by
    // reference, so it carries whatever fields the last queryGridItems call left.
    if (cursor.getCount() > 0) {
      buckets.add(allBucketItem);
    }

    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      int idColumn = cursor.getColumnIndex(StringXorDecoder.decode(""));
      int nameColumn = cursor.getColumnIndex(AndroidUiUtils.decodeTextKey(""));
      int bucketIdColumn = cursor.getColumnIndex(StringXorDecoder.decode(""));
      int dataColumn = cursor.getColumnIndex(AndroidUiUtils.decodeTextKey(""));

      String imageId = cursor.getString(idColumn);
      String name = cursor.getString(nameColumn);
      String bucketId = cursor.getString(bucketIdColumn);
      String data = cursor.getString(dataColumn);

      // Rows missing a name, bucket id or data value are skipped, and so are rows whose data value
      // lacks the decoded substring.
      if (AndroidUiUtils.isNullOrEmpty(name) || AndroidUiUtils.isNullOrEmpty(bucketId) || AndroidUiUtils.isNullOrEmpty(data))
        continue;

      if (!data.contains(StringXorDecoder.decode(""))) {
        continue;
      }

      // Deduplicates by name, case-insensitively. For example, ten rows under two names give two
      // entries after the entry for the whole grid.
      if (buckets.size() == 0 || !isBucketAdded(name)) {

        // The count comes from listing, on disk, the path that getParentPath derives from
        // bucketId, not from MediaStore. An empty derived path leaves count as the empty string.
        String dir = AndroidUiUtils.getParentPath(bucketId);
        String count = "";
        if (!AndroidUiUtils.isNullOrEmpty(dir)) {
          count = Integer.toString(countVideoFiles(dir));
        }

        SessionInfo bucket = new SessionInfo(name, count, bucketId);
        buckets.add(bucket);
      }
    }

    cursor.close();
  }

  /**
   * Linear case-insensitive scan of each bucket's userId, including allBucketItem.
   */
  private boolean isBucketAdded(String bucket) {
    for (int n = 0; n < buckets.size(); n++) {
      if (buckets.get(n).getUserId().equalsIgnoreCase(bucket)) {
        return true;
      }
    }
    return false;
  }

  private int countVideoFiles(String path) {
    int count = 0;

    File parent = new File(path);
    // listFiles returns null when the path is not a readable directory, which yields 0. Only
    // direct children are checked, with no recursion.
    File[] files = parent.listFiles();
    if (files == null) {
      return count;
    }
    for (File file : files) {
      if (file.getName().endsWith(StringXorDecoder.decode(""))) {
        count++;

      }
    }
    return count;
  }

  public void startVideoCapture() {
    // A denied check lowers the flag, and the branch below then asks for the permission instead of
    // launching.
    if (ContextCompat.checkSelfPermission(this, AndroidUiUtils.decodeTextKey("")) == PackageManager.PERMISSION_DENIED) {
      permissionGranted = false;
    }
    if (!permissionGranted) {
      requestCameraPermission();
      return;
    }

    // As in initViews, the thread only posts launchCamera back to the UI thread.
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
            .setPermissionListener(permissionListener)
            .setRationaleMessage(getString(R.string.permission_rationale_message_camera))
            .setDeniedMessage(getString(R.string.permission_denied_message))
            .setPermissions(AndroidUiUtils.decodeTextKey(""))
            .check();
  }

  public void launchCamera() {
    pendingVideoUri = createVideoUri();
    // When no Uri can be made the camera is not started and pendingVideoUri stays null.
    if (pendingVideoUri == null) return;

    Intent intent = new Intent(AndroidUiUtils.decodeTextKey(""));
    intent.putExtra(StringXorDecoder.decode(""), pendingVideoUri);
    // The result comes back to onActivityResult under request code 20001.
    startActivityForResult(intent, videoCaptureRequestCode);
  }

  public Uri createVideoUri() {
    // Built from the current time formatted with a decoded pattern, then a decoded extension is
    // appended.
    String filename = new SimpleDateFormat(AndroidUiUtils.decodeTextKey("")).format(new Date());
    filename += StringXorDecoder.decode("");

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      File cacheDir = getFilesDir();
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      File tempFile = new File(cacheDir, filename);
      return FileProvider.getUriForFile(this,
              getPackageName() + AndroidUiUtils.decodeTextKey(""),
              tempFile);

    } else {
      File outDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
      if (!outDir.exists()) {
        outDir.mkdirs();
      }

      File outFile = new File(outDir, filename);
      return Uri.fromFile(outFile);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    switch (requestCode) {
      case videoCaptureRequestCode: {
        if (resultCode == RESULT_OK) {
          Uri uri = pendingVideoUri;
          if (uri == null) return;

          AndroidUiUtils.sendIntentBroadcast(this, uri);
          ArrayList<TakUploadVO> uploadItems = new ArrayList<>();

          String savePath = EMPTY;
          // From API 24 the Uri is a content Uri whose path is not a file path. The path is
          // rebuilt from getFilesDir and the last segment, which relies on that segment being the
          // file name made in createVideoUri. Below API 24 the file Uri's path is the file itself.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            savePath = getFilesDir().getAbsolutePath() + StringXorDecoder.decode("") + pendingVideoUri.getLastPathSegment();
          } else {
            savePath = pendingVideoUri.getPath();
          }

          TakUploadVO uploadVO = new TakUploadVO();
          uploadVO.setVideoPath(savePath);

          // Unlike gallery picks, the recording gets a fixed decoded thumbnail name instead of one
          // looked up in MediaStore.
          uploadVO.setThumbName(AndroidUiUtils.decodeTextKey(""));
          uploadItems.add(uploadVO);
          Intent intent = new Intent();
          intent.putExtra(StringXorDecoder.decode(""), uploadItems);
          setResult(RESULT_OK, intent);
          finish();
        }
        // Cleared for every result of this request, including a cancelled capture, so a later
        // result cannot pick up an old Uri.
        pendingVideoUri = null;
        break;
      }
    }
  }
  /**
   * These static helpers read or write a given instance's private state. The listeners and the
   * startup thread use setSelectedBucket, getSelectedBucket, getGridItems, refreshBucketList,
   * showGridView, loadBucketItems and setPermissionGranted.
   */
  public static TextView getTitleText(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.titleText;
  }

  public static ArrayList getBuckets(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.buckets;
  }

  public static String getSelectedBucket(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.selectedBucket;
  }

  /**
   * Returns the value it has just stored.
   */
  public static String setSelectedBucket(ActivityTakVideoGallery galleryActivity, String bucket) {
    galleryActivity.selectedBucket = bucket;
    return bucket;
  }

  public static RelativeLayout getGalleryLayout(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.galleryLayout;
  }

  public static RelativeLayout getBucketListLayout(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.bucketListLayout;
  }

  public static ArrayList getGridItems(ActivityTakVideoGallery galleryActivity) {
    // Runs the full MediaStore query on each call and resets allBucketItem's fields as a side
    // effect.
    return galleryActivity.queryGridItems();
  }

  public static ImageView getTitleArrow(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.titleArrow;
  }

  public static VideoGalleryAdapter getGridAdapter(ActivityTakVideoGallery galleryActivity) {
    return galleryActivity.gridAdapter;
  }

  public static void refreshBucketList(ActivityTakVideoGallery galleryActivity) {
    galleryActivity.setupBucketList();
  }

  public static void showGridView(ActivityTakVideoGallery galleryActivity) {
    galleryActivity.initGridView();
  }

  public static void loadBucketItems(ActivityTakVideoGallery galleryActivity, String bucketName) {
    galleryActivity.showBucketVideos(bucketName);
  }

  /**
   * Returns the value it has just stored.
   */
  public static boolean setPermissionGranted(ActivityTakVideoGallery galleryActivity, boolean granted) {
    galleryActivity.permissionGranted = granted;
    return granted;
  }
}
