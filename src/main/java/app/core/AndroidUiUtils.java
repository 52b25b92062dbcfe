package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/** UI, text and file helpers shared by the screens; the decode methods keep hidden text hidden. */
public final class AndroidUiUtils {

    private static final String TAG = AndroidUiUtils.class.getSimpleName();
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    // temporary posting drafts: one file per slot (1 review, 2 question, 3 vote)
    private static final String TEXT_FILE_PREFIX = "posting_temp_";

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeTextKey(String s) {
        return s;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }

    public static boolean isValidUrl(String url) {
        return !isNullOrEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static void showToast(Context context, String message) {
        UiHelper.showToast(context, message);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // dp of the device's display to pixels
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    // Calls a page function: javascript:fn('text', 1, ...)
    public static void callJavaScript(WebView webView, String function, Object... args) {
        StringBuilder sb = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            if (args[i] instanceof String) {
                sb.append('\'').append(((String) args[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            } else {
                sb.append(args[i]);
            }
        }
        sb.append(')');
        webView.loadUrl(sb.toString());
    }

    // Asks the media scanner to add a new photo or video to the gallery
    public static void sendIntentBroadcast(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0 " + SIZE_UNITS[0];
        }
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), SIZE_UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + SIZE_UNITS[unit];
    }

    // size sent so far: the current file's part plus the files before it
    public static String formatFileSizeSum(long current, long accumulated) {
        return formatFileSize(current + accumulated);
    }

    public static String formatUploadedSize(int current, long accumulated) {
        return formatFileSizeSum(current, accumulated);
    }

    public static long toBaseUnitValue(long value) {
        return value;
    }

    public static long toUploadBytes(int value) {
        return value;
    }

    // folder of a file path, "" without one
    public static String getParentPath(String path) {
        if (path == null) {
            return "";
        }
        int end = path.lastIndexOf(File.separatorChar);
        return end > 0 ? path.substring(0, end) : "";
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // Saves the text of a temporary posting in the app's files
    public static void writeTextFile(Context context, int slot, String text) {
        try (FileOutputStream out = context.openFileOutput(TEXT_FILE_PREFIX + slot, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e(TAG, "writeTextFile " + slot + " " + e);
        }
    }

    public static void saveTemporaryPosting(Context context, int slot, String text) {
        writeTextFile(context, slot, text);
    }

    // The saved text of a slot, or null when there is none
    public static String readTextFile(Context context, int slot) {
        try (FileInputStream in = context.openFileInput(TEXT_FILE_PREFIX + slot)) {
            return readStreamToString(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteTextFile(Context context, int slot) {
        context.deleteFile(TEXT_FILE_PREFIX + slot);
    }
}
