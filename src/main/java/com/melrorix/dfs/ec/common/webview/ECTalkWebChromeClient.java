/*
 * Lets a web page's file request offer camera capture next to the content picker, but only when
 * two runtime permissions are both granted. onShowFileChooser stores the page's callback and
 * checks the permissions. If either is denied, it hands off to the screen's photo-library path.
 * Otherwise it calls cameraImageChooser. That method moves the stored callback into the inherited
 * filePathCallbackLollipop slot. It then builds a capture intent aimed at a new file in
 * app-private storage, plus a content intent, wraps them in a chooser and starts it through the
 * screen under FILECHOOSER_LOLLIPOP_REQ_CODE.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.ConstantText;
import app.core.PushItem;

/**
 * 상담톡(CS 포함) 웹뷰의 WebChromeClient: 파일 선택 시 카메라 촬영과 앨범을 함께 보여준다.
 * 촬영한 사진은 mCameraPhotoPath 로 돌려준다 (결과 Intent 에 데이터가 없을 때).
 */
public class ECTalkWebChromeClient extends ECWebChromeClient {

    private final Context context;
    private final WeakReference<Activity> activityRef;
    /**
     * Callback from the latest onShowFileChooser; cameraImageChooser copies it into
     * filePathCallbackLollipop, so it must be set before that method runs.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Holds a prefix plus the absolute path of the last photo file made; it is left unchanged when
     * file creation fails.
     */
    public String mCameraPhotoPath;

    public ECTalkWebChromeClient(Context context, WebView webView, int iconRes, int titleRes, ECBaseControl act) {
        super(context, webView, iconRes, titleRes, act);
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity; only a weak
        // reference is kept, so this client does not keep the activity alive by itself.
        this.activityRef = new WeakReference<Activity>((Activity) context);
    }

    /**
     * Builds the name from a fixed part, the current time formatted by a pattern, and a suffix, so
     * calls at different times get different names in the internal files directory; only the File
     * object is made here, not the file on disk.
     */
    private File createImageFile() throws IOException {
        File storageDir = context.getFilesDir();
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat(ConstantText.decodeConstant("")).format(new Date());
        String imageFileName = PushItem.xorString("") + timeStamp + ConstantText.decodeConstant("");
        return new File(storageDir, imageFileName);
    }

    public void cameraImageChooser() {
        // Any earlier request still waiting is answered with null first, so the page is not left
        // with a pending callback when a new one replaces it.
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
            // An IOException from createImageFile is only logged; photoFile stays null and the
            // capture intent is dropped below.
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
                            context,
                            context.getPackageName() + PushItem.xorString(""),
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
        } else {
            takePictureIntent = null;
        }

        // Appareil photo + pièces jointes du contenu
        Intent intentContent = new Intent(ConstantText.decodeConstant(""));
        intentContent.addCategory(PushItem.xorString(""));
        intentContent.setType(ConstantText.decodeConstant(""));
        // Choisir des applications supplémentaires
        Intent[] intentArray;

        // Holds zero or one capture intent; an empty array still yields a chooser that shows only
        // the content intent.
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
        // The result comes back to the screen under request code 112, the same code the base
        // client uses for its own chooser.
        act.startActivityForResultEx(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    /**
     * The permissions are checked on every request. If either is denied, the screen's
     * showPhotoLibrary runs and false tells WebView this client will not answer the callback,
     * although mFilePathCallback still holds it. With both granted, the chooser starts and true
     * keeps the callback pending until the result is delivered.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        List<String> deniedPermissions = new ArrayList<>();
        String[] permissions = {PushItem.xorString(""), ConstantText.decodeConstant("")};
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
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
}
