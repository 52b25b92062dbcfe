package com.ixnodex.shillatalk.webview;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.Serializable;

import o.WebTextDecoder;
import o.ResultTextDecoder;

public class WebResult implements Serializable {
    public static final int RESULT_OK = 200;
    public static final int ERR_APP_EXCEPTION = 601;

    private int resultCode = 0;
    private String resultData;

    public WebResult() {
    }

    public WebResult(int resultCode, String resultData) {
        super();
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    // XORs characters from the end, alternating the keys 0x43 and 0x5e.
    public static String xorString(String source) {
        final int length = source.length();
        final char[] chars = new char[length];
        for (int i = length - 1; i >= 0; ) {
            chars[i] = (char) (source.charAt(i--) ^ 0x43);
            if (i < 0) {
                break;
            }
            chars[i] = (char) (source.charAt(i--) ^ 0x5e);
        }
        return new String(chars);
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

    public void dump() {
        Logger.d(ResultTextDecoder.decode("") + resultCode);
        Logger.d(WebTextDecoder.decode("") + resultData);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeKey(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String g(String s) {
        return s;
    }
}
