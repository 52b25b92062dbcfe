/*
 * Static helpers for WebView work. They derive a file name or MIME type from a URL, read and write
 * cookies for the app's web URL through the shared CookieManager, and convert pixels to dp. They
 * also start or stop a LocationTracker timer depending on a stored preference. setDeviceCookies
 * combines setCookie and pxToDp to publish the device id and screen size.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.fcm.RJSONParser;

import java.util.Locale;

public class WebUtil {
	/**
	 * Returned by getCookieValue whenever nothing is found.
	 */
	public static final String EMPTY = "";


	@Nullable
	public static String getFileName(@NonNull final String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		// Returns the text after the last separator. When none exists, lastIndexOf gives -1 and +1
		// makes 0, so the whole url comes back.
		return url.substring(url.lastIndexOf(RJSONParser.decodeString("")) + 1);
	}

	/**
	 * url에서 mimeType을 가져온다
	 */
	public static String getMimeType(@NonNull final String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);

		// Used only when MimeTypeMap found no extension and a separator appears after position 0;
		// it then takes the text after the last separator.
		if (TextUtils.isEmpty(extension) && url.lastIndexOf(StringDecoder.decode("")) > 0) {
			extension = url.substring(url.lastIndexOf(RJSONParser.decodeString("")) + 1);
		}

		if (!TextUtils.isEmpty(extension)) {
		    MimeTypeMap mime = MimeTypeMap.getSingleton();
		    // Lower-cased with Locale.US so the lookup does not depend on the device locale.
		    type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
		}
		
		return type;
	}

	public static void setDeviceCookies(Context context, int deviceWidth,int deviceHeight, int displayDensity) {
		
		// Every cookie here is written for ApiConstants.webUrl, not for a caller-chosen URL.
		String url = ApiConstants.webUrl;

		setCookie(url, RJSONParser.decodeString(""), StringDecoder.decode(""));
		setCookie(url, RJSONParser.decodeString(""), StringDecoder.decode(""));
		setCookie(url, RJSONParser.decodeString(""), DeviceUtil.getUUID(context));

		// Sizes are converted to dp, and displayDensity goes through pxToDp too. Example: 1080 px
		// at density 3.0 becomes 360.
		setCookie(url, StringDecoder.decode(""), String.valueOf(pxToDp(deviceWidth)));
		setCookie(url, RJSONParser.decodeString(""), String.valueOf(pxToDp(deviceHeight)));
		setCookie(url, StringDecoder.decode(""), String.valueOf(pxToDp(displayDensity)));
	}
	
	/**
	 * <pre>
	 * HTTP 쿠키 값을 반환한다.
	 * 
	 * @param context Context
	 * 
	 * @param webViewUrl 해당 쿠키의URL
	 * @param key 값을 알고자 하는 쿠키의 Key
	 * @return 문자열로 반환
	 * </pre>
	 */
	public static String getCookieValue(Context context, String webViewUrl, String key) {
		String value = EMPTY;
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return value;
		}

		String host = webViewUrl;
		// A null URL falls back to ApiConstants.webUrl.
		if (host == null) {
			host = ApiConstants.webUrl;
		}
		
		String cookie = cookieManager.getCookie(host);
		if (cookie == null) {
			return value;
		}

		String cookies[] = cookie.split(RJSONParser.decodeString(""));
		for (String c : cookies) {
			// Matching is by substring, so the first pair whose text contains key is used. Its
			// value is the part after the first separator, trimmed, or EMPTY when there is none.
			if (c.contains(key)) {
				String p[] = c.split(StringDecoder.decode(""));
				if (p.length < 2) {
					value = EMPTY;
				} else {
					value = p[1].trim();
				}
				break;
			}
		}

		return value;
	}

	public static void setCookie(String url, String key, String value) {
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return;
		}

		// Key, separator and value are written as one cookie string.
		cookieManager.setCookie(url, key + StringDecoder.decode("") + value);
	}
	
	/**
	 * <pre>
	 * pixel을 dp로 변환한다.
	 * 
	 * @param pixel
	 * @return  to dp
	 * </pre>
	 */
	public static int pxToDp(float pixel) {
	    // Uses the system display density and rounds. Example: 100 px at 2.625 gives 38.095, which
	    // becomes 38.
	    return Math.round(pixel / Resources.getSystem().getDisplayMetrics().density);
	}
	
	public static void handleFirstLaunch(Context context) {
		LocationTracker locationTracker = LocationTracker.getInstance(context);
		String storedValue = SPUtil.getSharedPreference(context, StringDecoder.decode(""));
		// A stored value matching the decoded one starts the timer with arguments 0 and 1000.
		// Otherwise a preference is written and the timer is stopped.
		if (RJSONParser.decodeString("").equals(storedValue)) {
			locationTracker.startTimer(0, 1000);
		} else {
			SPUtil.setSharedPreference(context, RJSONParser.decodeString(""), StringDecoder.decode(""));
			locationTracker.stopTimer();
		}
	}
}
