package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.model.TPGoodInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import app.core.AndroidUiUtils;
import app.core.AlertDialogHelper;
import app.core.BridgeMessage;
import app.core.ConfirmButtonListener;
import app.core.ConstantStrings;
import app.core.ContentsGalleryInfo;
import app.core.DialogButtonListener;
import app.core.FileUtil;
import app.core.HttpRequester;
import app.core.JsonParams;
import app.core.JsonUtils;
import app.core.MediaEntry;
import app.core.PostingAdapter;
import app.core.ResponseHandler;
import app.core.SettingModel;
import app.core.XorStringDecoder;

import ixnodex.common.setting.DebugLog;

public class FragmentTPPostingReview extends SHBaseFragment  {
    private PostingAdapter reviewAdapter;
    private Context context;

    private ArrayList<TPGoodInfo> goodInfoList;

    private RelativeLayout emptyLayout;
    private ArrayList<MediaEntry> videoItems;
    private ArrayList<MediaEntry> photoItems;
    private long imageBytes;
    private long endTimeMs;
    private long elapsedTime;
    private long imageCount;
    private ResponseHandler mediaCallback;
    private long draftTimeMs;
    private long mediaTimeMs;
    private long videoTotalCount;
    private long ratioScale;
    private int currentUploadIndex;
    private int lastProgressPercent;
    private boolean isUploading;
    private String currentFileName;
    private TextView countText;
    private FileUtil dialogBuilder;
    private ImageView deleteImage;
    private TextView countText2;
    private TextView progressText;
    private String imageSuffix;
    private String attachmentPath;

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_review;
    }

    // Updates the upload counter and the pending media lists for an upload event state.
    private void updateUploadState(final int type, int stateCode) {
        if (stateCode == 0){
            if(isUploading){
                String percentageStr = ratioScale + XorStringDecoder.decode("") + videoTotalCount;
                countText2.setText(percentageStr);
            }else{
                String percentageStr = imageCount + JsonParams.decode("") + elapsedTime;
                countText2.setText(percentageStr);
            }
        }  else if (stateCode == 1 ){
            if (lastProgressPercent == type && currentUploadIndex >= 0) {

                if(isUploading){
                    String contentUrl = "";
                    MediaEntry mediaItem = videoItems.get(currentUploadIndex);
                    contentUrl = mediaItem.getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);

                    mediaTimeMs += mediaItem.getTimestamp();
                    ratioScale++;
                    videoItems.set(currentUploadIndex, mediaItem);
                    currentUploadIndex++;
                    if (currentUploadIndex >= videoItems.size()) {
                        // All videos processed
                        countText2.setText("");

                        progressText.setText("");
                        clearSelection();

                        draftTimeMs = 0;
                        mediaTimeMs = 0;
                        videoTotalCount = 0;
                        ratioScale = 1;

                        isUploading = false; // Reset upload status

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                saveEditedItems(FragmentTPPostingReview.this, true);
                            }
                        });


                    } else {
                        AndroidUiUtils.isNullOrEmpty(videoItems.get(currentUploadIndex).getName());
                    }
                }else{

                    String contentUrl = "";
                    MediaEntry mediaItem = photoItems.get(currentUploadIndex);
                    contentUrl = mediaItem.getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);

                    new StringBuilder().insert(0, TPConstants.S3_UPLOAD_IMAGE_URL).append(imageSuffix);

                    endTimeMs += mediaItem.getTimestamp();
                    imageCount ++;
                    photoItems.set(currentUploadIndex, mediaItem);

                    String percentageStr = imageCount + XorStringDecoder.decode("") + elapsedTime;
                    countText2.setText(percentageStr);

                    currentUploadIndex++;
                    if (currentUploadIndex >= photoItems.size()) {
                        // All photos processed
                        countText2.setText("");

                        progressText.setText("");
                        clearSelection();

                        imageBytes = 0;
                        endTimeMs = 0;
                        elapsedTime = 0;
                        imageCount = 1;
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        AndroidUiUtils.isNullOrEmpty(photoItems.get(currentUploadIndex).getName());
                    }
                }

            }
        }  else if (stateCode == -1 ) {

            if(isUploading){
                if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {

                    String contentUrl = videoItems.get(currentUploadIndex).getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);
                }
            }else{
                if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {

                    String contentUrl = photoItems.get(currentUploadIndex).getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);
                }
            }
            resetForm(); // Reset the form
            clearSelection(); // Clear current selection
            emptyLayout.setVisibility(View.GONE);

            photoItems.clear();
            videoItems.clear();
            isUploading = false;
        }
    }

    private boolean isOverTotalSizeLimit(ArrayList<String> imageFilePaths) {
        long total = 0;

        for (int i = 0; i < imageFilePaths.size(); i++) {
            File mediaFile = new File(imageFilePaths.get(i));
            total += mediaFile.length();
        }

        long photoSize = reviewAdapter != null ? total + reviewAdapter.getPhotoSize() : total;
        return photoSize >= 1.073741824E9;
    }
    private boolean isOverFileSizeLimit(String imageFilePaths) {
        long total = 0;

        File mediaFile = new File(imageFilePaths);
        total += mediaFile.length();

        long videoSize = reviewAdapter != null ? total + reviewAdapter.getVideoSize() : total;
        return videoSize >= 1.610612736E9;
    }

    /**
     * 상품 단품 검색 결과
     */
    private void parseGoodInfoList(String responseData, JsonArray array) {
        JsonParser parser;
        JsonObject body;
        parser = new JsonParser();
        body = parser.parse(responseData)
                .getAsJsonObject();
        JsonArray data = body.getAsJsonArray(JsonParams.decode(""));

        if(data != null && data.size() > 0){
            if(goodInfoList != null){
                goodInfoList.clear();
            }else{
                goodInfoList = new ArrayList<>();
            }

            for(int i=0; i< array.size(); i++){
                JsonElement jsonElement = array.get(i);
                if(jsonElement != null){
                    String uidStr = jsonElement.getAsString();
                    if(!AndroidUiUtils.isNullOrEmpty(uidStr)){
                        for(int j=0; j< data.size() ; j++){
                            jsonElement = data.get(j);
                            if(jsonElement != null){
                                JsonObject goodObj = jsonElement.getAsJsonObject();

                                if(goodObj != null){
                                    String goodId = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                    if(uidStr.equalsIgnoreCase(goodId)){
                                        String name = goodObj.get(JsonParams.decode("")).getAsString();
                                        String goodValue = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                        String brandName = goodObj.get(JsonParams.decode("")).getAsString();
                                        String imageUrl = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                        String brandUrl = goodObj.get(JsonParams.decode("")).getAsString();

                                        if(!AndroidUiUtils.isNullOrEmpty(goodId)){
                                            TPGoodInfo item = new TPGoodInfo();
                                            item.setGoodId(goodId);

                                            if(!AndroidUiUtils.isNullOrEmpty(brandUrl)) item.setBrandUrl(brandUrl);
                                            if(!AndroidUiUtils.isNullOrEmpty(name)) item.setName(name);
                                            if(!AndroidUiUtils.isNullOrEmpty(goodValue)) item.setGoodValue(goodValue);
                                            if(!AndroidUiUtils.isNullOrEmpty(brandName)) item.setBrandName(XorStringDecoder.decode("") + brandName);
                                            if(!AndroidUiUtils.isNullOrEmpty(imageUrl)) item.setImageUrl(JsonParams.decode("") + imageUrl);

                                            goodInfoList.add(item);

                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        int size = goodInfoList.size();
                        if (goodInfoList.size() > 0) {
                            countText.setText(Integer.toString(size));
                            countText.setVisibility(View.VISIBLE);
                            deleteImage.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void handleRegisterResponse(String payload, String s) {
        int statusCode;
        final JsonParser parser;
        final JsonObject meta;
        try{
            parser = new JsonParser();
            JsonObject response = parser.parse(payload)
                    .getAsJsonObject();
            meta = response
                    .getAsJsonObject(XorStringDecoder.decode(""));

            if(meta != null){
                statusCode = meta.get(JsonParams.decode("")).getAsInt();

                if(200 != statusCode){
                    AlertDialogHelper localDialog1 = new AlertDialogHelper();
                    localDialog1.showConfirm(context, getString(R.string.tp_msg_err_search_good));
                    localDialog1.setConfirmListener(new ConfirmButtonListener() {
                        @Override
                        public void onClickConfirmButton(DialogInterface anInterface) {
                            anInterface.cancel();
                        }
                    });

                    return;
                }

                if(hasCacheFile()){
                    AlertDialogHelper localDialog2 = new AlertDialogHelper();
                    localDialog2.showDualAlertWithButtons(context, getString(R.string.tp_msg_requset_posting),
                            getString(R.string.tp_ok), getString(R.string.tp_new_compose));
                    localDialog2.setDualButtonListener(new DialogButtonListener() {
                        @Override
                        public void onClickNegativeButton(DialogInterface anInterface) {
                            anInterface.cancel();
                            FragmentTPPostingReview.applyGoodInfo(FragmentTPPostingReview.this, s);
                        }

                        @Override
                        public void onClickPositiveButton(DialogInterface anInterface) {
                            anInterface.cancel();
                            FragmentTPPostingReview.confirmPosting(FragmentTPPostingReview.this);
                        }
                    });
                } else {
                    bindGoodInfo(s);

                }
            } else {
                AlertDialogHelper localDialog = new AlertDialogHelper();
                localDialog.showConfirm(context, getString(R.string.tp_msg_err_search_good));
                localDialog.setConfirmListener(new ConfirmButtonListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface anInterface) {
                        anInterface.cancel();
                    }
                });
                return;

            }

        } catch (IllegalStateException e) {
            DebugLog.d(XorStringDecoder.decode(""));
            return;
        }
    }

    // Loads a written review and fills the edit screen with its content.
    private void requestReviewData(String codeId) {

        if (mediaCallback == null) {
            mediaCallback = new ResponseHandler(context) {

                @Override
                public void HM_EXCEPTION(String data) {

                }

                @Override
                public void process() {

                    HashMap response = JsonUtils.getMap(hm,
                            BridgeMessage.decode(""));

                    if (response != null && response.size() > 0) {

                        int statusCode = JsonUtils.getInteger(response,
                                ContentsGalleryInfo.decode(""));

                        if (statusCode == 200) {
                            HashMap data = JsonUtils.getMap(hm,
                                    BridgeMessage.decode(""));

                            if (data != null && data.size() > 0) {

                                String brandCode = JsonUtils.getString(data,
                                        ContentsGalleryInfo.decode(""));

                                String description = JsonUtils.getString(data,
                                        BridgeMessage.decode(""));

                                int highScore = JsonUtils.getInteger(data,
                                        ContentsGalleryInfo.decode(""));

                                ArrayList venueCodes = JsonUtils.getList(data,
                                        BridgeMessage.decode(""));

                                if(!AndroidUiUtils.isNullOrEmpty(description)){
                                    getContentTextView(FragmentTPPostingReview.this).setText(description);
                                    getNextButton(FragmentTPPostingReview.this).setEnabled(true);
                                    getNextButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_enable));
                                } else {
                                    getNextButton(FragmentTPPostingReview.this).setEnabled(false);
                                    getNextButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_disable));
                                }

                                if(!AndroidUiUtils.isNullOrEmpty(brandCode)){
                                    getGoodInfoReviewNotRegister request = new getGoodInfoReviewNotRegister();
                                    request.execute(brandCode);
                                }

                                getRatingBar(FragmentTPPostingReview.this).setRating(1f * highScore  / 2);

                                if (venueCodes != null && venueCodes.size() > 0 ) {

                                    ArrayList<SettingModel> settingModels = new ArrayList<>();

                                    int flagIndex = -1;

                                    for(int i=0; i< venueCodes.size(); i++) {

                                        HashMap rsvVO = (HashMap) venueCodes.get(i);

                                        String tag = JsonUtils.getString(rsvVO,
                                                ContentsGalleryInfo.decode(""));

                                        if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){

                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(1);

                                            String goodId = JsonUtils.getString(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            tempModel.setId(goodId);

                                            settingModels.add(tempModel);

                                            flagIndex = i;
                                        } else if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(2);

                                            HashMap cityVO = JsonUtils.getMap(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            if(cityVO != null && cityVO.size() > 0){
                                                String tagId = JsonUtils.getString(cityVO,
                                                        BridgeMessage.decode(""));


                                                if(!AndroidUiUtils.isNullOrEmpty(tagId)){
                                                    tempModel.setName(tagId);

                                                    String tagData = JsonUtils.getString(cityVO,
                                                            ContentsGalleryInfo.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(tagData)){
                                                        tempModel.setData(tagData);
                                                    } else {
                                                        tempModel.setData("");
                                                    }

                                                    String enable = JsonUtils.getString(cityVO,
                                                            BridgeMessage.decode(""));

                                                    if(ContentsGalleryInfo.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(true);
                                                    } else if(BridgeMessage.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(false);
                                                    } else {
                                                        tempModel.setEnabled(false);
                                                    }

                                                    settingModels.add(tempModel);
                                                }
                                            }
                                        } else if(tag.equalsIgnoreCase(ContentsGalleryInfo.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(3);

                                            HashMap keywordVO = JsonUtils.getMap(rsvVO,
                                                    BridgeMessage.decode(""));

                                            if(keywordVO != null && keywordVO.size() > 0){
                                                String keywordId = JsonUtils.getString(keywordVO,
                                                        ContentsGalleryInfo.decode(""));

                                                if(!AndroidUiUtils.isNullOrEmpty(keywordId)){
                                                    tempModel.setName(keywordId);

                                                    String keywordData = JsonUtils.getString(keywordVO,
                                                            BridgeMessage.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(keywordData)){
                                                        tempModel.setData(keywordData);
                                                    } else {
                                                        tempModel.setData("");
                                                    }

                                                    String enable = JsonUtils.getString(keywordVO,
                                                            ContentsGalleryInfo.decode(""));

                                                    if(BridgeMessage.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(true);
                                                    } else if(ContentsGalleryInfo.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(false);
                                                    }

                                                    settingModels.add(tempModel);
                                                }
                                            }
                                        } else if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(4);

                                            HashMap galleryVO = JsonUtils.getMap(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            if(galleryVO != null && galleryVO.size() > 0){
                                                String galleryName = JsonUtils.getString(galleryVO,
                                                        BridgeMessage.decode(""));

                                                tempModel.setName(galleryName);

                                                String galleryUrl = JsonUtils.getString(galleryVO,
                                                        ContentsGalleryInfo.decode(""));

                                                if(!AndroidUiUtils.isNullOrEmpty(galleryUrl)){
                                                    tempModel.setUrl(galleryUrl);

                                                    String galleryId = JsonUtils.getString(galleryVO,
                                                            BridgeMessage.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(galleryId)){
                                                        tempModel.setId(galleryId);
                                                    } else {
                                                        tempModel.setId("");
                                                    }
                                                }

                                                settingModels.add(tempModel);
                                            }

                                        }

                                         else if(tag.equalsIgnoreCase(ContentsGalleryInfo.decode(""))){
                                            // 상품 권장 정보

                                            ArrayList recom = JsonUtils.getList(rsvVO,
                                                    BridgeMessage.decode(""));

                                            if (recom != null && recom.size() > 0) {
                                                String[] array = new String[recom.size()];
                                                for(int k=0; k< recom.size(); k++){
                                                    String str = (String) recom.get(k);
                                                    array[k] = str;
                                                }
                                                getRecommendGoodsInfoReview request = new getRecommendGoodsInfoReview();
                                                request.execute(array);
                                            }
                                        }
                                    }


                                    if (getReviewAdapter(FragmentTPPostingReview.this) != null) setReviewAdapter(FragmentTPPostingReview.this, null);

                                    if(settingModels.size() == 0){
                                        SettingModel tempModel = new SettingModel();
                                        tempModel.setType(1);
                                        tempModel.setId("");

                                        settingModels.add(0, tempModel);
                                    }

                                    setReviewAdapter(FragmentTPPostingReview.this,  new PostingAdapter(FragmentTPPostingReview.this, getFragmentContext(FragmentTPPostingReview.this), settingModels));
                                    getReviewAdapter(FragmentTPPostingReview.this).setEditMode(true, flagIndex);
                                    getReviewListView(FragmentTPPostingReview.this).setAdapter(getReviewAdapter(FragmentTPPostingReview.this));

                                    setMode(FragmentTPPostingReview.this, 1);

                                    getSubmitButton(FragmentTPPostingReview.this).setEnabled(true);
                                    getSubmitButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_enable));
                                    getEditLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                                    getEditFooterLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                                    getSearchLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                    getSearchFooterLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                    getReviewListView(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                }
                            }
                        } else {
                            String message = JsonUtils.getString(response, ContentsGalleryInfo.decode(""));

                            JsonUtils.getString(response, BridgeMessage.decode(""));

                            if (AndroidUiUtils.isNullOrEmpty(message)) {
                                message = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_edit_no_content);
                            }

                            AlertDialogHelper localDialog = new AlertDialogHelper();
                            localDialog.showNotice(
                                    getFragmentContext(FragmentTPPostingReview.this), message);
                        }
                    }
                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mediaCallback,
                TPConstants.TPLATFORM_UPLOAD_REVIEW_URL+codeId, 2,
                0, null, "", false,
                false);


    }

    /**
     * 네트워크를 이용해 등록된 상품 목록을 파라미터에 실어 전송한다.
     */
    public class registerGoodInfo extends AsyncTask<String, Void, String> {
        public String result = "";
        public String productInfo = "";
        public String line;
        @Override
        public String doInBackground(String... params) {
            HttpURLConnection conn = null;
            OutputStream output;

            try {
                URL url = new URL(TPConstants.TPLATFORM_REGISTER_GOOD_URL);

                productInfo = params[0];
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(WebResult.decode(""));

                conn.setRequestProperty(ConstantStrings.decode(""), WebResult.decode(""));

                conn.setRequestProperty(ConstantStrings.decode(""), WebResult.decode(""));

                output = conn.getOutputStream(); // Body의 파라미터 추가하기
                output.write(productInfo.getBytes());
                output.flush();
                if (conn.getResponseCode() == 200) { // 연결 요청 확인
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = reader.readLine()) != null) { // 서버에서 보낸 문자열 읽기
                        result += line;
                    }
                    reader.close();

                }
                output.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            handleRegisterResponse(result, productInfo);
        }
    }

}
