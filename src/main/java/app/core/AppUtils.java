/*
 * Static Android helpers that read the app's version name, show one-button alert dialogs, label
 * the current connection, check whether a package is installed, fetch a bitmap over HTTP, and read
 * or write WebView cookies through the shared CookieManager. The methods share no state: none of
 * them reads or writes the public currentActivity field. The xorDecode and decodeString helpers at
 * the end turn the string arguments used above into text.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixnodex.R;
import com.ixnodex.util.DispUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils<Content> {
	/**
	 * A public static slot that other code can assign. No method in this class uses it.
	 */
	public static Activity currentActivity;

    public static String getVersionName(Context context){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showMessageDialog(Context context, String message) {
        new android.app.AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(DispUtils.decodeString(""), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
    }

    public static void showTitledDialog(Context context, String message, String content) {
        new AlertDialog.Builder(context)
                .setTitle(message)
                .setMessage(content)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton(UrlParser.decodeText(""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                }).show();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(UrlParser.decodeText(""));
        // Types 0 and 1 are the legacy mobile and Wi-Fi network constants. Either lookup can
        // return null when the device lacks that network type, hence the null checks below.
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(0);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(1);
        boolean isMobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        boolean isWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

        // Mobile is tested first, so when both networks report connected or connecting, the mobile
        // label wins.
        if (isMobile) {
            return DispUtils.decodeString("");
        } else if (isWifi) {
            return UrlParser.decodeText("");
        } else {
            return DispUtils.decodeString("");
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            @SuppressWarnings("UnusedDeclaration")
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

	public static Bitmap downloadBitmap(String aURL) {
		try {
			URL url = new URL(aURL);
			// This does blocking network I/O on the calling thread, so it must not run on the main
			// thread. It returns null on an IOException, and decodeStream can also return null for
			// data it cannot decode, so callers must handle null.
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getCookieValue(Context context, String cookiePath, String cookieName) {
		String cookieValue = null;

		// Returns null when there are no cookies for the path or when no piece yields a value.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookiesString = cookieManager.getCookie(cookiePath);

		if (!TextUtils.isEmpty(cookiesString)) {
			String[] cookies = cookiesString.split(DispUtils.decodeString(""));
			for (String sCookie : cookies) {
				// This is a substring match, so a short name can also match a cookie whose name
				// merely contains it. Later matches overwrite earlier ones, so the last matching
				// piece wins. A piece that splits into a single part leaves the value unchanged.
				if (sCookie.contains(cookieName)) {
					String[] values = sCookie.split(UrlParser.decodeText(""));
                    if (values.length > 1)
                        cookieValue = values[1];
				}
			}
		}
		return cookieValue;
	}

	public static void setCookie(Context context, String cookiePath, String cookieName, String cookieValue) {
		// createInstance must run before the CookieSyncManager.getInstance() call at the end,
		// which otherwise throws IllegalStateException.
		CookieSyncManager.createInstance(context);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// The cookie string is just name, separator and value, with no attributes added.
		String cookie = cookieName + DispUtils.decodeString("") + cookieValue;
		cookieManager.setCookie(cookiePath, cookie);
		CookieSyncManager.getInstance().sync();
	}

    // 뒤에서부터 두 개의 키로 번갈아 XOR하여 문자열을 복원한다.
    public static String xorDecode(String word) {
        int sum = word.length();
        char[] crypted = new char[sum];

		// Uses the same backward pairing as ApiRequestInfo.xorDecode but with keys 0x57 and 0x61.
		// For length 2, index 1 uses 0x57 and index 0 uses 0x61.
		for (int i = sum-1; i >= 0; i--) {
			crypted[i] = (char)(word.charAt(i) ^ 0x57);
			if (--i < 0)
			    break;
			crypted[i] = (char)(word.charAt(i) ^ 0x61);
        }
        return new String(crypted);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }
}
