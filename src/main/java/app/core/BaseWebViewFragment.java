/*
 * Hosts an ECWebView inside an abstract Fragment: it configures the WebView, answers its bridge
 * calls through ECBaseControl, and controls the media-stream volume while the screen is shown.
 * onViewCreated stores the context, registers application-wide activity lifecycle callbacks that
 * filter on the host activity, reads the current and maximum music volume, and sets the stream to
 * 80% of the maximum, saving that level. On resume the saved level is applied again, and on pause
 * the level read at start-up is put back. leaveScreen restores that start-up level, removes the
 * callbacks and sends a broadcast. Drag events from FloatingFrameLayout switch the WebView's touch
 * listener, and scripts and URL loads do nothing until setWebView has attached a view.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.util.ServiceNavigator;
import com.ixnodex.widget.FloatingFrameLayout;

import java.util.HashMap;

/**
 * [설명]
 * 1. WebView 세팅 및 일부 코드 공통화 (볼륨 설정, header 설정 등)
 * 2. WebView 터치 이벤트 차단
 */
public abstract class BaseWebViewFragment extends Fragment implements FloatingFrameLayout.OnDragListener, ECBaseControl {
	//디버깅용
	public String logTag = TitledText.xorDecrypt("");
	/**
	 * Stays null until setWebView runs. Every method in this class that touches it checks for null
	 * first, so earlier calls do nothing and raise no error.
	 */
	private ECWebView webView = null;
	//WebChromeClient
	public BrowserChromeClient chromeClient = null;
	//브로드캐스트 extra로 전달되는 키명
	public String keyName = ExtraKeys.decode("");
	//지금은 쓰이지 않음.
	private final String placeholder = TitledText.xorDecrypt("");
	/**
	 * Music-stream level read by initAudioManager, or -1 if that failed. Pause and leaveScreen set
	 * the stream back to it, so the user's own level returns when the screen is not in front.
	 */
	private int currentVolume = -1;
	/**
	 * Maximum level of the music stream, or -1 if initialization failed. The default volume and
	 * setMaxVolume are both derived from it.
	 */
	private int maxVolume = -1;
	/**
	 * Last level passed to setVolume with saveVolume=true, which onActivityResumed applies again.
	 * It starts at -1, and setVolume ignores negative values, so a resume before any save leaves
	 * the volume as it is.
	 */
	private int savedVolume = -1;
	// Audio Manager
	private AudioManager audioManager;
	// 화면 터치 리스너
	private View.OnTouchListener touchListener;
	/**
	 * Registered on the Application, so it hears about every activity in the process. Each handler
	 * therefore first checks that the activity is this fragment's host.
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	/**
	 * Set in onViewCreated. While it is null, the broadcast helpers log and return, and
	 * initAudioManager fails on a NullPointerException that it catches.
	 */
	public Context context;

	public int contentOffsetTop = 0;
	public int contentOffsetBottom = 0;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FirebaseUtils.enter(TitledText.xorDecrypt(""));
		// Must be set before initAudioManager below, which gets the system service through this
		// field.
		this.context = this.getContext();
		registerLifecycleCallbacks();

		if (initAudioManager()) {
			refreshVolume();
		}

		// apply 80% default volume
		int defaultVolume = (int) (maxVolume * 0.8);
		// Example: a maximum of 15 gives (int)(15*0.8)=12, which is applied and stored in
		// savedVolume. If init failed, maxVolume is -1 and (int)(-0.8)=0. setVolume then tries
		// init again, and if that also fails it logs and sets nothing.
		setVolume(defaultVolume, true);
	}
	/**
	 * Puts back the start-up level without touching savedVolume, then removes the callbacks.
	 * Removal needs an attached activity; when getActivity() is null only the volume step takes
	 * place.
	 */
	private void unregisterLifecycleCallbacks() {
		setVolume(currentVolume, false);
		Logger.v(logTag, ExtraKeys.decode("") + currentVolume);
		if (getActivity() != null && lifecycleCallbacks != null) {
			getActivity().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}

	/**
	 * Only stores the listener. It is installed on the WebView later, by restoreTouchListener when
	 * the floating view is minimized.
	 */
	public void setTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	/**
	 * Removes any touch listener, so touches go to the WebView's own handling.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void disableTouchListener() {
		if (webView != null) {
			webView.setOnTouchListener(null);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void enableTouchListener() {
		if (webView != null) {
			// Installs onWebTouch, which consumes every touch, so the web page gets none of them.
			webView.setOnTouchListener((View v, MotionEvent event) -> onWebTouch(v, event));
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void restoreTouchListener() {
		if (webView != null) {
			webView.setOnTouchListener(touchListener);
		}
	}

	/**
	 * Returning true marks the event as handled, so the WebView never processes it.
	 */
	private static boolean onWebTouch(View v, MotionEvent event) {
		// 웹앱 영역에서는 이벤트 소비
		return true;
	}

	/**
	 * Does nothing when the fragment is not attached, and lifecycleCallbacks then stays null. Only
	 * the resumed and paused handlers have a body.
	 */
	private void registerLifecycleCallbacks() {
		if(getActivity() != null) {
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity activity) {
				}
				@Override
				public void onActivityResumed(Activity activity) {
					// Compares by identity, so events from other activities in the app are
					// ignored.
					if (activity != getActivity()) return;
					Logger.d(logTag, LogHelper.decode(""));
					setVolume(savedVolume, false);
					if (webView != null) {
						String currentUrl = webView.getUrl();
						// Runs the follow-up script only when the WebView is already on a page
						// whose URL starts with the configured prefix. A null URL, meaning nothing
						// loaded yet, skips it.
						if (currentUrl != null && currentUrl.startsWith(PickerConfig.unscramble(""))) {
							Logger.i(logTag, LogHelper.decode(""));
							runScript(PickerConfig.unscramble(""));
						}
					}
				}
				@Override
				public void onActivityPaused(Activity activity) {
					if (activity != getActivity()) return;
					Logger.d(logTag, LogHelper.decode(""));
					setVolume(currentVolume, false);
				}
				@Override
				public void onActivityStopped(Activity activity) {
				}
				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}
				@Override
				public void onActivityDestroyed(Activity activity) {
				}
			};
			getActivity().getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}


	// ======================= 볼륨 조절 handler ==================== //

	public void reportVolumeLevel() {
		if (audioManager == null) {
			return;
		}
		int volume = readCurrentVolume();
		if (volume == maxVolume) {
			volume = 100;
		}
		runScript(TitledText.xorDecrypt("") + volume + ExtraKeys.decode(""));
	}


	/**
	 * 볼륨을 한 단계씩 조절한다.
	 */
	//increase : 볼륨늘어날때 true, 감소할때 false
	public void adjustVolume(boolean increase) {
		//초기화 미처리로인한 reInit수행하도록 대응.
		if (audioManager == null) {
			// AudioManager may be null if the first init failed, so it is tried again here. If it
			// fails once more, the call only logs.
			if(initAudioManager() == false) {
				Logger.e(logTag, TitledText.xorDecrypt(""));
				return;
			}
		}
		int vol = increase ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
		// Steps the music stream by one unit without the system sound or vibration. savedVolume is
		// not updated, so the next resume applies the earlier saved level again.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		refreshVolume();
	}

	/**
	 * 볼륨을 최대값으로 설정한다.
	 */
	public void setMaxVolume() {
		// Stores the maximum in savedVolume, so resume keeps it. If maxVolume is still -1,
		// setVolume may initialize the manager, but the -1 argument was already taken and nothing
		// is set.
		setVolume(maxVolume, true);
		onVolumeChanged(maxVolume);
	}

	/**
	 * AudioManager 객체를 초기화하고, 현재 볼륨과 최대 볼륨을 설정한다.
	 * - audioManager 객체
	 * - currentVolume : 초기 볼륨
	 * - MaxVolume : 최대 볼륨
	 * return : true - 성공 / false - 실패
	 */
	private boolean initAudioManager() {
		// Any exception, for example a null context or a null service that makes
		// getStreamMaxVolume throw, puts all three fields back to their "not initialized" values.
		try {
			this.audioManager = (AudioManager) context.getSystemService(ExtraKeys.decode(""));
			this.currentVolume = readCurrentVolume();
			this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			Logger.v(logTag, TitledText.xorDecrypt("") + currentVolume + ExtraKeys.decode("") + maxVolume);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			audioManager = null;
			currentVolume = -1;
			maxVolume = -1;
			return false;
		}
	}

	/**
	 * 현재의 볼륨을 읽어서 가져오는 수단
	 * - audioManager 초기화하지 않은 경우 -1 리턴
	 * return : 현재볼륨 / -1
	 */
	private int readCurrentVolume() {
		if (this.audioManager == null) {
			return -1;
		}
		// Only STREAM_MUSIC is read or changed anywhere in this class.
		return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 원하는 크기로 volume을 설정하는 수단
	 * - saveVolume : true면 savedVolume에 새 값 저장
	 */
	private void setVolume(int volume, boolean saveVolume) {
    	// Initializes lazily, so a call made before onViewCreated, or after a failed init, gets
    	// one more try.
    	if (audioManager == null) {
    		if(!initAudioManager()) {
				Logger.e(logTag, TitledText.xorDecrypt(""));
				return;
			}
		}
    	// Negative values, including the -1 marker of the volume fields, are skipped entirely, and
    	// onVolumeChanged is then not called.
    	if (volume >= 0) {
    		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			if (saveVolume)
				savedVolume = volume;
			onVolumeChanged(volume);
		}
	}

    /**
     * 강제로 볼륨을 재조회하는 수단
     */
    private void refreshVolume() {
    	// Passing -1 makes onVolumeChanged read the live level instead of trusting an argument.
    	onVolumeChanged(-1);
	}

	/**
	 * 디버깅용.(볼륨값 갱신 후 표시하는 용도)
	 */
	@CallSuper
	public void onVolumeChanged(int volume) {
		int targetVolume;
		if (volume < 0) {
			targetVolume = readCurrentVolume();
		} else {
			targetVolume = volume;
		}
		Logger.v(logTag, ExtraKeys.decode("") + targetVolume + TitledText.xorDecrypt("") + currentVolume);
	}

	// ============================== 웹 Javascript 호출 traffic =============================== //

	// 현재 페이지에서 자바스크립트를 실행합니다.
	public void runScript(String script){

		// Fire-and-forget: no callback is passed, so the script's result is discarded.
		evaluateJavascript(script, null);
	}

	// 자바스크립트를 실행합니다.
	public void evaluateJavascript(String script, @Nullable ValueCallback<String> resultCallback) {
		// The script is placed between a fixed prefix and suffix before evaluation. With no
		// WebView or an empty script, nothing runs and the callback is never invoked. WebView
		// requires this call on the UI thread.
		if (webView != null && !TextUtils.isEmpty(script)) {
			webView.evaluateJavascript(ExtraKeys.decode("") + script + TitledText.xorDecrypt("")
					, resultCallback);
		}
	}

	// ============================== 유틸 =============================== //

	/**
	 * 브로드캐스트 이벤트 발송
	 */
	private void sendBroadcastAction(String action) {
		// Sends an implicit broadcast whose action is the argument, with no extras.
		if (context == null || TextUtils.isEmpty(action)) {
			Logger.e(logTag, TitledText.xorDecrypt(""));
			return;
		}

		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public void sendBroadcastWithExtra(String action, @Nullable String data) {
		if (context == null || TextUtils.isEmpty(action)) {
			Logger.e(logTag, TitledText.xorDecrypt(""));
			return;
		}

		// Unlike sendBroadcastAction, the intent's action is fixed. The caller's action and the
		// data, which may be null, travel as extras.
		Intent intent = new Intent(ExtraKeys.decode(""));
		intent.putExtra(TitledText.xorDecrypt(""), action);
		intent.putExtra(ExtraKeys.decode(""), data);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns early when no WebView is attached. The intent carries keyName, which subclasses may
	 * replace, and the visibility flag.
	 */
	public void sendUrlBroadcast(boolean visible) {
		if (this.webView == null) {
			Logger.e(logTag, ExtraKeys.decode(""));
			return;
		}
		Logger.i(logTag, TitledText.xorDecrypt("") + this.keyName + ExtraKeys.decode("") + visible);
		if (context != null) {
			Intent intent = new Intent(TitledText.xorDecrypt(""));
			intent.putExtra(ExtraKeys.decode(""), this.keyName);
			intent.putExtra(TitledText.xorDecrypt(""), visible);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 백버튼 터치 이벤트 구현부형태이므로 하위에서 구현부 수행할 수 있도록한다.
	 *
	 * @return 이벤트를 소모시킨 경우 true, 그 외 false
	 */
	public abstract boolean onBackPressed();

	/**
	 * WebView Setting
	 *
	 * @param webView : ECWebView instance
	 */
	public void setWebView(ECWebView webView) {
		// Order matters: the bridge control is set first, then history and cache are cleared so
		// the first page loads fresh, then the user agent, then the clients.
		this.webView = webView;
		if (this.webView != null) {
			webView.setECBaseControl(this);
			webView.setWebView(R.drawable.small_icon, com.netfunnel.api.R.string.app_name);

			webView.clearHistory();
			webView.clearCache(true);

			// UserAgent 설정
			WebSettings webSettings = webView.getSettings();
			String currentUA = webSettings.getUserAgentString();
			if (currentUA != null) {
				// The contains check keeps the suffix from being added twice if setWebView runs
				// again on the same view.
				if (!currentUA.contains(ExtraKeys.decode(""))) {
					String replaceUA = currentUA + TitledText.xorDecrypt("");
					webSettings.setUserAgentString(replaceUA);
				}
			}

			// The local variable hides the field of the same name, so the next line copies it.
			// getActivity() is null here when the fragment is not attached.
			BrowserChromeClient chromeClient = new BrowserChromeClient(getActivity());
			this.chromeClient = chromeClient;
			webView.setWebChromeClient(chromeClient);
			OverrideUrlWebViewClient webViewClient = new OverrideUrlWebViewClient();
			// Every URL load the WebView intercepts goes through shouldOverrideUrl.
			webViewClient.setOnOverrideUrlLoading(url -> shouldOverrideUrl(url));
			webView.setWebViewClient(webViewClient);
		}
	}


	/**
	 * WebViewClient.OverrideUrlLoading Override
	 *
	 * @param url : request url
	 */
	private boolean shouldOverrideUrl(String url) {
		// app 스키마인 경우
		if (url != null && ECUrlUtil.isAppScheme(url)) {
			Logger.d(ExtraKeys.decode(""), TitledText.xorDecrypt("") + url);

			return true;
		}

		String strGnbKey = ExtraKeys.decode("");

		// 이외 url이 들어온 경우
		String strServiceName = CommonServiceNavigator.checkGoOtherServiceUrl(url);
		if (strServiceName != null && !strGnbKey.equals(strServiceName)) {

			// Runs before navigating, so the volume is restored and the lifecycle callbacks
			// removed before the other service takes over.
			leaveScreen();

			ServiceNavigator.goOtherService(context, strGnbKey, strServiceName, url);

			return true;
		}

		return false;
	}

	/**
	 * 해당하는 뷰가 비지빌리티 관계에서 VISIBLE 상태인간
	 *
	 * @param view : 대상 뷰
	 * @return 대상 뷰 visible 상태 여부
	 */
	public boolean isVisible(View view) {
		// An overload taking a view, separate from Fragment.isVisible(). INVISIBLE, GONE and null
		// all give false.
		return (view != null && view.getVisibility() == View.VISIBLE);
	}

	/**
	 * 대상뷰 비지빌리티값 각 컨시저마다 처리하지 않고 해당 컨시저에서 뷰를 핸들링 하는 수단
	 * e.g. 뷰참조 null여부 처리 및 처리 로직 중복 방지
	 *
	 * @param view       : 대상 뷰
	 * @param visibility : View.VISIBLE 등
	 */
	public void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * 대상뷰 리스너 설정값 각 컨시저마다 처리하지 않고 해당 컨시저에서 뷰를 핸들링 하는 수단
	 * e.g. 뷰참조 null여부 처리 및 처리 로직 중복 방지
	 *
	 * @param view     : 대상 뷰
	 * @param listener : OnClickListener 등
	 */
	public void setViewClickListener(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	//<editor-fold desc="Drag listener">
	@Override
	public void onDragMinimized() {
		Logger.i(logTag, TitledText.xorDecrypt(""));
		restoreTouchListener();
	}

	@Override
	public void onDragMaximized() {
		Logger.i(logTag, ExtraKeys.decode(""));
		disableTouchListener();
	}

	@Override
	public void onDragSingleTap() {
		Logger.i(logTag, ExtraKeys.decode(""));
		notifySingleTap();
	}
	//</editor-fold>

	//<editor-fold desc="ECBASE Base Control">

	public void onDragMinSize(int width, int height) {
		restoreTouchListener();
	}

	// A link tapped while the screen floats; screens that follow links override this
	public void onDragHandleUrl(String url) {
	}

	/**
	 * Only broadcasts the close request. Unlike leaveScreen, it neither restores the volume nor
	 * removes the callbacks.
	 */
	public void requestClose() {
		Logger.i(logTag, ExtraKeys.decode(""));

		sendBroadcastAction(TitledText.xorDecrypt(""));
	}

	public void notifySingleTap() {

		Logger.i(logTag, TitledText.xorDecrypt(""));

		sendBroadcastAction(ExtraKeys.decode(""));

	}

	/**
	 * Order: exit tracking, then the start-up volume is restored and the callbacks removed, then
	 * the leave broadcast is sent.
	 */
	public void leaveScreen() {

		FirebaseUtils.exit(TitledText.xorDecrypt(""));

		Logger.i(logTag, ExtraKeys.decode(""));

		// 볼륨 복구
		unregisterLifecycleCallbacks();

		sendBroadcastAction(TitledText.xorDecrypt(""));

	}

	@Override
	public void changeUrl(String url) {
		if (this.webView != null && !TextUtils.isEmpty(url)) {
			HashMap<String, String> header = new HashMap<>();
			ECUtil.getWebviewDefaultHeader(this.context, header, "");
			ECUtil.appDefaultCookieCopyToWebview(this.context, "", ExtraKeys.decode(""));
			this.webView.loadUrl(url, header);
		}
	}

	@Override
	public int getActivityType(){
		return 0;
	}

	@Override
	public String getLocaleString(String value) {
		if(TitledText.xorDecrypt("").equals(value)) {
			return ExtraKeys.decode("");
		}
		else if(TitledText.xorDecrypt("").equals(value)) {
			return ExtraKeys.decode("");
		}

		return "";
	}

	/**
	 * From here on, most bridge callbacks have empty bodies. A subclass that needs one of these
	 * features must override it.
	 */
	@Override
	public void loginN() {
	}

	@Override
	public void loadUrlAdditionalHttpHeaders(String url) {
	}

	@Override
	public void loadingCustomDialogDismiss(int type) {
	}

	@Override
	public void loadingCustomDialogShow(int type) {
	}

	@Override
	public void contentsSharing(String contents) {

	}

	@Override
	public void setBottomTabbarLogin() {
	}

	@Override
	public void setBottomTabbarLogout() {
	}

	@Override
	public void hideBottomMenu() {

	}

	@Override
	public void showBottomMenu(String metaType) {
	}

	@Override
	public void hideTPBottomMenu() {
	}

	@Override
	public void goGateMainLanding() {
	}

	@Override
	public void goSearch() {
	}

	@Override
	public void searchGood() {
	}

	@Override
	public void showGateMenu() {
	}

	@Override
	public void goToGateWay() {
	}

	@Override
	public void setStatusBarTransparent(boolean showSubGNB) {
	}

	@Override
	public void snsLogin(String userSelectType) {

	}

	@Override
	public String getWeChatAppId() {
		// No app id is supplied; callers receive null.
		return null;
	}

	@Override
	public void startActivityForResultEx(Intent intent, int requestCode) {
	}

	@Override
	public void startActivityEx(Intent intent) {
	}

	@Override
	public void setTPFloatingMenu(String jsonData) {

	}

	@Override
	public void hideTPMenu() {
	}

	@Override
	public void openMenu() {
	}

	@Override
	public void closePopupWebview(String userSelectType){

	}
	@Override
	public void setGnbSearchTxt(String strKey, String keyword){

	}

	@Override
	public void setLayerPopup(String strURL){

	}

	@Override
	public void hideCategory() {
	}

	@Override
	public void showRecommendShop(int selectedIndex) {

	}

	@Override
	public void isECWebGnbVisible(boolean isShow) {

	}

	@Override
	public void showTpTopMenu(String strJsonData){

	}

	@Override
	public void viewPosition(String cartCode){

	}

	@Override
	public void openPosting(String code){

	}

	@Override
	public void openPostingToEC(String code){

	}

	@Override
	public void goDetailGoodToEC(String retUrl) {

	}
	@Override
	public void closeTpTopMenu(){

	}

	@Override
	public void watchLalaTv(Uri uri) {
	}

	@Override
	public void hideSplashRelativeLayout(){

	}

	@Override
	public Activity getSelfActivity() {
		// Returns null, not the host activity, so bridge code gets no activity from this base
		// class.
		return null;
	}

	@Override
	public boolean executeScheme(String scheme, String contentUrl) {
		// Reports every scheme as not handled.
		return false;
	}

	@Override
	public void changeECAndTP(String action) {

	}

	@Override
	public void showNativePlayer(String videoUrl) {
	}

	@Override
	public void showMediaPlayer(String videoUrl) {
	}
	@Override
	public void startLoadingSpinner(){

	}
	@Override
	public void stopLoadingSpinner(){

	}

	@Override
	public void goToECView() {

	}

	@Override
	public void goToWholesaleView() {

	}

	@Override
	public void showPopupWebview(String param) {

	}
	@Override
	public void updateMyNewsNum(String numCount) {

	}

	@Override
	public void searchDetail(String halftxt) {

	}

	@Override
	public void copyBankNumToClipboard(String bankNumJsonArr)  {}

	@Override
	public void goConsultingTalk(String accountNumber, String lbxrusrid)  {
	}

	@Override
	public void checkAfterLoginTalk()  {
	}

	@Override
	public void toggleConsultingTalkNewIC(boolean existMsg) {

	}

	@Override
	public void toggleConsultingTalkView(boolean show) {
	}

	@Override
	public void showPhotoLibrary(String useType) {

	}

	@Override
	public void showVideoLibrary(String useType) {

	}

	@Override
	public void webviewRefreshEnabled(boolean enabled){}

	@Override
	public void onRefreshComplete(String url){}

	@Override
	public void webviewRefreshFinish() {}

	@Override
	public void onVerifyChecked(boolean success, String userInfo) {
	}

	@Override
	public void loginResultOnPageFinished(String success, String userInfo) {
	}

	@Override
	public void stopScrollNKeyDown(boolean disableKeyDown) {

	}

	@Override
	public void backPopupWebview() {

	}

	@Override
	public void executeHistoryBack() {

	}

	@Override
	public void hideMainPopup(boolean en) {

	}

	@Override
	public void ecCommonCallback(String tag, String param) {

	}

	@Override
	public void countCartToTp(String strCount) {

	}

	@Override
	public void openPopUpWebViewTop(String url) {

	}

	@Override
	public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
		// Reports that no activity was started.
		return false;
	}
	@Override
	public void addStringForDevLogView(String message) {

	}
	@Override
	public void goBack() {

	}

	@Override
	public void gobackOtherService(String strServicKey, String strCountry, String strUrl) {

	}

	@Override
	public boolean getSplashFlag(){
		// Always reports the splash flag as unset.
		return false;
	}

	@Override
	public void bridgeNativeLink(String json)  {

	}

	@Override
	public void blackCustomer(String json)  {

	}

	@Override
	public void goToCnApp()  {

	}

	@Override
	public void goOtherService(String strServicKey, String strCountry, String strUrl)  {

	}

	@Override
	public void loginY(String strMsg)  {
	}

	@Override
	public void toastMsg(String dec) {
	}

	@Override
	public void showAppSettingView(boolean isLogin, boolean isAuth)  {
	}

	@Override
	public void showAppSettingView(boolean isLogin)  {
	}

	@Override
	public void getPushSettingView()  {
	}

	@Override
	public void showPushSettingView(boolean isLogin)  {
	}

	@Override
	public void getIsUploadToWifi()  {

	}


	@Override
	public void setIsUploadToWifi(String isUpload)  {

	}

	@Override
	public void webBfcmStart(String strEventJson)  {

	}

    /**
     * All six arguments are ignored here.
     */
    @Override
	public void transGnb(String dataArr, boolean enable2, boolean append, boolean enable1, boolean d, boolean c){}

	@Override
	public void setLayerTodayBenefitListData(String url){}

	@Override
	public void setLayerEventListData(String url){}

	@Override
	public void callLongPressMenu(String params,int type){

	}

	@Override
	public void showBarcodeSearchView()  {
	}

	@Override
	public void showFilterLayout(boolean show)  {
	}

	@Override
	public void setCartCount(int count)  {

	}

	@Override
	public void showAirportInfo()  {
	}

	@Override
	public void showVoiceSearchView(){
	}

	@Override
	public void setMainPopupContentHeight(final int height, int viewHeight) {

	}

	@Override
	public void showTPTopMenu(){
	}

	@Override
	public void showContentCopyAgreeGuide() {
	}

	@Override
	public void showContentCopyAgreeSettings() {
	}

	@Override
	public void showSRewardsActivity(String url) {
	}

	@Override
	public void setNeedCheckBackPress(boolean en) {
	}

	@Override
	public String ecCommonGetString(String tag) {
		// Every tag lookup returns null.
		return null;
	}

	@Override
	public void showBankingApp(String jsonArr) {
	}

	@Override
	public void showTPLayout(boolean show){
	}
	@Override
	public void setDelayCartCount(){
	}

	@Override
	public void setProgressVisible(boolean visible){}

	@Override
	public void setBuyProduct(String param1, Double param2){}

	@Override
	public void showHideWindowEvent(boolean isShow){

	}

	@Override
	public void setMelrorixStaff(boolean isStaff){

	}

	@Override
	public void fnTipping(String providerId){}

	/**
	 * Last bridge callback; like the others it does nothing unless a subclass overrides it.
	 */
	@Override
	public void setExchangeRate(){
	}
	//</editor-fold>

}
