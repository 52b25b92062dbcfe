/*
 * Static entry point that passes a push bundle and context, in swapped order, to the inherited
 * handlePushMessage.
 */
package support;

import android.content.Context;
import android.os.Bundle;

import app.core.PushMessageHandler;

/**
 * 푸시 번들을 열람 처리한다 (PushMessageHandler).
 */
public class PushBundleHandler extends PushMessageHandler {

    public static void handle(Bundle bundle, Context context) {
        handlePushMessage(context, bundle);
    }
}
