/*
 * An Android Handler that turns messages into callbacks. A message with what 71 carries response
 * text, which is parsed into hm before process is called. A message with what 72 carries error
 * text, which goes straight to HM_EXCEPTION. Other what values are ignored. process and
 * HM_EXCEPTION do nothing here, so subclasses override them.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.HashMap;

public class ResponseHandler extends Handler {
    public Context context = null;
    public HashMap<String, Object> hm = null;

    public ResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 71: //handle success
                // msg.obj must be non-null, since this line is outside the try. If parsing or
                // process throws, the error is logged and the raw text goes to HM_EXCEPTION.
                String s = msg.obj.toString();
                try {
                    this.hm = JsonUtils.parseMap(s);
                    this.process();
                } catch (Exception e) {
                    Logger.i("", ApiService.xorDecode("") + e.toString());
                    this.HM_EXCEPTION(s);
                }
                break;
            case 72://error
                HM_EXCEPTION(msg.obj.toString());
                break;
        }
    }

    /**
     * Leaves context null. The implicit super call binds the Handler to the calling thread's
     * Looper.
     */
    public ResponseHandler() {
    }

    public void process() {

    }

    public void HM_EXCEPTION(String errInfo) {

    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
