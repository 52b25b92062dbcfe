/*
 * Static screen metrics filled in by initScreen from an Activity's default display, used to scale
 * sizes laid out for an 800×1280 design. Until initScreen runs, width, height and density stay
 * zero, so both scale methods return zero.
 */
package app.core;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

public class ScreenUtils {

    public static float density;

    public static Activity activity;

	public static int screenWidth;

	public static int screenHeight;

    public static int scaleWidth(int width) {
        // Multiplies before dividing to keep integer precision: 100 on a screen 1080 pixels wide
        // gives 100*1080/800 = 135.
        return width * screenWidth / 800;
    }

    public static int scaleHeight(int height) {
        return height * screenHeight / 1280;
    }

	public static ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	         ViewGroup.LayoutParams.WRAP_CONTENT);

	 public static ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	         ViewGroup.LayoutParams.MATCH_PARENT);


	public static void initScreen(Activity act, int defaultOption) {
		activity = act;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int densityDpi = displayMetrics.densityDpi;
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// This is the reciprocal of the usual density factor: 480 dpi gives 1/3, so larger dpi
		// values give a smaller number here.
		float scale = 1.0f / (densityDpi / 160f);

		density = scale;
	}

}
