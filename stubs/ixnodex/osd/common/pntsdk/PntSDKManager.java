// Stand-in for the positioning device SDK's manager (no SDK here): there is no indoor map or battery
// upload; the calls only log.
package ixnodex.osd.common.pntsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PntSDKManager {

    private static final String TAG = "PntSDKManager";

    public static void uploadBattLevel() {
        Log.d(TAG, "uploadBattLevel: no positioning SDK");
    }

    public static void showLocationPermission(Context context) {
        Log.d(TAG, "showLocationPermission: no positioning SDK");
    }

    public static void startMapDW(Activity activity, String facilityCode) {
        Log.d(TAG, "startMapDW " + facilityCode + ": no indoor map SDK");
    }
}
