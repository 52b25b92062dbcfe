package ixnodex.osd.common.network.request;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of the OSD screens, sent by HTTPSManager: a JSON body posted to the request's address,
 * the answer read into the request's result, the outcome reported to its listener.
 */
public abstract class CommonNT_Request {

    public enum CONNECTION {
        NETWORK_SUCCESS,
        /** the server could not be reached */
        NETWORK_FAIL,
        /** the server answered with an error or an unreadable body */
        SERVER_FAIL
    }

    public interface onConnectionListener {
        void onConnection(Context context, CONNECTION flag, CommonNT_Request request, Message msg);
    }

    private final String body;
    private onConnectionListener connectionListener;
    private Object result;

    protected CommonNT_Request(Context context, String body, onConnectionListener listener) {
        this.body = body;
        this.connectionListener = listener;
    }

    public void setConnectionListener(onConnectionListener listener) {
        this.connectionListener = listener;
    }

    public onConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public String getBody() {
        return body;
    }

    /** the data read from the answer */
    public Object getResult() {
        return result;
    }

    /** address the request is posted to */
    public abstract String getUrl();

    /** Reads the answer into the result. */
    public void parse(String response) throws JSONException {
        result = parseResult(new JSONObject(response));
    }

    protected abstract Object parseResult(JSONObject json) throws JSONException;
}
