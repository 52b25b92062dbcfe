/*
 * Each public call builds a form-encoded POST to ApiConfig.BASE_URL plus a path and sends it
 * synchronously through the shared URLRequestHandler. It then reads the whole body as UTF-8 text
 * and parses it into a JSONObject. requestResult rejects any answer whose resultCode is not the
 * success code by throwing POSTException with that code and resultMsg; the popup and search-word
 * calls wrap the accepted JSON in their response objects. pushPortalMatchedUid instead turns an
 * unreadable answer or a non-success code into false, while transport failures still throw
 * RequestException.
 */
package com.melrorix.dfs.ec.common.protocol;

import android.content.Context;

import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.protocol.network.SimpleRequest;
import com.melrorix.dfs.ec.common.protocol.network.URLRequestHandler;
import com.melrorix.dfs.ec.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.core.ApiConfig;

/**
 * Requests to the shop's server (ApiConfig.BASE_URL) for the popups, the widget search words and the
 * push portal. They block, so they are called from worker threads. Each answer is a JSON object with
 * "resultCode" ("0000" on success) beside its data.
 */
public class HPRequest {

    private static final String TAG = "HPRequest";
    private static final String RESULT_OK = "0000";
    private static final String CHARSET = "UTF-8";

    private final URLRequestHandler requestHandler;

    public HPRequest(Context context) {
        // getHandler ignores the cache folder path and returns one handler shared by every
        // HPRequest.
        requestHandler = URLRequestHandler.getHandler(context.getCacheDir().getPath());
        requestHandler.setContext(context);
    }

    public WidgetSearchTxtRes getWidgetSearchTxtThread() throws RequestException, POSTException {
        // An empty but non-null body is still written, so the handler enables output and sends a
        // zero-length form body.
        JSONObject json = requestResult("/getWidgetSearchTxt", "");
        try {
            return new WidgetSearchTxtRes(json);
        } catch (JSONException e) {
            throw new POSTException("getWidgetSearchTxt", e.getMessage());
        }
    }

    public MainPopupRes getMainPopup() throws RequestException, POSTException {
        return getPopup("/getMainPopup");
    }

    /** popup of the tipping service */
    public MainPopupRes getTpPopup() throws RequestException, POSTException {
        return getPopup("/getTpPopup");
    }

    public MallPopupRes getMallPopup() throws RequestException, POSTException {
        // MallPopupRes reads only with opt getters and throws no JSONException, so no wrapping is
        // needed; missing keys give empty strings and 0.
        return new MallPopupRes(requestResult("/getMallPopup", ""));
    }

    /**
     * Tells the push portal that the device's user id belongs to a (premium) member.
     *
     * @return true when the server accepted it
     */
    public boolean pushPortalMatchedUid(String uid, String premiumYn) throws RequestException {
        // Both values are URL-encoded, with null sent as an empty value; for example a uid of "a
        // b" goes out as uid=a+b.
        String body = "uid=" + encode(uid) + "&premiumYn=" + encode(premiumYn);
        try {
            JSONObject json = readJson(send("/pushPortalMatchedUid", body));
            return RESULT_OK.equals(json.optString("resultCode"));
        } catch (POSTException e) {
            Logger.e(TAG, "pushPortalMatchedUid : " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads line by line and rejoins the lines with '\n', so CRLF endings become LF. trim then
     * drops the final newline and any surrounding blanks. The reader, and with it the stream, is
     * closed even when reading fails.
     */
    public static String convertStreamToString2(InputStream is, String charsetName) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString().trim();
    }

    private MainPopupRes getPopup(String path) throws RequestException, POSTException {
        JSONObject json = requestResult(path, "");
        try {
            return new MainPopupRes(json);
        } catch (JSONException e) {
            throw new POSTException(path, e.getMessage());
        }
    }

    /** Sends the request and returns the answer when its result code is success. */
    private JSONObject requestResult(String path, String body) throws RequestException, POSTException {
        JSONObject json = readJson(send(path, body));
        String resultCode = json.optString("resultCode");
        // optString gives "" for a missing resultCode, so an answer without one is rejected too,
        // and the exception message is then just resultMsg.
        if (!RESULT_OK.equals(resultCode)) {
            throw new POSTException(resultCode, json.optString("resultMsg"));
        }
        return json;
    }

    private SimpleRequest send(String path, String body) throws RequestException {
        SimpleRequest request = new SimpleRequest();
        request.setURL(ApiConfig.BASE_URL + path);
        request.setMethod("POST");
        request.setRequestContentsType(SimpleRequest.CONTENTS_TYPE_FORM);
        request.setBody(body);
        requestHandler.addRequest(request);
        return request;
    }

    private static JSONObject readJson(SimpleRequest request) throws POSTException {
        // Declared outside the try so the error log can show the text that was read before parsing
        // failed; it stays empty when reading itself fails.
        String text = "";
        try {
            text = convertStreamToString2(request.getInputStream(), CHARSET);
            Logger.d(TAG, request.getURL() + " : " + text);
            return new JSONObject(text);
        } catch (IOException | JSONException e) {
            Logger.e(TAG, "unreadable answer : " + text);
            // The URL is passed as the code, so the message reads as the URL, a colon and the
            // cause.
            throw new POSTException(request.getURL(), e.getMessage());
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to an empty value is not
            // expected to run.
            return "";
        }
    }
}
