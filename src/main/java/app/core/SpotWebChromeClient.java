/*
 * Replaces only the file chooser of ECWebChromeClient. When a page asks for files, the page's
 * callback is stored in the fragment's shared mUploadMessages field, and the system chooser is
 * launched through the base control with the fragment's request code. Delivering the picked files
 * through that field is left to the fragment's result handling.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ixnodex.shillaspot.fragment.SpotFragment;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;

/**
 * 스팟 웹뷰의 WebChromeClient: 알림창, 새 창, 전체 화면은 ECWebChromeClient 그대로,
 * 파일 선택 결과는 SpotFragment.mUploadMessages 로 돌려준다 (SpotFragment.onActivityResult 111/112).
 */
public class SpotWebChromeClient extends ECWebChromeClient {

    private final Context appContext;
    private final SpotFragment fragment;

    public SpotWebChromeClient(Context appContext, Context context, WebView webView, int iconRes, int titleRes, ECBaseControl act, SpotFragment fragment) {
        super(context, webView, iconRes, titleRes, act);
        this.appContext = appContext;
        this.fragment = fragment;
    }

    /**
     * Returning true tells the WebView that this client has taken over the pick and will answer
     * filePathCallback later.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 끝나지 않은 이전 선택은 취소한다
        if (fragment.mUploadMessages != null) {
            // Answering the earlier pending callback with null makes the page treat that earlier
            // pick as cancelled before its callback is replaced.
            fragment.mUploadMessages.onReceiveValue(null);
        }
        fragment.mUploadMessages = filePathCallback;
        // The chooser intent comes from the WebView's own parameters, so accepted types and
        // multiple selection follow the page's file input.
        act.startActivityForResultEx(fileChooserParams.createIntent(), fragment.FILECHOOSER_LOLLIPOP_REQ_CODE);
        return true;
    }
}
