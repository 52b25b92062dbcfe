/*
 * Shows a thin loading bar while uploading the media described by its arguments, then hands the
 * server reply back to the caller and closes. onLayoutCreate reads the upload type, the list of
 * upload items, a sequence number and the target URL from the arguments, then starts
 * TakInnerAsyncTask. On a background thread the task turns each item into a File according to the
 * type, creating a JPEG thumbnail for each video where the type calls for one. imageUpload then
 * posts the files as multipart, with the WebView cookies for TPConstants.HOSTS_TP and a JSON
 * field. onPostExecute clears a private thumbnail directory, sets a result intent and finishes the
 * fragment, while destroying the layout cancels a task that is still running.
 */
package com.ixnodex.shillatalk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.WebPhotoUpload;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.data.TPConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.AndroidUiUtils;
import app.core.DeviceUtil2;
import app.core.ImageFileUtils;
import app.core.ItemData;
import app.core.MyInfoHistVo;
import app.core.ProgressListener;

import org.json.JSONObject;

/**
 * 해당 화면이 실행되고 이미지나 동영상을 서버에 업로드 하는 화면
 */
public class FragmentUploadBar extends SHBaseFragment implements View.OnClickListener {

    public static final String TAG = FragmentUploadBar.class.getSimpleName();
    /**
     * Public keys decoded once when the class is initialized; the decoded values are used as they
     * come.
     */
    public static final String REQ_FILE = RJSONParser.decodeString("");
    public static final String REQ_FILES = MyInfoHistVo.xorDecode("");
    public static final String REQ_VIDEO_FILES = RJSONParser.decodeString("");
    public static final String REQ_THUMB_FILES = MyInfoHistVo.xorDecode("");
    public static final String REQ_AUDIO_FILES = RJSONParser.decodeString("");
    public static final String REQ_PLAY_TIME = MyInfoHistVo.xorDecode("");
    /**
     * Kept so onLayoutDestroy can cancel the upload while it is running.
     */
    private TakInnerAsyncTask uploadTask;
    /**
     * Read from the arguments and compared with decoded type names to choose how files are
     * collected and which parameter keys carry them.
     */
    private String uploadType;
    private ArrayList<TakUploadVO> takUploadList;
    /**
     * Added to the JSON parameter of the upload request.
     */
    private long takSeq;

    private String uploadUrl;

    /**
     * Runs the upload off the main thread and reads the fragment's fields directly, so those
     * fields must be set before execute(), which is the order onLayoutCreate follows.
     */
    class TakInnerAsyncTask extends AsyncTask<Void , Integer , WebResult> {

        //전송 프로그레스 표시용.
        public ProgressListener mProgressListener = new ProgressListener() {
            @Override
            public void transferred(long progress,float num) {

                // progress is divided by num in float and scaled to a whole percent, e.g. 512 of
                // 2048 gives 25; publishProgress delivers it to onProgressUpdate on the main
                // thread.
                publishProgress((int)((progress / num)*100));


            }

        };

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(Void ... params) {

            Logger.d(TAG , TakUploadVO.decodeString(""));

            File [] upLoadFiles;
            File [] upLoadVideoFiles;

            // Both arrays match the item count, but the second is filled only in the thumbnail
            // branch, so in every other branch its entries stay null.
            int fileSize = takUploadList.size();
            upLoadFiles = new File[fileSize];
            upLoadVideoFiles = new File[fileSize];

            for(int i = 0 ; i < takUploadList.size(); i++) {

                if(ItemData.unscrambleText("").equals(uploadType)) { // Video/ 썸네일 이미지가 필요한 경우

                    TakUploadVO vo = takUploadList.get(i);
                    String videoPath = vo.getVideoPath();
                    String thumbImgPath= vo.getThumbName();

                    // The thumbnail is taken from the video file at MINI_KIND size, and its name
                    // joins the video's base name to the extension of the item's thumbnail path.
                    Bitmap videoThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath , MediaStore.Video.Thumbnails.MINI_KIND);


                    String thumbName =  ImageFileUtils.getBaseNameFromPath(videoPath) + ImageFileUtils.getDotExtension(thumbImgPath);


                    File mTargetFile = null;

                    // The content of the thumbnail path decides which private directory receives
                    // the JPEG.
                    if(thumbImgPath.contains(TakUploadVO.decodeString("")) == true) {
                        File mThumbNailDir = getDir(ItemData.unscrambleText(""), Context.MODE_PRIVATE);

                        mTargetFile = new File(mThumbNailDir , thumbName);
                        ImageFileUtils.saveBitmapAsJpeg(videoThumbBitmap, mTargetFile);

                    }else {
                        File mThumbNailDir = getDir(TakUploadVO.decodeString(""), Context.MODE_PRIVATE);

                        mTargetFile = new File(mThumbNailDir , thumbName);
                        ImageFileUtils.saveBitmapAsJpeg(videoThumbBitmap, mTargetFile);

                    }


                    // Index i pairs each video with its thumbnail across the two arrays.
                    upLoadFiles[i] = new File(videoPath);
                    upLoadVideoFiles[i] = mTargetFile;


                    Logger.d(TAG, ItemData.unscrambleText("") + i + TakUploadVO.decodeString("") +  upLoadFiles[i] + ItemData.unscrambleText("") + i + TakUploadVO.decodeString("") + upLoadVideoFiles[i]);


                } else if(ItemData.unscrambleText("").equals(uploadType) || TakUploadVO.decodeString("").equals(uploadType)) { // 비디오 / 썸네일 이미지가 불필요한 경우


                    String photoPath = takUploadList.get(i).getPhotoPath();
                    upLoadFiles[i] = new File(photoPath);
                    Logger.d(TAG, ItemData.unscrambleText("") + i + TakUploadVO.decodeString("") + upLoadFiles[i]);

                }else if(ItemData.unscrambleText("").equals(uploadType)) { // 음성 파일 업로드 프로세스만 다름.

                    String audioPath = takUploadList.get(i).getAudioPath();
                    upLoadFiles[i] = new File(audioPath);
                    Logger.d(TAG, TakUploadVO.decodeString("") + i + ItemData.unscrambleText("") + upLoadFiles[i]);

                }else {

                    // An unrecognized type ends the whole loop and returns result code 0 without
                    // contacting the server.
                    Logger.d(TAG , TakUploadVO.decodeString(""));

                    WebResult result = new WebResult();
                    result.setResultCode(0);
                    result.setResultData(ItemData.unscrambleText(""));

                    return result;
                }

            }

            // An empty list still reaches the upload, with empty arrays.
            return imageUpload(upLoadFiles , upLoadVideoFiles);

        }


        @Override
        public void onPostExecute(WebResult webResult) {
            super.onPostExecute(webResult);


            // Runs on every outcome and removes generated thumbnails from one private directory
            // once the request has finished.
            ImageFileUtils.clearDirectory(getDir(TakUploadVO.decodeString(""), Context.MODE_PRIVATE));


            // Success needs both isRetOK and a decoded marker inside the result data. Both
            // branches set RESULT_OK, so the caller tells a failure apart by the extra flag added
            // below.
            if(webResult.isRetOK() && webResult.getResultData().contains(ItemData.unscrambleText(""))) {

                Intent intent = new Intent();
                intent.putExtra(ItemData.unscrambleText(""), webResult);
                setResult(Activity.RESULT_OK, intent);

                finishFragment();

            } else {

                Intent intent = new Intent();
                intent.putExtra(TakUploadVO.decodeString(""), ItemData.unscrambleText(""));
                intent.putExtra(TakUploadVO.decodeString(""), webResult);
                setResult(Activity.RESULT_OK, intent);

                finishFragment();

            }

        }

        @Override
        public void onProgressUpdate(Integer ... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Builds the multipart parameter map: file arrays go under keys chosen by uploadType, plus
         * one JSON object holding takSeq and, in the audio branch, the first item's play time.
         */
        public WebResult imageUpload(File[] files, File[] videoFiles) {

            final HashMap<String, Object> params = new HashMap<String, Object>();

            try {

                JSONObject jsonObject = new JSONObject();


                //이미지 동영상 두개 보내야하는 경우에만

                if(TakUploadVO.decodeString("").equals(uploadType)) {

                    params.put(ItemData.unscrambleText(""), files);
                    params.put(TakUploadVO.decodeString(""), videoFiles);


                }else if(ItemData.unscrambleText("").equals(uploadType)){ // 이미지만 보내야하는 경우 (동영상 첨부가 없는 경우)

                    params.put(TakUploadVO.decodeString(""), files);


                }else if(ItemData.unscrambleText("").equals(uploadType)) { // 음성 파일에 대한 전송의 경우 ( 음성길이 정보를 서버에서 요구함. )

                    params.put(TakUploadVO.decodeString(""), files);

                    // Play time comes from the first item only; an empty list throws here, and the
                    // catch below then skips the JSON field.
                    jsonObject.put(ItemData.unscrambleText(""), takUploadList.get(0).getPlayTime());

                } else {

                    params.put(TakUploadVO.decodeString(""), files);
                }

                jsonObject.put(ItemData.unscrambleText(""), takSeq);

                params.put(TakUploadVO.decodeString(""), jsonObject);

            } catch(Exception e) {
                // Failures while building parameters are only printed, and the upload still runs
                // with whatever entries were added before the failure.
                e.printStackTrace();
            }

            // getCookie returns null when no cookies exist for the host, and that null is stored
            // in the map unchanged.
            String cookieString = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP );

            Map<String, String> cookie = new HashMap<>();

            cookie.put(ItemData.unscrambleText(""), cookieString);



            // Blocks the background thread until the request ends; mProgressListener reports
            // transfer progress back through publishProgress.
            WebResult webResult = WebPhotoUpload.upload(uploadUrl , cookie, params, mProgressListener);

            return webResult;

        }


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tak_frag_uploadbar;
    }

    private ImageView loadingView;

    @Override
    public void onLayoutCreate() {

        // The view must be found before setupLoadingView sizes it.
        loadingView = (ImageView) findViewById(R.id.tak_upload_loading);

        setupLoadingView();

        Bundle bundle = getArguments();
        // Without arguments there is nothing to upload, so a toast is shown and the fragment
        // closes before any task starts.
        if(bundle == null) {

            AndroidUiUtils.showToast(getActivity(), RJSONParser.decodeString(""));
            finishFragment();
            return;

        }

        uploadType = bundle.getString(MyInfoHistVo.xorDecode(""));
        // Unchecked cast: the caller must store a serializable ArrayList of TakUploadVO under this
        // key.
        takUploadList = (ArrayList<TakUploadVO>) bundle.getSerializable(RJSONParser.decodeString(""));        // 전송용 객체인 TakUploadVo List 객체.
        takSeq = bundle.getLong(MyInfoHistVo.xorDecode(""));
        uploadUrl = bundle.getString(RJSONParser.decodeString(""));


        // Started last, once every field the task reads has been assigned.
        uploadTask = new TakInnerAsyncTask();
        uploadTask.execute();
    }

    private void setupLoadingView() {

        // Assumes the view's parent is a RelativeLayout, or this cast throws; the bar is sized to
        // 100 by 2.5 dp and shows the loading drawable through Glide.
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) loadingView.getLayoutParams();

        params.width = DeviceUtil2.dpToPx(getContext(), 100.0f);
        params.height = DeviceUtil2.dpToPx(getContext(), 2.5f);
        loadingView.setLayoutParams(params);

        Glide.with(getContext()).load(R.drawable.tak_stalk_loading).into(loadingView);


    }

    @Override
    public void onLayoutDestroy() {
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no result is set
        // and the directory is not cleared; passing true allows the background thread to be
        // interrupted.
        if(uploadTask != null &&
                uploadTask.getStatus() == AsyncTask.Status.RUNNING) {

            uploadTask.cancel(true);
        }
    }

}
