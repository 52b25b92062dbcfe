/*
 * Converts dp to pixels with the context's display metrics; the int cast truncates, so 1.5 dp at
 * density 1.0 gives 1.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
