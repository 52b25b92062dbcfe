/*
 * Hosts a login web page in a BfcWebView and reacts to the messages and page events that page
 * sends back through the IWebJsBridge callbacks. onLayoutCreate clears the stored login uid, reads
 * a WebApiParam from the arguments, rejects types other than 1 to 4, builds loginUrl from a
 * template URL plus the param's mode, and loads it with the view hidden. postMessage then stores
 * or clears the uid and, depending on the type, sets a result, loads another URL, calls an API or
 * closes. webPageFinished counts returns to loginUrl, reveals the view for certain URLs and
 * injects script. apiParam is set in onLayoutCreate and read by onBackPressed, postMessage and
 * webPageFinished, so those calls depend on it having run.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.library.baseAdapters.BR;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.vto.util.VtoHelper;

import core.KeyDecoder;
import core.StringDecoder;
import core.TextDecoder;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.webview.BfcWebView;
import zenridor.beauty.webview.IWebJsBridge;
import zenridor.beauty.webview.WebApiParam;

public class FragmentLoginWebview extends FragmentBaseBeauty implements IWebJsBridge {
    public static final String TAG = FragmentLoginWebview.class.getSimpleName();
    public static final String PARAM_KEY = TextDecoder.decode("");

    private String loginUrl;

    private WebApiParam apiParam;
    private BfcWebView webView = null;
    /**
     * Counts how many times loginUrl itself has finished loading; a second finish closes the
     * fragment for every type except 4.
     */
    private int pageFinishCount = 0;

    @Override
    public boolean onBackPressed() {
        // Only when the mode equals this decoded constant does back close the fragment with result
        // 0 and report the press as handled; for any other mode the base class decides.
        if (apiParam.getMode().equals(TextDecoder.decode(""))) {
            setResult(0);
            closeFragment();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_webview_login;
    }

    @Override
    public void onLayoutCreate() {

        // Clearing first means a uid is present only after the page posts its successful-login
        // message during this session.
        LoginUtils.clearLoginUid(getContext());

        Bundle bundle = getArguments();
        if (bundle==null){
            CmLog.e(TAG, TextDecoder.decode(""));
            CmDialog.showToast(getContext(), R.string.msg_story_warning);
            finishFragment();
            return;
        }
        // The whole request (type, mode, content and target ids, broadcast flag) arrives as one
        // serialized WebApiParam under this key.
        apiParam = (WebApiParam) bundle.getSerializable(StringDecoder.decode(""));


        int type = apiParam.getType();
        // Only types 1 to 4 have handling in postMessage; any other value, for example 5, logs it,
        // shows a warning and finishes without loading anything.
        if (type != 1
                    && type != 2
                    && type != 3
                    && type != 4) {
            CmLog.e(TAG, TextDecoder.decode("") + type);
            CmDialog.showToast(getContext(), R.string.msg_story_warning);
            finishFragment();
            return;
        }

        String postingUrl = BfApiURL.makeTpUrl(TextDecoder.decode(""));
        // The exact string is kept so webPageFinished can recognize a return to the login page
        // with equals.
        loginUrl = postingUrl + StringDecoder.decode("") + apiParam.getMode();

        webView = (BfcWebView)findViewById(R.id.webview_popup);
        // The view stays hidden until webPageFinished sees one of its marker URLs.
        webView.setVisibility(View.GONE);
        // Registers this fragment as the JS bridge, which is how postMessage and
        // webAppWebviewClose get called.
        webView.setWebSetting(this, null);
        CmLog.d(TAG, StringDecoder.decode("") + loginUrl);
        webView.loadUrl(loginUrl);
    }

    @Override
    public void onLayoutDestroy() {
        // Destroying and dropping the reference releases the WebView together with the layout.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
    
    @Override
    public void postMessage(String url, String param, Map<String, Object> item) {
        // The page can post after the fragment has detached; with no context the message is
        // ignored.
        if (getContext()==null)
            return;
        if (CmStr.isEmpty(param)) {
            CmDialog.showToast(getContext(), R.string.msg_webview_warning);
            return;
        }

        CmLog.d(TAG, StringDecoder.decode("") + param + TextDecoder.decode("") + item);

        int type = apiParam.getType();
        // Successful-login message: the uid from the item is stored first, so the API calls below
        // can read it back from LoginUtils.
        if (param.equals(StringDecoder.decode(""))) {
            LoginUtils.setLoginUid(getContext(), CmStr.toStr(item.get(TextDecoder.decode(""))));

            // Type 1 sets result 56 in both paths: if the item's URL differs from the decoded
            // constant it is loaded and the flag is false; otherwise the pending action runs and
            // the flag is true.
            if (type == 1) {
                Intent intent = new Intent();
                if (!item.get(StringDecoder.decode("")).equals(TextDecoder.decode(""))) {
                    webView.loadUrl((String) item.get(StringDecoder.decode("")));
                    intent.putExtra(TextDecoder.decode(""), false);
                } else {
                    requestEtcAction(apiParam);
                    intent.putExtra(StringDecoder.decode(""), true);
                }
                setResult(56, intent);
            } else if (type == 2) {
                // 좋아요 등록
                requestAddWishGoods(apiParam);
            } else if (type == 3) {
                // Type 3 closes without setting a result here.
                closeFragment();
                return;
            } else if (type == 4) {
                // Type 4 returns the target id and type to the caller instead of calling any API.
                finishWithResult(apiParam);
                return;
            }
        } else if (param.equals(TextDecoder.decode(""))) {
            // Second message clears the uid; type 3 closes at once, every other type asks the page
            // to run a script instead.
            LoginUtils.clearLoginUid(getContext());
            if (type == 3) {
                closeFragment();
                return;
            }
            CmUtils.callJavaScript(webView, StringDecoder.decode(""));
        } else if (param.equals(TextDecoder.decode(""))) {
            // Third message cancels with result 0.
            setResult(0);
            closeFragment();
        }
    }

    @Override
    public void webAppWebviewClose() {
        finishFragment();
    }

    @Override
    public void webPageFinished(WebView view, String url) {
        if (getContext() == null)
            return;

        if (url!=null) {
            // For type 4, once the finished URL contains this marker, two javascript loads are
            // issued into the same page, both built around the same param string.
            if (url.contains(StringDecoder.decode(""))
                    && apiParam.getType() == 4) {

                Logger.d(TextDecoder.decode(""), StringDecoder.decode("") + url);
                String param = TextDecoder.decode("");
                view.loadUrl(StringDecoder.decode("") + param + TextDecoder.decode(""));
                view.loadUrl(StringDecoder.decode("") + param + TextDecoder.decode(""));
            }

            if (loginUrl.equals(url)) {
                pageFinishCount++;
                // the login page loading again means the flow is over, except for type 4
                if (pageFinishCount > 1 && apiParam.getType() != 4) {
                    closeFragment();
                    return;
                }
            }

            // The three URL checks are tried in order and only the first match acts.
            if (url.contains(StringDecoder.decode(""))) {
                CmUtils.callJavaScript(view, TextDecoder.decode(""));
            } else if (url.contains(StringDecoder.decode(""))) {
                Uri uri = Uri.parse(url);
                String url_scheme = uri.getQueryParameter(TextDecoder.decode(""));
                // The view is revealed only if this query parameter is present; otherwise it stays
                // hidden.
                if (url_scheme != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else if (url.contains(StringDecoder.decode(""))) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    private boolean finishWithResult(WebApiParam apiParam) {
        // Acts only for type 4 and returns false otherwise without closing.
        if (apiParam==null || apiParam.getType()!=4)
            return false;
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), apiParam.getTargetId());
        intent.putExtra(TextDecoder.decode(""), apiParam.getTargetType());
        // Result -1 carries the target id and target type back to the caller.
        setResult(-1, intent);

        closeFragment();
        return true;
    }

    /**
     * 좋아요 등록
     *
     * @param apiParam
     */
    private void requestAddWishGoods(WebApiParam apiParam) {
        // 유저 아이디
        String userid = LoginUtils.getLoginUid(getBaseActivity());

        // The uid read here is the one postMessage stored just before calling this method.
        BfnRetrofitMap params = new BfnRetrofitMap();
        params.addParam(StringDecoder.decode(""), userid);
        params.addParam(TextDecoder.decode(""), apiParam.getPrdId());

        RetrofitUtils.addWishGoods(params, new BfnRetrofitCallbackListener<BfCallResultVO>() {
            @Override
            public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) {
                BfCallResultVO callResultVO = response.body();
                // The response's action type picks between the added and removed toasts; success
                // and failure both end by closing the fragment.
                if (BR.b("").equals(callResultVO.getActionType())) {
                    //좋아요 등록
                    CmDialog.showToast(getContext(), R.string.msg_insert_wish_goods);
                } else {
                    //좋아요 취소
                    CmDialog.showToast(getContext(), R.string.msg_delete_wish_goods);
                }
                webAppWebviewClose();
            }

            @Override
            public void onfail(Call<BfCallResultVO> call, Throwable t) {
                CmDialog.showToast(getContext(), R.string.msg_api_fail);
                webAppWebviewClose();
            }
        });
    }

    /**
     * Runs the pending action for the current mode after login.
     *
     * @param apiParam
     */
    private void requestEtcAction(WebApiParam apiParam) {
        // Four modes map to a target type and reach the network call; a fifth opens a content URL
        // and closes, a sixth only closes, and any other mode warns and closes.
        String mode = apiParam.getMode();

        // 유저 아이디
        String userid = LoginUtils.getLoginUid(getBaseActivity());

        String targetType;
        // mode값 설정
        if (StringDecoder.decode("").equals(mode)) {
            targetType = TextDecoder.decode("");
        } else if (StringDecoder.decode("").equals(mode)) {
            targetType = TextDecoder.decode("");
        } else if (StringDecoder.decode("").equals(mode)) {
            targetType = TextDecoder.decode("");
        } else if (StringDecoder.decode("").equals(mode)) {
            targetType = TextDecoder.decode("");
        } else if (StringDecoder.decode("").equals(mode)) {
            String postingUrl = BfApiURL.makeTpUrl(TextDecoder.decode(""));
            // The URL is the template plus a separator, the content id and a suffix, opened before
            // the fragment closes.
            String tpUrl = postingUrl + StringDecoder.decode("") + apiParam.getContentId();
            goWebBfStart(tpUrl + TextDecoder.decode(""));

            webAppWebviewClose();
            return;
        } else if (StringDecoder.decode("").equals(mode)) {
            webAppWebviewClose();
            return;
        } else {
            CmLog.e(TAG, TextDecoder.decode("") + mode);
            CmDialog.showToast(getContext(), R.string.msg_webview_warning);
            webAppWebviewClose();
            return;
        }

        BfEtcActionReqVO etcActionVO = new BfEtcActionReqVO();
        etcActionVO.setUserId(userid);
        etcActionVO.setContentId(apiParam.getContentId());

        etcActionVO.setTargetType(targetType);

        RetrofitUtils.postStoryEtcAction(new BfnRetrofitParam<>(getContext(), etcActionVO), new BfnRetrofitCallbackListener<BfCallResultVO>() {
            @Override
            public void onResponse(Call call, Response response) {
                // With the broadcast flag set, the response body and mode go out in a broadcast
                // intent; otherwise only a success toast is shown, and either way the fragment
                // closes afterwards.
                if (getApiParam(FragmentLoginWebview.this).isBroadcast()) {
                    Intent intent = new Intent(KeyDecoder.decode(""));
                    intent.putExtra(VtoHelper.decode(""), (BfCallResultVO) response.body());
                    intent.putExtra(KeyDecoder.decode(""), mode);
                    getContext().sendBroadcast(intent);
                } else {
                    //성공
                    CmDialog.showToast(getContext(), R.string.msg_action_process_ok);
                }
                webAppWebviewClose();
            }

            @Override
            public void onfail(Call call, Throwable t) {
                CmDialog.showToast(getContext(), R.string.msg_api_fail);
                webAppWebviewClose();
            }
        });
    }

    /**
     * Static accessor for the instance's apiParam, which the action callback uses to read the
     * broadcast flag.
     */
    public static WebApiParam getApiParam(FragmentLoginWebview fragmentLoginWebview) {
        return fragmentLoginWebview.apiParam;
    }
}
