/*
 * Stateless helpers that convert between dp and pixels using the display density, parse colour
 * strings and hide the soft keyboard.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 화면 단위 변환, 색상, 키보드 유틸.
 */
public class DevUtils {

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to whole pixels; for example, 10dp at density 2.75 gives 27.5,
        // which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeightInDP(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // This is the full display height in dp; for example, 2400 px at density 3 gives 800.
        return Math.round(dm.heightPixels / dm.density);
    }

    // "#RRGGBB" 등. 잘못된 값이면 투명
    public static int parseColor(String color) {
        try {
            // Surrounding spaces are trimmed first; a value that Color.parseColor rejects as an
            // unknown colour gives transparent (0).
            return Color.parseColor(CmStr.toStr(color).trim());
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Uses the view's window token, so the view has to be attached to a window for this to
            // hide anything.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
