package com.kakao.sdk.newtoneapi.impl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the Kakao "Newtone" speech SDK's permission checks (vendor repository only). */
public class PermissionUtils {

    public static boolean checkAudioRecordPermission(Context context) {
        return checkMandatoryPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkMandatoryPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
