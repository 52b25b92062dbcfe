package com.ixnodex.tplatform.fragment;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.CookieManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.tplatform.data.TPConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import app.core.AlertDialogHelper;
import core.AndroidUtils;
import app.core.ConstantStrings;
import app.core.ExtraKeys;
import app.core.MediaEntry;
import app.core.MediaHelper;
import app.core.SessionInfo;
import app.core.StringXorDecoder;
import core.UploadStrings;

import ixnodex.common.setting.DebugLog;

public class FragmentTPPostingReview extends SHBaseFragment {

    public class getRecommendGoodsInfoReview extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";
        public JsonArray jsonItemArray = null;

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                JsonObject jsonParam = new JsonObject();

                if (null != jsonItemArray) jsonItemArray = null;
                jsonItemArray = new JsonArray();

                for (String data : arrayData) {
                    jsonItemArray.add(new JsonPrimitive(data));
                }

                jsonParam.addProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));
                jsonParam.add(MediaEntry.decode(""), jsonItemArray);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(ExtraKeys.decodeKey(""));
                httpUrlConnection.setRequestProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));
                httpUrlConnection.setRequestProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));

                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!AndroidUtils.isNullOrEmpty(result)) {
                applyJsonArray(FragmentTPPostingReview.this, result, jsonItemArray);
            }

        }
    }

    public class getGoodInfoReviewNotRegister extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                String arrayStr = arrayData[0];
                JsonObject jsonParam = new JsonObject();
                JsonArray jsonItemArray = new JsonArray();
                jsonItemArray.add(new JsonPrimitive(arrayStr));
                jsonParam.addProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));
                jsonParam.add(StringXorDecoder.decode(""), jsonItemArray);

                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(SessionInfo.xorDecode(""));
                httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));
                httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));

                String cookies = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
                if (!AndroidUtils.isNullOrEmpty(cookies)) {

                    httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), cookies);

                }

                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }

                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!AndroidUtils.isNullOrEmpty(result)) {
                handleResponse(FragmentTPPostingReview.this, result);
            }

        }
    }

    public class getGoodInfoReview extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                String arrayStr = arrayData[0];
                String titleStr = arrayData[0];
                JsonObject jsonParam = new JsonObject();
                JsonArray jsonItemArray = new JsonArray();
                jsonItemArray.add(new JsonPrimitive(titleStr));
                jsonParam.addProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                jsonParam.add(AlertDialogHelper.xorString(""), jsonItemArray);
                if (MediaHelper.decodeXorPair("").equals(getAttachmentPath(FragmentTPPostingReview.this))) {
                    jsonParam.add(AlertDialogHelper.xorString(""), new JsonPrimitive(getDefaultTitle(FragmentTPPostingReview.this)));
                    jsonParam.add(MediaHelper.decodeXorPair(""), new JsonPrimitive(true));
                } else {
                    jsonParam.add(AlertDialogHelper.xorString(""), new JsonPrimitive(false));
                }
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(MediaHelper.decodeXorPair(""));
                httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                String cookies = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
                if (!AndroidUtils.isNullOrEmpty(cookies)) {
                    httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), cookies);
                }
                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }

                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!AndroidUtils.isNullOrEmpty(result)) {
                sendGoodInfo(FragmentTPPostingReview.this, result);
            }

        }
    }

    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long num, float total) {
                float amount = (float) num;
                int percent = (int) (amount / total * 1000.0f);
                if (amount == total) {

                    try {
                        mUploadBar += 1000L / getElapsedTime(FragmentTPPostingReview.this)
                                + getMediaTimeMs(FragmentTPPostingReview.this);
                        Logger.d(ConstantStrings.decodeConstant("") + mUploadBar);
                    } catch (Exception e) {

                    }

                }
                publishProgress((int) num, percent);
            }
        };

        private int mUploadBar = 0;

        public TippingUploadAsyncTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(String... params) {

            HashMap<String, Object> fieldsImage = new HashMap<>();

            DebugLog.d(UploadStrings.decode("") + getPhotoItems(FragmentTPPostingReview.this).size());

            for (MediaEntry defaultItem : (ArrayList<MediaEntry>) getPhotoItems(FragmentTPPostingReview.this)) {
                String title = defaultItem.getName();
                if (ECUtil.isEmpty(title)) {
                    continue;
                }
                String imagePath = getFileHelper(FragmentTPPostingReview.this)
                        .resolvePath(getHostContext(FragmentTPPostingReview.this), title);
                File sourceFile = new File(imagePath);

                DebugLog.d(TakContentsGelleryInfo.decodeString("") + imagePath);

                // gives up when the file is still missing after five checks
                int idx = 0;
                while (true) {
                    DebugLog.d(UploadStrings.decode("") + imagePath);
                    if (sourceFile.exists()) {
                        break;
                    }
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(111);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    if (idx > 3) {
                        return webResult;
                    }
                    idx++;
                }

                fieldsImage.put(TakContentsGelleryInfo.decodeString(""), sourceFile);
                fieldsImage.put(UploadStrings.decode(""), TakContentsGelleryInfo.decodeString(""));
                String filename = fileUpload(fieldsImage);
                if (filename == null) {
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(222);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    return webResult;
                }
                defaultItem.setPath(filename);
                defaultItem.setEnabled(true);
                Logger.d(UploadStrings.decode(""), filename);
                getFileHelper(FragmentTPPostingReview.this).clearTemp();
            }


            DebugLog.d(UploadStrings.decode("") + getVideoItems(FragmentTPPostingReview.this).size());


            for (MediaEntry defaultItem : (ArrayList<MediaEntry>) getVideoItems(FragmentTPPostingReview.this)) {
                String title = defaultItem.getName();
                if (ECUtil.isEmpty(title)) {
                    continue;
                }
                String videoPath = getFileHelper(FragmentTPPostingReview.this)
                        .resolvePath(getHostContext(FragmentTPPostingReview.this), title);
                File sourceFile = new File(videoPath);

                DebugLog.d(TakContentsGelleryInfo.decodeString("") + videoPath);

                // gives up when the file is still missing after five checks
                int idx = 0;
                while (true) {
                    DebugLog.d(UploadStrings.decode("") + videoPath);
                    if (sourceFile.exists()) {
                        break;
                    }
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(111);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    if (idx > 3) {
                        return webResult;
                    }
                    idx++;
                }

                fieldsImage.put(TakContentsGelleryInfo.decodeString(""), sourceFile);
                fieldsImage.put(UploadStrings.decode(""), TakContentsGelleryInfo.decodeString(""));
                String filename = fileUpload(fieldsImage);
                if (filename == null) {
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(222);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    return webResult;
                }
                defaultItem.setPath(filename);
                defaultItem.setEnabled(true);
                Logger.d(UploadStrings.decode(""), filename);
                getFileHelper(FragmentTPPostingReview.this).clearTemp();
            }

            WebResult webResult = new WebResult();
            webResult.setResultCode(200);
            return webResult;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            getProgressBar(FragmentTPPostingReview.this).setProgress(mUploadBar);

            String downloadPer = AndroidUtils.formatFileSizeSum(progress[0].intValue(), getTotalFileSize(FragmentTPPostingReview.this));
            downloadPer = downloadPer + UploadStrings.decode("");

            downloadPer = downloadPer + AndroidUtils.formatFileSize(getStartTime(FragmentTPPostingReview.this)
                    + getDraftTimeMs(FragmentTPPostingReview.this));
            getTitleText(FragmentTPPostingReview.this).setText(downloadPer);
            getCountText(FragmentTPPostingReview.this).setText(getReviewCount(FragmentTPPostingReview.this) + TakContentsGelleryInfo.decodeString("")
                    + (int) (getElapsedTime(FragmentTPPostingReview.this) + getMediaTimeMs(FragmentTPPostingReview.this)));

            handleResponse(FragmentTPPostingReview.this, AndroidUtils.toBaseUnitValue(progress[0].intValue()));
            super.onProgressUpdate(progress);
        }


        @Override
        public void onPostExecute(WebResult webResult) {
            super.onPostExecute(webResult);
            try {
                getProgressBar(FragmentTPPostingReview.this).setProgress(1000);

                if (!webResult.isRetOK()) {
                    int code = webResult.getResultCode();
                    String msg = code + TakContentsGelleryInfo.decodeString("") + webResult.getResultData();
                    AlertDialogHelper notice = new AlertDialogHelper();
                    notice.showNotice(getHostContext(FragmentTPPostingReview.this),
                            getString(R.string.tp_msg_err_upload) + UploadStrings.decode("") + msg + TakContentsGelleryInfo.decodeString(""));
                    Logger.d(UploadStrings.decode(""), String.valueOf(webResult.getResultCode()));
                    updateRow(FragmentTPPostingReview.this, -1, -1);

                } else {
                    addTotalFileSize(FragmentTPPostingReview.this, getAttachedFileSize(FragmentTPPostingReview.this));
                    Logger.d(TakContentsGelleryInfo.decodeString(""), String.valueOf(webResult.getResultCode()));
                    updateRow(FragmentTPPostingReview.this, -1, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                            saveEditedItems(FragmentTPPostingReview.this, true);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }

        private String fileUpload(HashMap<String, Object> params) {

            nextPhotoIndex(FragmentTPPostingReview.this);
            WebResult webResult = imageUpload(params);
            if (webResult == null) {
                return null;
            }

            Logger.d("", UploadStrings.decode("") + webResult.getResultCode());
            if (webResult.getResultCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JsonObject body = webResult.parseJson();
            String result = null;
            try {
                JsonElement node = body.get(TakContentsGelleryInfo.decodeString(""));
                if (null != node) {
                    result = node.getAsString();
                }
            } catch (Exception e) {
            }
            if (null == result) {
                return null;
            }
            return result;
        }

        public WebResult imageUpload(HashMap<String, Object> param) {

            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(TPConstants.HOSTS_TP);
            Map<String, String> headers = new HashMap<>();
            headers.put(UploadStrings.decode(""), cookie);

            return PhotoUpload.upload(TakContentsGelleryInfo.decodeString(""), headers, param, mProgressListener, getHostContext(FragmentTPPostingReview.this));

        }
    }

}
