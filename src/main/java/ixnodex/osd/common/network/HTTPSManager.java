/*
 * Posts a request's JSON body on a new thread, reads the answer and has the request parse it into
 * its result. It then moves back to the handler's thread, closes the spinner and calls the
 * request's listener with a CONNECTION flag and a Message that carries the result. Each execute
 * call starts its own thread, so one instance can run several requests at once. The spinner is
 * shown on the thread that calls execute.
 */
package ixnodex.osd.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * Sends the OSD requests on a worker thread and reports each outcome to the request's listener on
 * the handler's thread, with the loading spinner shown meanwhile when asked.
 */
public class HTTPSManager {

    /**
     * Used for both the connect and the read timeout; when either expires, an IOException is
     * thrown and the request reports NETWORK_FAIL.
     */
    private static final int TIMEOUT = 30000;

    private final Context context;
    private final Handler handler;
    private final boolean showProgress;
    private final boolean cancelable;

    public HTTPSManager(Context context, Handler handler, boolean showProgress, boolean cancelable) {
        this.context = context;
        this.handler = handler;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
    }

    public void execute(final CommonNT_Request request) {
        if (showProgress) {
            if (cancelable) {
                OProgressDialogManager.getInstance().show(context);
            } else {
                OProgressDialogManager.getInstance().showNoCancel(context);
            }
        }
        // Network I/O runs off the main thread because Android refuses network calls on the main
        // thread.
        new Thread(() -> {
            final CONNECTION flag = send(request);
            // Posting back puts the spinner dismissal and the listener on the handler's thread.
            handler.post(() -> {
                if (showProgress) {
                    // The spinner is dismissed before the listener runs, so the listener can show
                    // its own dialog.
                    OProgressDialogManager.getInstance().dismiss(context);
                }
                CommonNT_Request.onConnectionListener listener = request.getConnectionListener();
                if (listener != null) {
                    // what is the flag's ordinal (NETWORK_SUCCESS 0, NETWORK_FAIL 1, SERVER_FAIL
                    // 2). obj is the parsed result, which parse never set on failure, so it keeps
                    // its earlier value, null for a fresh request.
                    Message msg = handler.obtainMessage(flag.ordinal(), request.getResult());
                    listener.onConnection(context, flag, request, msg);
                }
            });
        }).start();
    }

    private CONNECTION send(CommonNT_Request request) {
        HttpURLConnection conn = null;
        try {
            OLog.ntlog("request : " + request.getUrl() + " " + request.getBody());
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            // A null body is sent as zero bytes, and the request is still a POST.
            os.write(request.getBody() == null ? new byte[0] : request.getBody().getBytes(StandardCharsets.UTF_8));
            os.close();

            // Any status other than 200, including other 2xx codes such as 204, counts as
            // SERVER_FAIL.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                OLog.ntlog("server fail : " + responseCode);
                return CONNECTION.SERVER_FAIL;
            }
            StringBuilder response = new StringBuilder();
            // Line breaks are dropped when lines are joined, which JSON parsing does not need.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }
            OLog.ntlog("response : " + response);
            // A malformed body throws JSONException here, which is reported as SERVER_FAIL, not
            // success.
            request.parse(response.toString());
            return CONNECTION.NETWORK_SUCCESS;
        } catch (JSONException e) {
            OLog.e("unreadable answer : " + e.getMessage());
            return CONNECTION.SERVER_FAIL;
        } catch (IOException e) {
            OLog.e("network fail : " + e.getMessage());
            return CONNECTION.NETWORK_FAIL;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
