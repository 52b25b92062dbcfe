/*
 * Front-camera capture screen built on the legacy android.hardware.Camera API and a SurfaceView.
 * onLayoutCreate reads the question list from its arguments and registers this fragment as the
 * SurfaceHolder callback. surfaceCreated opens a camera and attaches the preview. surfaceChanged
 * picks one size for both preview and picture, sizes the view, starts the preview and enables
 * capture. surfaceDestroyed releases the camera. A shot runs takePicture; the picture callback
 * turns the data into a mirrored bitmap, stores it in TagRepository, and posts the switch to
 * FragmentDT04Select, which receives questionList.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.JsonDialogHolder;
import app.core.JsonParams;
import app.core.XorStrings;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.vo.BfDTInfoVO;
import zenridor.beauty.vo.BfDTListVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

public class FragmentDT02Camera extends FragmentDT00Base implements View.OnClickListener, SurfaceHolder.Callback {

    public static final String TAG = FragmentBaseViewer.class.getSimpleName();
    private SurfaceView surfaceView;
    private Camera camera = null;
    /**
     * Refilled in surfaceCreated for the opened camera; its orientation is passed to
     * CmBitmap.loadBitmap when a picture arrives.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * True only between startPreview in surfaceChanged and the next shot, so takePicture can't be
     * called without a running preview or twice in a row.
     */
    private boolean canCapture = false;
    /**
     * Guard checked and set in onPictureTaken through the static accessors below.
     */
    private boolean capturing = false;
    private ImageButton shotButton;
    private FaceHoleLayout faceHoleLayout;

    public ArrayList<BfDTInfoVO> questionList;

    /**
     * Static accessors let the anonymous callbacks reach the outer instance's private fields.
     */
    public static Camera.CameraInfo getCameraInfo(FragmentDT02Camera fragmentDT02Camera) {
        return fragmentDT02Camera.cameraInfo;
    }

    public static Camera getCamera(FragmentDT02Camera fragmentDT02Camera) {
        return fragmentDT02Camera.camera;
    }

    public static ImageButton getShotButton(FragmentDT02Camera fragmentDT02Camera) {
        return fragmentDT02Camera.shotButton;
    }

    public static void launchFragment(FragmentDT02Camera fragmentDT02Camera, Intent intent) {
        fragmentDT02Camera.startFragment(intent);
    }

    public static boolean isCapturing(FragmentDT02Camera fragmentDT02Camera) {
        return fragmentDT02Camera.capturing;
    }

    public static boolean setCapturing(FragmentDT02Camera fragmentDT02Camera, boolean capturing) {
        fragmentDT02Camera.capturing = capturing;
        return capturing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt02camera;
    }

    @Override
    public void onLayoutDestroy() {

    }
    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // Requires arguments carrying a BfDTListVO, as put there by FragmentDT01Start. The cast to
        // ArrayList requires getQuestionList to return one.
        BfDTListVO bean = (BfDTListVO) getArguments().getSerializable(XorStrings.decode(""));
        questionList = (ArrayList<BfDTInfoVO>) bean.getQuestionList();

        //Listener 설정
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);     //뒤로가기버튼설정

        shotButton = (ImageButton)findViewById(R.id.btn_shot);
        shotButton.setOnClickListener(this);    //촬영버튼설정

        surfaceView = (SurfaceView)findViewById(R.id.cam_preview);
        faceHoleLayout = (FaceHoleLayout)findViewById(R.id.face_layout);
        faceHoleLayout.setHoleAreaView(findViewById(R.id.view_holearea));

        SurfaceHolder surfaceHolder = surfaceView.getHolder();      //스크린에 Surface를 쓰기 위해 SurfaceHolder를 얻음.
        surfaceHolder.addCallback(this);
        // Push buffers were required for camera preview surfaces on old Android versions; newer
        // ones set this automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);         //버퍼 유형 설정

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back){
            closeFragment();
        }else if (v.getId() == R.id.btn_shot){
            if (canCapture){
                // No raw callback is given, so pictureCallback gets whatever getPictureFormat
                // reports, which it handles as NV21 or JPEG.
                camera.takePicture(shutterCallback, null, pictureCallback);
                // The button stays disabled until the posted runnable in pictureCallback
                // re-enables it.
                shotButton.setClickable(false);
                canCapture = false;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CmLog.i(TAG, XorStrings.decode("")
                + width + JsonParams.xorDecode("") + height + XorStrings.decode(""));

        // If no camera is open there is nothing to configure, and canCapture stays false.
        if (camera == null){
            return;
        }

        Camera.Parameters cameraParameters = camera.getParameters();
        List<Camera.Size> previewSizeList = cameraParameters.getSupportedPreviewSizes();
        int iFinalWidth     = 0;
        int iFinalHeight    = 0;
        int iMaxResolution  = 0;
        int iSizeMulti = 0;
        // For every picture size, the loop scans the preview list for one with the same dimensions
        // and keeps the match with the largest area. Example: pictures 4000x3000 and 1920x1080
        // with previews 1920x1080 and 1280x720 give only one match, 1920x1080 (area 2,073,600).
        // Using one size for both keeps the preview's framing the same as the saved picture.
        for (Camera.Size pictureSize : cameraParameters.getSupportedPictureSizes()){
            for (int i = 0; i < previewSizeList.size(); i++){
                if (pictureSize.width == previewSizeList.get(i).width && pictureSize.height == previewSizeList.get(i).height){
                    //프리뷰와 사진의 해상도 중 가장 큰 해상도를 가져오는 루틴
                    iSizeMulti = pictureSize.width * pictureSize.height;
                    if (iMaxResolution < iSizeMulti){
                        iMaxResolution = iSizeMulti;
                        iFinalWidth = pictureSize.width;
                        iFinalHeight = pictureSize.height;
                    }
                }
            }
        }
        cameraParameters.setPreviewSize(iFinalWidth, iFinalHeight);
        cameraParameters.setPictureSize(iFinalWidth, iFinalHeight);
        camera.setParameters(cameraParameters);

        CmLog.i(TAG, JsonParams.xorDecode("")
                + iFinalWidth + XorStrings.decode("") + iFinalHeight + JsonParams.xorDecode(""));

        final int iLayoutWidth = findViewById(R.id.layout_preview).getWidth();
        // Camera sizes are landscape, but the display is turned 90 degrees, so width and height
        // swap in the aspect ratio. Example: 1920x1080 with a layout width of 1080 gives a height
        // of 1920*1080/1080 = 1920.
        final int iLayoutHeight = iFinalWidth * iLayoutWidth / iFinalHeight;

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = iLayoutWidth;
        layoutParams.height = iLayoutHeight;
        surfaceView.setLayoutParams(layoutParams);

        // The rotation is a fixed 90 degrees; cameraInfo.orientation is not consulted here.
        camera.setDisplayOrientation(90);
        camera.startPreview();

        canCapture = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)     {
        CmLog.i(TAG, JsonParams.xorDecode(""));
        // Locking the fragment and checking for null means the camera is opened at most once while
        // one is held.
        synchronized(this){
            if (camera == null){
                int cameraId = 0;
                // Scans indices 0 to count-2 and stops at the first front-facing camera. If none
                // is found, cameraId ends at count-1, so the last camera is used. With a single
                // camera the loop doesn't run and index 0 opens.
                while (cameraId < Camera.getNumberOfCameras() - 1) {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        break;
                    }
                    cameraId++;
                }
                camera = Camera.open(cameraId);      //전면카메라
                // Refreshes cameraInfo for the opened id, since a loop that ran to the end leaves
                // it describing the previous index.
                Camera.getCameraInfo(cameraId, cameraInfo);
                try{
                    camera.setPreviewDisplay(holder);      //렌더 타깃설정
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CmLog.i(TAG, XorStrings.decode(""));

        // Clearing the field lets surfaceCreated open a camera again when the surface comes back.
        if (camera != null){
            camera.release();
            camera = null;
        }
    }

    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        // All exceptions are swallowed, so a failed sound never stops the capture.
        try {
            //촬영 효과음을 출력하지 위해 생성
            AudioManager audioManager = (AudioManager) getContext().getSystemService(JsonDialogHolder.unscrambleString(""));
            if (audioManager != null){
                audioManager.playSoundEffect(4);
            }
        }catch (Exception e){}
    }};

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            //이미지 캡쳐 후 이미지 비트맵 변환 해서 선택 화면으로 전환
            if (isCapturing(FragmentDT02Camera.this)){     //중복 호출 방지
                return;
            }
            setCapturing(FragmentDT02Camera.this, true);     //중복 호출 방지

            Camera.Parameters cameraParameters = camera.getParameters();
            Bitmap backBitmap = null;
            // NV21 data is compressed to a JPEG at quality 95 through YuvImage and then decoded.
            // JPEG data is decoded directly. Both paths pass the sensor orientation to
            // CmBitmap.loadBitmap.
            if (cameraParameters.getPictureFormat() == ImageFormat.NV21){
                Rect rectBitmap = new Rect(0,0,
                        cameraParameters.getPictureSize().width,
                        cameraParameters.getPictureSize().height);
                YuvImage yuvImage = new YuvImage(bytes,
                        ImageFormat.NV21,
                        cameraParameters.getPictureSize().width,
                        cameraParameters.getPictureSize().height, null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                yuvImage.compressToJpeg(rectBitmap, 95, baos);
                byte[] baRumpuha = baos.toByteArray();
                backBitmap = CmBitmap.loadBitmap(baRumpuha, cameraInfo.orientation);
            } else if (cameraParameters.getPictureFormat() == ImageFormat.JPEG){
                backBitmap = CmBitmap.loadBitmap(bytes, cameraInfo.orientation);
            }

            // A scale of -1 on x mirrors the image left to right. Because the matrix isn't the
            // identity, createBitmap returns a new bitmap, and the source can be recycled at once.
            Matrix flip = new Matrix();
            flip.setScale(-1,1);
            final Bitmap result = Bitmap.createBitmap(backBitmap,0,0,backBitmap.getWidth(),backBitmap.getHeight(),flip,false);
            backBitmap.recycle();

            //저장
            TagRepository.getInstance().setBackBitmap(result);

            //STEP 선택 화면으로
            Handler handler = new Handler();
            // The fragment switch, the button re-enable and the camera release run in a later
            // message, after this callback has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), FragmentDT04Select.class);
                    // The question list received from FragmentDT01Start is passed on unchanged to
                    // the select screen.
                    intent.putExtra(JsonParams.xorDecode(""),questionList);
                    launchFragment(FragmentDT02Camera.this, intent);
                    closeFragment();

                    getShotButton(FragmentDT02Camera.this).setClickable(true);
                    getCamera(FragmentDT02Camera.this).release();
                }
            });
            setCapturing(FragmentDT02Camera.this, false);
        }
    };

}
