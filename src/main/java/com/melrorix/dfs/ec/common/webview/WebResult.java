/*
 * Holds an HTTP-style result code, with 200 meaning success, together with the response body. It
 * can turn a successful body into a Gson JsonObject and is Serializable for Java serialization.
 */
package com.melrorix.dfs.ec.common.webview;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * 웹 요청(업로드 등)의 결과 코드와 응답 내용
 */
public class WebResult implements Serializable {
    public static final int RESULT_OK = 200;
    public static final int ERR_APP_EXCEPTION = 601;

    /**
     * Zero until set, so a result built with the no-argument constructor is not OK.
     */
    private int resultCode = 0;
    private String resultData;

    public WebResult() {
    }

    public WebResult(int resultCode, String resultData) {
        super();
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }

    public boolean isRetOK() {
        return resultCode == RESULT_OK;
    }

    /**
     * Returns null for any code other than 200. It also returns null when the body is null, is not
     * valid JSON or is not a JSON object, because the resulting exception is caught.
     */
    public JsonObject parseJson() {
        JsonObject rtnJson = null;

        if (isRetOK() == false)
            return rtnJson;

        try {
            JsonParser jsonParser = new JsonParser();
            rtnJson = jsonParser.parse(resultData).getAsJsonObject();

        } catch (Exception ee) {
            ee.printStackTrace();
            rtnJson = null;
        }

        return rtnJson;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
