package com.melrorix.dfs.ec.common.util;

/**
 * Global relay for crash-report logs: common code calls log(), and the app hands the messages on
 * to Firebase through the listener it sets. Without a listener the message is dropped.
 */
public class FirebaseLogManager {

    public interface OnLogListener {
        void onLog(String message);
    }

    private static OnLogListener listener;

    public static void setListener(OnLogListener logListener) {
        listener = logListener;
    }

    public static void log(String message) {
        OnLogListener current = listener;
        if (current != null) {
            current.onLog(message);
        }
    }
}
