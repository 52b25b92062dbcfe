package com.melrorix.dfs.ec.common.util.handler;

import android.os.Message;

/** Receives the messages of a WeakRefHandler. */
public interface IOnHandlerMessage {
    void handleMessage(Message msg);
}
