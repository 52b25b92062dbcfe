/*
 * Three unrelated helpers: running a script in a WebView, opening the system share chooser for a
 * URL with a title, and form-encoding a string as UTF-8.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 웹뷰 스크립트 호출, 공유, URL 인코딩.
 */
public class CmUtils {

    public static void callJavaScript(WebView webView, String script) {
        // A null WebView or an empty script is ignored; the result callback is null, so any value
        // the script returns is dropped.
        if (webView == null || CmStr.isEmpty(script)) return;
        webView.evaluateJavascript(script, null);
    }

    public static void shareContent(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets the chooser start from a context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static String urlEncorder(String str) {
        try {
            // Form encoding turns spaces into '+' rather than %20; null becomes the empty string.
            return URLEncoder.encode(CmStr.toStr(str), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this branch returns the text unencoded only in
            // theory.
            return CmStr.toStr(str);
        }
    }
}
