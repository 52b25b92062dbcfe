/*
 * A fragment that shows one URL, taken from its arguments, in a LaLaTripWebView set up without the
 * JavaScript interface, with a close button shown. It listens on the event bus from onCreate to
 * onDestroy. A SendEventUrl event sends that event's URL back as an OK result and closes the
 * fragment. The base-class callbacks it overrides here do nothing.
 */
package com.ixnodex.lalatrip.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.ixnodex.R;
import com.squareup.otto.Subscribe;

import app.core.BridgeMessages;
import app.core.NotificationHelper;
import app.core.PostingItem;

public class PopupWebFragment extends AbsLaLaTripWebFragment {

    public final static String TAG = PopupWebFragment.class.getSimpleName();

    private LaLaTripWebView webView;

    /**
     * The URL is stored under a key from PostingItem.xorString but read in onViewCreated with a
     * key from NotificationHelper.decode. Both must produce the same key, or the view never loads.
     */
    public static PopupWebFragment newInstance(String url) {
        PopupWebFragment fragment = new PopupWebFragment();
        Bundle args = new Bundle();
        args.putString(PostingItem.xorString(""), url);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lalatrip_fragment_popup_web, container, false);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // With no arguments or an empty URL it returns early and webView stays null; getWebView,
        // webViewOf and onBackPressed then see null.
        if (args == null) {
            return;
        }

        String url = args.getString(NotificationHelper.decode(""));

        if (TextUtils.isEmpty(url)) {
            return;
        }

        webView = view.findViewById(R.id.webview);
        // No bus scroll events and no JavaScript interface; this fragment serves as the control
        // for both clients.
        webView.setupWithControlAndJs(getActivity(), false, this, false);

        RelativeLayout layoutCloseDim = (RelativeLayout) view.findViewById(R.id.layout_btn_close);
        layoutCloseDim.setVisibility(View.VISIBLE);

        // The view is destroyed before the fragment finishes, and webView still points to it, so
        // it must not be used after this.
        view.findViewById(R.id.btn_close_popwebview).setOnClickListener((v) -> {
            webView.destroy();
            finishFragment();
        });

        webView.loadUrl(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires an SHBaseActivity host; any other activity throws ClassCastException
        // here.
        setBaseActivity((SHBaseActivity)getActivity());
        BusProvider.getInstance().register(this); // onSendEventUrl hears the page's event
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public WebView getWebView() {
        return webView;
    }


    /**
     * 상세검색
     */
    @Override
    public void searchDetail(String value) {
    }

    @Override
    public void bridgeNativeLink(String url) {

    }

    @Override
    public void setLayerTodayBenefitListData(String data) {

    }

    @Override
    public void webBfcmStart(String data) {

    }

    @Override
    public void setStatusBarTransparent(boolean isTransParent) {

    }

    /**
     * With no view or no page history the fragment finishes itself; in every case the base class
     * result is returned.
     */
    @Override
    public boolean onBackPressed() {
        if(webView == null || !webView.canGoBack()) {
            finishFragment();
        }
        return super.onBackPressed();
    }

    /**
     * Otto calls this for each SendEventUrl posted while the fragment is registered. The result
     * carries the event URL under the same key that newInstance uses for its argument.
     */
    @Subscribe
    public void onSendEventUrl(BridgeMessages.SendEventUrl event) {

        Intent intent = new Intent();
        intent.putExtra(PostingItem.xorString(""), event.url);

        setResult(Activity.RESULT_OK, intent);
        finishFragment();
    }

    /**
     * Returns null until onViewCreated has found a URL and set up the view.
     */
    public static LaLaTripWebView webViewOf(PopupWebFragment fragment) {
        return fragment.webView;
    }

}
