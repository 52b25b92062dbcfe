/*
 * Hosts a chat web page in a TakWebView and serves as its native bridge. The page calls
 * webAppWebviewCmd with a command type and a data map, and the fragment answers by opening
 * galleries, the recorder, a photo viewer, a downloader, contacts or other apps, then reports back
 * through callJavaScript. Commands that need a permission leave state in requestNum or a request
 * code so onRequestPermissionsResult can resume them. Finished screens return through
 * onFragmentResult into onActivityResult, which forwards upload results to the page. userSeq, set
 * by the login command, gates most media commands and is sent with the active and inactive notices
 * that the lifecycle callbacks raise for one talk type.
 */
package com.ixnodex.shillatalk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.shillatalk.activity.ActivityTakPhotoGallery;
import com.ixnodex.shillatalk.activity.ActivityTakVideoGallery;
import com.ixnodex.shillatalk.common.TakDialogDownloader;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.IWebJsBridge;
import com.ixnodex.shillatalk.webview.TakAsyncTask;
import com.ixnodex.shillatalk.webview.TakWebView;
import com.ixnodex.shillatalk.webview.WebResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.core.XorStrings;
import app.core.AndroidUiUtils;
import app.core.ContactsJsonProvider;
import app.core.TakApiClient;
import app.core.MediaScanNotifier;
import app.core.MediaEntry;
import app.core.DeviceUtil2;
import app.core.ImageFileUtils;
import core.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.NavigatorManager;

public class FragmentWebView extends SHBaseFragment implements IWebJsBridge {
	public static final String TAG = FragmentWebView.class.getSimpleName();
	/**
	 * Rebound in onLayoutCreate and destroyed in onLayoutDestroy; every reply to the page goes
	 * through this view, so any method calling callJavaScript assumes it is already bound.
	 */
	private TakWebView mWebviewTalk;

	/**
	 * Held so onLayoutDestroy can cancel a running upload; only the most recently started task is
	 * kept.
	 */
	private TakAsyncTask mAsyncTask;

	/**
	 * Set from the bundle in loadParamUrl and compared against decoded type strings in the
	 * lifecycle, bridge, result and back handling to choose behaviour; it stays null until a
	 * bundle supplies a type.
	 */
	private String mTalkType;
	/**
	 * Kept between calls: when a later bundle's branch sets nothing, the previous address is
	 * loaded again, and only an empty value falls back to the default address.
	 */
	private String mUrl;
	/**
	 * Zero means the login command has not run yet; the photo, video, recorder and profile
	 * commands refuse to start while it is zero, and the active and inactive notices send "0"
	 * before login.
	 */
	private long userSeq = 0;
	/**
	 * Selects which gallery executeGallery opens, including after a permission grant: 50 for
	 * photos, 52 for video, 54 for profile. The contacts command also overwrites it.
	 */
	private int requestNum = 50;
	/**
	 * Filled by the photo gallery command for one talk type and handed to TakAsyncTask when photos
	 * from request 50 are uploaded directly.
	 */
	private String userInfo;
	/**
	 * These keys and type values are decoded once, when the class loads; the methods below decode
	 * their strings inline at each comparison instead of reading these fields.
	 */
	public static final String PARAM_TALK_TYPE = StringCodec.decode("");
	public static final String PARAM_SELLER_ID = AndroidUiUtils.decode("");
	public static final String PARAM_OPERATOR_ID = StringCodec.decode("");
	public static final String PARAM_PRODUCT_KEY = AndroidUiUtils.decode("");
	public static final String PARAM_CUST_ID = StringCodec.decode("");
	public static final String PARAM_PAGE_URL = AndroidUiUtils.decode("");
	public static final String PARAM_USER_SEQ = StringCodec.decode("");
	public static final String PARAM_UPLOAD_URL = AndroidUiUtils.decode("");
	public static final String PARAM_UPLOAD_TYPE = StringCodec.decode("");

	public static final String TALK_TYPE_FRIEND = AndroidUiUtils.decode("");
	public static final String TALK_TYPE_SELLER = StringCodec.decode("");
	public static final String TALK_TYPE_MELRORIX = AndroidUiUtils.decode("");

	public static final String TAK_PARAM_PATH = StringCodec.decode("");

	/**
	 * Lets the login command clear the web history the first time it runs only, so back cannot
	 * return to pages loaded before login.
	 */
	private boolean isCheckFirst = true;
	/**
	 * Records that the inactive notice was sent, so pause and stop do not send it twice, and
	 * resume sends the active notice only after an inactive one.
	 */
	private boolean isInactive = false;

	public static final String RESULT_DATA = AndroidUiUtils.decode("");

	/**
	 * Forwards a broadcast to the page: when the action matches, one extra becomes the JavaScript
	 * method name and another becomes its single argument. Registered in onLayoutCreate and
	 * removed in onLayoutDestroy.
	 */
	private BroadcastReceiver mCommReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger.d(TakContentsGelleryInfo.decodeString("") + action);
			if (BR.b("").equals(action)) {
				callJavaScript(mWebviewTalk, intent.getStringExtra(TakContentsGelleryInfo.decodeString("")), intent.getStringExtra(BR.b("")));
			}
		}
	};


	/**
	 * Evaluated once at class load from the external storage root; downloadFile creates it on
	 * demand and builds every download path from this prefix.
	 */
	public static final String mLocalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringCodec.decode("");


	@Override
	public void onLayoutCreate() {
		// A view left over from an earlier layout pass is destroyed before the field is rebound,
		// so its page and scripts stop running.
		if (mWebviewTalk != null) {
			mWebviewTalk.destroy();
		}

		mWebviewTalk = (TakWebView) findViewById(R.id.webview_talk);
		// Passes this fragment, which implements IWebJsBridge, to the view before the first page
		// is loaded.
		mWebviewTalk.setWebSetting(this);

		// Registered before the first load, so a broadcast that arrives while the page is loading
		// can already be forwarded.
		registerCommActivity();

		loadParamUrl(getArguments());
	}


	@Override
	public void onLayoutPause() {
		// For one talk type, a pause while the whole app is in the background sends the inactive
		// notice; a pause with the app still in front sends nothing.
		Logger.d(TAG, AndroidUiUtils.decode("") + mWebviewTalk.getUrl());
		if (StringCodec.decode("").equals(mTalkType)) {
			boolean isAppInBackground = DeviceUtil2.isAppInBackground(getBaseActivity());
			Logger.d(TAG, AndroidUiUtils.decode("") + isAppInBackground);
			if (isAppInBackground) {
				onChangeInactive();
				isInactive = true;
			}
		}
	}


	@Override
	public void onLayoutResume() {
		if (AndroidUiUtils.decode("").equals(mTalkType)) {
			boolean isAppInBackground = DeviceUtil2.isAppInBackground(getBaseActivity());
			Logger.d(TAG, StringCodec.decode("") + isAppInBackground);
			// The active notice goes out only when an earlier pause or stop set isInactive and the
			// app is back in front, so an ordinary resume sends nothing.
			if (!isAppInBackground && isInactive) {
				onChangeActive();
				isInactive = false;
			}
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		if (AndroidUiUtils.decode("").equals(mTalkType)) {
			boolean isAppInBackground = DeviceUtil2.isAppInBackground(getBaseActivity());
			Logger.d(TAG, StringCodec.decode("") + isAppInBackground);
			// The !isInactive check stops onStop from repeating a notice that onLayoutPause
			// already sent for the same background move.
			if (isAppInBackground && !isInactive) {
				onChangeInactive();
				isInactive = true;
			}
		}
	}


	@Override
	public void onLayoutRestart(Bundle bundle) {
		super.onLayoutRestart(bundle);

		if (mWebviewTalk == null) // 웹뷰 초기화중
			return;

		// A null bundle leaves the current page untouched.
		if (bundle != null) {
			boolean isClearTop = bundle.getBoolean(AndroidUiUtils.decode(""), false);
			// clear top 하는 경우는 웹뷰 이동 처리 안함
			if (isClearTop && mWebviewTalk.getUrl() != null) {
				String url = mWebviewTalk.getUrl();
				Logger.d(StringCodec.decode(""), AndroidUiUtils.decode("") + url);
				return;
			}
			// Otherwise the new bundle replaces the page, reusing the old mUrl when the bundle's
			// branch does not set one.
			loadParamUrl(bundle);
		}
	}

	/**
	 * Builds the page address from the bundle and loads it. The talk type selects one of three
	 * branches, an empty result falls back to a default address, and then the tracking parameter
	 * and, for tab bar entry, the landing parameter are added in that order. Example: with a
	 * tracking value and the tab bar flag, the loaded address is
	 * Navigator.makeLandingParameter(ECTracking.makeUrl(mUrl, tracking)), while mUrl itself keeps
	 * neither addition.
	 */
	private void loadParamUrl(Bundle bundle) {

		boolean isFromTabBar = false;
		String trackParameter = "";
		if (bundle != null) {
			isFromTabBar = bundle.getBoolean(AndroidUiUtils.decode(""), false);
			if (bundle.containsKey(ECTracking.TRACK_PARAMETER)) {
				trackParameter = bundle.getString(ECTracking.TRACK_PARAMETER, "");
				Logger.d(ECTracking.LOG_TAG, StringCodec.decode("") + trackParameter);
			}

			mTalkType = bundle.getString(AndroidUiUtils.decode(""));
			if (StringCodec.decode("").equals(mTalkType)) {
				String friendID = bundle.getString(AndroidUiUtils.decode(""));
				// Without a friend ID no chat address can be formed, so the fragment closes and
				// nothing is loaded.
				if (friendID == null) {
					Logger.e(TAG, StringCodec.decode(""));
					finishFragment();
					return;
				}

				mUrl = AndroidUiUtils.decode("") + friendID;

				//채팅목록번호
				String talkSeq = bundle.getString(StringCodec.decode(""));
				// Each optional value below appends a segment built from three decoded pieces plus
				// the value; a null or empty value is skipped, so a bundle carrying only the
				// friend ID yields the base address plus that ID.
				if (!isEmpty(talkSeq)) {
					mUrl += AndroidUiUtils.decode("") + StringCodec.decode("") + AndroidUiUtils.decode("") + talkSeq;
				}

				//보내는 사람
				String sendUser = bundle.getString(StringCodec.decode(""));
				if (!isEmpty(sendUser)) {
					mUrl += AndroidUiUtils.decode("") + StringCodec.decode("") + AndroidUiUtils.decode("") + sendUser;
				}

				//받는 사람
				String receiveUser = bundle.getString(StringCodec.decode(""));
				if (!isEmpty(receiveUser)) {
					mUrl += AndroidUiUtils.decode("") + StringCodec.decode("") + AndroidUiUtils.decode("") + receiveUser;
				}

			} else if (StringCodec.decode("").equals(mTalkType)) {
				String url = bundle.getString(AndroidUiUtils.decode(""));
				// An empty url leaves the previous mUrl in place rather than clearing it.
				if (!TextUtils.isEmpty(url)) {
					mUrl = url;
				}
			} else if (StringCodec.decode("").equals(mTalkType)) {
				// Resets isInactive on entry to this type, so the next resume does not send an
				// active notice left over from an earlier session.
				isInactive = false;
				// Unlike the branch above, this branch takes the value even when it is empty or
				// null; the fallback below then supplies the default.
				mUrl = bundle.getString(AndroidUiUtils.decode(""));
			}

		}


		if (TextUtils.isEmpty(mUrl)) {
			mUrl = StringCodec.decode("");
		}

		Logger.e(TAG, AndroidUiUtils.decode("") + mUrl);
		// Copies the app's cookies into the WebView cookie store for ECConstants.MELRORIX_DOMAIN
		// before loadUrl, so they are in place for the first request.
		ECUtil.appDefaultCookieCopyToWebview(getContext(), "", ECConstants.MELRORIX_DOMAIN);

		String urlWithTracking = mUrl;
		if (TextUtils.isEmpty(trackParameter) == false) {
			urlWithTracking = ECTracking.makeUrl(mUrl, trackParameter);
			Logger.d(ECTracking.LOG_TAG, StringCodec.decode("") + urlWithTracking);
		}
		if (isFromTabBar) {
			urlWithTracking = Navigator.makeLandingParameter(urlWithTracking);
			Logger.d(AndroidUiUtils.decode(""), StringCodec.decode("") + urlWithTracking);
		}

		mWebviewTalk.loadUrl(urlWithTracking);
	}

	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.TALK;
	}


	/**
	 * Runs one JavaScript call by loading a string into the view. The string is a decoded prefix,
	 * the method name, an opening token, each parameter with a separator before all but the first,
	 * and a closing token. String parameters are wrapped in decoded tokens on both sides; other
	 * types use toString. Example: callJavaScript(w, "f", "a", 3) gives prefix + f + open +
	 * wrapped a + separator + 3 + close, and a call with no parameters gives prefix + f + open +
	 * close.
	 */
	public static void callJavaScript(WebView webview, String methodName, Object... params) {

		StringBuilder sb = new StringBuilder();
		sb.append(AndroidUiUtils.decode("")).append(methodName).append(StringCodec.decode(""));

		String dot = "";
		boolean b;
		for (Object p : params) {
			sb.append(dot);

			// The separator is assigned after it is appended, so the first parameter gets an empty
			// prefix and every later one gets the separator.
			dot = AndroidUiUtils.decode("");
			b = p instanceof String;
			if (b) {
				sb.append(StringCodec.decode(""));
			}
			sb.append(p);

			if (b) {
				sb.append(AndroidUiUtils.decode(""));
			}
		}
		sb.append(StringCodec.decode(""));

		webview.loadUrl(sb.toString());
	}


	/**
	 * True only for null or a zero-length string; a string of spaces counts as text.
	 */
	public static boolean isEmpty(final String text) {
		if (text == null)
			return true;
		else if (text.isEmpty())
			return true;
		return false;
	}


	/**
	 * Percent-decodes with the decoded charset name; any failure, including a null input or a
	 * malformed escape, returns an empty string instead of throwing.
	 */
	public String urlDecode(String str) {
		try {
			return java.net.URLDecoder.decode(str, AndroidUiUtils.decode(""));

		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * Maps null to an empty string, so the bridge checks below can treat missing and blank values
	 * with one isEmpty or equals test.
	 */
	public static String toStr(Object o) {
		if (o == null)
			return "";

		if (o instanceof String)
			return (String) o;

		return o.toString();
	}

	/**
	 * Reads the cookie header for the domain, splits it into pairs, and stores each name, trimmed,
	 * with its value as a JSON property; the value itself is not trimmed. The limit of 2 keeps any
	 * further separators inside the value, and a repeated name keeps its last value because put
	 * replaces. Returns null when there are no cookies or a JSONException occurs.
	 */
	public static JSONObject getCookiesToJson(Context context, String domain) {
		try {
			// Creates the legacy sync manager before CookieManager is used, which older platform
			// releases require.
			CookieSyncManager.createInstance(context);

			String cookie = CookieManager.getInstance().getCookie(domain);
			if (cookie == null || "".equals(cookie)) {
				return null;
			}

			JSONObject json = new JSONObject();

			String[] split = cookie.split(AndroidUiUtils.decode(""));
			for (int i = 0; i < split.length; i++) {
				String[] spitEqual = split[i].split(StringCodec.decode(""), 2);
				json.put(spitEqual[0].trim(), spitEqual[1]);
			}

			return json;

		} catch (JSONException e) {
			return null;
		}
	}


	/**
	 * Popup commands from the page are accepted and ignored.
	 */
	@Override
	public void webAppPopupOpen(String... params) {

	}

	@Override
	public void webAppPopupCmd(String webInf, String... params) {

	}

	/**
	 * Reports RESULT_OK to the caller and closes the fragment; the data argument is not read.
	 */
	@Override
	public void webAppWebviewClose(String data) {
		setResult(Activity.RESULT_OK);
		finishFragment();
	}


	/**
	 * Dispatches on the command type sent by the page. Each branch checks its data map and, when a
	 * value is missing, shows a toast and returns. Media branches need the login command to have
	 * set userSeq first. Branches that need a permission request it and return; where a handler
	 * exists, onRequestPermissionsResult continues the work. Screens started here report back
	 * through onActivityResult under the request codes used below.
	 */
	@Override
	public void webAppWebviewCmd(String type, Map<String, Object> data) {
		Logger.d(TAG, AndroidUiUtils.decode("") + type);

		if (TextUtils.isEmpty(type)) {
			AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
			return;
		}


		//로그인 브릿지 호출
		if (type.equals(AndroidUiUtils.decode(""))) {
			// An empty map is refused before any key is looked up.
			if (data.size() <= 0) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			if (isCheckFirst) {
				mWebviewTalk.clearHistory();
				isCheckFirst = false;
			}

			String userSeq;
			userSeq = toStr(data.get(AndroidUiUtils.decode("")));
			// The value must be decimal text within the range of a long; parseLong throws
			// NumberFormatException for anything else, including a missing key, which toStr turns
			// into an empty string.
			this.userSeq = Long.parseLong(userSeq);

			Logger.d(TAG, StringCodec.decode("") + this.userSeq);
		}


		//사진 갤러리 호출
		else if (type.equals(AndroidUiUtils.decode(""))) {

			// For one talk type the photo gallery needs userInfo supplied by the page rather than
			// a prior login; other types need userSeq instead.
			if (StringCodec.decode("").equals(mTalkType)) {
				if (data.size() <= 0) {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
					return;
				}
				userInfo = toStr(data.get(StringCodec.decode("")));
				if (TextUtils.isEmpty(userInfo)) {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
					return;
				}
			} else {
				if (userSeq == 0) {
					AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
					return;
				}
			}

			// Sets requestNum to 50 before the permission check, so a later grant reopens the
			// photo gallery.
			showSelectPhotoGallery();
		}
		//동영상 bridge 호출
		else if (type.equals(AndroidUiUtils.decode(""))) {
			if (userSeq == 0) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			showSelectVideoGallery();
		}
		//동영상 카메라
		else if (type.equals(AndroidUiUtils.decode(""))) {
			if (userSeq == 0) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			// Without the permission a request goes out with code 63, and
			// onRequestPermissionsResult opens the recorder if it is granted.
			if (ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode(""))
					!= PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{StringCodec.decode("")}, 63);
				return;
			}

			// Starts the recorder from a Runnable posted to the current thread's Looper instead of
			// inline; its result comes back under request code 56.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), FragmentRecorder.class);
					startFragmentForResult(intent, 56);
				}
			});
		}
		//프로필 갤러리 호출
		else if (type.equals(AndroidUiUtils.decode(""))) {
			if (userSeq == 0) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			showSelectProfileGallery();
		}
		//이미지 상세 호출
		else if (type.equals(AndroidUiUtils.decode(""))) {
			if (data.size() <= 0) {
				Logger.e(TAG, StringCodec.decode(""));
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}
			String url = toStr(data.get(StringCodec.decode("")));
			String title = toStr(data.get(AndroidUiUtils.decode("")));

			Logger.d(TAG, StringCodec.decode("") + url);

			// Only the url is required; an empty title is still passed to the viewer.
			if (TextUtils.isEmpty(url)) {
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}

			showDetailPhoto(url, title);
		}
		//이미지 선택 콜백 호출
		else if (type.equals(StringCodec.decode(""))) {
			if (data.size() <= 0) {
				Logger.e(TAG, AndroidUiUtils.decode(""));
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			String imgUrl = toStr(data.get(AndroidUiUtils.decode("")).toString());
			if (TextUtils.isEmpty(imgUrl)) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			// The chosen image URL goes back to the caller under a decoded extra with RESULT_OK,
			// and the fragment closes.
			Intent intent = new Intent();
			intent.putExtra(AndroidUiUtils.decode(""), imgUrl);

			setResult(Activity.RESULT_OK, intent);
			finishFragment();
		}
		//연락처 호출
		else if (type.equals(StringCodec.decode(""))) {
			// Without the permission, onRequestPermissionsResult handles code 64 and makes the
			// same JavaScript call on grant; requestNum is overwritten here as well.
			if (ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) !=
					PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{StringCodec.decode("")}, 64);
				requestNum = 59;
				return;
			}
			// The contacts result goes to the page as a single argument; if it is a String,
			// callJavaScript wraps it in its string tokens.
			callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""), ContactsJsonProvider.getContactsJson(getContext()));
		}
		//앱 url 호출
		else if (type.equals(StringCodec.decode(""))) {
			if (data.size() <= 0) {
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}

			//앱호출
			Logger.d(TAG, StringCodec.decode("") + data);

			String scheme = toStr(data.get(AndroidUiUtils.decode("")));
			String query = toStr(data.get(StringCodec.decode("")));
			// The query is percent-decoded first, and the regex replacement then runs on the
			// decoded text, so escaped characters are matched in their decoded form.
			query = urlDecode(query);
			query = query.replaceAll(AndroidUiUtils.decode(""), StringCodec.decode(""));
			Logger.d(TAG, AndroidUiUtils.decode("") + scheme);
			Logger.d(TAG, StringCodec.decode("") + query);
			// The target is a URI made of a decoded prefix and the page's scheme value, started
			// with a decoded action and the cleaned query as an extra; startActivity throws
			// ActivityNotFoundException when no app handles it.
			Uri uri = Uri.parse(AndroidUiUtils.decode("") + scheme);
			Intent intent = new Intent(StringCodec.decode(""), uri);
			intent.putExtra(AndroidUiUtils.decode(""), query);
			startActivity(intent);

		}
		//다운로드 호출
		else if (type.equals(StringCodec.decode(""))) {
			// Either missing permission triggers two separate requests, with codes 62 and 65, and
			// onRequestPermissionsResult takes no action for those codes, so the page must send
			// the command again once both are granted.
			if ((ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) !=
					PackageManager.PERMISSION_GRANTED) ||
					(ContextCompat.checkSelfPermission(getContext(), StringCodec.decode("")) !=
							PackageManager.PERMISSION_GRANTED)) {
				requestPermissions(new String[]{AndroidUiUtils.decode("")}, 62);
				requestPermissions(new String[]{StringCodec.decode("")}, 65);
				return;
			}

			// Permissions are checked before the data map, so an empty map still brings up a
			// permission prompt first.
			if (data.size() <= 0) {
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}

			String fileUrl = toStr(data.get(StringCodec.decode(""))); //파일 url
			if ("".equals(fileUrl)) {
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}

			// The key must also be non-empty; it becomes the downloader's name extra.
			String pxnKey = toStr(data.get(StringCodec.decode("")));
			if ("".equals(pxnKey)) {
				AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				return;
			}

			// The third argument travels to the downloader as the type extra; onActivityResult for
			// code 60 reads a type extra back to choose which JavaScript callback receives the
			// status.
			downloadFile(fileUrl, pxnKey, StringCodec.decode(""));

		}
		//이미지 저장 호출
		else if (type.equals(AndroidUiUtils.decode(""))) {
			if ((ContextCompat.checkSelfPermission(getContext(), StringCodec.decode("")) !=
					PackageManager.PERMISSION_GRANTED) ||
					(ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) !=
							PackageManager.PERMISSION_GRANTED)) {
				requestPermissions(new String[]{StringCodec.decode("")}, 62);
				requestPermissions(new String[]{AndroidUiUtils.decode("")}, 65);
				return;
			}

			if (data.size() <= 0) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			String fileUrl = toStr(data.get(AndroidUiUtils.decode("")));
			if ("".equals(fileUrl)) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			String pxnKey = toStr(data.get(AndroidUiUtils.decode("")));
			if ("".equals(pxnKey)) {
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			downloadFile(fileUrl, pxnKey, AndroidUiUtils.decode(""));
		}

		//웹뷰 닫기
		else if (type.equals(StringCodec.decode(""))) {
			// For one talk type, closing sends the inactive notice while the page still exists,
			// then navigates back and finishes with RESULT_OK; other types only broadcast a
			// decoded action.
			if (AndroidUiUtils.decode("").equals(mTalkType)) {
				isInactive = true;
				onChangeInactive();
				NavigatorManager.goBackService();
				webAppWebviewClose(StringCodec.decode(""));
			} else {
				Intent intent = new Intent(AndroidUiUtils.decode(""));
				sendBroadcast(intent);
			}

		}
		//푸시 설정창 진입
		else if (type.equals(StringCodec.decode(""))) {
			if (data.size() <= 0) {
				Logger.e(TAG, AndroidUiUtils.decode(""));
				AndroidUiUtils.showToast(getActivity(), StringCodec.decode(""));
				return;
			}

			String sessionId = toStr(data.get(AndroidUiUtils.decode("")).toString());

			// The session ID is saved to shared preferences before AppPushSetting starts;
			// onActivityResult has no branch for request code 300, so that screen's result is
			// ignored.
			SPUtil.setSharedPreference(getContext(), StringCodec.decode(""), sessionId);

			Intent intent = new Intent(getContext(), AppPushSetting.class);
			startActivityForResult(intent, 300);

			overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
		}
	}


	/**
	 * Creates the download directory if it is absent, names the file from the current time in
	 * milliseconds plus the extension ImageFileUtils derives from the URL, and starts
	 * TakDialogDownloader with path, URL, name and type under code 60. Example: at time 1000 the
	 * path is mLocalPath + decoded separator + "1000" + extension. mkdir creates only the last
	 * directory, so its parent must already exist.
	 */
	private void downloadFile(String preUrl, String name, String type) {
		File localDir = new File(mLocalPath);
		if (!localDir.exists()) {
			localDir.mkdir();
		}

		Logger.d(TAG, AndroidUiUtils.decode("") + preUrl);
		String localFilePath = mLocalPath + StringCodec.decode("") + System.currentTimeMillis() + ImageFileUtils.getDotExtension(preUrl);
		Logger.d(TAG, AndroidUiUtils.decode("") + localFilePath);

		Intent intent = new Intent(getActivity(), TakDialogDownloader.class);
		intent.putExtra(StringCodec.decode(""), localFilePath);
		intent.putExtra(AndroidUiUtils.decode(""), preUrl);
		intent.putExtra(StringCodec.decode(""), name);
		intent.putExtra(AndroidUiUtils.decode(""), type);

		startFragmentForResult(intent, 60);
	}


	private void showSelectPhotoGallery() {
		// Set before the permission check so the code 61 grant handler can reopen this same
		// gallery.
		requestNum = 50;
		if (ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = {StringCodec.decode("")};
			requestPermissions(permissions, 61);
			return;
		}
		executeGallery(true);
	}

	private void showSelectProfileGallery() {
		// 54 makes executeGallery open the photo gallery with false as its flag, which the grant
		// handler repeats.
		requestNum = 54;
		if (ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = {StringCodec.decode("")};
			requestPermissions(permissions, 61);
			return;
		}
		executeGallery(false);
	}

	private void showSelectVideoGallery() {
		// 52 selects the video gallery, both here and after a code 61 grant.
		requestNum = 52;
		if (ContextCompat.checkSelfPermission(getContext(), AndroidUiUtils.decode("")) != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = {StringCodec.decode("")};
			requestPermissions(permissions, 61);
			return;
		}
		executeGallery(true);
	}

	/**
	 * Maps requestNum to a gallery activity, 50 and 54 to the photo gallery and 52 to the video
	 * gallery, and uses requestNum itself as the request code so onActivityResult can route the
	 * selection. requestNum must be one of these three values on entry; the boolean is passed to
	 * the gallery as an extra.
	 */
	private void executeGallery(boolean isVideo) {
		Intent intent = null;
		if (requestNum == 50) {
			intent = new Intent(getContext(), ActivityTakPhotoGallery.class);
		} else if (requestNum == 54) {
			intent = new Intent(getContext(), ActivityTakPhotoGallery.class);
		} else if (requestNum == 52) {
			intent = new Intent(getContext(), ActivityTakVideoGallery.class);
		}
		Logger.d(TAG, AndroidUiUtils.decode(""));
		intent.putExtra(StringCodec.decode(""), isVideo);
		startActivityForResult(intent, requestNum);
	}

	/**
	 * Opens FragmentPhotoView with the url and title under request code 58, which has no branch in
	 * onActivityResult, so its result is dropped.
	 */
	private void showDetailPhoto(String url, String title) {
		Intent intent = new Intent(getContext(), FragmentPhotoView.class);
		intent.putExtra(AndroidUiUtils.decode(""), url);
		intent.putExtra(StringCodec.decode(""), title);
		startFragmentForResult(intent, 58);
	}


	/**
	 * Sends fragment results to the same dispatcher as activity results, so both share one
	 * numbering of request codes.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Only RESULT_OK results are handled. Gallery codes 50, 52 and 54 and recorder code 56 pass
	 * the selection to FragmentUploadBar, whose results return as 51, 53, 55 and 57; those are
	 * turned into JSON and sent to the page. Code 60 completes a download. Each selection result
	 * first compares a status string and, on a match, tells the page through JavaScript and stops.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		String resultCodeStr;

		if (requestCode == 50) {
			// For talk types matching neither decoded string, photos are uploaded by TakAsyncTask
			// with userInfo and the web view; the other types go through the upload bar.
			if (!AndroidUiUtils.decode("").equals(mTalkType) && !StringCodec.decode("").equals(mTalkType)) {
				ArrayList<TakUploadVO> selectedItems = (ArrayList<TakUploadVO>) data.getSerializableExtra(StringCodec.decode(""));
				if (selectedItems == null || selectedItems.size() <= 0) {
					return;
				}
				// Refuses the upload when the combined file size reaches the limit in
				// checkOverPhotoSize.
				boolean isOverSize = checkOverPhotoSize(selectedItems);
				if (isOverSize) {
					String message = getString(R.string.tp_msg_over_upload_photo);
					AndroidUiUtils.showToast(getActivity(), message);
				} else {
					mAsyncTask = new TakAsyncTask(getContext(), userInfo, mWebviewTalk);
					mAsyncTask.execute(selectedItems);
				}
			} else {
				resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
				if (StringCodec.decode("").equals(resultCodeStr)) {
					Logger.e(TAG, AndroidUiUtils.decode(""));
					callJavaScript(mWebviewTalk, StringCodec.decode(""));
					return;
				} else {
					ArrayList<TakUploadVO> selectedItems = (ArrayList<TakUploadVO>) data.getSerializableExtra(AndroidUiUtils.decode(""));
					if (selectedItems == null || selectedItems.size() <= 0) {
						return;
					}
					boolean isOverSize = checkOverPhotoSize(selectedItems);
					if (isOverSize) {
						String message = getString(R.string.tp_msg_over_upload_photo);
						AndroidUiUtils.showToast(getActivity(), message);
					} else {
						Intent intent = new Intent(getActivity(), FragmentUploadBar.class);
						intent.putExtra(StringCodec.decode(""), selectedItems);
						intent.putExtra(AndroidUiUtils.decode(""), userSeq);  // 현재 사용자 seq
						intent.putExtra(StringCodec.decode(""), AndroidUiUtils.decode(""));
						intent.putExtra(StringCodec.decode(""), AndroidUiUtils.decode(""));
						// The upload bar reports back under request code 51.
						startFragmentForResult(intent, 51);
					}
				}
			}

		} else if (requestCode == 52) {
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			if (StringCodec.decode("").equals(resultCodeStr)) {
				callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""));
				return;
			} else {
				//비디오
				ArrayList<TakUploadVO> selectedItems = (ArrayList<TakUploadVO>) data.getSerializableExtra(StringCodec.decode(""));
				if (selectedItems == null || selectedItems.size() <= 0) {
					return;
				} else {
					Intent intent = new Intent(getActivity(), FragmentUploadBar.class);
					intent.putExtra(AndroidUiUtils.decode(""), selectedItems);
					intent.putExtra(StringCodec.decode(""), AndroidUiUtils.decode(""));
					intent.putExtra(StringCodec.decode(""), userSeq);
					intent.putExtra(AndroidUiUtils.decode(""), StringCodec.decode(""));

					// Video uploads report back under request code 53.
					startFragmentForResult(intent, 53);
				}
			}

		} else if (requestCode == 54) {
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			if (StringCodec.decode("").equals(resultCodeStr)) {
				callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""));
				return;
			} else {
				// 프로필
				ArrayList<TakUploadVO> selectedItems = (ArrayList<TakUploadVO>) data.getSerializableExtra(StringCodec.decode(""));
				if (selectedItems == null || selectedItems.size() <= 0) {
					return;
				} else {
					Intent intent = new Intent(getActivity(), FragmentUploadBar.class);
					intent.putExtra(AndroidUiUtils.decode(""), selectedItems);
					intent.putExtra(StringCodec.decode(""), userSeq);
					intent.putExtra(AndroidUiUtils.decode(""), StringCodec.decode(""));
					intent.putExtra(AndroidUiUtils.decode(""), StringCodec.decode(""));

					// Profile uploads report back under request code 55.
					startFragmentForResult(intent, 55);
				}
			}
		} else if (requestCode == 56) {
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			if (StringCodec.decode("").equals(resultCodeStr)) {
				callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""));
				return;
			} else {
				//비디오
				ArrayList<TakUploadVO> selectedItems = (ArrayList<TakUploadVO>) data.getSerializableExtra(StringCodec.decode(""));
				if (selectedItems == null || selectedItems.size() <= 0) {
					return;
				} else {
					Intent intent = new Intent(getActivity(), FragmentUploadBar.class);
					intent.putExtra(AndroidUiUtils.decode(""), selectedItems);
					intent.putExtra(StringCodec.decode(""), userSeq);
					intent.putExtra(AndroidUiUtils.decode(""), StringCodec.decode(""));
					intent.putExtra(AndroidUiUtils.decode(""), StringCodec.decode(""));

					// Recorder uploads report back under request code 57.
					startFragmentForResult(intent, 57);
				}
			}
		} else if (requestCode == 51) {
			if (data == null) return;
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			WebResult result = (WebResult) data.getSerializableExtra(StringCodec.decode(""));
			// A matching status sends one fixed decoded argument to the page and stops before the
			// WebResult is parsed.
			if (AndroidUiUtils.decode("").equals(resultCodeStr)) {
				Logger.d(TAG, StringCodec.decode("") + result.getResultCode() + AndroidUiUtils.decode("") + result.getResultData());

				callJavaScript(mWebviewTalk, StringCodec.decode(""), AndroidUiUtils.decode(""));
				return;
			}

			// Otherwise the parsed JSON must hold the decoded key as an array; Gson re-serialises
			// it into one string, which callJavaScript wraps. A missing key shows a toast instead.
			if (result != null) {
				JsonObject rsltJson = result.parseJson();
				if (rsltJson.get(StringCodec.decode("")) != null) {
					JsonArray urlJson = rsltJson.get(StringCodec.decode("")).getAsJsonArray();

					String imgList = new Gson().toJson(urlJson);

					Logger.d(TAG, AndroidUiUtils.decode("") + imgList);

					callJavaScript(mWebviewTalk, StringCodec.decode(""), imgList);

				} else {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				}
			}
		} else if (requestCode == 53) {
			if (data == null) return;
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			WebResult result = (WebResult) data.getSerializableExtra(StringCodec.decode(""));
			if (AndroidUiUtils.decode("").equals(resultCodeStr)) {
				Logger.d(TAG, StringCodec.decode("") + result.getResultCode() + AndroidUiUtils.decode("") + result.getResultData());
				callJavaScript(mWebviewTalk, StringCodec.decode(""), AndroidUiUtils.decode(""));
				return;
			}

			if (result != null) {
				JsonObject rsltJson = result.parseJson();
				if (rsltJson.get(StringCodec.decode("")) != null) {
					JsonArray urlJson = rsltJson.get(StringCodec.decode("")).getAsJsonArray();
					String videoList = new Gson().toJson(urlJson);
					Logger.d(TAG, AndroidUiUtils.decode("") + videoList);
					callJavaScript(mWebviewTalk, StringCodec.decode(""), videoList);
				} else {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				}
			}
		} else if (requestCode == 55) {
			if (data == null) return;
			WebResult result = (WebResult) data.getSerializableExtra(AndroidUiUtils.decode(""));
			resultCodeStr = data.getStringExtra(StringCodec.decode(""));
			if (AndroidUiUtils.decode("").equals(resultCodeStr)) {
				Logger.d(TAG, StringCodec.decode("") + result.getResultCode() + AndroidUiUtils.decode("") + result.getResultData());
				callJavaScript(mWebviewTalk, StringCodec.decode(""), AndroidUiUtils.decode(""));
				return;
			}

			if (result != null) {
				JsonObject rsltJson = result.parseJson();
				if (rsltJson.get(StringCodec.decode("")) != null) {
					// For profile uploads the same key holds a single object instead of an array,
					// so getAsJsonObject is used.
					JsonObject urlJson = rsltJson.get(StringCodec.decode("")).getAsJsonObject();

					String imgItem = new Gson().toJson(urlJson);

					Logger.d(TAG, AndroidUiUtils.decode("") + imgItem);

					callJavaScript(mWebviewTalk, StringCodec.decode(""), imgItem);
				} else {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				}
			}
			// 녹화 후 업로드 결과 콜백
		} else if (requestCode == 57) {
			if (data == null) return;
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			WebResult result = (WebResult) data.getSerializableExtra(StringCodec.decode(""));
			if (AndroidUiUtils.decode("").equals(resultCodeStr)) {
				Logger.d(TAG, StringCodec.decode("") + result.getResultCode() + AndroidUiUtils.decode("") + result.getResultData());
				callJavaScript(mWebviewTalk, StringCodec.decode(""), AndroidUiUtils.decode(""));
				return;
			}
			if (result != null) {
				JsonObject rsltJson = result.parseJson();
				if (rsltJson.get(StringCodec.decode("")) != null) {
					// Recorder uploads also return a single object, as profile uploads do.
					JsonObject urlJson = rsltJson.get(StringCodec.decode("")).getAsJsonObject();

					String videoItem = new Gson().toJson(urlJson);

					Logger.d(TAG, AndroidUiUtils.decode("") + videoItem);
					callJavaScript(mWebviewTalk, StringCodec.decode(""), videoItem);
				} else {
					AndroidUiUtils.showToast(getActivity(), AndroidUiUtils.decode(""));
				}
			}
		} else if (requestCode == 60) {
			if (data == null)
				return;
			resultCodeStr = data.getStringExtra(AndroidUiUtils.decode(""));
			String type = data.getStringExtra(StringCodec.decode(""));
			String filePath = data.getStringExtra(AndroidUiUtils.decode(""));

			// The downloaded file is handed to MediaScanNotifier before the page is told.
			new MediaScanNotifier(this.getContext(), new File(filePath));

			// The type extra selects which of two JavaScript callbacks receives the download
			// status.
			if (StringCodec.decode("").equals(type)) {
				callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""), resultCodeStr);
			} else {
				callJavaScript(mWebviewTalk, StringCodec.decode(""), resultCodeStr);
			}
		}
	}

	/**
	 * Sums File.length over the selected paths and reports true once the total reaches 1024 * 1024
	 * * 1024 = 1,073,741,824 bytes; the product fits in an int. A missing file adds 0 because
	 * File.length returns 0 for it. Example: three 400 MiB photos total 1,258,291,200 bytes, so
	 * the upload is refused with a toast.
	 */
	private boolean checkOverPhotoSize(ArrayList<TakUploadVO> selectedItems) {
		long size = 0l;
		for (int i = 0; i < selectedItems.size(); i++) {
			String photoPath = selectedItems.get(i).getPhotoPath();
			File photo = new File(photoPath);
			size += photo.length();
		}

		return size >= 1024 * 1024 * 1024 ? true : false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.tak_frag_webview;
	}

	@Override
	public boolean isSingleInstanceMode() {
		return true;
	}


	@Override
	public void onLayoutDestroy() {
		// Unregisters the receiver, cancels the upload task with interruption only when its status
		// is RUNNING, then stops and destroys the view.
		Logger.d(TAG, StringCodec.decode(""));
		unregisterCommActivity();

		if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mAsyncTask.cancel(true);
		}

		mWebviewTalk.stopLoading();
		mWebviewTalk.destroy();
	}


	/**
	 * Tells the page first through JavaScript, then sends userSeq as text plus a decoded state
	 * value through TakApiClient; the response is only logged and failures are ignored, so nothing
	 * is retried.
	 */
	public void onChangeActive() {
		callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""));

		JsonObject json = new JsonObject();
		json.addProperty(StringCodec.decode(""), String.valueOf(this.userSeq));
		json.addProperty(AndroidUiUtils.decode(""), StringCodec.decode(""));

		TakApiClient.sendRequest(getContext(), json, new RetrofitCallbackListener<TakApiResult>() {
			@Override
			public void onResponse(Call<TakApiResult> call, Response<TakApiResult> response) {
				Logger.d(TAG, MediaEntry.decodeValue("") + response.body());

			}

			@Override
			public void onfail(Call<TakApiResult> call, Throwable t) {
			}
		});
	}


	/**
	 * Mirrors onChangeActive with different decoded values; callers set isInactive alongside it to
	 * keep the two notices from repeating.
	 */
	public void onChangeInactive() {
		callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""));

		JsonObject json = new JsonObject();
		json.addProperty(StringCodec.decode(""), String.valueOf(this.userSeq));
		json.addProperty(AndroidUiUtils.decode(""), StringCodec.decode(""));


		TakApiClient.sendRequest(getContext(), json, new RetrofitCallbackListener<TakApiResult>() {
			@Override
			public void onResponse(Call<TakApiResult> call, Response<TakApiResult> response) {
				Logger.d(TAG, XorStrings.decode("") + response.body());

			}

			@Override
			public void onfail(Call<TakApiResult> call, Throwable t) {
			}
		});
	}


	/**
	 * For one talk type, back is handed to the page through JavaScript and is always consumed.
	 * Otherwise NavigatorManager gets the first chance, then the web history; returning false lets
	 * the host handle back when neither applies.
	 */
	@Override
	public boolean onBackPressed() {
		Logger.d(TAG, AndroidUiUtils.decode("") + mWebviewTalk.canGoBack());
		Logger.d(TAG, StringCodec.decode("") + mWebviewTalk.getUrl());

		FragmentActivity activity = getActivity();
		if (AndroidUiUtils.decode("").equals(mTalkType)) {
			callJavaScript(mWebviewTalk, StringCodec.decode(""));
			return true;
		} else {
			if (NavigatorManager.goBackService(activity, mWebviewTalk)) {
				Logger.d(AndroidUiUtils.decode(""), StringCodec.decode(""));
			} else if (mWebviewTalk.canGoBack()) {
				Logger.d(AndroidUiUtils.decode(""), StringCodec.decode(""));
				mWebviewTalk.goBack();
			} else {
				return false;
			}

			return true;
		}
	}


	/**
	 * Listens for one decoded action; each registration must be paired with
	 * unregisterCommActivity, which onLayoutDestroy calls.
	 */
	public void registerCommActivity() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(StringCodec.decode(""));
		registerReceiver(mCommReceiver, mIntentFilter);
	}

	public void unregisterCommActivity() {
		unregisterReceiver(mCommReceiver);
	}

	/**
	 * Ignores null or empty paths; any other path is loaded as given, without the tracking
	 * parameters or cookie copy that loadParamUrl adds.
	 */
	public void onChangePath(String path) {
		if (path == null || "".equals(path)) return;
		mWebviewTalk.loadUrl(path);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Only the first grant result is checked, matching the single-permission requests above;
		// codes 62 and 65 fall through with no action.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 61) {
			//갤러리호출
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// requestNum still holds the value set before the request, so 54 reopens the
				// profile gallery and 50 or 52 passes true.
				if (requestNum == 54) {
					executeGallery(false);
				} else {
					executeGallery(true);
				}

			}
		} else if (requestCode == 64) {
			//연락처
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Logger.d(TAG, StringCodec.decode(""));
				callJavaScript(mWebviewTalk, AndroidUiUtils.decode(""), ContactsJsonProvider.getContactsJson(getContext()));
			} else {
				Logger.d(TAG, StringCodec.decode(""));
			}
		} else if (requestCode == 63) {
			//동영상 촬영
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getActivity(), FragmentRecorder.class);
						startFragmentForResult(intent, 56);
					}
				});
			}
		}
	}

}
