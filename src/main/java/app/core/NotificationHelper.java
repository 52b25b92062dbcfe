/*
 * Posts notifications built from a Bundle's title, text, image URL and category.
 * showImageNotification loads the image with Universal Image Loader and, on success, calls
 * buildNotification with the bitmap in a big-picture style; an empty URL or a failed load falls
 * back to showTextNotification, which uses a big-text style. Every notification opens
 * LauncherActivity with the whole bundle attached as an extra. decode is a separate string helper
 * that other classes also use for their constants.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.LauncherActivity;
import com.ixnodex.shillatalk.webview.WebResult;

import zenridor.beauty.R;

public class NotificationHelper {
    @TargetApi(16)
    public static void showTextNotification(Context context, Bundle bundle) {
        buildNotification(context, bundle, false, null);
    }

    private static PendingIntent createContentIntent(Context context, Bundle bundle) {
        Intent linkIntent = new Intent(context, LauncherActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing LauncherActivity is brought
        // forward and the activities above it are closed.
        linkIntent.addFlags(67108864);
        linkIntent.putExtra(LookupStringsA.decode(""), bundle);
        // The request code comes from the current time, so each notification gets its own
        // PendingIntent; with FLAG_UPDATE_CURRENT (134217728), a shared code would overwrite the
        // bundle of an earlier notification. The int cast keeps only the low 32 bits of the time.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), linkIntent, CommonUtil.getPendingIntentFlag(134217728));
    }

    public static void showImageNotification(final Context context, final Bundle bundle) {
        final String url = bundle.getString(WebResult.decodeKey(""), "");
        if (ECUtil.isEmpty(url)) {
            Logger.d(LookupStringsA.decode(""), WebResult.decodeKey(""));
            showTextNotification(context, bundle);
            return;
        }
        // The configuration is built and passed to the shared ImageLoader on every call, before
        // the asynchronous load starts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // loadImage returns at once; one of the two callbacks posts the notification later, using
        // the captured context and bundle.
        imageLoader.loadImage(url, new SimpleImageLoadingListener() {
            @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Logger.d(LogHelper.decode(""), TimerRunner.xorDecode(""));
                NotificationHelper.buildNotification(context, bundle, true, loadedImage);
            }

            @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Logger.w(LogHelper.decode(""), TimerRunner.xorDecode(""));
                NotificationHelper.showTextNotification(context, bundle);
            }
        });
    }

    @TargetApi(16)
    public static void buildNotification(Context context, Bundle bundle, boolean isImageType, Bitmap loadedImage) {
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(LookupStringsA.decode(""));
        PendingIntent intent = createContentIntent(context, bundle);
        // The channel id is ignored below API 26, where channels do not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(bundle));
        builder.setSmallIcon(R.drawable.noti_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.ixnodex.R.drawable.ic_launcher));
        // The title falls back to a decoded default; the text falls back to an empty string and
        // serves as ticker, collapsed text and expanded text.
        String title = bundle.getString(WebResult.decodeKey(""), LookupStringsA.decode(""));
        String text = bundle.getString(WebResult.decodeKey(""), "");
        builder.setTicker(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // 3 combines DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2); priority 1 below is PRIORITY_HIGH,
        // which matters only on versions before channels.
        builder.setDefaults(3);
        builder.setContentIntent(intent);
        builder.setPriority(1);
        if (Build.VERSION.SDK_INT >= 23) {
            // Context.getColor exists only from API 23, hence the version check.
            builder.setColor(context.getColor(R.color.noti_icon_color));
        }
        if (isImageType) {
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle(builder);
            pictureStyle.setBigContentTitle(title);
            pictureStyle.bigPicture(loadedImage);
            builder.setStyle(pictureStyle);
        } else {
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle(builder);
            textStyle.setBigContentTitle(title);
            textStyle.bigText(text);
            builder.setStyle(textStyle);
        }
        // Using the time as id posts each notification separately instead of replacing the
        // previous one.
        notiMgr.notify((int) System.currentTimeMillis(), builder.build());
    }

    private static String channelId(Bundle bundle) {
        String channel = LookupStringsA.decode("");
        // Below API 26, or without a bundle, the default channel is used; otherwise the bundle's
        // category picks one of two channel ids.
        if (bundle != null && Build.VERSION.SDK_INT >= 26) {
            String category = bundle.getString(WebResult.decodeKey(""), "");
            if (LookupStringsA.decode("").equals(category)) {
                return WebResult.decodeKey("");
            }
            return LookupStringsA.decode("");
        }
        return channel;
    }

    // Walks the string from the end, XOR-ing characters with 0x2f and 0x45 in turn.
    public static String decode(String str) {
        // For a length of 3, index 2 is XOR-ed with 0x2f, index 1 with 0x45 and index 0 with 0x2f,
        // so the last character always takes 0x2f and the keys alternate backwards; an empty
        // string yields an empty string.
        int length = str.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char charAt = str.charAt(index);
            int nextIndex = index - 1;
            chars[index] = (char) (charAt ^ 0x2f);
            // With an odd length, the loop ends here after the first character has taken 0x2f.
            if (nextIndex < 0) {
                break;
            }
            index = nextIndex - 1;
            chars[nextIndex] = (char) (str.charAt(nextIndex) ^ 0x45);
        }
        return new String(chars);
    }
}
