// Stand-in for the positioning device SDK's service (no SDK here): keeps whether the app is in front
// and whether positioning runs.
package ixnodex.osd.common.pntsdk;

public class PntService {

    private static boolean appState;
    private static boolean running;

    /** no positioning runs at start */
    public static void initRunningState() {
        running = false;
    }

    public static void setAppState(boolean foreground) {
        appState = foreground;
    }

    public static boolean isAppState() {
        return appState;
    }

    static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    static boolean isRunning() {
        return running;
    }
}
