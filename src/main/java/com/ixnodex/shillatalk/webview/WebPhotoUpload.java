package com.ixnodex.shillatalk.webview;

import com.melrorix.dfs.ec.common.multipart.PhotoUpload;

import java.util.Map;

import app.core.ProgressListener;

/**
 * 톡 파일 업로드 (multipart/form-data POST): 주소 그대로 PhotoUpload 로 보낸다.
 * File / File[] 값은 파일 파트로, 그 밖의 값은 문자열 파트로 보낸다. 결과는 응답 코드와 본문.
 */
public class WebPhotoUpload {

    public static final String TAG = WebPhotoUpload.class.getSimpleName();

    public static WebResult upload(String url, Map<String, String> cookies, Map<String, Object> params, final ProgressListener listener) {
        com.melrorix.dfs.ec.common.webview.WebResult result =
                PhotoUpload.upload(url, cookies, params, listener == null ? null : listener::transferred, null);
        return new WebResult(result.getResultCode(), result.getResultData());
    }
}
