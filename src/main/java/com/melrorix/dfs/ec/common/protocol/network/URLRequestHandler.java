package com.melrorix.dfs.ec.common.protocol.network;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends SimpleRequests over HttpURLConnection, one at a time on the calling (worker) thread.
 */
public class URLRequestHandler {

    private static final String TAG = "URLRequestHandler";
    private static final int TIMEOUT = 30000;

    private static URLRequestHandler handler;

    /** The app's handler. Requests are not cached, so the cache folder is not used. */
    public static synchronized URLRequestHandler getHandler(String cacheDir) {
        if (handler == null) {
            handler = new URLRequestHandler();
        }
        return handler;
    }

    /** The requests need no context: HttpURLConnection takes none. */
    public void setContext(Context context) {
    }

    /**
     * Sends the request and waits for the answer, whose body is then read with
     * {@link SimpleRequest#getInputStream()}.
     *
     * @throws RequestException when the server can't be reached or answers with an error status
     */
    public void addRequest(SimpleRequest request) throws RequestException {
        Logger.d(TAG, "addRequest : " + request);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getURL()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod());

            if (request.getRequestContentsType() == SimpleRequest.CONTENTS_TYPE_JSON) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            } else if (request.getRequestContentsType() == SimpleRequest.CONTENTS_TYPE_FORM) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            if (request.addHeader != null) {
                for (Map.Entry<String, String> header : request.addHeader.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            if (request.getBody() != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                os.close();
            }

            int responseCode = conn.getResponseCode();
            Logger.d(TAG, "response : " + responseCode + " " + request.getURL());
            if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                conn.disconnect();
                throw new RequestException("HTTP " + responseCode + " " + request.getURL());
            }
            request.setInputStream(conn.getInputStream());
        } catch (IOException | IllegalArgumentException e) {
            if (conn != null) {
                conn.disconnect();
            }
            Logger.e(TAG, "request failed : " + e.getMessage());
            throw new RequestException(e.getMessage(), e);
        }
    }
}
