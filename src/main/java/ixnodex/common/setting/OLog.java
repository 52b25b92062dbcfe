package ixnodex.common.setting;

import android.util.Log;

/** Log of the OSD screens, one tag per area: network, JavaScript, branch, position and errors. */
public class OLog {

    public static void ntlog(String msg) { Log.d("OSD_NT", String.valueOf(msg)); }
    public static void jslog(String msg) { Log.d("OSD_JS", String.valueOf(msg)); }
    public static void branchlog(String msg) { Log.d("OSD_BRANCH", String.valueOf(msg)); }
    public static void pcslog(String msg) { Log.d("OSD_PCS", String.valueOf(msg)); }
    public static void e(String msg) { Log.e("OSD", String.valueOf(msg)); }
}
