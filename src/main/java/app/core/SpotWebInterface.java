/*
 * Connects script running in the fragment's WebView to the host fragment: methods marked
 * @JavascriptInterface are called by the page. Most of them post a Runnable to the activity's UI
 * thread, log, and then do one of four things: change fragment state (back-press flag, result
 * code, finish), start an activity, drive the fragment's LocationManager, or send a value back to
 * the page. Replies go through loadUrlViaBridge, which formats the value into a template and
 * passes it to WebView.loadUrl on the same view. Fields pushRegistered, wifiRequested and
 * gpsEnabled hold flags set by script calls or by the static setters.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.shillaspot.activity.SpotSettingActivity;
import com.ixnodex.shillaspot.fragment.SpotFragment;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.data.TPMessage;
import com.ixnodex.util.DispUtils;
import com.ixnodex.vto.util.VtoHelper;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

/**
 * Each instance is tied to one fragment. The static helpers below take the instance explicitly so
 * that the anonymous Runnables and outside callers can reach private state and methods.
 */
public class SpotWebInterface {

    // ================================================================================
    // Members
    // ===============================================================================

    private SpotFragment spotFragment;

    /**
     * fragmentContext is used for permission checks, SharedPreferences, toasts and intents;
     * appContext is used only for the WifiManager lookup.
     */
    private Context fragmentContext;
    private Context appContext;

    /**
     * Read once in the constructor, so every reply goes to the view the fragment returned at
     * construction time.
     */
    private WebView webView;
    /**
     * Null until checkWifiState or setWifiManager fills it.
     */
    private WifiManager wifiManager;

    /**
     * Starts false and becomes true after requestLocationUpdates2 registers both providers, or
     * through either setter.
     */
    private boolean pushRegistered = false;
    /**
     * Written by applyWebFlag and setWifiRequested.
     */
    private boolean wifiRequested = false;
    /**
     * Defaults to false; toggleLocationUpdates overwrites it from the page's string before
     * choosing between registering and removing listeners.
     */
    private boolean gpsEnabled;

    // * ================================================================================
    // * Ctors
    // * ===============================================================================

    public SpotWebInterface(Context applicationContext, Context fragmentContext, SpotFragment spotFragment) {
        this.appContext = applicationContext;
        this.fragmentContext = fragmentContext;
        // Read from the spotFragment parameter itself, so the fragment must be non-null and its
        // web view already created when this runs.
        this.webView = spotFragment.getWebview();
        this.spotFragment = spotFragment;
    }

    // ================================================================================
    // Public Methods
    // ===============================================================================

    public void startUriIntent(String url) {
        // Any exception, such as having no activity to handle the intent, is swallowed, so the
        // page gets no sign that the launch failed.
        try {
            Intent mapIntent = new Intent(PushPortalUtil.decode(""), Uri.parse(url));
            mapIntent.addCategory(ItemInfo.decodeString(""));
            // Puts the fragment's package name into the intent as an extra before launching it
            // from the fragment.
            mapIntent.putExtra(PushPortalUtil.decode(""), spotFragment.getPackageName());
            spotFragment.startActivity(mapIntent);
        } catch (Exception e) {
            // ignored
        }
    }

    // ================================================================================
    // Public Javascript Interface
    // ===============================================================================


    @JavascriptInterface
    public void reportPermissionState() {

        // Bridge calls arrive on a WebView background thread, so the work is posted to the UI
        // thread, where WebView.loadUrl and fragment calls have to run.
        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(UrlParser.decodeText(""), IntentConstants.decode(""));

                // Each flag is true unless the stored string equals the decoded constant. When the
                // key is missing, readPref returns AppConstants3.gcValue6, and that default is
                // what gets compared.
                boolean permissionGranted = !UrlParser.decodeText("").equals(readPref(SpotWebInterface.this, IntentConstants.decode(""), AppConstants3.gcValue6));
                boolean permission2Granted = !UrlParser.decodeText("").equals(readPref(SpotWebInterface.this, IntentConstants.decode(""), AppConstants3.gcValue6));

                // Both booleans are formatted into the template in order and sent back to the
                // page.
                loadUrlViaBridge(SpotWebInterface.this, String.format(UrlParser.decodeText(""), permissionGranted, permission2Granted));

            }
        });
    }

    /**
     * Ends the screen with result code 30. Result 31 comes from finishFragmentWithResult and
     * result 32 (carrying a url extra) from returnUrlResult, so the caller can tell which path
     * closed it.
     */
    @JavascriptInterface
    public void finishWithResult() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(FileUploader.decodeValue(""), ExtraKeys.decode(""));

                // Set before finish() so the result is in place when the screen closes.
                spotFragment.setResult(30);
                spotFragment.finish();
            }
        });
    }

    @JavascriptInterface
    @Deprecated
    public void finishFragmentWithResult() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(FileUtil.decodeString(""), StringTriple.decodeString(""));

                spotFragment.setResult(31);

                // finishFragment runs only while the activity is still attached; result 31 is set
                // either way.
                if (spotFragment.getBaseActivity() != null) {
                    spotFragment.finishFragment();
                }
            }
        });
    }


    @JavascriptInterface
    public void goGateHome() {

        // 게이트 화면으로 전환

        LogHelper.logDebug(PushPortalUtil.decode(""), ItemInfo.decodeString(""));

        // Unlike most bridge methods, this is not posted to the UI thread and runs directly on the
        // bridge thread, passing false.
        spotFragment.goShlllaGateHome(false);
    }



    @JavascriptInterface
    public void onWebBackPressed() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(MediaHelper.decodeXorPair(""), RecordEntry.xorDecode(""));

                // Sets a public field of the fragment on the UI thread; resetBackPressedByWeb
                // clears the same field.
                spotFragment.mIsBackPressedByWeb = true;

            }
        });
    }

    @JavascriptInterface
    public void resetBackPressedByWeb() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(LogTags.decode(""), TakInterfaceEvent.decode(""));

                spotFragment.mIsBackPressedByWeb = false;

            }
        });
    }


    @JavascriptInterface
    public void checkLocationState() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(com.ixnodex.util.DeviceUtil.decode(""), FileUploader.decodeValue(""));

                // True only when both permissions are granted; one missing permission is enough to
                // report false.
                boolean bAccessFineLocationPermission = (ContextCompat.checkSelfPermission(fragmentContext, com.ixnodex.util.DeviceUtil.decode(""))
                        == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(fragmentContext, FileUploader.decodeValue(""))
                                == PackageManager.PERMISSION_GRANTED);

                // Created lazily and stored on the fragment, so later location calls share this
                // instance.
                if (spotFragment.locationManager == null) {
                    spotFragment.locationManager = (LocationManager) fragmentContext.getSystemService(com.ixnodex.util.DeviceUtil.decode(""));
                }

                // Reports permission and provider state as two separate booleans, so the page can
                // tell "not allowed" apart from "switched off".
                boolean bEnabledLocation = spotFragment.locationManager.isProviderEnabled(FileUploader.decodeValue(""));

                loadUrlViaBridge(SpotWebInterface.this, String.format(com.ixnodex.util.DeviceUtil.decode(""), bAccessFineLocationPermission, bEnabledLocation));
            }
        });
    }

    @JavascriptInterface
    public void sendDeviceUuid() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(StringXorDecoder.decode(""), MediaEntry.decodeValue(""));

                // The device UUID gets two decoded suffixes appended before it is formatted into
                // the reply.
                String uuid = DeviceUtil.getUUID(fragmentContext) + StringXorDecoder.decode("") + MediaEntry.decodeValue("");

                loadUrlViaBridge(SpotWebInterface.this, String.format(StringXorDecoder.decode(""), uuid));
            }
        });

    }

    @JavascriptInterface
    public void requestLocationUpdates2() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(DispUtils.decode(""), NotificationHelper.decode(""));

                // Both provider states are read first. When both are disabled, nothing is
                // registered, no permission is requested and no reply is sent.
                boolean bNetworkProvider = spotFragment.locationManager.isProviderEnabled(DispUtils.decode(""));
                boolean bGpsProvider = spotFragment.locationManager.isProviderEnabled(NotificationHelper.decode(""));

                if (bGpsProvider || bNetworkProvider) {
                    LogHelper.logDebug(DispUtils.decode(""), NotificationHelper.decode("") + bGpsProvider + DispUtils.decode("") + bNetworkProvider);

                    // Both permissions must be granted. Otherwise the fragment requests them with
                    // request code 1 and nothing is registered in this call.
                    if (ContextCompat.checkSelfPermission(fragmentContext, NotificationHelper.decode("")) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragmentContext, DispUtils.decode("")) == PackageManager.PERMISSION_GRANTED) {

                        LogHelper.logDebug(NotificationHelper.decode(""), DispUtils.decode(""));

                        // A 3000 ms minimum interval and a 0 m minimum distance mean updates are
                        // limited by time only. Both providers feed the same listener owned by the
                        // fragment.
                        spotFragment.locationManager.requestLocationUpdates(
                                NotificationHelper.decode(""),
                                3000,
                                0,
                                spotFragment.spotLocationListener
                        );
                        LogHelper.logDebug(DispUtils.decode(""), NotificationHelper.decode(""));

                        spotFragment.locationManager.requestLocationUpdates(
                                DispUtils.decode(""),
                                3000,
                                0,
                                spotFragment.spotLocationListener
                        );

                        LogHelper.logDebug(NotificationHelper.decode(""), DispUtils.decode(""));
                        // Set only after both registrations have returned without throwing.
                        pushRegistered = true;

                    } else {
                        // Request code 1 lets the fragment's permission result handling tell this
                        // request apart from code 2 in toggleLocationUpdates.
                        spotFragment.requestPermissions(new String[]{NotificationHelper.decode(""), DispUtils.decode("")}, 1);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void toggleLocationUpdates(String isSetFlag) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(LookupStringsA.decode(""), ApiService.xorDecode("") + isSetFlag);

                boolean bNetworkProvider = spotFragment.locationManager.isProviderEnabled(LookupStringsA.decode(""));
                boolean bGpsProvider = spotFragment.locationManager.isProviderEnabled(ApiService.xorDecode(""));

                if (bGpsProvider || bNetworkProvider) {

                    if (ContextCompat.checkSelfPermission(fragmentContext, LookupStringsA.decode("")) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragmentContext, ApiService.xorDecode("")) == PackageManager.PERMISSION_GRANTED) {

                        // Boolean.parseBoolean returns true only for "true" in any case: "TRUE"
                        // gives true, while "yes", "1" or null give false.
                        gpsEnabled = Boolean.parseBoolean(isSetFlag);

                        // Falls back to the fragment's own getSystemService when no manager has
                        // been stored yet.
                        if (spotFragment.locationManager == null) {
                            spotFragment.locationManager = (LocationManager) spotFragment.getSystemService(LookupStringsA.decode(""));
                        }

                        // When the flag is true, both providers are registered at 3000 ms and 0 m;
                        // otherwise the fragment removes its listener.
                        if (isGpsEnabled()) {

                            spotFragment.locationManager.requestLocationUpdates(
                                    ApiService.xorDecode(""),
                                    3000,
                                    0,
                                    spotFragment.spotLocationListener
                            );

                            spotFragment.locationManager.requestLocationUpdates(
                                    LookupStringsA.decode(""),
                                    3000,
                                    0,
                                    spotFragment.spotLocationListener
                            );
                        } else {
                            spotFragment.removeGPSListener();
                        }

                    } else {
                        // Request code 2 marks this toggle request.
                        spotFragment.requestPermissions(new String[]{ApiService.xorDecode(""), LookupStringsA.decode("")}, 2);
                    }

                }

                // Runs after the provider branch whatever the provider state, so missing
                // permissions are requested even when both providers are off.
                if (ContextCompat.checkSelfPermission(fragmentContext, ApiService.xorDecode("")) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(fragmentContext, LookupStringsA.decode("")) != PackageManager.PERMISSION_GRANTED) {
                    spotFragment.requestPermissions(new String[]{ApiService.xorDecode(""), LookupStringsA.decode("")}, 2);
                }


            }
        });
    }

    @JavascriptInterface
    public void checkWifiState() {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(MediaEntry.decodeValue(""), BridgeMessages.unscrambleText(""));

                // Fetched from the application context on every call, replacing any manager stored
                // earlier through setWifiManager.
                wifiManager = (WifiManager) appContext.getSystemService(MediaEntry.decodeValue(""));
                boolean enabled = wifiManager.isWifiEnabled();

                // The enabled state is turned into the text "true" or "false" before formatting.
                loadUrlViaBridge(SpotWebInterface.this, String.format(BridgeMessages.unscrambleText(""), String.valueOf(enabled)));
            }
        });
    }

    @JavascriptInterface
    public void applyWebFlag(String isSetFlag) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(XorStringDecoder.xorDecode(""), XorStrings.decode("") + isSetFlag);

                // Uses the same parse rule as toggleLocationUpdates: only a case-insensitive
                // "true" gives true.
                wifiRequested = Boolean.parseBoolean(isSetFlag);
            }
        });
    }

    @JavascriptInterface
    public void registerPushId(String loginId) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(JsonDialogHolder.unscrambleString(""), PickerConfig.unscramble("") + loginId);

                // Reads a stored registration flag, with false as the default when the key is
                // absent.
                boolean bRegistered = SPUtil.getBooleanSharedPreference(fragmentContext, JsonDialogHolder.unscrambleString(""), false);

                // Registration is skipped when loginId is empty, when it equals a decoded
                // sentinel, or when the stored flag says registration is already done.
                if (ECUtil.isEmpty(loginId) || PickerConfig.unscramble("").equals(loginId) || bRegistered) {

                    LogHelper.logDebug(JsonDialogHolder.unscrambleString(""), PickerConfig.unscramble(""));

                } else {

                    // callPushRegistration returns a boolean right away and calls the listener
                    // later. A true return triggers pushRegistId immediately, and a successful
                    // response with the matching result code triggers it again with a different
                    // decoded value.
                    boolean isExistId = registerPushDevice(SpotWebInterface.this, new RetrofitCallbackListener<ResultVO>() {
                        @Override
                        public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {

                            // The body is dereferenced whenever the response is successful, so a
                            // successful response must carry a body.
                            if (response.isSuccessful() && TPMessage.decode("").equals(response.body().getResultCode())) {

                                ixnodex.common.retrofit.RetrofitUtil.pushRegistId(fragmentContext, loginId, ItemInfo.decodeString(""));
                            }
                        }

                        // Failures are neither logged nor retried.
                        @Override
                        public void onfail(Call<ResultVO> call, Throwable t) {

                        }
                    });

                    if (isExistId) {

                        ixnodex.common.retrofit.RetrofitUtil.pushRegistId(fragmentContext, loginId, JsonDialogHolder.unscrambleString(""));
                    }
                }

            }
        });
    }

    @JavascriptInterface
    public void openScreen(String scrnId) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(TakUploadVO.decodeString(""), UrlParser.decodeText("") + scrnId);

                // Only two screen ids are recognised; any other value does nothing.
                if (TakUploadVO.decodeString("").equals(scrnId)) {
                    Intent intent = new Intent(spotFragment.getApplication(), SpotSettingActivity.class);
                    spotFragment.startActivity(intent);
                    // Slides the new screen in from the right together with the alpha animation.
                    spotFragment.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                } else if (UrlParser.decodeText("").equals(scrnId)) {
                    // Uses request code 50000 so the fragment can pick out the result of the push
                    // settings screen.
                    spotFragment.startActivityForResult(new Intent(spotFragment.getApplication(), AppPushSetting.class), 50000);
                    spotFragment.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                }

            }
        });
    }

    /**
     * 웹에서 전달된 url로 리절트 처리
     */
    @JavascriptInterface
    public void returnUrlResult(String url) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(FileUtil.decodeString(""), WebResult.decode("") + url);

                Intent intent = new Intent();
                // Hands the page's url back to the caller under a decoded key, with result code
                // 32, and then finishes.
                intent.putExtra(FileUtil.decodeString(""), url);
                spotFragment.setResult(32, intent);

                spotFragment.finish();
            }
        });
    }

    @JavascriptInterface
    @Deprecated
    public void logTitle(String title) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only logs the title.
                LogHelper.logDebug(XorStrings.decode(""), ItemInfo.decodeString("") + title);

            }
        });
    }

    @JavascriptInterface
    public void logUrl(String url) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only logs the url.
                LogHelper.logDebug(TPMessage.decode(""), PushItem.xorString("") + url);

            }
        });
    }

    @JavascriptInterface
    public void openUriFromWeb(String url) {

        // Runs directly on the bridge thread without posting to the UI thread; startUriIntent
        // swallows any launch failure.
        LogHelper.logDebug(PushPortalUtil.decode(""), ItemInfo.decodeString("") + url);

        startUriIntent(url);
    }

    // LINK URI
    @JavascriptInterface
    public void routeUrl(String url) {

        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(SettingModel.xorString(""), ConstantStrings.decode("") + url);

                // Routes three ways: urls on the domain, urls containing a decoded marker, and
                // everything else through startUriIntent. The first two pass the same two decoded
                // arguments to goOtherService in opposite order.
                if (ECUtil.isUrlOfDomain(url, ECConstants.MELRORIX_DOMAIN)) {
                    spotFragment.goOtherService(SettingModel.xorString(""), ConstantStrings.decode(""), url);
                } else if (url.contains(SettingModel.xorString(""))) {
                    spotFragment.goOtherService(ConstantStrings.decode(""), SettingModel.xorString(""), url);
                } else {
                    startUriIntent(url);
                }
            }
        });
    }

    /**
     * url 화면으로 이동후 결과값 받기
     */
    @JavascriptInterface
    public void openUrlForResult(String url) {
        spotFragment.getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.logDebug(VtoHelper.unscramble(""), PermissionNameDecoder.decode("") + url);
                // Request code 3 tags results coming back from this url screen.
                startFragmentFor(SpotWebInterface.this, url, 3);

            }
        });
    }

    @JavascriptInterface
    public void showToast(String text) {
        // Not posted to the UI thread; the text is shown as given with the short duration.
        Toast.makeText(fragmentContext, text, Toast.LENGTH_SHORT).show();
    }

    // ================================================================================
    // Private Methods
    // ===============================================================================

    /**
     * url load
     */
    private void loadFormattedUrl(String url) {

        // Every reply to the page passes through here: the value is formatted into the template,
        // logged, and loaded into the stored view.
        String targetUrl = String.format(PushPortalUtil.decode(""), url);
        LogHelper.logDebug(ItemInfo.decodeString(""), targetUrl);
        webView.loadUrl(targetUrl);
    }

    private void startFragmentForResult(String url, int requestCode) {

        LogHelper.logDebug(ItemInfo.decodeString(""), PushPortalUtil.decode("") + url);

        // Targets the SpotFragment class and stores the same url under two different extra keys.
        Intent intent = new Intent(fragmentContext, SpotFragment.class);
        intent.putExtra(ItemInfo.decodeString(""), url);
        intent.putExtra(PushPortalUtil.decode(""), url);

        // Launching is left to the fragment's own startFragmentForResult with the caller's request
        // code.
        spotFragment.startFragmentForResult(intent, requestCode);
    }

    /**
     * 푸시 디바이스 등록 요청
     */
    private boolean callPushRegistration(RetrofitCallbackListener<ResultVO> callBackListener) {
        // Returns RetrofitUtil's boolean unchanged; the listener is invoked separately when the
        // call completes.
        return ixnodex.common.retrofit.RetrofitUtil.fnCallBackPushDeviceRegistKR(fragmentContext, callBackListener);
    }

    /**
     * preference 조회함수
     */
    private String readPrefValue(String key, String defValue) {

        // Uses a private preference file named by AppConstants3.xorValue7.
        SharedPreferences sharedPrefs = fragmentContext.getSharedPreferences(AppConstants3.xorValue7, Context.MODE_PRIVATE);

        try {
            // getString throws ClassCastException when the stored value is not a String; the catch
            // turns that, or any other exception, into defValue.
            return sharedPrefs.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    // ================================================================================
    // Public Functions
    // ===============================================================================

    /**
     * WEBVIEW 에 문자열을 전달 함수
     */
    public static void loadUrlViaBridge(SpotWebInterface instance, String postValue) {
        // These static wrappers let the anonymous Runnables and other classes call private methods
        // on a given instance.
        instance.loadFormattedUrl(postValue);
    }

    /**
     * 화면이동 후 결과값 받기
     */
    public static void startFragmentFor(SpotWebInterface instance, String url, int requestCode) {
        instance.startFragmentForResult(url, requestCode);
    }

    public static String readPref(SpotWebInterface instance, String key, String defValue) {
        return instance.readPrefValue(key, defValue);
    }

    /**
     * Like the other static setters, returns the value it stores so the call can be used inside an
     * expression.
     */
    public static boolean setPushRegistered(SpotWebInterface instance, boolean registered) {
        instance.pushRegistered = registered;
        return registered;
    }

    public static boolean getGpsEnabledFlag(SpotWebInterface instance) {
        // Reads the same field that isGpsEnabled returns.
        return instance.gpsEnabled;
    }

    public static boolean setGpsEnabled(SpotWebInterface instance, boolean enabled) {
        instance.gpsEnabled = enabled;
        return enabled;
    }

    public static WifiManager setWifiManager(SpotWebInterface instance, WifiManager wifiManager) {
        // A manager stored here is replaced by the next checkWifiState call.
        instance.wifiManager = wifiManager;
        return wifiManager;
    }

    public static WifiManager getWifiManager(SpotWebInterface instance) {
        return instance.wifiManager;
    }

    public static SpotFragment getSpotFragment(SpotWebInterface instance) {
        return instance.spotFragment;
    }

    public static Context getFragmentContext(SpotWebInterface instance) {
        return instance.fragmentContext;
    }

    public static Context getAppContext(SpotWebInterface instance) {
        return instance.appContext;
    }

    public static boolean registerPushDevice(SpotWebInterface instance, RetrofitCallbackListener<ResultVO> callBackListener) {
        // Forwards both the return value and the asynchronous callback of callPushRegistration.
        return instance.callPushRegistration(callBackListener);
    }

    public static boolean setWifiRequested(SpotWebInterface instance, boolean bWifi) {
        instance.wifiRequested = bWifi;
        return bWifi;
    }

    /**
     * gps 사용 여부
     */
    public boolean isGpsEnabled() {
        // Holds the last value set by toggleLocationUpdates or setGpsEnabled, and false before
        // either has run.
        return gpsEnabled;
    }

    public boolean isPushRegistered() {
        return pushRegistered;
    }

    /**
     * Loads the same formatted value as reloadHome.
     */
    private void loadStartPage() {
        loadFormattedUrl(ItemInfo.decodeString(""));
    }

    public void reloadHome() {
        loadFormattedUrl(ItemInfo.decodeString(""));
    }

    public void setPushRegisteredFlag(boolean bRegistered) {
        // Same effect as setPushRegistered, without the return value.
        this.pushRegistered = bRegistered;
    }

    // Characters are XOR-ed alternately with 0x31 and 0x12, starting from the last one
    public static String decode(String s) {
        // Fills the output from the end, two characters per pass. For "abc" (length 3): index 2 is
        // XORed with 0x31, index 1 with 0x12, and index 0 with 0x31; then next becomes -1 and the
        // loop breaks. For a zero-length input the loop never runs.
        int length = s.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char charAt = s.charAt(index);
            int next = index - 1;
            chars[index] = (char) (charAt ^ 0x31);
            // Stops when an odd-length string has consumed its first character, so chars[-1] is
            // never written.
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x12);
        }
        return new String(chars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecode(String s) {
        return s;
    }
}
