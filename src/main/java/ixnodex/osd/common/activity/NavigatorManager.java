package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;

import ixnodex.osd.common.pntsdk.ActionManager;

/**
 * Back navigation between services: the service under the current one in the Navigator history is
 * opened again with its reload action (Main restores its fragment, the trip, info and talk screens
 * reload their own content).
 */
public class NavigatorManager {

    private static final String TAG = "NavigatorManager";

    public static String ecreload(Context context) {
        return context.getPackageName() + ".ecreload";
    }

    public static String tripreload(Context context) {
        return context.getPackageName() + ".tripreload";
    }

    public static String inforeload(Context context) {
        return context.getPackageName() + ".inforeload";
    }

    public static String talkreload(Context context) {
        return context.getPackageName() + ".talkreload";
    }

    /**
     * Removes the current service from the history.
     *
     * @return the service now on top (IGNORE when the history is empty)
     */
    public static NavigatorValue goBackService() {
        return Navigator.popNavigatorValue();
    }

    /**
     * Opens the previous service.
     *
     * @return false when there is no previous service to go back to
     */
    public static boolean goBackService(Activity activity) {
        if (activity == null || Navigator.isNavigatorTop()) {
            Logger.d(TAG, "goBackService : no previous service");
            return false;
        }
        NavigatorValue backValue = Navigator.popNavigatorValue();
        String action = getReloadAction(activity, backValue);
        Logger.d(TAG, "goBackService : " + backValue + " -> " + action);
        if (action == null) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the previous service when the page was reached through a landing link.
     */
    public static boolean goBackService(Activity activity, String url) {
        if (!Navigator.hasLandingParameter(url)) {
            return false;
        }
        return goBackService(activity);
    }

    public static boolean goBackService(Activity activity, WebView webView) {
        return webView != null && goBackService(activity, webView.getUrl());
    }

    private static String getReloadAction(Context context, NavigatorValue value) {
        switch (value) {
            case IGNORE:
            case GATE:
                return null;
            case TRIP:
                return tripreload(context);
            case INFO:
                return inforeload(context);
            case TALK:
                return talkreload(context);
            case SPOT:
                return ActionManager.quickmenuspot(context);
            default:
                // the EC mall and the services Main hosts
                return ecreload(context);
        }
    }
}
