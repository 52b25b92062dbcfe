/*
 * Handles a WebView's browser-level events for the app's screens: JavaScript alert, confirm and
 * prompt dialogs, pop-up windows, full-screen video and file choosing. Dialog button labels come
 * from the screen (ECBaseControl) through getLocaleString; the icon and title are fixed when the
 * client is built. Full-screen video adds a black holder to the activity's decor view, forces
 * landscape and sets FLAG_FULLSCREEN. onHideCustomView undoes these steps using the saved view,
 * callback and orientation. File choosers start through the screen with request code 111 or 112,
 * and the pending callback is left in a public field for the screen to answer.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import app.core.WebChromeHelper;

import com.ixnodex.R;

import app.core.ConstantText;
import app.core.PushItem;

/**
 * 앱 웹뷰의 WebChromeClient: 자바스크립트 알림창, 새 창, 전체 화면 동영상, 파일 선택.
 * 파일 선택 결과는 화면(ECBaseControl)의 onActivityResult 에서 filePathCallback* 으로 돌려준다.
 */
public class ECWebChromeClient extends WebChromeClient {

    /**
     * Request codes that mark which chooser was started: 111 pairs with filePathCallbackNormal and
     * 112 with filePathCallbackLollipop.
     */
    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;

    /**
     * Cast to Activity in every JavaScript dialog handler, so it has to be an Activity; it is also
     * the context for pop-up WebViews and the full-screen holder.
     */
    private Context csContext = null;
    private final int iconRes;
    private final int titleRes;

    /**
     * Full-screen session state: mCustomView is non-null exactly while a custom view is shown, and
     * the callback, holder and saved orientation belong to that session.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private View mCustomView;
    private FrameLayout mFullScreenContainer;

    public ValueCallback<Uri> filePathCallbackNormal;
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    public ValueCallback<Uri[]> filePathCallbackCommon;

    public ECBaseControl act;
    public WebView webView;

    /**
     * @param iconRes  알림창 아이콘 (0 이면 앱 아이콘)
     * @param titleRes 알림창 제목 (0 이면 앱 이름)
     */
    public ECWebChromeClient(Context context, WebView webView, int iconRes, int titleRes, ECBaseControl act) {
        this.csContext = context;
        this.act = act;
        this.webView = webView;
        this.iconRes = iconRes != 0 ? iconRes : R.drawable.small_icon;
        this.titleRes = titleRes != 0 ? titleRes : R.string.app_name;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        WebChromeHelper.removeChildWindow(window);
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new WebView gets no settings or clients of its own. It is added as a child of the
        // opener and handed back through the transport in resultMsg. sendToTarget must run after
        // setWebView so the page receives the new window.
        WebView newWebView = new WebView(csContext);
        view.addView(newWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public void onHideCustomView() {
        // Nothing is undone when no custom view is shown, so a repeated call does nothing.
        if (mCustomView == null)
            return;

        // Full screen is cleared while mCustomView is still set, so setFullScreen can reset that
        // view's system UI visibility.
        setFullScreen(false);

        FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        decor.removeView(mFullScreenContainer);
        mFullScreenContainer = null;
        mCustomView = null;
        // The callback is told only after the holder is removed; the orientation saved in
        // onShowCustomView is restored last.
        mCustomViewCallback.onCustomViewHidden();
        act.getSelfActivity().setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            // A finishing activity cannot show a dialog, so false hands the alert back to
            // WebView's default handling.
            if (((Activity) csContext).isFinishing()) {
                return false;
            }

            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle(csContext.getString(titleRes)).setMessage(message)
                    .setIcon(iconRes)
                    .setPositiveButton(act.getLocaleString(ConstantText.decodeConstant("")),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    result.confirm();
                                }

                            })
                    .setCancelable(false);
            b.create().show();

        } catch (Exception e) {
            result.confirm();
        }

        // true tells WebView the JsResult is answered by this dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {

        if (((Activity) csContext).isFinishing()) {
            return false;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        // Consuming every key, Back included, keeps the dialog open until a button is pressed; the
        // cancel listener below still answers cancel if the dialog is dismissed some other way.
        b.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                return true;
            }
        });

        b.setTitle(csContext.getString(titleRes)).setMessage(message)
                .setIcon(iconRes)
                .setPositiveButton(act.getLocaleString(PushItem.xorString("")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(act.getLocaleString(ConstantText.decodeConstant("")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                result.cancel();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
        b.create().show();

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {

        if (((Activity) csContext).isFinishing()) {
            return false;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setTitle(csContext.getString(titleRes)).setMessage(message)
                .setIcon(iconRes);

        // A single-line field filled with the page's default value; its text when the positive
        // button is pressed becomes the prompt's answer, while the neutral button cancels.
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultValue);
        b.setView(et)
                .setPositiveButton(act.getLocaleString(PushItem.xorString("")), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(et.getText().toString());
                    }
                })
                .setNeutralButton(act.getLocaleString(ConstantText.decodeConstant("")), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                return true;

            }
        });
        b.create().show();


        return true;
    }

    /**
     * The flag change takes effect only when the modified attributes are written back with
     * setAttributes.
     */
    private void setFullScreen(boolean intoFullScreen) {

        Window window = act.getSelfActivity().getWindow();
        WindowManager.LayoutParams windowManagerParams = window.getAttributes();


        if (intoFullScreen) {
            windowManagerParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            windowManagerParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (mCustomView != null) mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        window.setAttributes(windowManagerParams);
    }

    /**
     * A single shared match-parent params object, used for both the video view and its holder.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Si un view est déjà affichée en full screen, stopper cet event
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The current requested orientation is saved so onHideCustomView can restore it; the
        // screen is then forced to landscape.
        mOriginalOrientation = act.getSelfActivity().getRequestedOrientation();
        act.getSelfActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        // The holder's black background covers the page, and its onTouchEvent returns true, so
        // touches reaching it do not fall through to the views beneath.
        mFullScreenContainer = new fullScreenHolder(csContext);
        mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(mFullScreenContainer, COVER_SCREEN_PARAMS);
        mCustomView = view;
        setFullScreen(true);

        mCustomViewCallback = callback;
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 끝나지 않은 이전 선택은 취소한다
        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop.onReceiveValue(null);
        }
        filePathCallbackLollipop = filePathCallback;
        // createIntent builds the picker from the page's accept types and options; its result
        // returns under request code 112.
        act.startActivityForResultEx(fileChooserParams.createIntent(), FILECHOOSER_LOLLIPOP_REQ_CODE);
        return true;
    }

    /**
     * One-argument form passes an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    /**
     * acceptType is not used here: the intent's action, category and type are fixed strings, and
     * the result returns under request code 111.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        filePathCallbackNormal = valueCallback;
        Intent intent;

        intent = new Intent(ConstantText.decodeConstant(""));
        intent.addCategory(PushItem.xorString(""));
        intent.setType(ConstantText.decodeConstant(""));

        act.startActivityForResultEx(
                Intent.createChooser(intent, PushItem.xorString("")),
                FILECHOOSER_NORMAL_REQ_CODE);
    }

    /**
     * capture is ignored; the call is forwarded to the two-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    private static class fullScreenHolder extends FrameLayout {
        public fullScreenHolder(Context context) {
            super(context);
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        /**
         * Consumes every touch that reaches the holder.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
