/*
 * Records a video with CameraView or takes one from the gallery, checks its length, and hands it
 * either to an editor fragment or straight back to the caller as a result. onLayoutCreate reads
 * the arguments, which also starts the async product lookup for the top bar, then binds views and
 * listeners and asks for a permission whose grant loads the newest device video's thumbnail into
 * the gallery button. The record button toggles takeVideo and stopVideo while a Timer updates the
 * elapsed-time label, and onVideoTaken measures the clip and on Android Q and later first copies
 * it into MediaStore on a worker thread. videoPath and videoDurationSec are shared state: the
 * camera callback or the gallery result writes them, and goToEditor reads them to choose between
 * the editor and finishWithVideoData. An editor result comes back through onActivityResult, which
 * turns its tags into JSON layers, copies the thumbnail and finishes with RESULT_OK.
 */
package com.zenridor.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.ixnodex.util.FirebaseUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.core.CodeResolver;
import app.core.ExtraKeys;
import app.core.ItemData;
import core.LookupStrings;
import app.core.MediaHelper;
import app.core.PermissionNameDecoder;
import app.core.StatusCodes;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.player.MediaThumbnail;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.VideoDataVO;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.VideoTagInfoVO;

/**
 * 스토리 동영상 촬영 Fragment
 */

public class FragmentVideoPost extends FragmentBaseStory {
    /**
     * Preview and recorder. It is opened in onResume and after a permission grant, closed in
     * onPause and destroyed in onLayoutDestroy.
     */
    private CameraView cameraView;
    private RelativeLayout layoutTopProduct, layoutClose, layoutEditDesc;
    private TextView txtTitle, txtDesc, txtRecordTime;
    private CardView cardPreVideo, cardFacing;
    private View loadingProgress; // progress bar
    private ImageView imageThumb, imgPlayButton, imgPreVideo;

    private RelativeLayout layoutRecord;

    /**
     * The two request codes tell onActivityResult whether a result comes from the editor or from
     * the gallery picker, so they must stay distinct.
     */
    private final int editorRequestCode = 20012, galleryRequestCode = 20020;
    private final String argKeyVideo = PermissionNameDecoder.decode("");

    private final String argKeyThumb = ExtraKeys.decode("");

    /**
     * readArguments compares this against two keys to decide whether selectedTagKey or productCode
     * is read from the arguments.
     */
    private String goodList; // 1:큐레이션 2:브랜드 3:제품 이미지코드 4:상품코드
    private String selectedTagKey = "";
    /**
     * Stays empty unless goodList matches the product key. loadProductInfo sends it either way.
     */
    private String productCode = "";
    private String prodId = ""; 
    private String argContentId = "";
    private String argTitle = "";
    private String argDescription = "";

    /**
     * Holds the editor's result between reading it and sending it, and is null otherwise.
     * makeStoryData branches on whether it is null.
     */
    private VideoDataVO videoData = null;
    private BfVodInfoVO vodInfo = null;

    /**
     * Takes the value read from the first row of the newest-video query in
     * loadLatestVideoThumbnail. Locals with the same name in saveThumbnailToCache and
     * finishWithVideoData shadow this field.
     */
    private String thumbPath = ""; // 썸네일 경로
    /**
     * The gallery result writes this on the UI thread, and onVideoTaken writes it either directly
     * or from its worker thread. goToEditor and the 60-second dialog read it.
     */
    private String videoPath = ""; // 임시 비디오 경로
    /**
     * Whole seconds from integer division of milliseconds by 1000. For example, 1999 ms becomes 1
     * and is rejected by the under-2-second check.
     */
    private long videoDurationSec = 0;

    /**
     * A new task is built for each recording because java.util.Timer refuses a TimerTask that has
     * already been scheduled or cancelled.
     */
    private TimerTask recordTimerTask;
    /**
     * Counts timer ticks for the label. resetRecordUi sets it back to 0 so the next recording
     * starts from zero.
     */
    private long recordSeconds = 0;
    /**
     * One Timer thread is shared by every recording of this fragment. Only its tasks are
     * cancelled, never the Timer itself.
     */
    private final Timer recordTimer = new Timer();
    @Override
    public int getLayoutId()
    {
        return com.ixnodex.R.layout.fragment_video_post;
    }

    /**
     * Returning true consumes the back press. The fragment closes only if the user confirms in the
     * cancel dialog.
     */
    @Override
    public boolean onBackPressed()
    {
        showCancelDialog();
        return true;
    }

    @Override
    public void onLayoutCreate()
    {
        // Arguments are read before the views exist. The product lookup started there fills
        // txtTitle, txtDesc and imageThumb later from its async callback.
        super.onLayoutCreate();
        FirebaseUtils.enter(PermissionNameDecoder.decode(""));
        readArguments(); // Activity에서 전달받는 arguments

        // Must run before setListeners, which attaches handlers to the views found here.
        initViews();

        setListeners();

        // A grant triggers permissionListener.onPermissionGranted, which loads the gallery
        // thumbnail. A denial offers the app settings screen or closes the fragment.
        TedPermission.with(getContext())
                .setPermissionListener(permissionListener)
                .setPermissions(
                        ExtraKeys.decode("")
                )
                .check();

    }

    @Override
    public void onLayoutDestroy() {
        // Releases the camera before the base class tears down the layout.
        cameraView.destroy();
        FirebaseUtils.exit(ExtraKeys.decode(""));
        super.onLayoutDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera while the fragment is not visible. onResume opens it again.
        cameraView.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. isOpened prevents a second open when onResume
        // already opened the camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && !cameraView.isOpened()) {
            cameraView.open();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera on every resume. The thumbnail is loaded here only if the permission is
        // already held; otherwise permissionListener loads it after the grant.
        cameraView.open();

        if (ContextCompat.checkSelfPermission(getContext(),
                PermissionNameDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)
        {
            loadLatestVideoThumbnail(); // 최신 앨범 동영상 썸네일을 불러옴
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Sends fragment results through the same handler as activity results, so both routes
        // share the request-code dispatch below.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == editorRequestCode)
        { // 편집
            // Cancelling the editor closes this screen as well. No result is set on this path.
            if (resultCode == Activity.RESULT_CANCELED)
            {
                finishFragment();
                return;
            }

            videoData = (VideoDataVO) data.getSerializableExtra(PermissionNameDecoder.decode(""));
            if (videoData == null)
            {
                finishFragment();
                return;
            }

            // 편집된 데이터 to VO!
            List<TagDataVO> tmpTagList = videoData.getDataTagList();
            // The cast applies before the division, so milliseconds are narrowed to int and then
            // divided. For example, 45000 ms gives 45, which takes the first short-form value,
            // while 61000 ms gives 61, which takes the other.
            int tmpDuration = (int) videoData.getVideoDuration() / 1000;

            VideoTagInfoVO tagInfoVo = new VideoTagInfoVO();
            tagInfoVo.setShortFormYn((tmpDuration <= 60) ? PermissionNameDecoder.decode(""): ExtraKeys.decode(""));
            tagInfoVo.setDuration(tmpDuration);
            
            List<VideoTagInfoVO.LayerList> tmpList = new ArrayList<VideoTagInfoVO.LayerList>();
            // Each editor tag becomes one layer with its text, x, y, z-order, rotation truncated
            // to int, text scale and colour. The layer type is picked by comparing the tag type's
            // string against a key.
            for (int i = 0; i < tmpTagList.size(); i ++)
            {
                TagDataVO tmpData = tmpTagList.get(i);

                VideoTagInfoVO.LayerList layer = new VideoTagInfoVO.LayerList();
                layer.setType(ExtraKeys.decode("").equals(tmpData.getTagType().toString()) ? PermissionNameDecoder.decode("") :ExtraKeys.decode(""));
                layer.setName(tmpData.getText());
                layer.setxPos(tmpData.getPosX());
                layer.setyPos(tmpData.getPosY());
                layer.setzPos(tmpData.getZorder());
                layer.setAngle((int) tmpData.getRotate());
                layer.setFontSize(tmpData.getTextScale());
                layer.setFontColor(tmpData.getTextColor());
                tmpList.add(layer);
            }
            tagInfoVo.setLayerList(tmpList);

            String jsonResult = new Gson().toJson(tagInfoVo);
            // The full path is the save directory string joined directly to the copied file's
            // name, the same concatenation copyThumbnailToSaveDir uses for its output file, so
            // both name one location.
            String thumbFilesPath = getSaveDir() + copyThumbnailToSaveDir();

            Intent intent = new Intent();
            intent.putExtra(PermissionNameDecoder.decode(""), jsonResult);
            intent.putExtra(ExtraKeys.decode(""), videoData.getVideoPath());
            intent.putExtra(PermissionNameDecoder.decode(""), thumbFilesPath);
        
            // The result must be set before finishFragment so the caller receives it.
            setResult(Activity.RESULT_OK, intent);
            finishFragment();

            videoData = null; // 전송 후 데이터 초기화

        } else if (requestCode == galleryRequestCode) {
            // The picker returns null data when nothing was chosen, and the screen then simply
            // stays open.
            if (data == null) return;

            // resolveFilePath returns null for URI forms it does not handle. TextUtils.isEmpty
            // treats null and an empty string alike.
            videoPath = resolveFilePath(data.getData());

            if (TextUtils.isEmpty(videoPath)) return;

            // Clips shorter than 2 whole seconds are refused with a dialog whose button does
            // nothing, so the user stays on the camera screen. For example, 1500 ms becomes 1 and
            // is refused.
            videoDurationSec = MediaThumbnail.getVideoDuration(getContext(), videoPath) / 1000;
            
            if (videoDurationSec < 2) // 저장 재생 시간 제한
            {
                CmDialog.showDialogOK(getContext(), com.ixnodex.R.string.review_video_length_msg,
                        new DialogInterface.OnClickListener() // dialog
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                return;
            }
            
            goToEditor(); // 화면 이동 (편집 화면으로)
        }

    }
    
    /***
     * 초기화
     */
    private void initViews()
    {
        cameraView = (CameraView) findViewById(com.ixnodex.R.id.camera);
        // The Camera2 engine is used from API 23 and Camera1 below it.
        if (Build.VERSION.SDK_INT >= 23) {
            cameraView.setEngine(Engine.CAMERA2);
        } else {
            cameraView.setEngine(Engine.CAMERA1);
        }
        // Binding the camera to the view lifecycle lets the library open and close it along with
        // the fragment's views.
        cameraView.setLifecycleOwner(getViewLifecycleOwner());

        layoutTopProduct = (RelativeLayout) findViewById(com.ixnodex.R.id.layout_top_product); // 제품 탭
        imageThumb = (ImageView) findViewById(com.ixnodex.R.id.image_thumb); // 제품 이미지
        // Clipping to the outline of the rounded background shape gives the product image rounded
        // corners.
        imageThumb.setClipToOutline(true);
        imageThumb.setBackgroundResource(com.ixnodex.R.drawable.shape_corner_white_10);

        txtTitle = (TextView) findViewById(com.ixnodex.R.id.txt_title); // 제품명 (brand)
        txtDesc = (TextView) findViewById(com.ixnodex.R.id.txt_desc); // 제품 설명 (상세설명)
        layoutClose = (RelativeLayout) findViewById(com.ixnodex.R.id.layout_close);
        layoutEditDesc = (RelativeLayout) findViewById(com.ixnodex.R.id.layout_edit_desc);
        txtRecordTime = (TextView) findViewById(com.ixnodex.R.id.txt_record_time);
        layoutRecord = (RelativeLayout) findViewById(com.ixnodex.R.id.layout_record);
        imgPlayButton = (ImageView) findViewById(com.ixnodex.R.id.img_play_btn);
        cardPreVideo = (CardView) findViewById(com.ixnodex.R.id.cardview_pre_video);
        imgPreVideo = (ImageView) findViewById(com.ixnodex.R.id.img_pre_video);

        cardFacing = (CardView) findViewById(com.ixnodex.R.id.cardview_facing);

        loadingProgress = findViewById(com.ixnodex.R.id.loading_progress);
        // The empty click listener makes the loading overlay consume taps so they do not reach the
        // controls beneath it during the MediaStore copy. Disabling sound effects keeps that
        // swallowed tap silent.
        loadingProgress.setSoundEffectsEnabled(false);
        loadingProgress.setOnClickListener((v) ->{
        });
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments the caller gets RESULT_CANCELED and the fragment finishes.
        if (args == null) {
            setResult(Activity.RESULT_CANCELED);
            finishFragment();
            return;
        }

        prodId = args.getString(PermissionNameDecoder.decode(""));
        argContentId = args.getString(ExtraKeys.decode("")); // contentId
        argDescription = args.getString(PermissionNameDecoder.decode(""));
        argTitle = args.getString(ExtraKeys.decode(""));
        goodList = args.getString(PermissionNameDecoder.decode(""));


        // Only one of selectedTagKey or productCode is filled, chosen by goodList. If neither key
        // matches, both keep their empty defaults.
        if (ExtraKeys.decode("").equalsIgnoreCase(goodList)) {
            selectedTagKey = args.getString(PermissionNameDecoder.decode(""));

        } else if (ExtraKeys.decode("").equalsIgnoreCase(goodList)) {
            productCode = args.getString(PermissionNameDecoder.decode(""));

        }

        // Runs last so the request uses the productCode and prodId just read.
        loadProductInfo(); // 제품 상세정보
    }


    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            loadLatestVideoThumbnail();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // Guards against the callback arriving after the fragment has detached from its
            // context.
            if (getContext() == null) return;

            String message = StatusCodes.unscramble("");
            CmDialog.showDialog(
                    getContext(),
                    message,
                    R.string.bf_button_setting,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens an activity for an intent whose data URI is a decoded prefix
                            // followed by this app's package name. FLAG_ACTIVITY_NEW_TASK is set
                            // because the start goes through a Context.
                            Intent intent = new Intent(ItemData.unscrambleText(""), Uri.parse(
                                    MediaHelper.decodeXorPair("")
                                            + getPackageName()));
                            intent.addCategory(ItemData.unscrambleText(""));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing the other button ends the screen with RESULT_CANCELED,
                            // since the camera cannot be used without the permission.
                            setResult(Activity.RESULT_CANCELED);
                            finishFragment();
                        }
                    });
        }
    };
    private void showCancelDialog() {
        // The continue button does nothing, so the dialog just closes and recording can go on. The
        // other button finishes without setting a result here.
        CmDialog.showDialog(getContext(), R.string.msg_video_review_cancel_confirm,
                R.string.bf_button_continue, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finishFragment();
                    }
                });
    }

    private void loadProductInfo()
    {
        // Asynchronous request. Only the success callback fills the product bar, and only a
        // failure hides it; an unsuccessful HTTP response leaves the bar unchanged.
        RetrofitUtil.getProdInfo(
                PermissionNameDecoder.decode(""),
                productCode,// 제품코드
                prodId,
                ExtraKeys.decode(""),
                true,
                new RetrofitCallbackListener<ProdInfoVO>()
                {
                    @Override
                    public void onResponse(Call<ProdInfoVO> call, Response<ProdInfoVO> response)
                    {
                        if (response.isSuccessful())
                        {
                            ProdInfoVO tmpVo = response.body();
                            // A null body returns early and an empty resultInfo list skips the
                            // update, so the layout's defaults remain shown.
                            if (tmpVo == null)
                            {
                                return;
                            }

                            if (tmpVo.getResultInfo().size() > 0)
                            {
                                txtTitle.setText(tmpVo.getResultInfo().get(0).getBrandName()); // 브랜드 명칭
                                txtDesc.setText(tmpVo.getResultInfo().get(0).getProductNameForDisp()); // 제품명

                                // Glide loads the first result's 210x210 image centre-cropped and
                                // shows tag_img_none if loading fails.
                                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                                        .load(tmpVo.getResultInfo().get(0).getImg210X210()).error(com.ixnodex.R.drawable.tag_img_none)
                                        .centerCrop();
                                requestBuilder.into(imageThumb);
                            }
                        }
                    }

                    @Override
                    public void onfail(Call<ProdInfoVO> call, Throwable t)
                    {
                        t.printStackTrace();

                        // The product bar is hidden only when the request itself fails.
                        setVisibility(layoutTopProduct, View.GONE); // 제품정보 영역 가림
                    }
                });

    }
    private void onCancelClick(View view) {
        showCancelDialog();
    }

    private void onRecordClick(View view)
    {
        // One button both starts and stops recording. Stopping makes the camera fire
        // onVideoRecordingEnd and onVideoTaken in the listener set up in setListeners.
        if (cameraView.isTakingVideo())
        {
            cameraView.stopVideo();
        }
        else
        {
            startRecording();
        }
    }


    private String getRecordDir()
    {
        // From Android Q the recording goes to the app-specific external DCIM directory. Below Q
        // it goes to a subfolder of the public DCIM directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        else
        {
            File file = Environment.getExternalStorageDirectory().getAbsoluteFile();
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DCIM;
            // If the external storage root does not exist, the bare DCIM directory name is used as
            // a relative path instead.
            if (!file.exists())
            {
                dir = Environment.DIRECTORY_DCIM;
            }

            return dir + File.separator + ExtraKeys.decode("");
        }
    }


    /***
     * 촬영 시작
     */
    private void startRecording()
    {
        // Puts the UI into recording mode by hiding the product bar, the description, the facing
        // switch and the gallery button, and by showing the time label with its starting text.
        // resetRecordUi undoes exactly these changes.
        imgPlayButton.setImageResource(com.ixnodex.R.drawable.btn_video_stop_dark);
        setVisibility(layoutTopProduct, View.GONE);
        setVisibility(layoutEditDesc, View.GONE);
        setVisibility(txtRecordTime, View.VISIBLE);
        txtRecordTime.setText(ExtraKeys.decode(""));
        setVisibility(cardFacing, View.GONE);
        setVisibility(cardPreVideo, View.GONE);

        // The file name comes from the current time via createVideoFileName.
        cameraView.takeVideo(new File(getRecordDir(), createVideoFileName()));

        createRecordTimerTask(); // 촬영 타이머 Task를 생성
        // The first tick comes 1.5 s after the start and then one every second. For example, the
        // first tick makes recordSeconds 1 at about 1.5 s.
        recordTimer.schedule(recordTimerTask, 1500, 1000);
    }

    /***
     * 카메라 전환
     */
    private void onToggleFacing(View view)
    {
        cameraView.toggleFacing();
    }

    /***
     * 타이머 Task를 생성
     */
    private void createRecordTimerTask()
    {
        recordTimerTask = new TimerTask()
        {
            @SuppressLint("DefaultLocale")
            @Override
            public void run()
            {
                // Runs on the Timer thread. The counter goes up before the finishing check, so it
                // keeps counting even while the activity is finishing.
                recordSeconds++;
                if (isFinishing())
                {
                    return;
                }

                String format = MediaHelper.decodeXorPair("");
                // Casts apply before division. For example, recordSeconds 3725 gives hour 1,
                // minutes 62 - 60 = 2 and seconds 5, and recordSeconds 125 gives 0, 2 and 5.
                int hour = (int) recordSeconds / 60 / 60;
                int minutes = (int) recordSeconds / 60 - hour * 60;
                int seconds = (int) recordSeconds % 60;
                // Views may only be touched on the UI thread, so the text is posted there. minutes
                // and seconds are effectively final locals captured by the lambda.
                runOnUiThread(() -> {
                    if (txtRecordTime != null)
                    {
                        txtRecordTime.setText(String.format(format, minutes, seconds));
                    }
                });
            }
        };
    }

    /***
     * 편집 화면으로 이동
     */
    private void goToEditor()
    {
        // The limit is inclusive at 60. For example, 60 s goes to the editor, while 61 s shows the
        // dialog, and its OK button returns the clip directly through finishWithVideoData without
        // editing.
        if (videoDurationSec > 60) // 제한 시간 60초
        {
            CmDialog.showDialogOK(getContext(), com.ixnodex.R.string.review_video_60_over_msg,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finishWithVideoData(videoPath, videoDurationSec); // 화면이동 메소드 (그대로 인텐트 전달)
                        }
                    });
            return;
        }

        Intent intent = new Intent(getContext(), FragmentVideoPostEditor.class);
        Bundle bundle = new Bundle();
        bundle.putString(ExtraKeys.decode(""), videoPath);
        intent.putExtras(bundle);
        // The editor's answer returns to onActivityResult under editorRequestCode.
        startFragmentForResult(intent, editorRequestCode);
    }

    /***
     * 앨범에서 동영상 선택 화면 이동
     */
    private void onGalleryClick(View view)
    {
        // Action, category and MIME type all come from decoded constants. The chosen item returns
        // to onActivityResult under galleryRequestCode.
        Intent intent = new Intent(ExtraKeys.decode(""));
        intent.addCategory(PermissionNameDecoder.decode(""));
        intent.setType(ExtraKeys.decode(""));
        startActivityForResult(intent, galleryRequestCode);

    }

    /***
     * 최신 앨범 동영상 썸네일을 불러옴
     */
    @SuppressLint("Range")
    private void loadLatestVideoThumbnail()
    {
        String[] projection = { // 조회할 컬럼 목록
                PermissionNameDecoder.decode(""), ExtraKeys.decode(""), PermissionNameDecoder.decode(""), ExtraKeys.decode(""),
                PermissionNameDecoder.decode("") };

        String sortOrder = ExtraKeys.decode(""); // 정렬 기준
        // Queries the external video collection. The row that sortOrder puts first is treated as
        // the latest video.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, sortOrder);
        // With no videos, or no cursor, the gallery button keeps its default image.
        if (cursor == null || cursor.getCount() == 0)
        {
            return;
        }

        cursor.moveToFirst();

        String firstVideoUri = cursor.getString(cursor.getColumnIndexOrThrow(PermissionNameDecoder.decode("")));
        if (TextUtils.isEmpty(firstVideoUri))
        {
            return;
        }

        // The value read from this column is used as the row id for the thumbnail lookup.
        int idx = cursor.getColumnIndex(ExtraKeys.decode(""));
        long thumbId = cursor.getLong(idx);

        // Fetches a MINI_KIND thumbnail for that id. The last argument passes no decoding options.
        Bitmap tmpBmp = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(), thumbId,
                MediaStore.Video.Thumbnails.MINI_KIND, null); // 썸네일 bitmap

        imgPreVideo.setImageBitmap(tmpBmp); // 썸네일 이미지로 set
        thumbPath = firstVideoUri;

    }

    private BfStoryDataVO makeStoryData()
    {
        // Without editor data the story gets a single empty BfFileInfoVO in place of a real file
        // entry.
        if (videoData == null)
        {
            BfStoryDataVO storyData = buildStoryData(StoryType.VIDEO);
            List<BfFileInfoVO> fileList = new ArrayList<>();
            fileList.add(new BfFileInfoVO());
            storyData.setFiles(fileList);
            return storyData;
        }

        BfStoryDataVO storyData = buildStoryData(StoryType.VIDEO);
        // With editor data the story is flagged as not a modification, takes its content id from
        // the base class's lastValue, and lists the file info built by videoData.
        storyData.setStoryModify(false);
        storyData.setContentId(super.lastValue);

        List<BfFileInfoVO> fileList = new ArrayList<>();
        fileList.add(videoData.makeFileInfo());
        storyData.setFiles(fileList);

        return storyData;
    }


    private Uri queryVideoIdByPath(String path) {
        ContentResolver resolver = getContext().getContentResolver();
        // The path is joined directly between two decoded pieces to form the selection string,
        // with no selection arguments.
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                PermissionNameDecoder.decode("") + path + ExtraKeys.decode(""),
                null,
                null);

        // Returns null when nothing matched. finishWithVideoData then uses an empty thumbnail
        // path.
        if (cursor == null || !cursor.moveToNext()) {
            return null;
        }

        int columnIdIndex = cursor.getColumnIndex(PermissionNameDecoder.decode(""));

        int videoId = cursor.getInt(columnIdIndex);

        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Appends the row id to the collection URI. For example, id 42 gives the collection URI
        // followed by /42.
        return ContentUris.withAppendedId(contentUri, videoId);
    }

    private String resolveFilePath(Uri uri) {
        // Document URIs are split by authority into downloads, media-provider and media-document
        // cases. Other URIs are handled by scheme.
        if (DocumentsContract.isDocumentUri(getActivity(), uri)) {
            if (isDownloadsUri(uri)) {
                String id = DocumentsContract.getDocumentId(uri);

                // The document id is split into a type part and a remainder, and the remainder is
                // appended to the external storage root when the type matches.
                String[] idStr = id.split(ExtraKeys.decode(""));

                String mediaType = idStr[0];
                if (PermissionNameDecoder.decode("").equalsIgnoreCase(mediaType)) {
                    return Environment.getExternalStorageDirectory() + ExtraKeys.decode("") + idStr[1];
                }

            } else if (isMediaProviderUri(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);

                Uri targetUri = ContentUris.withAppendedId(
                        Uri.parse(PermissionNameDecoder.decode("")), Long.valueOf(documentId));
                return queryDataColumn(targetUri, null, null);

            } else if (isMediaDocumentUri(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] idStr = documentId.split(ExtraKeys.decode("")); 

                String mediaType = idStr[0];

                // The type part picks the images, video or audio collection, and the remainder
                // becomes the single selection argument.
                Uri targetUri = null;
                if (PermissionNameDecoder.decode("").equals(mediaType)) {
                    targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                } else if (ExtraKeys.decode("").equals(mediaType)) {
                    targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                } else if (PermissionNameDecoder.decode("").equals(mediaType)) {
                    targetUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                }

                return queryDataColumn(targetUri, ExtraKeys.decode(""),
                        new String[]{idStr[1]});
            }

        } else {
            // A URI with the first matching scheme is read through the provider's data column. One
            // with the second scheme is used as a plain path.
            if (PermissionNameDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(uri, null, null);

            } else if (ExtraKeys.decode("").equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        // Every unmatched case ends here with null, which the gallery branch treats as no
        // selection.
        return null;
    }

    private String saveThumbnailToCache(String videoId) {
        // projection
        String[] projection = new String[] { PermissionNameDecoder.decode("") };
        ContentResolver resolver = getApplicationContext().getContentResolver();
        // First looks for an existing thumbnail row for this video id and returns its path column
        // if one is found.
        Cursor cursor = resolver.query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                ExtraKeys.decode(""),
                new String[] { videoId },
                null);

        if (cursor == null) {
            return "";

        } else if (cursor.moveToFirst()) {
            String thumbPath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return thumbPath;
        }

        // 캐시 경로에 파일 생성
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                resolver,
                Long.parseLong(videoId),
                MediaStore.Video.Thumbnails.MINI_KIND,
                null);

        if (bitmap != null) {
            File cacheDir = getContext().getCacheDir();
            // The file name is a formatted timestamp plus a suffix, placed in the app cache
            // directory.
            String fileName = new SimpleDateFormat(PermissionNameDecoder.decode("")).format(new Date()) 
                    + ExtraKeys.decode("");
            File thumbnailFile = new File(cacheDir, fileName);

            try {
                thumbnailFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(thumbnailFile);
                // Compresses to JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

            } catch (IOException e) {
            }

            thumbnailFile.getAbsolutePath();
            return thumbnailFile.getAbsolutePath();
        }

        // An empty string is returned when no thumbnail bitmap could be produced.
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    private String createVideoFileName() {
        // Builds the name from the current time in the decoded pattern plus a suffix, so each
        // recording gets a time-based name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ExtraKeys.decode(""));
        String currentDatetime = dateFormat.format(System.currentTimeMillis());
        return currentDatetime + PermissionNameDecoder.decode("");
    }

    private String getSaveDir()
    {
        // Public DCIM plus a subfolder. The returned string serves both as the directory to create
        // and as a prefix concatenated directly with file names.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + PermissionNameDecoder.decode("");
        return dir;
    }

    private String copyThumbnailToSaveDir() {
        File dir = new File(getSaveDir());
        // The name is taken before the try, so it is returned even if the copy fails.
        String fileName = new File(videoData.getLocalThumbPath()).getName();

        try {
            // Creates the save directory and any missing parents on the first copy.
            if (!dir.exists()) dir.mkdirs();

            InputStream inputStream = new FileInputStream(videoData.getLocalThumbPath());
            OutputStream outputStream = new FileOutputStream(getSaveDir() + fileName);

            byte[] buffer = new byte[1024];
            int len;
            // Copies the file in 1 KB chunks until read returns -1 at end of stream. Any
            // IOException is only logged.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileName;
    }

    private void finishWithVideoData(String videoPath, long duration) {
        // 비디오 썸네일 경로 조회 후 결과 전달
        Uri videoId = queryVideoIdByPath(videoPath);
        // The last path segment of the content URI is the row id. For example, a URI ending in /42
        // passes "42" on to saveThumbnailToCache.
        String thumbPath = videoId == null ? "" : saveThumbnailToCache("" + Long.valueOf(videoId.getLastPathSegment()));

        // Videos returned this way carry no tag layers, only a fixed short-form value and the
        // duration.
        VideoTagInfoVO tagInfoVo = new VideoTagInfoVO();
        tagInfoVo.setShortFormYn(PermissionNameDecoder.decode(""));
        tagInfoVo.setDuration(duration);

        // The JSON, the video path and the thumbnail path go back in the same three-extra shape
        // that the editor path produces.
        String jsonResult = new Gson().toJson(tagInfoVo);// json

        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.decode(""), jsonResult);// tag json
        intent.putExtra(PermissionNameDecoder.decode(""), videoPath);// 비디오 경로
        intent.putExtra(ExtraKeys.decode(""), thumbPath);// 비디오 썸네일 경로 -> 캐시 위치

        setResult(Activity.RESULT_OK, intent);
        finishFragment(); // back to activity
    }

    private String queryDataColumn(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = ExtraKeys.decode("");
        // Reads a single decoded column only.
        String[] projection = { column }; 
        try {
            cursor = getActivity().getContentResolver().query(uri, projection, selection,
                    selectionArgs, null);
            // Returns the first row's value, or null when there is no cursor or no rows. The
            // finally block closes the cursor on both paths.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    private boolean isMediaDocumentUri(Uri uri) {
        // Compares the URI authority with a decoded constant. resolveFilePath tests the downloads
        // authority first, then the media-provider authority, then this one, and the first match
        // wins.
        return ExtraKeys.decode("").equals(uri.getAuthority());
    }

    private boolean isDownloadsUri(Uri uri) {
        return PermissionNameDecoder.decode("").equals(uri.getAuthority());
    }

    private boolean isMediaProviderUri(Uri uri) {
        return PermissionNameDecoder.decode("").equals(uri.getAuthority());
    }

    private void setListeners() {
        layoutClose.setOnClickListener(this::onCancelClick);

        layoutRecord.setOnClickListener(this::onRecordClick);

        cardPreVideo.setOnClickListener(this::onGalleryClick);

        cardFacing.setOnClickListener(this::onToggleFacing); // 카메라 전환 (f or r)

        // Camera callbacks for the recording flow. onVideoRecordingEnd restores the UI, and
        // onVideoTaken validates the clip and moves on.
        cameraView.addCameraListener(new CameraListener() {

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
                resetRecordUi();
            }

            @SuppressLint("Range")
            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                super.onVideoTaken(result);

                // Measures the saved file itself, not the timer count.
                videoDurationSec = MediaThumbnail.getVideoDuration(getContext(), result.getFile().getPath()) / 1000;

                if (videoDurationSec < 2) // 저장 재생 시간 제한
                {
                    CmDialog.showDialogOK(getContext(), com.ixnodex.R.string.review_video_length_msg,
                            new DialogInterface.OnClickListener() // dialog
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            });
                    return;
                }
                
                // Cleared first so a value from an earlier clip is never reused.
                videoPath = "";

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    videoPath = result.getFile().getPath(); // 비디오 경로
                    // Below Q the file is already in the public DCIM folder. The broadcast carries
                    // its file URI, and the editor opens right away.
                    Objects.requireNonNull(getApplication()).sendBroadcast(
                            new Intent(LookupStrings.decode(""), 
                                    Uri.fromFile(result.getFile())));

                    goToEditor();
                    return;
                }

                // Shows the tap-absorbing overlay while the worker thread copies the file.
                loadingProgress.setVisibility(View.VISIBLE);

                // MediaStore에 동영상을 등록한 뒤 촬영 파일을 복사
                new Thread(() -> {
                    ContentValues values = new ContentValues();
                    // Describes the new MediaStore entry with the file's name, title, a MIME value
                    // and the Movies relative directory. An integer flag is set to 1 before the
                    // copy and reset to 0 after it.
                    values.put(CodeResolver.resolve(""), result.getFile().getName());
                    values.put(LookupStrings.decode(""), result.getFile().getName());
                    values.put(CodeResolver.resolve(""), LookupStrings.decode(""));
                    values.put(CodeResolver.resolve(""), Environment.DIRECTORY_MOVIES);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(LookupStrings.decode(""), 1);
                    }

                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // Inserting the row first gives a content URI whose file descriptor receives
                    // the copied bytes.
                    Uri tmpUri = resolver.insert(collection, values);

                    try {
                        ParcelFileDescriptor fd = resolver.openFileDescriptor(tmpUri, CodeResolver.resolve(""), null);
                        if (fd != null) {
                            FileOutputStream outputStream = new FileOutputStream(fd.getFileDescriptor());
                            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(result.getFile()));
                            BufferedOutputStream bos = new BufferedOutputStream(outputStream); 

                            int len;
                            byte[] buffer = new byte[1024]; 
                            // Copies in 1 KB chunks through buffered streams. Flushing the
                            // buffered stream pushes the remaining bytes to the descriptor before
                            // it is closed.
                            while ((len = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                            }

                            outputStream.flush();
                            bos.flush();

                            bos.close();
                            bis.close();
                            outputStream.close();
                            fd.close();

                            values.clear();
                            values.put(LookupStrings.decode(""), 0);
                            resolver.update(tmpUri, values, null, null);

                            // Reads a column of the inserted row back into videoPath for the
                            // editor.
                            Cursor cursor = getApplicationContext().getContentResolver().query(tmpUri, null,
                                    null, null, null);
                            cursor.moveToNext();
                            videoPath = cursor.getString(cursor.getColumnIndex(CodeResolver.resolve("")));
                            cursor.close();
                            Log.d(LookupStrings.decode(""), videoPath);
                        } else {
                            Log.d(LookupStrings.decode(""), CodeResolver.resolve(""));
                        }

                    } catch (FileNotFoundException ffe) {
                        ffe.printStackTrace();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    } catch (OutOfMemoryError oomE) {
                        oomE.printStackTrace();
                    }
                    // Hides the overlay and opens the editor on the UI thread, because this code
                    // runs on the worker thread.
                    runOnUiThread(() -> {
                        loadingProgress.setVisibility(View.GONE);
                        goToEditor();
                    });
                }).start();
            }

            // This and the remaining callbacks only call the CameraListener defaults.
            @Override
            public void onZoomChanged(float newValue, @NonNull float[] bounds,
                    @Nullable PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
            }

            @Override
            public void onPictureShutter() {
                super.onPictureShutter();
            }

            @Override
            public void onOrientationChanged(int orientation) {

                super.onOrientationChanged(orientation);
            }

            @Override
            public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds,
                    @Nullable PointF[] fingers) {

                super.onExposureCorrectionChanged(newValue, bounds, fingers);
            }

            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {

                super.onCameraOpened(options);
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {

                super.onCameraError(exception);
            }

            @Override
            public void onCameraClosed() {

                super.onCameraClosed();
            }


            @Override
            public void onAutoFocusStart(@NonNull PointF point) {
                super.onAutoFocusStart(point);
            }

            @Override
            public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
                super.onAutoFocusEnd(successful, point);
            }

        });

    }

    /**
     * Undoes the visibility changes made by startRecording.
     */
    private void resetRecordUi() // 녹화 후 재설정
    {
        imgPlayButton.setImageResource(com.ixnodex.R.drawable.btn_video_play_dark);
        setVisibility(layoutTopProduct, View.VISIBLE);
        setVisibility(layoutEditDesc, View.VISIBLE);
        setVisibility(txtRecordTime, View.GONE);
        setVisibility(cardFacing, View.VISIBLE);
        setVisibility(cardPreVideo, View.VISIBLE);

        // Cancelling stops the label updates. The cancelled task cannot be reused, so
        // startRecording creates a new one.
        recordTimerTask.cancel();
        recordSeconds = 0;
    }

}
