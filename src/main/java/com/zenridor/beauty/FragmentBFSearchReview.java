/*
 * Shows a WebView search page for choosing a purchased product to review, and turns the page's
 * custom-scheme links into fragment results. onLayoutCreate builds the WebView through initWebView
 * and setupWebView, then keeps the argument bundle's serializable as subData. The WebViewClient
 * from setupWebView catches URLs holding a decoded marker, reads the host as a command, and either
 * cancels, shows a toast, or closes with a title or with the search text plus subData. Below API
 * 21 cookies go through CookieSyncManager, started in setup and stopped and started on pause and
 * resume; from API 21 CookieManager is flushed instead.
 */
package com.zenridor.beauty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.ServiceNavigator;

import java.io.Serializable;
import java.util.Set;

import support.PrefKeyStrings;
import support.StringResA;
import support.StringResB;
import support.StringResC;
import support.StringSplitter;

/**
 * Review 구매 상품 검색
 */
public class FragmentBFSearchReview extends SHBaseFragment {
    public static final String TAG = FragmentBFSearchReview.class.getSimpleName();

    private WebView webView;

    private final int requestCode = 20001;
    /**
     * Arguments payload passed back unchanged with a completed search; stays null when the
     * fragment has no arguments.
     */
    private Serializable subData = null;

    public static final String PARAM_SUB_DATA =
            StringResA.decode("");

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_search_goods;
    }

    @Override
    public void onLayoutCreate() {
        // Runs before subData is read, but loadUrl only starts an asynchronous load, so every
        // scheme callback sees subData already set.
        initWebView();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            subData = bundle.getSerializable(ServiceNavigator.decode(""));
        }
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();

        // CookieSyncManager is only used below API 21; from 21 onPageFinished flushes
        // CookieManager instead.
        if (Build.VERSION.SDK_INT < 21) {
            // 쿠키 동기화를 위한 동작
            CookieSyncManager.getInstance().stopSync();
        }
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();

        if (Build.VERSION.SDK_INT < 21) {
            // 쿠키 동기화를 위한 동작
            CookieSyncManager.getInstance().startSync();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 20001 is handled; any other code is ignored and the fragment stays open.
        switch (requestCode) {

            case 20001:
                // After the launched screen returns, state is synced, then the fragment closes
                // with result 0 (the RESULT_CANCELED value) and an empty Intent, whatever
                // resultCode was.
                PrefKeyStrings.syncState(getContext());
                setResult(0, new Intent());
                finishFragment();
                break;

        }
    }

    /**
     * 스킴에서 검색 텍스트를 추출
     * @param strScheme 검색 완료 스킴
     * @return 검색 텍스트 (없으면 빈 문자열)
     */
    public  String parsingSchemeReview(String strScheme) {

        String strRtn = "";
        String strMatchScheme = StringResA.decode("");

        // The text after the marker is returned only when the marker starts after index 0; no
        // match or a match at the very start gives "". For a two-character marker at index 9 of a
        // 14-character URL, substring(11) returns the last three characters.
        int iStartIndex = strScheme.indexOf(strMatchScheme);
        if (iStartIndex > 0) {
            strRtn = strScheme.substring(iStartIndex + strMatchScheme.length());
        }

        return strRtn;
    }

    /**
     * 토스트 메시지 표시를 위한 스킴을 처리
     *
     * @param strMsg 토스트 메시지 스킴
     */
    public void toastMsg(String strMsg) {
        // The message must split into exactly one piece, otherwise nothing is shown.
        String[] arrSplit1 = StringSplitter.split(strMsg, 1);
        if (arrSplit1 == null || arrSplit1.length != 1) {
            return;
        }

        String strMessage = "";

        for (int index = 0; index < 1; index++) {
            // Split into at most two parts, so a value that contains the separator again stays
            // whole in arrSplit2[1].
            String[] arrSplit2 = arrSplit1[index].split(StringResA.decode(""), 2);

            if (arrSplit2 == null || arrSplit2.length != 2) {
                return;
            }

            String strKey = arrSplit2[0];
            String strValue = arrSplit2[1];

            // The key is matched case-insensitively; a different key leaves strMessage empty and
            // no toast appears.
            if (ServiceNavigator.decode("").compareToIgnoreCase(strKey) == 0) {
                strMessage = strValue;
            }
        }

        if (!PrefKeyStrings.isEmpty((CharSequence) strMessage)) {
            PrefKeyStrings.showToast(getActivity(), strMessage);
        }
    }

    /**
     * 팝업 webview를 닫는 스킴
     * @param strMsg 팝업 닫기 스킴
     */
    public void closePopupWebview(String strMsg) {
        // Same key/value parsing as toastMsg; any malformed piece returns without closing.
        String[] arrSplit1 = StringSplitter.split(strMsg, 1);
        if (arrSplit1 == null || arrSplit1.length != 1) {
            return;
        }

        String strTitle = "";

        for (int index = 0; index < 1; index++) {
            String[] arrSplit2 = arrSplit1[index].split(StringResA.decode(""), 2);

            if (arrSplit2 == null || arrSplit2.length != 2) {
                return;
            }

            String strKey = arrSplit2[0];
            String strValue = arrSplit2[1];

            // When the key does not match, strTitle stays "" and the fragment still closes with an
            // empty title.
            if (ServiceNavigator.decode("").compareToIgnoreCase(strKey) == 0) {
                strTitle = strValue;
            }
        }

        if (strTitle == null) {
            return;
        }

        // 결과 값을 설정하고 화면 종료
        Intent i = new Intent();
        i.putExtra(StringResA.decode(""), ServiceNavigator.decode(""));
        i.putExtra(StringResA.decode(""), strTitle);

        // -1 is the RESULT_OK value, so the caller receives a fixed marker extra plus the title.
        setResult(-1, i);
        finishFragment();
    }

    /**
     * WebView 초기화
     */
    private void initWebView() {

        webView = (WebView)findViewById(R.id.webview_tp_search_info);

        // Zoom controls stay off for this page.
        setupWebView(webView, false);

        webView.loadUrl(TPConstants.TPLATFORM_SEARCH_REVIEW_URL);
    }

    /**
     * WebView 설정
     * @param wvTarget WebView
     * @param showZoomBtn 확대/축소 사용 여부
     */
    private void setupWebView(WebView wvTarget, boolean showZoomBtn) {

        // Third-party cookies are enabled per WebView, and only from API 21 where this call
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            // 서드파티 쿠키 허용
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvTarget, true);
        }

        WebSettings wvSetting = wvTarget.getSettings();

        wvSetting.setJavaScriptEnabled(true);
        wvSetting.setLoadWithOverviewMode(true);
        wvSetting.setUseWideViewPort(true);
        wvSetting.setLoadsImagesAutomatically(true);

        // The default agent is kept and a decoded suffix is appended, so the agent still describes
        // the device browser.
        String oldUserAgent = wvSetting.getUserAgentString();

        wvTarget.setWebChromeClient(new WebChromeClient());
        wvTarget.getSettings().setUserAgentString(oldUserAgent+ ServiceNavigator.decode(""));

        if (showZoomBtn) {
            wvSetting.setBuiltInZoomControls(true);     // 설정 : 확대 축소 버튼 사용
            wvSetting.setDisplayZoomControls(false);    // 설정 : 안드로이드 확대/축소 버튼 숨김.
            wvSetting.setSupportZoom(true);             // 설정 : 확대 축소 가능하게..
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 mixed content is blocked by default; compatibility mode lets an HTTPS
            // page load some HTTP resources.
            wvSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // LOLLIPOP로 올라오며 https + http 혼합 사용 불가
        }

        wvTarget.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Persists the cookies set by each finished page so they survive the process.
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }

            @Override
            public void onReceivedSslError(WebView view/*현재 웹뷰*/, final SslErrorHandler handler/*에러 처리를 위한 변수 : proceed(계속 진행), cancel(중지)*/, final SslError error/*에러 타입*/) {
                // The primary error code only chooses the dialog message; unknown codes use the
                // default branch.
                int code = error.getPrimaryError();// 인증서 에러 구분 코드
                String errMsg = "";

                switch (code) {
                    case 0:
                        errMsg = StringResB.decode("");
                        break;
                    case 1:
                        errMsg = StringResC.decode("");
                        break;
                    case 2:
                        errMsg = StringResB.decode("");
                        break;
                    case 3:
                        errMsg = StringResC.decode("");
                        break;
                    case 4:
                        errMsg = StringResB.decode("");
                        break;
                    case 5:
                        errMsg = StringResC.decode("");
                        break;
                    default:
                        errMsg = StringResB.decode("");
                        break;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder
                        (getContext());

                // The dialog cannot be dismissed by back or outside touch, and both buttons call
                // handler.cancel(), so the failing load is stopped whichever button is pressed.
                builder.setTitle(StringResC.decode("")/*타이틀 제목*/)
                        .setMessage(errMsg/*타이틀 내용*/)
                        .setCancelable(false)
                        .setPositiveButton(StringResB.decode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        })
                        .setNegativeButton(StringResC.decode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs containing any of the decoded markers are handled here and never loaded;
                // any other URL returns false and the WebView loads it normally.
                if (url.contains(StringResB.decode(""))
                        || url.contains(StringResC.decode(""))
                        || url.contains(StringResB.decode(""))
                        || url.contains(StringResC.decode(""))
                        || url.contains(StringResB.decode(""))) {
                    Uri uri = Uri.parse(url);
                    // The host acts as the command name; a null host is only logged, matches none
                    // of the branches below, and the URL is still consumed.
                    String type = uri.getHost();

                    if (type == null) {
                        Log.d(StringResC.decode(""), StringResB.decode(""));
                    }

                    // Every query parameter is logged as name and value for debugging; it does not
                    // affect the dispatch.
                    Set<String> params = uri.getQueryParameterNames();
                    if (!params.isEmpty()) {
                        for (String name : params) {
                            String value = uri.getQueryParameter(name);
                            Log.d(TAG, StringResC.decode("") + name
                                    + StringResB.decode("") + value);
                        }
                    }

                    // Branches are tested in order and only the first matching host runs.
                    if (StringResC.decode("").equals(type)) {
                        Intent i = new Intent();

                        setResult(0, i);
                        finishFragment();

                    } else if (StringResB.decode("").equals(type)) {
                        // 토스트 메시지 표시를 위한 스킴
                        toastMsg(url);
                    } else if (StringResC.decode("").equals(type)) {
                        // 검색 팝업 웹뷰 닫기
                        closePopupWebview(url);
                    } else if (StringResB.decode("").equals(type)) {
                        // 검색 완료
                        String strSchemeMsg = parsingSchemeReview(url);

                        // A completed search with text returns -1 with the text and subData; an
                        // empty search returns 0 with an empty Intent.
                        if (!PrefKeyStrings.isEmpty((CharSequence) strSchemeMsg)) {
                            Intent i = new Intent();
                            i.putExtra(StringResC.decode(""), strSchemeMsg);
                            i.putExtra(StringResB.decode(""), subData);
                            setResult(-1, i);
                            finishFragment();
                        } else {
                            Intent i = new Intent();

                            setResult(0, i);
                            finishFragment();
                        }
                    }

                    // true tells the WebView the URL was handled, even when the host matched no
                    // branch.
                    return true;
                }

                return false;
            }
        });

        // 5.0 미만에서 쿠키 동기화를 위해 createInstance() 호출
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 CookieSyncManager.getInstance() requires createInstance first; this
            // runs before initWebView calls loadUrl, so onPageFinished can sync.
            CookieSyncManager.createInstance(this.getContext());
        }
    }
}
