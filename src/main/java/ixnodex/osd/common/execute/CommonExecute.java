package ixnodex.osd.common.execute;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * Checks whether a position-based page (howpage) may use the positioning service and reports the
 * state to its processor on the handler's thread: NO_SERVICE without the position and privacy
 * agreements, GO_USER_SERVICE for a logged-in member, else GO_SERVICE.
 */
public abstract class CommonExecute {

    public enum SERVICE_STATE {
        GO_SERVICE,
        GO_USER_SERVICE,
        NO_SERVICE
    }

    public interface OnCheckProcessor {
        void onCheck(int howpage, SERVICE_STATE flag);
    }

    protected final Context context;
    private final Handler handler;
    private final int howpage;
    private OnCheckProcessor checkProcessor;

    protected CommonExecute(Context context, Handler handler, int howpage) {
        this.context = context;
        this.handler = handler;
        this.howpage = howpage;
    }

    public void setCheckProcessor(OnCheckProcessor checkProcessor) {
        this.checkProcessor = checkProcessor;
    }

    public void start() {
        final SERVICE_STATE state;
        if (!File_Setting.getPositionInfo(context) || !File_Setting.getPrivateInfo(context)) {
            state = SERVICE_STATE.NO_SERVICE;
        } else if (!TextUtils.isEmpty(File_Setting.getLoginId(context))) {
            state = SERVICE_STATE.GO_USER_SERVICE;
        } else {
            state = SERVICE_STATE.GO_SERVICE;
        }
        handler.post(() -> {
            if (checkProcessor != null) checkProcessor.onCheck(howpage, state);
        });
    }
}
