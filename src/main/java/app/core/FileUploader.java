/*
 * Uploads a list of local files in a single multipart request through a Retrofit API and reports
 * start, success or failure to a listener. For each path, upload builds three small text parts and
 * one file part, and numbers files from 1. It then sends the four parallel lists together in one
 * asynchronous call. The listener's onStart runs before the call is queued, and one of onSucceed
 * or onFail follows from the response callbacks.
 */
package app.core;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.DefaultRestClient;

/**
 * 文件上传封装类
 **/
public class FileUploader {

    /**
     * Walks backwards from the last character two at a time: the character at i is XORed with 0x16
     * and the one before it with 0x15. For length 3, index 2 gets 0x16, index 1 gets 0x15 and
     * index 0 gets 0x16, after which the break stops before index -1.
     */
    public static String decodeValue(String in) {
        char[] out = new char[in.length()];
        for (int i = in.length() - 1; i >= 0; i -= 2) {
            out[i] = (char) (in.charAt(i) ^ 0x16);
            if (i - 1 < 0) break;
            out[i - 1] = (char)(in.charAt(i - 1) ^ 0x15);
        }
        return new String(out);
    }

    /**
     * onStart fires before the request is queued; after that, one of onSucceed or onFail fires
     * from the Retrofit callback.
     */
    public interface OnFileUploadListener {

        void onStart();

        void onSucceed(ApiResponse response);

        void onFail();
    }

    /**
     * 上传文件集合
     */
    public static void upload(List<String> srcPath, ApiRequestInfo requestInfo, final OnFileUploadListener apiCallback) {
        DefaultRestClient<EssayApi> restClient = new DefaultRestClient(ApiConstants.baseUrl);
        EssayApi essayApi = (EssayApi) restClient.getClient(EssayApi.class);
        List<RequestBody> param1Bodies = new ArrayList<>();
        List<RequestBody> param2Bodies = new ArrayList<>();
        List<RequestBody> param3Bodies = new ArrayList<>();
        List<MultipartBody.Part> partBodies = new ArrayList<>();
        RequestBody param1Body = null;
        RequestBody param2Body = null;
        RequestBody param3Body = null;
        MultipartBody.Part part = null;
        // The counter advances for every path, even one that is later skipped by the catch below,
        // so the numbers seen by the server can have gaps.
        int i = 1;
        for (String path : srcPath) {
            try {
                // reqParam combines the request identifier, the file number and the current time,
                // and is used both as a text part and as the form field name of this file's part.
                String reqParam = String.format(Locale.US, StringDecoder.decodeString(""), requestInfo.identifier, i++, System.currentTimeMillis());
                String mimeType = WebUtil.getMimeType(path);
                // Encoding can throw before anything is added to the lists; the catch then skips
                // this file in all four lists, which keeps them equal in length.
                String fileName = URLEncoder.encode(
                        WebUtil.getFileName(path), TextScrambler.descramble(""));

                // Each file gets its own copy of the key part, so each list holds one entry per
                // file.
                param1Body = RequestBody.create(MediaType.parse(StringDecoder.decodeString("")),
                        requestInfo.param.key);
                param1Bodies.add(param1Body);

                param2Body = RequestBody.create(MediaType.parse(TextScrambler.descramble("")), reqParam);
                param2Bodies.add(param2Body);

                String fileExt = ImageFileUtils.getDotExtension(path);
                // Which of the two third-part values is sent depends on whether the file's dotted
                // extension contains the decoded text.
                if (fileExt.contains(StringDecoder.decodeString(""))) {
                    param3Body = RequestBody.create(MediaType.parse(TextScrambler.descramble("")), StringDecoder.decodeString(""));
                } else {
                    param3Body = RequestBody.create(MediaType.parse(TextScrambler.descramble("")), StringDecoder.decodeString(""));
                }
                param3Bodies.add(param3Body);

                // 创建文件上传请求体对象
                File file = new File(path);
                // The file is only referenced here; OkHttp reads it when the body is written, so
                // the path must still exist when the call runs.
                RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
                part = MultipartBody.Part.createFormData(reqParam, fileName, requestBody);
                partBodies.add(part);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // With an empty path list, all four lists are empty and the request is still built and
        // sent.
        Call<ApiResponse> call = essayApi.uploadRegFile(param1Bodies, param2Bodies, param3Bodies, partBodies);
        apiCallback.onStart();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                Logger.e(TextScrambler.descramble(""), BridgeMessages.unscrambleText("") + apiResponse + TextScrambler.descramble("") + response.code());
                // Success needs HTTP 200, a parsed body and a body code equal to the decoded
                // constant. Any other status, including other 2xx codes, goes to onFail.
                if (response.code() == 200 && apiResponse != null
                        && BridgeMessages.unscrambleText("").equals(apiResponse.code)) {
                    apiCallback.onSucceed(apiResponse);
                } else {
                    apiCallback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // The Throwable is only logged; the listener gets onFail with no detail.
                Logger.e(TextScrambler.descramble(""), BridgeMessages.unscrambleText("") + t);
                apiCallback.onFail();
            }
        });

    }


}
