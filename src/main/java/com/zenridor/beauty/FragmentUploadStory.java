/*
 * Uploads the local image, video thumbnail and product image files of a story passed in the
 * fragment arguments, then registers a new story or updates an existing one on the server.
 * onLayoutCreate adds up file sizes and counts and gathers text for the ban-word check. When no
 * local file exists it sends the story at once; otherwise it starts BfcAsyncTask. The task uploads
 * files one after another in the background, stores each returned server path in its value object,
 * and on success calls submitNewStory or updateExistingStory on the main thread. Those send
 * storyData through RetrofitUtils and close the fragment with RESULT_OK or RESULT_CANCELED.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.tplatform.data.TPConstants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.NotificationHelper;
import app.core.SettingModel;
import app.core.StatusCodes;
import app.core.UrlParser;
import app.core.UrlRouter;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.multipart.OnProgressListener2;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfApiBaseVO;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import zenridor.beauty.webview.WebPhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;

/**
 * 스토리 신규등록 및 수정
 */
public class FragmentUploadStory extends FragmentBaseBeauty implements View.OnClickListener {
    private BfStoryDataVO storyData;            // 스토리 데이터

    private ProgressBar uploadProgress;
    private TextView countText;
    private TextView sizeText;
    /**
     * Set only when at least one local file exists, so it stays null on the direct-send path; both
     * cancel paths null-check it.
     */
    private BfcAsyncTask uploadTask;

    /**
     * Shared with BfcAsyncTask and set once in onLayoutCreate; the task divides the progress bar's
     * 1000 steps by it.
     */
    private int fileCount = 0;
    /**
     * Sum of the sizes of every counted file, turned into the total-size text shown during upload.
     */
    private long totalBytes = 0;
    /**
     * Incremented by fileUpload as each upload begins, so the count text shows the file in
     * progress.
     */
    private int completedCount = 0;

    public final static String ARG_TYPE_VALUE = NotificationHelper.decode("");
    public final static String KEY_ARG_TYPE = UrlParser.decodeText("");

    public final static String CONTENT_DTL_TYPE_PRD = UrlParser.decodeText("");

    @Override
    public boolean onBackPressed() {
        // Stops the background loop, and WebPhotoUpload.cancelUpload aborts the transfer in
        // flight, before the screen closes.
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        WebPhotoUpload.cancelUpload();
        finishFragment();
        return super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_story_upload;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        uploadProgress = (ProgressBar) findViewById(R.id.progress_story_upload);
        countText = (TextView) findViewById(R.id.tv_story_upload_count);
        sizeText = (TextView) findViewById(R.id.tv_story_upload_size);
        findViewById(R.id.btn_story_cancel_upload).setOnClickListener(this);

        // getSerializable returns null when the argument is absent, so the next line would throw;
        // callers must pass the story under this key.
        storyData = (BfStoryDataVO)getArguments().getSerializable(UrlParser.decodeText(""));
        storyData.settApiKey(BfApiBaseVO.getTApiKey(NotificationHelper.decode("")));

        // 버튼 클릭리스너 추가.
        findViewById(R.id.btn_story_cancel_upload).setOnClickListener(this);

        // 이미지 정보 -----------------------------------------------------------------------------------
        String prohibitCheckText = "";
        for (BfFileInfoVO vo : storyData.getFiles()) {
            // Runs before the path is read, so the size counted is that of the path left after
            // renaming.
            vo.renameImageFile();
            String localPath = vo.getLocalPath();
            if (!CmStr.isEmpty(localPath)) {
                File image = new File(localPath);
                // Missing files are skipped here and are not counted, so fileCount counts only
                // files that exist on disk.
                if (image.exists()) {
                    totalBytes += image.length();
                    fileCount++;
                }
            }

            // Text from every file entry is joined into one string that is sent with the story for
            // the server's ban-word check.
            prohibitCheckText += vo.getAllText();

            // Video stories also upload a thumbnail per entry, so each existing thumbnail adds one
            // to the count and its size to the total.
            if (storyData.isStoryVideo()) {
                vo.renameThumbFile();
                String localThumbPath = vo.getLocalThumbPath();
                if (!CmStr.isEmpty(localThumbPath)) {
                    File thumb = new File(localThumbPath);
                    if (thumb.exists()) {
                        totalBytes += thumb.length();
                        fileCount++;
                    }
                }
            }
        }

        // 상품 정보 -----------------------------------------------------------------------------------
        List<BfGoodsInfoVO> prds = storyData.getPrds();
        // Product images are counted only when the content detail type matches; product titles are
        // added to the ban-word text under the same condition.
        if (prds != null && UrlParser.decodeText("").equals(storyData.getContentDtlType())) {
            for (BfGoodsInfoVO vo : prds) {
                vo.renameImageFile();
                String localPath = vo.getLocalPath();
                if (!CmStr.isEmpty(localPath)) {
                    File image = new File(localPath);
                    if (image.exists()) {
                        totalBytes += image.length();
                        fileCount++;
                    }
                }
                if (vo.getPrdTitle() != null) {
                    prohibitCheckText += vo.getPrdTitle();
                }
            }
        }

        storyData.setProhibitCheckText(prohibitCheckText);

        // Nothing to upload, so the story request is sent directly without showing upload
        // progress.
        if(fileCount==0) {
            if (storyData.isStoryModify()) {    //수정시에는 컨텐츠 자체 수정 보내야함.
                updateExistingStory();
            } else {
                submitNewStory();
            }
        } else {
            countText.setText(NotificationHelper.decode("") + fileCount);

            // The task receives storyData as a parameter but reads the outer field, which is the
            // same object.
            uploadTask = new BfcAsyncTask();
            uploadTask.execute(storyData);
        }
    }

    @Override
    public void onLayoutDestroy() {
    }

    @Override
    public void onClick(View v) {
        int rsId = v.getId();

        if (rsId == R.id.btn_story_cancel_upload) {
            if (uploadTask != null) {
                uploadTask.cancel(true);
            }
            WebPhotoUpload.cancelUpload();
            finishFragment();
        }
    }

    /**
     * Runs the uploads off the main thread, writes each server path back into storyData, and then,
     * on the main thread, sends the story or shows the error. It reads and updates the outer
     * fragment's counters and views.
     */
    class BfcAsyncTask extends AsyncTask<BfStoryDataVO, Integer, WebResult> {
        private String mByte;
        private String mTotData;
        private int mUploadBar = 0;

        public BfcAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(BfStoryDataVO... params) {
            List<BfFileInfoVO> files = storyData.getFiles();

            // One map is reused for every upload in this method, so each pair of puts replaces the
            // entries used by the previous upload.
            HashMap<String, Object> postData = new HashMap<String, Object>();
            // Built once from totalBytes so that each progress update can compare against and show
            // the same total text.
            mTotData = DispUtils.makeDataBytes(totalBytes) + DispUtils.makeDataByteLv(totalBytes);

            for (BfFileInfoVO vo : files) {
                String localPath = vo.getLocalPath();

                if (!CmStr.isEmpty(localPath)) {
                    File image = new File(localPath);
                    // A file deleted since counting is logged and skipped; for video stories the
                    // continue also skips that entry's thumbnail.
                    if (!image.exists()) {
                        CmLog.e(TAG, TakContentsGelleryInfo.decodeString("") + image.getAbsolutePath());
                        continue;
                    }
                    postData.put(TakContentsGelleryInfo.decodeString(""), image);
                    postData.put(TakContentsGelleryInfo.decodeString(""), TakContentsGelleryInfo.decodeString(""));

                    // Blocks until the upload finishes. A null path stops the whole task with code
                    // 222, so later files are never uploaded and onPostExecute shows the failure.
                    String imagePath = fileUpload(postData);
                    if (imagePath != null) {
                        vo.setFilePath(imagePath);
                    } else {
                        return new WebResult(222, "");
                    }
                }

                if (storyData.isStoryVideo()) {
                    String localThumbPath = vo.getLocalThumbPath();

                       if (!CmStr.isEmpty(localThumbPath)) {
                           File thumb = new File(localThumbPath);
                           if (!thumb.exists()) {
                               CmLog.e(TAG, TakContentsGelleryInfo.decodeString("") + thumb.getAbsolutePath());
                               continue;
                           }

                           postData.put(TakContentsGelleryInfo.decodeString(""), thumb);
                           postData.put(TakContentsGelleryInfo.decodeString(""), TakContentsGelleryInfo.decodeString(""));
                           String imagePath = fileUpload(postData);
                           if (imagePath != null) {
                               vo.setThumbnailPath(imagePath);
                           } else {
                               return new WebResult(222, "");
                           }
                       }
                }
            }

            // Products are uploaded whenever the list is non-empty; the content detail type is not
            // checked here.
            List<BfGoodsInfoVO> prds = storyData.getPrds();
            if (prds != null && prds.size() > 0) {
                for (BfGoodsInfoVO vo : prds) {
                    String localPath = vo.getLocalPath();

                    if (!CmStr.isEmpty(localPath)) {
                        File image = new File(localPath);
                        if (!image.exists()) {
                            continue;
                        }
                        postData.put(TakContentsGelleryInfo.decodeString(""), image);
                        postData.put(TakContentsGelleryInfo.decodeString(""), TakContentsGelleryInfo.decodeString(""));

                        String imagePath = fileUpload(postData);
                        if (imagePath != null) {
                            vo.setFilePath(imagePath);
                        } else {
                            return new WebResult(222, "");
                        }
                    }
                }
            }

            // Reached only when every attempted upload returned a path, so the story can be sent
            // with server paths filled in.
            WebResult r = new WebResult();
            r.setResultCode(200);
            return r;
        }

        @Override
        public void onPostExecute(WebResult result) {
            super.onPostExecute(result);
            // Fills the bar completely, because the per-file steps summed in the listener can fall
            // short of 1000.
            uploadProgress.setProgress(1000);

            if (!result.isRetOK())	// 200 이 아니면 전송 실패 처리.
            {
                String msg = result.getResultCode() + TakContentsGelleryInfo.decodeString("") + result.getResultData();
                Toast.makeText(FragmentUploadStory.this.getContext(), msg, Toast.LENGTH_LONG).show();
                finishFragment();
                return;
            }

            // Same split as the direct-send path in onLayoutCreate: modified stories are updated,
            // others are registered.
            if(storyData.isStoryModify()) {
                updateExistingStory();
            } else {
                submitNewStory();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // The bar follows the per-file total kept in mUploadBar; the percentage passed as
            // values[1] is not used here.
            uploadProgress.setProgress(mUploadBar);

            // values[0] is the bytes sent in the current file, formatted and followed by the unit
            // text the listener last stored in mByte.
            String byteStr = DispUtils.makeDataBytes(values[0]) + mByte;
            // The size text is left unchanged when the current text equals the total.
            if (!mTotData.equals(byteStr)) {
                sizeText.setText(byteStr + TakContentsGelleryInfo.decodeString("") + mTotData);
            }
            countText.setText(completedCount + TakContentsGelleryInfo.decodeString("") + fileCount);

            super.onProgressUpdate(values);
        }

        public WebResult imageUpload(HashMap<String, Object> postData) {
            // 이미지 전송
            String uploadUrl = BfApiURL.makeTpApiUrl(TakContentsGelleryInfo.decodeString(""));
            // The WebView cookie for the host is sent as a header so the upload request carries
            // the same session.
            String Cookie_value = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
            Map<String, String> headerData = new HashMap<String, String>();
            headerData.put(TakContentsGelleryInfo.decodeString(""), Cookie_value);
            // Returns synchronously with the server's WebResult, reporting byte progress through
            // mProgressListener as it goes.
            return WebPhotoUpload.upload(uploadUrl, headerData, postData, mProgressListener);
        }

        /**
         * 파일 하나를 전송하고 응답의 경로를 돌려준다. 실패하면 null.
         */
        private String fileUpload(HashMap<String, Object> postData)
        {
            // Counted before the upload runs, so the progress text during the first of three files
            // shows 1 against 3.
            completedCount++;

            WebResult r = imageUpload(postData);
            if(r.getResultCode() != 200)
            {
                CmLog.e(TAG, TakContentsGelleryInfo.decodeString("") + r.getResultCode());
                return null;
            }
            else
            {
                // The returned path is read from one field of the JSON response; a 200 response
                // without that field counts as a failure.
                JsonElement el = r.parseJson().get(TakContentsGelleryInfo.decodeString(""));
                String str = (el == null) ? null : el.getAsString();
                if(el == null)
                {// dataKey 가 정확하지 않거나 올바른 응답이 오지 않았다 로그를 남기자
                    CmLog.e(TAG, TakContentsGelleryInfo.decodeString("") + r.getResultData());
                    return null;
                }
                return str;
            }
        }

        /**
         * Called during a transfer with the bytes sent so far (num) and the file's size (total),
         * and passes both on to onProgressUpdate.
         */
        public OnProgressListener2 mProgressListener = new OnProgressListener2() {

            @Override
            public void transferred(long num, float total) {
                // Scaled to 0..1000: 512 of 2048 bytes gives 512 / 2048 * 1000 = 250.
                int progress = (int) (num / total * 1000);
                mByte = DispUtils.makeDataByteLv(total);

                // At the end of each file the bar moves one equal share forward: with fileCount 3
                // each file adds 1000 / 3 = 333, which reaches 999, and onPostExecute fills in the
                // rest.
                if(num==total) {
                    mUploadBar += (1000 / fileCount);
                    Logger.d(StatusCodes.unscramble("") + mUploadBar);
                }
                publishProgress((int) num, progress);
            }
        };

    }

    /**
     * 스토리 등록
     */
    private void submitNewStory() {
        Logger.d(TAG, UrlParser.decodeText("") + LoginUtils.getLoginUid(getContext()));
        Logger.d(TAG, NotificationHelper.decode("") + storyData);

        // The logged-in user's id is stamped on the story before every register request.
        storyData.setContentUserId(LoginUtils.getLoginUid(getContext()));

        BfnRetrofitParam param = new BfnRetrofitParam<BfStoryDataVO>(storyData);
        RetrofitUtils.insStory(param, new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {
                BfStoryResultVO result = response.body();
                int resultCode = result.getResultCode();
                String resultMsg = result.getResultMsg();

                // 200 routes to the saved content and closes with RESULT_OK. 406 shows the
                // ban-word message with the server's text. Any other code shows a generic error.
                // Both error cases close with RESULT_CANCELED.
                if (resultCode == 200) {
                    showSaveResult(result);
                } else if (resultCode == 406) { // 금지어 관련
                    String outMsg = FragmentUploadStory.this.getString(R.string.msg_fmt_exist_ban_word,resultMsg);
                    CmDialog.showToast(FragmentUploadStory.this.getContext(), outMsg);

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                } else {
                    CmDialog.showToast(FragmentUploadStory.this.getContext(), R.string.msg_action_process_err, result.getResultMsg());

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                }
            }

            @Override
            public void onfail(Call<BfStoryResultVO> call, Throwable t) {
                // A network failure is only logged; the fragment closes with RESULT_CANCELED and
                // no message is shown.
                Logger.d(TAG, SettingModel.xorString("") + t.getMessage());

                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });

    }

    /**
     * Same flow as submitNewStory but sends updMulti for an existing story, and it handles an
     * empty response body as a failure.
     */
    private void updateExistingStory() {
        storyData.setContentUserId(LoginUtils.getLoginUid(getContext()));

        BfnRetrofitParam param = new BfnRetrofitParam<BfStoryDataVO>(storyData);
        Logger.d(TAG, NotificationHelper.decode("") + storyData);
        RetrofitUtils.updMulti(param, new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {
                BfStoryResultVO result = response.body();

                // 스토리 업로드 실패 케이스
                if(result == null) {
                    CmDialog.showToast(FragmentUploadStory.this.getContext(), R.string.msg_action_process_err, "");

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                } else {
                    if (result.getResultCode() == 200) {
                        showSaveResult(result);
                    } else if (result.getResultCode() == 406) { // 금지어 관련
                        String outMsg = FragmentUploadStory.this.getString(R.string.msg_fmt_exist_ban_word,result.getResultMsg());
                        CmDialog.showToast(FragmentUploadStory.this.getContext(), outMsg);

                        setResult(Activity.RESULT_CANCELED);
                        finishFragment();
                    } else {
                        CmDialog.showToast(FragmentUploadStory.this.getContext(), R.string.msg_action_process_err, result.getResultMsg());

                        setResult(Activity.RESULT_CANCELED);
                        finishFragment();
                    }
                }
            }

            @Override
            public void onfail(Call<BfStoryResultVO> call, Throwable t) {
                // Unlike the register path, no log or message is shown; the fragment closes with
                // RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });
    }

    /**
     * 스토리 등록결과
     */
    private void showSaveResult(BfStoryResultVO result) {
        // Builds a route from the returned content id plus one added query pair and opens it
        // through the base activity, then confirms and closes with RESULT_OK.
        UrlRouter router = new UrlRouter(getBaseActivity());
        String url = UrlParser.decodeText("")+result.getContentId();
        router.routeUrl(url+ NotificationHelper.decode("") +UrlRouter.formatPair(UrlParser.decodeText(""),NotificationHelper.decode("")));

        CmDialog.showToast(getContext(), R.string.msg_action_process_ok);

        setResult(Activity.RESULT_OK);
        finishFragment();
    }
}
