/*
 * Keeps static screen state and scaling helpers with the same formulas as LayoutScaler, but in
 * separate fields, so values set on one class are not seen by the other.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 画像のスケールのためのクラス
 *
 *
 */
public class ScreenScaler {

    /**
     * These are shared mutable instances, so changing one affects every later user.
     */
    public static ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    public static ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT);

    public static float scaleFactor;

    // 画面の入力値
    public static Activity currentActivity;

    // 画面の横幅と縦幅
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Uses an 800-wide design: with screenWidth 720, 200 becomes 180.
     */
    public static int scaleWidth(int n) {
        return (int) ((n * screenWidth) / (1.0 * 800));
    }

    /**
     * Uses a 1280-high design: with screenHeight 2560, 50 becomes 100.
     */
    public static int scaleHeight(int n) {
        return (int) ((n * screenHeight) / (1.0 * 1280));
    }

    // WebViewの設定
    public static void configureWebView(Activity activity, WebView webView) {

    }

}
