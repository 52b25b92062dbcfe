package com.melrorix.dfs.ec.common.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that holds its target weakly, so a pending message does not keep a finished
 * screen or widget alive. Messages that arrive after the target is gone are dropped.
 */
public class WeakRefHandler extends Handler {

    private final WeakReference<IOnHandlerMessage> handlerRef;

    public WeakRefHandler(IOnHandlerMessage handler) {
        super(Looper.getMainLooper());
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IOnHandlerMessage handler = handlerRef.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
