// Stand-in for the positioning device SDK's service monitor (no SDK here): starting marks the service
// running and announces start and end for the caller's purpose ("wherekey") at once.
package ixnodex.osd.common.pntsdk;

import android.content.Context;
import android.content.Intent;

public class PntServiceMonitor {

    /** true while the positioning service runs */
    public static boolean monitorCheck() {
        return PntService.isRunning();
    }

    public static void serviceStartAfterCheck(Context context, int where) {
        PntService.setRunning(true);
        context.sendBroadcast(new Intent(ActionManager.startbroadcastaction(context))
                .setPackage(context.getPackageName()).putExtra("wherekey", where));
        context.sendBroadcast(new Intent(ActionManager.endbroadcastaction(context))
                .setPackage(context.getPackageName()).putExtra("wherekey", where));
    }
}
