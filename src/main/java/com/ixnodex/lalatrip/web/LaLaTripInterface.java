/*
 * Bridges JavaScript calls from a web page into native events: each public method annotated with
 * JavascriptInterface takes a JSON string (or nothing), reads named fields from it and schedules a
 * private static post helper on the activity's UI thread. Each helper wraps its values in a
 * BridgeMessages event, or in one case an ECBaseInterfaceEvent, and posts it to the shared
 * BusProvider instance, where registered subscribers act on it. Parsing happens on the calling
 * thread, before the hand-off, so malformed input stops the call before anything is posted. Apart
 * from the activity and one Gson instance, the class keeps no state between calls.
 */
package com.ixnodex.lalatrip.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseInterfaceEvent;

import app.core.AndroidUiUtils;
import app.core.ApiRequestInfo;
import app.core.AppPrefs;
import app.core.BridgeMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state, so one instance can answer any number of page calls in any order.
 */
public class LaLaTripInterface {

    private static final String logTag = "";

    /**
     * Used only to reach the UI thread through runOnUiThread; it must be non-null before the first
     * bridge call, since the resulting NullPointerException is not among the exceptions caught
     * below.
     */
    private Activity activity;
    /**
     * Used only by openGallery, which maps a whole request onto ApiRequestInfo instead of reading
     * single fields.
     */
    private Gson gson;

    public LaLaTripInterface(Activity activity) {
        this.activity = activity;
        gson = new Gson();
    }

    /**
     * Description : Interface 팝업 생성
     */
    @JavascriptInterface
    public void addPopup(String requestPopup) {
        // JSONObject throws JSONException for malformed text, and getString throws it for a
        // missing key; the catch below then logs the trace, and no popup event is posted.
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestPopup);
            JSONObject jObj = new JSONObject(requestPopup);
            String title = jObj.getString(AppPrefs.restoreXorString(""));
            // The title is mandatory but the message is optional: has() guards getString, so a
            // request that carries only the title key yields an empty message instead of an
            // exception.
            String message = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getString(AppPrefs.restoreXorString("")) : "";

            // Values are read into locals first so the lambda captures finished strings; bridge
            // calls arrive off the UI thread, and the posted event is raised on it.
            activity.runOnUiThread(() -> postAddPopup(title, message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void changeBarStatus(String requestBarStatus) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestBarStatus);
            JSONObject jObj = new JSONObject(requestBarStatus);
            // All three keys are required; if any one is absent, getString throws and the bar
            // state stays unchanged.
            String isLocationBar = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            String isTypeMap = jObj.getString(AppPrefs.restoreXorString(""));
            String stGcdCd = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            // The flags travel as raw strings here and are turned into booleans only inside
            // postChangeBar.
            activity.runOnUiThread(() -> postChangeBar(isLocationBar, isTypeMap, stGcdCd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void changeEmployeeBar(String requestBarStatus) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestBarStatus);
            JSONObject jObj = new JSONObject(requestBarStatus);
            // Only one key is read, and a missing one aborts the call through the JSONException
            // path.
            String isTypeMap = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postEmployeeBar(isTypeMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void changeFloatingBar(String requestBarStatus) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestBarStatus);
            JSONObject jObj = new JSONObject(requestBarStatus);
            // All three values are mandatory; isShow stays text, while the other two are compared
            // to fixed strings in postChangeFloatingBar.
            String isShow = jObj.getString(AppPrefs.restoreXorString(""));
            String isBubble = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            String stGcdCd = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postChangeFloatingBar(isShow, isBubble, stGcdCd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : Device Id 요청 이벤트 전달
     */
    @JavascriptInterface
    public void getDeviceId(String requestDeviceToken) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestDeviceToken);
            JSONObject jObj = new JSONObject(requestDeviceToken);
            // The callback id is the only value taken from the request and is forwarded unchanged
            // as the event payload.
            String callBackId = jObj.getString(AndroidUiUtils.decodeTextKey(""));

            activity.runOnUiThread(() -> postGetDeviceId(callBackId));
        } catch (JSONException e) {
            // Unlike most handlers here, this one also logs the exception message before printing
            // the stack trace.
            Logger.w(logTag, AppPrefs.restoreXorString("") + e.getMessage());
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getUserLocation(String requestLocation) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestLocation);
            JSONObject jObj = new JSONObject(requestLocation);
            String callBackId = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postGetUserLocation(callBackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // getWifiStatusYn
    @JavascriptInterface
    public void getWifiStatusYn(String requestwifiStatus) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestwifiStatus);
            JSONObject jObj = new JSONObject(requestwifiStatus);
            // Same pattern as getDeviceId: one required callback id, forwarded untouched to
            // postGetWifiStatusYn.
            String callBackId = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postGetWifiStatusYn(callBackId));
        } catch (JSONException e) {
            // Logs the parse error text as well as the trace, like getDeviceId.
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + e.getMessage());
            e.printStackTrace();
        }
    }

    // getWifiVideoPlayYn
    @JavascriptInterface
    public void getWifiVideoPlayYn(String requestVideoPlayStatus) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestVideoPlayStatus);
            JSONObject jObj = new JSONObject(requestVideoPlayStatus);
            // The callback id is required; a missing key means no GetWifiVideoPlayYn event.
            String callBackId = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postGetWifiVideoPlayYn(callBackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // getWifiVideoUploadYn
    @JavascriptInterface
    public void getWifiVideoUploadYn(String requestVideoUploadStatus) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestVideoUploadStatus);
            JSONObject jObj = new JSONObject(requestVideoUploadStatus);
            // The callback id is required; parsing failures are caught below and only printed.
            String callBackId = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postGetWifiVideoUploadYn(callBackId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 서비스 이탈 처리
     */
    // 입장관영역으로 이동
    @JavascriptInterface
    public void goGatePage(String requestGoGate) {
        // The argument is ignored; delegating means goGatePage and goServiceBack raise the
        // identical ServiceBack event.
        goServiceBack();
    }

    // 이전 서비스로 이동
    @JavascriptInterface
    public void goServiceBack() {
        // Nothing is parsed here, so the broad Exception catch covers only logging and scheduling.
        try {
            // Logged at debug level and with no payload, unlike the warning-level request logs
            // elsewhere.
            Logger.d(logTag, AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postServiceBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void moveOtherService(String requestServiceURL) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestServiceURL);
            JSONObject jObj = new JSONObject(requestServiceURL);
            String serviceCode = jObj.getString(AppPrefs.restoreXorString(""));
            // Both the service code and the extra data must be present; they reach
            // postMoveOtherService in that order.
            String extraData = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postMoveOtherService(serviceCode, extraData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onEvent(String requestEventUrl) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestEventUrl);
            JSONObject jObj = new JSONObject(requestEventUrl);
            // A single required field is read and forwarded as the SendEventUrl payload.
            String serviceUrl = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postSendEventUrl(serviceUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openGallery(String requestGallery) {
        // There is no try block here; JSON that Gson cannot map into ApiRequestInfo throws from
        // fromJson, and this method does not catch it.
        Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestGallery);
        // Gson fills ApiRequestInfo from matching field names in the JSON, so this event carries
        // the whole request object instead of separate strings.
        ApiRequestInfo requestApiInfo = gson.fromJson(requestGallery, ApiRequestInfo.class);
        activity.runOnUiThread(() -> postOpenGallery(requestApiInfo));
    }

    // 입장관영역으로 이동 메시지
    @JavascriptInterface
    public void openGatePage(String requestGoGate) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestGoGate);
            JSONObject jObj = new JSONObject(requestGoGate);
            // Here the message is mandatory, unlike addPopup, where a missing message becomes an
            // empty string.
            String message = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postGoGatePage(message));
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openMenu(String requestMenuInfo) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestMenuInfo);
            JSONObject jObj = new JSONObject(requestMenuInfo);
            // Both category values are optional; a request carrying only the code key yields that
            // code and an empty depth, and an empty object yields two empty strings.
            String categoryCode = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getString(AppPrefs.restoreXorString("")) : "";
            String categoryDepth = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getString(AppPrefs.restoreXorString("")) : "";
            activity.runOnUiThread(() -> postOpenMenu(categoryCode, categoryDepth));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWindowPopup(String url) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + url);
            JSONObject jObj = new JSONObject(url);
            // One required field is read from the JSON and passed as the popup's request URL.
            String requestUrl = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postOpenWindowPopup(requestUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void removePopup(String url) {
        // The argument is logged but never parsed, so any string, even invalid JSON, still removes
        // the popup.
        Logger.w(logTag, AppPrefs.restoreXorString("") + url);
        activity.runOnUiThread(() -> postRemovePopup());
    }

    @JavascriptInterface
    public void setDimmedWithFloatingStatus(String requestFloatingStatus) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestFloatingStatus);
            JSONObject jObj = new JSONObject(requestFloatingStatus);

            // Each of the three integers defaults to 0 when its key is absent; a key that is
            // present but holds a value getInt cannot convert still throws JSONException.
            int visibility = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getInt(AppPrefs.restoreXorString("")) : 0;
            int enabled = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getInt(AppPrefs.restoreXorString("")) : 0;
            // Example: a request holding only the visibility key with 1 gives (1, 0, 0) to
            // postDimmedWithFloatingStatus.
            int position = jObj.has(AndroidUiUtils.decodeTextKey("")) ? jObj.getInt(AppPrefs.restoreXorString("")) : 0;

            activity.runOnUiThread(() -> postDimmedWithFloatingStatus(visibility, enabled, position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setPullToRefresh(String requestPullToRefresh) {
        try {
            Logger.w(logTag, AppPrefs.restoreXorString("") + requestPullToRefresh);
            JSONObject jObj = new JSONObject(requestPullToRefresh);
            // Both keys are required; enabled is kept as text and isWebView is reduced to a
            // boolean in the helper.
            String enabled = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            String isWebView = jObj.getString(AppPrefs.restoreXorString(""));
            // Argument order matters: enabled fills the helper's first parameter and is posted as
            // text, and isWebView fills the second, which becomes the boolean.
            activity.runOnUiThread(() -> postSetPullToRefresh(enabled, isWebView));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setUserId(String requestUserId) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestUserId);
            JSONObject jObj = new JSONObject(requestUserId);
            // Both ids are required; a request missing either one posts nothing.
            String userId = jObj.getString(AppPrefs.restoreXorString(""));
            String fbUserId = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postSetUserId(userId, fbUserId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void touchedFriendTalk(String requestServiceCode) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestServiceCode);
            JSONObject jObj = new JSONObject(requestServiceCode);
            // A single required code is read and forwarded as the OpenFriendTalk payload.
            String serviceCode = jObj.getString(AppPrefs.restoreXorString(""));
            activity.runOnUiThread(() -> postOpenFriendTalk(serviceCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void touchedSellerTalk(String requestSellerInfo) {
        try {
            Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + requestSellerInfo);
            JSONObject jObj = new JSONObject(requestSellerInfo);
            // All four seller fields are required and are passed as strings in this order; a
            // missing one aborts the whole call.
            String sellerCode = jObj.getString(AppPrefs.restoreXorString(""));
            String sellerName = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            String simulYn = jObj.getString(AppPrefs.restoreXorString(""));
            String purr_yn = jObj.getString(AndroidUiUtils.decodeTextKey(""));
            activity.runOnUiThread(() -> postOpenSellerTalk(sellerCode, sellerName, simulYn, purr_yn));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void touchedSetting(String url) {
        Logger.w(logTag, AndroidUiUtils.decodeTextKey("") + url);
        // The argument is only logged; the event carries no data.
        activity.runOnUiThread(() -> postOpenSetting());
    }

    ///////////////////////////////////////////////////////////////////////////
    // EVENT BUS
    ///////////////////////////////////////////////////////////////////////////

    private static void postSetPullToRefresh(String message, String enabled) {
        // The first value is posted as given; the second becomes true only when it equals the
        // helper-produced string, and any other value gives false.
        BusProvider.getInstance().post(
                new BridgeMessages.SetPullToRefresh(message,
                        enabled.equals(AppPrefs.restoreXorString("")))
        );
    }

    private static void postDimmedWithFloatingStatus(int visibility, int enabled, int position) {
        // The integers are forwarded unchanged, including the 0 defaults chosen in
        // setDimmedWithFloatingStatus.
        BusProvider.getInstance().post(
                new BridgeMessages.DimmedWithFloatingStatus(visibility, enabled, position));
    }

    private static void postOpenSetting() {
        // Carries no data; the event type alone tells subscribers what to do.
        BusProvider.getInstance().post(
                new BridgeMessages.OpenSetting());
    }

    private static void postRemovePopup() {
        // Payload-free event, raised whatever argument removePopup received.
        BusProvider.getInstance().post(
                new BridgeMessages.RemovePopup());
    }

    private static void postEmployeeBar(String isTypeMap) {
        // Reduced to a boolean by string equality, so any unmatched value, empty text included,
        // posts false.
        BusProvider.getInstance().post(
                new BridgeMessages.EmployeeBar(isTypeMap.equals(AndroidUiUtils.decodeTextKey(""))));
    }

    private static void postAddPopup(String title, String message) {
        BusProvider.getInstance().post(
                new BridgeMessages.AddPopup(title, message));
    }

    private static void postOpenGallery(ApiRequestInfo requestApiInfo) {
        // Forwards the Gson-built object as it is.
        BusProvider.getInstance().post(
                new BridgeMessages.OpenGallery(requestApiInfo));
    }

    private static void postOpenMenu(String categoryCode, String categoryDepth) {
        // Either string may be empty when its key was missing from the request.
        BusProvider.getInstance().post(
                new BridgeMessages.OpenMenu(categoryCode, categoryDepth));
    }

    private static void postOpenSellerTalk(String sellerCode, String sellerName, String simulYn, String purrYn) {
        // All four values pass through as text; none is converted to a boolean here.
        BusProvider.getInstance().post(
                new BridgeMessages.OpenSellerTalk(sellerCode, sellerName, simulYn, purrYn));
    }

    private static void postOpenWindowPopup(String requestUrl) {
        BusProvider.getInstance().post(
                new BridgeMessages.OpenWindowPopup(requestUrl));
    }

    private static void postSetUserId(String userId, String fbUserId) {
        BusProvider.getInstance().post(
                new BridgeMessages.SetUserId(userId, fbUserId));
    }

    private static void postOpenFriendTalk(String message) {
        BusProvider.getInstance().post(
                new BridgeMessages.OpenFriendTalk(message));
    }

    private static void postGetUserLocation(String message) {
        BusProvider.getInstance().post(
                new BridgeMessages.GetUserLocation(message));
    }

    private static void postGetDeviceId(String message) {
        BusProvider.getInstance().post(
                new BridgeMessages.GetDeviceId(message));
    }

    private static void postChangeBar(String isLocationBar, String isTypeMap, String stGcdCd) {
        // Two flags become booleans by equality with fixed strings, while stGcdCd and a constant
        // fourth argument are passed through as text.
        BusProvider.getInstance().post(
                new BridgeMessages.ChangeBar(isLocationBar.equals(AppPrefs.restoreXorString("")),
                        isTypeMap.equals(AndroidUiUtils.decodeTextKey("")),
                        stGcdCd, ""));
    }

    private static void postChangeFloatingBar(String message, String notificationIcon, String ourStoreMark) {
        // The first value, isShow from the caller, is kept as text; the bubble value and stGcdCd
        // become booleans by string equality.
        BusProvider.getInstance().post(
                new BridgeMessages.ChangeFloatingBar(message,
                        notificationIcon.equals(AndroidUiUtils.decodeTextKey("")),
                        ourStoreMark.equals(AppPrefs.restoreXorString(""))));
    }

    private static void postGetWifiStatusYn(String message) {
        // The callback id read in getWifiStatusYn is the event's only payload.
        BusProvider.getInstance().post(
                new BridgeMessages.GetWifiStatusYn(message)
        );
    }

    private static void postGetWifiVideoPlayYn(String message) {
        // The callback id read in getWifiVideoPlayYn is posted without change.
        BusProvider.getInstance().post(
                new BridgeMessages.GetWifiVideoPlayYn(message)
        );
    }

    private static void postGetWifiVideoUploadYn(String message) {
        // The callback id read in getWifiVideoUploadYn is posted without change.
        BusProvider.getInstance().post(
                new BridgeMessages.GetWifiVideoUploadYn(message)
        );
    }

    private static void postSendEventUrl(String message) {
        // Posts the single value read in onEvent.
        BusProvider.getInstance().post(
                new BridgeMessages.SendEventUrl(message)
        );
    }

    private static void postMoveOtherService(String callBackId, String message) {
        // Receives serviceCode and extraData from moveOtherService in that order and posts them in
        // the same order.
        BusProvider.getInstance().post(
                new BridgeMessages.MoveOtherService(callBackId, message));
    }

    private static void postGoGatePage(String message) {
        // The message is required, so this runs only after openGatePage parsed it.
        BusProvider.getInstance().post(
                new BridgeMessages.GoGatePage(message));
    }

    private static void postServiceBack() {
        // The only event here built from ECBaseInterfaceEvent rather than BridgeMessages; both
        // goGatePage and goServiceBack end here.
        BusProvider.getInstance().post(
                new ECBaseInterfaceEvent.ServiceBack());
    }


}
