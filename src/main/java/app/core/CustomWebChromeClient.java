package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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
import androidx.core.content.FileProvider;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomWebChromeClient extends WebChromeClient {

    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;

    private Context csContext = null;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private View mCustomView;
    private FrameLayout mFullScreenContainer;

    public ValueCallback<Uri[]> mFilePathCallback;
    public WeakReference<Activity> activityRef;
    public ValueCallback<Uri> filePathCallbackNormal;
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    public String mCameraPhotoPath;

    public ECBaseControl act;
    public WebView webView;

    public CustomWebChromeClient(Context context, WebView webView, int start, int duration, ECBaseControl act) {
        this.csContext = context;
        this.act = act;
        this.webView = webView;
        this.activityRef = new WeakReference<Activity>( (Activity) context);
    }

    private File createImageFile() throws IOException {
        File storageDir = csContext.getFilesDir();
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat(ConstantText.decodeConstant("")).format(new Date());
        String imageFileName = PushItem.xorString("") + timeStamp + ConstantText.decodeConstant("");
        return new File(storageDir, imageFileName);
    }

    public void cameraImageChooser() {
        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop.onReceiveValue(null);
            filePathCallbackLollipop = null;
        }
        filePathCallbackLollipop = mFilePathCallback;

        // Lancer l'appareil photo directement
        Intent takePictureIntent = new Intent(PushItem.xorString(""));
        // Vérifier l'appareil photo
        if (takePictureIntent.resolveActivity(activityRef.get().getPackageManager()) != null) {
            // Créer le fichier pour la photo
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra(ConstantText.decodeConstant(""), mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Logger.e(getClass().getName(), PushItem.xorString("") + ex);
            }
            // Continuer uniquement si le fichier a été créé
            if (photoFile != null) {
                mCameraPhotoPath = ConstantText.decodeConstant("") + photoFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Associer l'URI
                    Uri photoURI = FileProvider.getUriForFile(
                            csContext,
                            csContext.getPackageName() + PushItem.xorString(""),
                            photoFile
                    );
                    takePictureIntent.putExtra(ConstantText.decodeConstant(""), photoURI);
                } else {
                    takePictureIntent.putExtra(PushItem.xorString(""),
                            Uri.fromFile(photoFile));
                }
            } else {
                takePictureIntent = null; // reset
            }
        }

        // Appareil photo + pièces jointes du contenu
        Intent intentContent = new Intent(ConstantText.decodeConstant(""));
        intentContent.addCategory(PushItem.xorString(""));
        intentContent.setType(ConstantText.decodeConstant(""));
        // Choisir des applications supplémentaires
        Intent[] intentArray;

        ArrayList<Intent> enabledIntentList = new ArrayList<>();

        if (takePictureIntent != null) {
            enabledIntentList.add(takePictureIntent);
        }

        intentArray = enabledIntentList.toArray(new Intent[enabledIntentList.size()]);

        // Choisir le Camera Intent
        Intent chooserIntent = new Intent(PushItem.xorString(""));
        chooserIntent.putExtra(ConstantText.decodeConstant(""), intentContent);
        chooserIntent.putExtra(PushItem.xorString(""), ConstantText.decodeConstant(""));
        chooserIntent.putExtra(PushItem.xorString(""), intentArray);
        act.startActivityForResultEx(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(csContext);
        view.addView(newWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public void onHideCustomView() {
        if (mCustomView == null)
            return;

        setFullScreen(false);

        FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        decor.removeView(mFullScreenContainer);
        mFullScreenContainer = null;
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        act.getSelfActivity().setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            if (((Activity) csContext).isFinishing()) {
                return false;
            }

            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle(csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(message)
                    .setIcon(com.ixnodex.R.drawable.small_icon)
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
        }

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {

        if (((Activity) csContext).isFinishing()) {
            return false;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                return true;
            }
        });

        b.setTitle(csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(message)
                .setIcon(R.drawable.small_icon)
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
        b.setTitle(csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(message)
                .setIcon(R.drawable.small_icon);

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

    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Si un view est déjà affichée en full screen, stopper cet event
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mOriginalOrientation = act.getSelfActivity().getRequestedOrientation();
        act.getSelfActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        mFullScreenContainer = new fullScreenHolder(csContext);
        mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(mFullScreenContainer, COVER_SCREEN_PARAMS);
        mCustomView = view;
        setFullScreen(true);

        mCustomViewCallback = callback;
        super.onShowCustomView(view, callback);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        List<String> deniedPermissions = new ArrayList<>();
        String[] permissions = {PushItem.xorString(""), ConstantText.decodeConstant("")};
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(csContext, permission);
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            // 拒否 / 未認証
            act.showPhotoLibrary("");
            return false;
        } else {
            // 允许 / 认证
            cameraImageChooser();
            return true;
        }

    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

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

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    private static class fullScreenHolder extends FrameLayout {
        public fullScreenHolder(Context context) {
            super(context);
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
