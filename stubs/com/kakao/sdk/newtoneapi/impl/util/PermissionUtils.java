// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
package com.kakao.sdk.newtoneapi.impl.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean checkAudioRecordPermission(Activity activity) {
        return checkMandatoryPermission(activity, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkMandatoryPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
