/*
 * Gives the screen width in pixels from the display metrics.
 */
package app.core;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
