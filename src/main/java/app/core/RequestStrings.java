package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Hidden-string helper (each decoder returns its argument unchanged) and the rewards receipt capture. */
public final class RequestStrings {

    private static final String TAG = "RequestStrings";

    private Context context;

    public RequestStrings() {
    }

    // The screen's activity and context; the saved files go through the context's resolver
    public RequestStrings(FragmentActivity activity, Context context) {
        this.context = context;
    }

    // Draws the whole web page (as laid out) into a bitmap, then restores the view's size
    public Bitmap captureBitmap(WebView webView, int width, int height) {
        if (webView.getMeasuredWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        webView.layout(0, 0, width, height);
        return bitmap;
    }

    // Android 10+: into the shared Pictures collection
    public Uri saveToGallery(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "receipt_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
        return uri;
    }

    // Older Android: a file in the public Pictures folder (storage permission held)
    public File saveToFile(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "receipt_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
        return file;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeText(String s) {
        return s;
    }
}
