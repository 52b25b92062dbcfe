/*
 * Shows a goods-search web page in a WebView and turns some of the page's navigations into a
 * result for the calling screen. shouldOverrideUrlLoading lets ordinary URLs load and intercepts
 * URLs that contain one of several marker strings. Depending on the marker, it cancels, posts a
 * query value through PostRequestTask, opens a query value as an external link, or returns a query
 * value at once. The task's onPostExecute passes the response and the posted value to
 * checkGoodsAndFinish through finishWithResult. That method finishes with RESULT_OK only when the
 * response carries a code of 200, and otherwise shows an error dialog and keeps the page open.
 * Cookie handling depends on the platform level: CookieSyncManager below Lollipop,
 * CookieManager.flush from Lollipop on.
 */
package com.ixnodex.tplatform.fragment;

import common.StringKeys;
import common.RequestHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.databinding.layouts.DataBindingInfo;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.fcm.TextDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.ConfirmButtonListener;
import app.core.QueryStringUtil;

/**
 * 상품 검색 웹 페이지를 WebView 로 띄우는 화면. 고른 상품(JSON) 또는 건너뛰기 표시와 상세 URL 을 결과로 돌려준다.
 */
public class FragmentTPSearchGoods extends SHBaseFragment {

    private WebView webView;
    /**
     * onActivityResult compares incoming request codes against this value.
     */
    private final int requestCode = 20000;

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_search_goods;
    }

    @Override
    public void onLayoutCreate() {
        // URL 처리를 위한 WebView 설정
        initWebView();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        // Below Lollipop, WebView cookies pass through CookieSyncManager, which syncs only while
        // started. It is started here, stopped in onLayoutPause, and relies on the instance
        // created at the end of configureWebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying this request code, whatever its resultCode or data, closes the
        // search with RESULT_CANCELED and an empty Intent.
        if (requestCode == this.requestCode) {
            Intent result = new Intent();
            setResult(Activity.RESULT_CANCELED, result);
            finishFragment();
        }
    }

    private void initWebView() {

        webView = (WebView) findViewById(R.id.webview_tp_search_info);
        // Zoom controls stay off for the search page.
        this.configureWebView(webView, false);

        webView.loadUrl(TPConstants.TPLATFORM_SEARCH_GOODS_URL);

    }

    private void configureWebView(WebView webView, boolean zoom) {

        // From Lollipop on, WebView blocks third-party cookies by default, so content embedded in
        // the search page would otherwise lose its cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);

        // The default user agent string is read before it is replaced, so the new value extends
        // the platform string instead of discarding it.
        String userAgent = settings.getUserAgentString();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUserAgentString(userAgent+com.android.a.a.a.a_2.a(""));

        if (zoom) {
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setSupportZoom(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources that the
            // Lollipop-and-later default would block.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A URL that contains none of the five markers returns false, so the WebView loads
                // it normally. The branches below are tested in order and the first match wins, so
                // a URL containing two markers is handled by the earlier branch.
                if (!(url.contains(  DataBindingInfo.a(""))
                        || url.contains(TextDecoder.decode(""))
                        || url.contains(DataBindingInfo.a(""))
                        || url.contains(TextDecoder.decode(""))
                        || url.contains(DataBindingInfo.a("")))){

                    return false;
                }

                // This marker ends the search with RESULT_CANCELED and no data.
                if(url.contains(TextDecoder.decode(""))){

                    Intent result = new Intent();
                    setResult(Activity.RESULT_CANCELED, result);

                    finishFragment();
                }
                else if(url.contains(DataBindingInfo.a(""))){

                    // URL 파라미터 값 얻어오기
                    String uuid = parseParamValue( url);

                    // An empty value (no single query pair, a pair with no separator, or a key
                    // that does not match) cancels at once. Otherwise the screen stays open until
                    // the posted value's response has been checked.
                    if(!AndroidUiUtils.isEmpty(uuid)){
                        // 상품 정보 불러오기
                        PostRequestTask task = new PostRequestTask();
                        task.execute(uuid);
                    }else{
                        Intent result = new Intent();
                        setResult(Activity.RESULT_CANCELED, result);
                        finishFragment();
                    }
                }
                else if(url.contains(TextDecoder.decode(""))){

                    // The value is opened outside the WebView; this screen stays open.
                    openUrlFromParam(url);

                }
                else if(url.contains(DataBindingInfo.a(""))){

                    // The value is returned without the server check that the branch above
                    // performs.
                    returnSelectedGoods(url);

                }

                // Marked URLs are consumed here, so the WebView never navigates to them.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Cookies the page set are written to storage after every finished page, so they
                // outlast the WebView.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                String message;

                // Each SSL error type gets its own message text; any type not listed takes the
                // default text.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        message = DataBindingInfo.a("");
                        break;
                    case SslError.SSL_EXPIRED:
                        message = TextDecoder.decode("");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = DataBindingInfo.a("");
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = TextDecoder.decode("");
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = DataBindingInfo.a("");
                        break;
                    case SslError.SSL_INVALID:
                        message = TextDecoder.decode("");
                        break;
                    default:
                        message = DataBindingInfo.a("");
                        break;
                }

                // The dialog cannot be dismissed by back or by tapping outside. Its only button
                // cancels the handler, so the load that raised the certificate error does not
                // continue.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle(TextDecoder.decode(""))
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton(TextDecoder.decode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                handler.cancel();
                            }
                        });
                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });

        // This must run before the CookieSyncManager.getInstance() calls in onLayoutResume,
        // onLayoutPause and onPageFinished, which need the instance on older platforms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
    }

    /**
     * URL 의 파라미터 값 파싱. 키가 맞지 않으면 빈 문자열.
     */
    public String parseParamValue( String url) {

        String paramValue = "";
        // Only a result of exactly one element is used; null or any other count returns the empty
        // string.
        String[] param = QueryStringUtil.splitQuery(url, 1);

        if(param == null || param.length != 1){
            return paramValue;
        }

        // The loop runs exactly once, over the single element checked above.
        for (int i = 0; i < 1; i++) {
            // The limit of 2 splits only at the first separator, so the value may itself contain
            // the separator.
            String[] keyvalue = param[i].split(com.android.a.a.a.a_2.a(""), 2);

            if(keyvalue == null || keyvalue.length != 2){
                return paramValue;
            }

            String key = keyvalue[0];
            String value = keyvalue[1];

            // The key is compared ignoring case; any other key leaves the result empty.
            if(StringKeys.decode("").compareToIgnoreCase(key) == 0){
                paramValue = value;
            }

        }

        return paramValue;
    }

    /**
     * 상품 조회 응답을 확인하고, 정상이면 결과를 돌려주고 종료
     * @param goodsInfo 조회 응답
     * @param uuid 조회에 사용한 값
     */
    private void checkGoodsAndFinish(final String goodsInfo, final String uuid){
        // A response that is not a JSON object, or that lacks the nested object, leaves p null and
        // leads to the error dialog.
        JsonElement root = new JsonParser().parse(goodsInfo);
        JsonObject p = root.isJsonObject() ? root.getAsJsonObject()
                .getAsJsonObject(StringKeys.decode("")) : null;

        if(p == null){
            AlertDialogHelper alert = new AlertDialogHelper();
            // Confirm only closes the dialog, leaving the user on the search page to try again.
            alert.showConfirm(getContext(), getString(R.string.tp_msg_err_search_good));
            alert.setConfirmListener(new ConfirmButtonListener() {
                @Override
                public void onClickConfirmButton(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }
        else if(p.get(com.android.a.a.a.a_2.a("")).getAsInt() == 200){

            Intent intent = new Intent();
            intent.putExtra(StringKeys.decode(""), uuid);

            setResult(Activity.RESULT_OK, intent);
            finishFragment();
        }
        else{
            AlertDialogHelper alert = new AlertDialogHelper();
            alert.showConfirm(getContext(), getString(R.string.tp_msg_err_search_good));
            alert.setConfirmListener(new ConfirmButtonListener() {
                @Override
                public void onClickConfirmButton(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * URL 파라미터 값으로 링크 열기
     * @param url
     */
    public void openUrlFromParam(String url){

        String paramValue = "";
        // The value is parsed the same way as in parseParamValue, but malformed input returns here
        // silently, without cancelling the screen.
        String[] param = QueryStringUtil.splitQuery(url, 1);
        if(param == null || param.length != 1){
            return;
        }

        for (int i = 0; i < 1; i++) {
            String[] keyvalue = param[i].split(com.android.a.a.a.a_2.a(""), 2);
            if(keyvalue == null || keyvalue.length != 2){
                return;
            }

            String key = keyvalue[0];
            String value = keyvalue[1];

            if(StringKeys.decode("").compareToIgnoreCase(key) == 0){
                paramValue = value;
            }
        }

        // An empty value (wrong key) opens nothing.
        if(!AndroidUiUtils.isEmpty(paramValue)){

            // The URI is handed to whatever app handles ACTION_VIEW for it, outside this WebView.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramValue)));

        }
    }

    /**
     * URL 파라미터 값을 결과로 돌려주고 종료
     * @param url
     */
    public void returnSelectedGoods(String url){

        String uuid = "";
        String[] param = QueryStringUtil.splitQuery(url, 1);

        // A malformed query returns without a result, leaving the screen open.
        if(param == null || param.length != 1){
            return;
        }

        for (int i = 0; i < 1; i++) {
            String[] keyvalue = param[i].split(StringKeys.decode(""), 2);
            if(keyvalue == null || keyvalue.length != 2){
                return;
            }

            String key = keyvalue[0];
            String value = keyvalue[1];

            // If the key does not match, uuid stays "" and the screen still finishes with
            // RESULT_OK.
            if(com.android.a.a.a.a_2.a("").compareToIgnoreCase(key) == 0){
                uuid = value;
            }
        }

        if(uuid != null){
            Intent intent = new Intent();
            // The first extra marks the kind of result with a fixed value; the second carries the
            // parsed value.
            intent.putExtra(StringKeys.decode(""), com.android.a.a.a.a_2.a(""));
            intent.putExtra(StringKeys.decode(""), uuid);

            setResult(Activity.RESULT_OK, intent);
            finishFragment();
        }
    }

    /**
     * 상품 조회 요청을 POST 로 보내는 AsyncTask
     */
    public class PostRequestTask extends AsyncTask<String, String, String> {

        /**
         * These fields are written in doInBackground on a worker thread and read in onPostExecute
         * on the main thread. postBody keeps the posted value so that it can be returned as the
         * uuid.
         */
        public  String response  ="";
        public  String line;
        public String postBody   = "";

        @Override
        public String doInBackground(String... params) {

            HttpURLConnection conn = null;
            OutputStream os = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_GOODS_CHECK_URL);

                // The body is the raw value, encoded by getBytes with the platform default charset
                // (UTF-8 on Android).
                postBody = params[0];
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod(RequestHelper.decode(""));
                conn.setRequestProperty(DataBindingInfo.a(""), RequestHelper.decode(""));
                conn.setRequestProperty(DataBindingInfo.a(""), RequestHelper.decode(""));

                os = conn.getOutputStream();
                os.write(postBody.getBytes());
                os.flush();

                // If response is success
                if (conn.getResponseCode() == 200) {

                    // The lines are joined without separators. A status other than 200 leaves
                    // response empty.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while((line = reader.readLine()) != null) {
                        response+=line;
                    }
                    reader.close();
                }

                if (os != null) {
                    os.close();
                }

            }catch(Exception e) {
                // Any failure, such as a bad URL or an I/O error, is only logged. The method still
                // returns whatever was read, which is empty when nothing was read.
                e.printStackTrace();
            }finally {
                // Disconnect runs after success and after failure alike.
                if(conn != null) conn.disconnect();
            }

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, where checkGoodsAndFinish shows dialogs and
            // finishes the fragment.
            FragmentTPSearchGoods mContext = FragmentTPSearchGoods.this;

            // 조회 결과 확인.
            finishWithResult(mContext, result, postBody);
        }
    }

    /**
     * Static entry from the inner task to the private checker; activity must be the fragment that
     * started the task.
     */
    public static void finishWithResult(
            FragmentTPSearchGoods activity,
            String  goodsInfo,
            String  uuid
    ){

        activity.checkGoodsAndFinish(goodsInfo, uuid);

    }

}
