package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.util.Logger;

import ixnodex.osd.common.pntsdk.ActionManager;

/**
 * Moves between the services: the EC mall and the services hosted by Main are opened with Main's
 * actions (ActionManager), the gate, info, talk and scanner screens by their classes.
 */
public class NavigationManager {

    private static final String TAG = "NavigationManager";

    /** URL to open in the service */
    public static final String EXTRA_URL = "url";
    /** push message data */
    public static final String EXTRA_PUSH_BUNDLE = "pushBundle";
    /** Main keeps the mall in the background and shows the service over it */
    public static final String EXTRA_BACKGROUND = "background";
    /** menu number of the screen the gate is opened from */
    public static final String EXTRA_MENU_INDEX = "go_menu_index";
    /** opened by the splash: the gate starts Main itself */
    public static final String EXTRA_FROM_SPLASH = "fromSplash";
    /** Main opens the tipping page of the mall */
    public static final String EXTRA_IS_TIPPING = "isTipping";
    /** OSD screen: which page a scan result is for (2 coupon, 3 product) */
    public static final String EXTRA_HOW_PAGE = "howpage";
    public static final String EXTRA_COUPON_TYPE = "coupontype";
    public static final String EXTRA_LANDING_URL = "landingpage_url";
    /** request code of the scanner that the OSD screen answers */
    public static final int REQUEST_SCAN = 30583;

    // screens started by class name
    private static final String GATE_PAGE = "com.ixnodex.gate.GatePageActivity";
    private static final String GATE_SCREEN = "com.ixnodex.gate.GateScreenActivity";
    private static final String COMM_MAIN = "com.ixnodex.communication.CommMainActivity";
    private static final String TALK_MAIN = "com.ixnodex.shillatalk.activity.ShillatalkActivity";
    private static final String EC_CAPTURE = "ixnodex.osd.common.zxing.ec.CaptureActivity";

    // gate
    // =============================================================================================

    public static void goGatePage(Context context, int menuIndex) {
        goGatePage(context, menuIndex, false);
    }

    public static void goGatePage(Context context, int menuIndex, boolean fromSplash) {
        Intent intent = classIntent(context, GATE_PAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_MENU_INDEX, menuIndex);
        intent.putExtra(EXTRA_FROM_SPLASH, fromSplash);
        start(context, intent);
    }

    public static void goGateScreen(Activity activity) {
        Intent intent = classIntent(activity, GATE_SCREEN);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        start(activity, intent);
    }

    /**
     * Menu numbers of the start menu setting: 0 mall, 1 tipping, 4 gate; any other number opens the
     * mall.
     */
    public static void quickMenu(Activity activity, int menu) {
        switch (menu) {
            case 1:
                quickMenuTP(activity, false);
                break;
            case 4:
                goGatePage(activity, menu);
                break;
            default:
                quickMenuEC(activity, false);
                break;
        }
    }

    // EC mall (Main)
    // =============================================================================================

    public static void quickMenuEC(Activity activity, boolean background) {
        QuickMenuEC(activity, background, null, null);
    }

    public static void QuickMenuEC(Context context, boolean background, String url, String trackCd) {
        Intent intent = mainIntent(context, ActionManager.ecaction(context), trackCd);
        intent.putExtra(EXTRA_BACKGROUND, background);
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        start(context, intent);
    }

    public static void quickMenuTP(Activity activity, boolean background) {
        Intent intent = mainIntent(activity, ActionManager.ecaction(activity), null);
        intent.putExtra(EXTRA_BACKGROUND, background);
        intent.putExtra(EXTRA_IS_TIPPING, true);
        start(activity, intent);
    }

    public static void QuickMenuTP(Activity activity, String url, String trackCd) {
        Intent intent = mainIntent(activity, ActionManager.ecaction(activity), trackCd);
        intent.putExtra(EXTRA_IS_TIPPING, true);
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        start(activity, intent);
    }

    public static void moveMainFromPush(Context context, Bundle pushData, boolean background) {
        Intent intent = mainIntent(context, ActionManager.ecaction(context), null);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        intent.putExtra(EXTRA_BACKGROUND, background);
        start(context, intent);
    }

    public static void moveECBarQPCode(Context context) {
        start(context, classIntent(context, EC_CAPTURE));
    }

    /** scanner for a product barcode; the result comes back to the OSD screen (howpage 3) */
    public static void moveBarQPCode(Context context) {
        startScanner(context, classIntent(context, EC_CAPTURE).putExtra(EXTRA_HOW_PAGE, 3));
    }

    /** scanner for a coupon code of the given type; the result comes back with it (howpage 2) */
    public static void moveCuponCode(Context context, String couponType) {
        startScanner(context, classIntent(context, EC_CAPTURE).putExtra(EXTRA_HOW_PAGE, 2)
                .putExtra(EXTRA_COUPON_TYPE, couponType));
    }

    /** the mall's member exchange page (no page path in the code: the mall opens on its start page) */
    public static void moveEcExchangemember(Context context) {
        QuickMenuEC(context, false, null, null);
    }

    /** the landing page the OSD screen was opened for, shown in the mall */
    public static void moveLanding(Activity activity, Intent intent) {
        QuickMenuEC(activity, false, intent.getStringExtra(EXTRA_LANDING_URL), null);
    }

    /** the page of a scanned product on the main page address */
    public static String moveBarCodeUrl(String product, String productId, String masterCode, String memType) {
        return Uri.parse(OApplication.getInstance().mainsuburl()).buildUpon().appendPath("barcode")
                .appendQueryParameter("barcode", product).appendQueryParameter("productId", productId)
                .appendQueryParameter("masterCode", masterCode).appendQueryParameter("memType", memType)
                .build().toString();
    }

    private static void startScanner(Context context, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_SCAN);
        } else {
            start(context, intent);
        }
    }

    // services hosted by Main
    // =============================================================================================

    public static void quickMenuSRewards(Context context, String url) {
        Intent intent = mainIntent(context, ActionManager.quickmenusrewards(context), null);
        putUrl(intent, url);
        start(context, intent);
    }

    public static void QuickMenuSRewards(Context context, String trackCd, boolean background) {
        Intent intent = mainIntent(context, ActionManager.quickmenusrewards(context), trackCd);
        intent.putExtra(EXTRA_BACKGROUND, background);
        start(context, intent);
    }

    public static void moveSRewardsFromPush(Context context, Bundle pushData, boolean background) {
        Intent intent = mainIntent(context, ActionManager.quickmenusrewards(context), null);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        intent.putExtra(EXTRA_BACKGROUND, background);
        start(context, intent);
    }

    public static void QuickMenuLaLaTrip(Context context, String url, boolean background, String trackCd) {
        Intent intent = mainIntent(context, ActionManager.quickmenulalatrip(context), trackCd);
        putUrl(intent, url);
        intent.putExtra(EXTRA_BACKGROUND, background);
        start(context, intent);
    }

    public static void moveCsFromPush(Context context, Bundle pushData, boolean background) {
        Intent intent = mainIntent(context, ActionManager.quickmenucs(context), null);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        intent.putExtra(EXTRA_BACKGROUND, background);
        start(context, intent);
    }

    public static void moveSpotFromPush(Context context, Bundle pushData) {
        Intent intent = mainIntent(context, ActionManager.quickmenuspot(context), null);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        start(context, intent);
    }

    public static void moveTvFromPush(Context context, Bundle pushData) {
        Intent intent = mainIntent(context, ActionManager.quickmenutv(context), null);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        start(context, intent);
    }

    // services with their own screens
    // =============================================================================================

    public static void quickMenuComm(Context context, String url) {
        Intent intent = classIntent(context, COMM_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        putUrl(intent, url);
        start(context, intent);
    }

    public static void moveMelrorixTalkPush(Context context, Bundle pushData) {
        Intent intent = classIntent(context, TALK_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_PUSH_BUNDLE, pushData);
        start(context, intent);
    }

    // helper
    // =============================================================================================

    private static Intent mainIntent(Context context, String action, String trackCd) {
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!TextUtils.isEmpty(trackCd)) {
            intent.putExtra(ECTracking.TRACK_PARAMETER, ECTracking.makeParameter(ECTracking.TRACK_CD_QUICK, trackCd));
        }
        return intent;
    }

    private static Intent classIntent(Context context, String className) {
        return new Intent().setComponent(new ComponentName(context.getPackageName(), className));
    }

    private static void putUrl(Intent intent, String url) {
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(EXTRA_URL, url);
        }
    }

    private static void start(Context context, Intent intent) {
        // a context that is not an activity (push, application) needs its own task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.d(TAG, "start : " + intent);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "start failed : " + e.getMessage());
        }
    }
}
