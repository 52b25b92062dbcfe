/*
 * Turns app links and in-app action requests into screens started on a host activity. routeUrl
 * filters a URL by a set of markers, parses it and uses the URI host as the action name.
 * dispatchAction matches that name against fixed values, checks the required parameter, then
 * starts a fragment, opens a service page, fetches a story over Retrofit or updates the stored
 * login id. The pending value set by setPendingValue is the only mutable state, and it travels
 * into FragmentBfcWebView when a web-view action opens that screen.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.beauty.FragmentDT01Start;
import com.zenridor.beauty.FragmentListViewer;
import com.zenridor.beauty.FragmentLoginWebview;
import com.zenridor.beauty.FragmentPhotoViewer;
import com.zenridor.beauty.FragmentVideoViewer;
import com.zenridor.beauty.FragmentWebzineViewer;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.tplatform.fragment.FragmentMain;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.webview.BfcWebClient;
import zenridor.beauty.webview.WebApiParam;

public class UrlRouter {
    public static final String TAG = UrlRouter.class.getSimpleName();
    /**
     * Return codes of dispatchAction: RESULT_OK means a branch ran, RESULT_NONE means the action
     * or its required parameter was empty and a warning toast was shown, and RESULT_ERROR means no
     * branch matched the action.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_ERROR = -1;
    public static final String SCHEME_PREFIX = NotificationHelper.decode("");


    private final SHBaseActivity hostActivity;
    /**
     * Null until set, and copied into the FragmentBfcWebView intent as it stands at dispatch time,
     * so that screen can receive null.
     */
    private String pendingValue = null;

    public UrlRouter(SHBaseActivity activity) {
        hostActivity = activity;
    }

    public void setPendingValue(String value) {
        pendingValue = value;
    }

    /**
     * A host equal to the value from NotificationHelper.decode skips dispatch entirely. Only a
     * negative result, the unmatched-action case, produces the error toast here, because
     * RESULT_NONE already showed its own warning.
     */
    private void routeUri(String rawUrl, Uri uri) {
        String action = uri.getHost();
        if (NotificationHelper.decode("").equals(action))  {
            noOp();
        } else {
            // No fragment is passed, and the URI's query parameters become the params map that the
            // branches read.
            if (dispatchAction(null, rawUrl, action, BfcWebClient.makeParamFromQueryParameter(uri)) < 0) {
                Toast.makeText(hostActivity, JsonDialogHolder.unscrambleString("") + uri, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Static accessor that the Retrofit callback in dispatchAction uses to reach the activity from
     * inside its anonymous class.
     */
    public static SHBaseActivity getHostActivity(UrlRouter urlRouter) {
        return urlRouter.hostActivity;
    }

    /**
     * The argument becomes the usewebview value while system and menu are fixed, so a page opens
     * only if that menu value matches one of openServicePage's cases.
     */
    public void openMain(String s) {
        openServicePage(hostActivity, JsonDialogHolder.unscrambleString(""), NotificationHelper.decode(""), s);
    }


    /**
     * The URL is first rewritten by BfApiURL.makeTpUrl_domain and then passed on as usewebview.
     */
    public void openTpPage(String url) {
        String tpUrl = BfApiURL.makeTpUrl_domain(url);
        openServicePage(hostActivity, NotificationHelper.decode(""), JsonDialogHolder.unscrambleString(""), tpUrl);
    }

    /**
     * Resets to a computed string rather than null, so later web-view intents carry that string.
     */
    public void clearPendingValue() {
        pendingValue = JsonDialogHolder.unscrambleString("");
    }

    /**
     * A URL that contains none of the five markers returns silently without logging, and a null
     * url throws NullPointerException at the first contains call.
     */
    public void routeUrl(String url) {
        if (!(url.contains(JsonDialogHolder.unscrambleString("")) || url.contains(NotificationHelper.decode(""))
                || url.contains(JsonDialogHolder.unscrambleString("")) || url.contains(NotificationHelper.decode(""))
                || url.contains(JsonDialogHolder.unscrambleString("")))) {
            return;
        }
        CmLog.i(TAG, NotificationHelper.decode("") + url + JsonDialogHolder.unscrambleString(""));
        Uri uri = Uri.parse(url);
        routeUri(url, uri);
    }

    // the name the main screen's shortcut menu uses for routeUrl
    public void openUrl(String url) {
        routeUrl(url);
    }

    /**
     * Each branch reads its parameter through CmStr.toStr and treats an empty result as missing.
     * The story branch returns RESULT_OK as soon as the request is queued; the callback decides
     * later whether a viewer opens and reports problems only by toast or log. Every branch except
     * the empty-action, clearLoginUid and unmatched cases reads params, so a null map fails in
     * those branches.
     */
    public int dispatchAction(SHBaseFragment baseFragment, String url, String action, Map<String, Object> params) {
        String LOG_TAG = TAG;
        String fmt = JsonDialogHolder.unscrambleString("");
        CmLog.i(LOG_TAG, fmt + action + NotificationHelper.decode(""));

        if (TextUtils.isEmpty(action)) {
            CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
            return RESULT_NONE;
        } else if (action.equals(JsonDialogHolder.unscrambleString(""))) {
            String param = CmStr.toStr(params.get(NotificationHelper.decode("")));
            if (CmStr.isEmpty(param)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                Intent intent = new Intent(hostActivity, FragmentDT01Start.class);
                intent.putExtra(JsonDialogHolder.unscrambleString(""), param);
                hostActivity.startFragment(intent);
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            String unique = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            if (CmStr.isEmpty(unique)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                // The login web view is started before the request is sent, so any viewer the
                // callback starts comes after it.
                openLoginWebview(hostActivity);

                final String afterPost = CmStr.toStr(params.get(NotificationHelper.decode("")));
                // Captured before the request, so the callback compares against the uid as it was
                // at dispatch time, not at response time.
                final String loginUid = CmStr.toStr(LoginUtils.getLoginUid(hostActivity));
                BfnRetrofitMap param = new BfnRetrofitMap(hostActivity);
                param.addParam(JsonDialogHolder.unscrambleString(""), unique);
                param.addParam(NotificationHelper.decode(""), LoginUtils.getLoginUid(hostActivity));

                RetrofitUtils.getStoryList(param, JsonDialogHolder.unscrambleString(""),
                        new BfnRetrofitCallbackListener<BfStoryDataVO>() {

                            @Override
                            public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                                // Retrofit gives a null body for unsuccessful HTTP responses, so
                                // those are only logged and open nothing.
                                BfStoryDataVO vo = response.body();
                                if (vo == null) {
                                    CmLog.e(TAG, RJSONParser.decode(""));
                                    return;
                                } else {
                                    // The detail type selects one of four viewer fragments, and
                                    // any other type shows the server's result message and stops.
                                    String contentDtlType = CmStr.toStr(vo.getContentDtlType());
                                    Intent intent;
                                    if (UrlTitleFetcher.decodeXor("").equals(contentDtlType)) {
                                        intent = new Intent(getHostActivity(UrlRouter.this), FragmentPhotoViewer.class);
                                    } else if (RJSONParser.decode("").equals(contentDtlType)) {
                                        intent = new Intent(getHostActivity(UrlRouter.this), FragmentVideoViewer.class);
                                    } else if (UrlTitleFetcher.decodeXor("").equals(contentDtlType)) {
                                        intent = new Intent(getHostActivity(UrlRouter.this), FragmentWebzineViewer.class);
                                    } else if (RJSONParser.decode("").equals(contentDtlType)) {
                                        intent = new Intent(getHostActivity(UrlRouter.this), FragmentListViewer.class);
                                    } else {
                                        String msg = response.body().getResultMsg();
                                        Toast.makeText(getHostActivity(UrlRouter.this), msg, Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    // When the display flag matches this value the story opens for
                                    // anyone; otherwise the ownership check below decides.
                                    if (UrlTitleFetcher.decodeXor("").equals(vo.getDisplayFlag())) {
                                    } else {
                                        // 숨김 스토리는 작성자 본인만 열람 가능
                                        if (loginUid.equals(vo.getContentUserId())) {
                                            // continue
                                        } else {
                                            CmDialog.showToast(getHostActivity(UrlRouter.this), R.string.msg_hide_story);
                                            return;
                                        }
                                    }

                                    // The viewer receives the whole response body and a flag that
                                    // is true when afterPost matches a fixed value, ignoring case.
                                    intent.putExtra(RJSONParser.decode(""), response.body());
                                    intent.putExtra(UrlTitleFetcher.decodeXor(""), RJSONParser.decode("").equalsIgnoreCase(afterPost));
                                    getHostActivity(UrlRouter.this).startFragment(intent);
                                }
                            }

                            @Override
                            public void onfail(Call<BfStoryDataVO> call, Throwable t) {
                                // Network failures only show a toast and start no viewer.
                                CmDialog.showToast(getHostActivity(UrlRouter.this), R.string.msg_api_fail);
                            }
                        });
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            String param = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            if (CmStr.isEmpty(param)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                openMain(param);
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            String param = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            if (CmStr.isEmpty(param)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                openTpPage(param);
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            String param = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            if (CmStr.isEmpty(param)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                Intent intent = new Intent(hostActivity, FragmentBfcWebView.class);
                intent.putExtra(NotificationHelper.decode(""), param);
                intent.putExtra(JsonDialogHolder.unscrambleString(""), pendingValue);
                hostActivity.startFragment(intent);
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            // Only usewebview is required. System and menu may be empty and go to openServicePage
            // unchanged, which starts nothing if menu matches none of its cases.
            String system = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            String menu = CmStr.toStr(params.get(NotificationHelper.decode("")));
            String usewebview = CmStr.toStr(params.get(JsonDialogHolder.unscrambleString("")));
            if (CmStr.isEmpty(usewebview)) {
                CmDialog.showToast(hostActivity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                openServicePage(hostActivity, system, menu, usewebview);
            }
        } else if (action.equals(NotificationHelper.decode(""))) {
            CmLog.i(LOG_TAG, JsonDialogHolder.unscrambleString("") + url);
            // The key is matched ignoring case, and a missing key gives an empty string, which is
            // then stored as the login uid.
            String prevLoginId = getParamIgnoreCase(params, NotificationHelper.decode(""));
            LoginUtils.setLoginUid(hostActivity, prevLoginId);
        } else if (action.equals(JsonDialogHolder.unscrambleString(""))) {
            LoginUtils.clearLoginUid(hostActivity);
        } else {
            // Unknown actions show nothing here; routeUri turns this result into its error toast.
            return RESULT_ERROR;
        }

        return RESULT_OK;
    }

    /**
     * Scans the keys in the map's iteration order and returns the first match, so when keys differ
     * only in case that order picks the winner. A null key throws NullPointerException, and no
     * match returns an empty string.
     */
    public static String getParamIgnoreCase(Map<String, Object> params, String key) {
        for (String k : params.keySet()) {
            if (k.compareToIgnoreCase(key) == 0) {
                return CmStr.toStr(params.get(k));
            }
        }
        return "";
    }

    /**
     * Builds a WebApiParam, sets its mode and passes it as the only extra of the login-screen
     * intent.
     */
    public static void openLoginWebview(SHBaseActivity hostActivity) {
        Intent i = new Intent(hostActivity, FragmentLoginWebview.class);
        final WebApiParam param = new WebApiParam(3);
        param.setMode(JsonDialogHolder.unscrambleString(""));
        i.putExtra(NotificationHelper.decode(""), param);
        hostActivity.startFragment(i);
    }

    /**
     * Matches menu against three values. The first two build the URL with getOtherServiceUrlEx and
     * the previous FragmentMain tag and open FragmentMain, the second also adding a true flag. The
     * third builds it with getOtherServiceUrl and opens FragmentBfcWebView. Any other menu, null
     * or empty included, starts nothing and gives no feedback.
     */
    public static void openServicePage(SHBaseActivity _this, String system, String menu, String usewebview) {
        if (NotificationHelper.decode("").equals(menu)) {
            final String srvUrl = ECUtil.getOtherServiceUrlEx(system, menu, usewebview, _this.getPrevTagName(FragmentMain.class));
            Intent intent = new Intent(_this, FragmentMain.class);
            intent.putExtra(JsonDialogHolder.unscrambleString(""), srvUrl);
            _this.startFragment(intent);
        } else if (NotificationHelper.decode("").equals(menu)) {
            final String serviceUrl = ECUtil.getOtherServiceUrlEx(system, menu, usewebview, _this.getPrevTagName(FragmentMain.class));
            Intent intent = new Intent(_this, FragmentMain.class);
            intent.putExtra(JsonDialogHolder.unscrambleString(""), serviceUrl);
            intent.putExtra(NotificationHelper.decode(""), true);
            _this.startFragment(intent);
        } else if (JsonDialogHolder.unscrambleString("").equals(menu)) {
            final String serviceUrl = ECUtil.getOtherServiceUrl(system, menu, usewebview);
            Intent intent = new Intent(_this, FragmentBfcWebView.class);
            intent.putExtra(NotificationHelper.decode(""), serviceUrl);
            intent.putExtra(JsonDialogHolder.unscrambleString(""), NotificationHelper.decode(""));
            _this.startFragment(intent);
        }
    }

    /**
     * String.format throws an IllegalFormatException subclass if the pattern needs more arguments,
     * or other types, than these two strings.
     */
    public static String formatPair(String k, String v) {
        return String.format(NotificationHelper.decode(""), k, v);
    }

    /**
     * Empty handler that routeUri calls for the host it ignores.
     */
    public void noOp() {
    }
}
