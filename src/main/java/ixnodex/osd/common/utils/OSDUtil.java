package ixnodex.osd.common.utils;

import android.app.Activity;

import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * OSD helpers.
 */
public class OSDUtil {

    /** the mall's store-service agreement also gives the OSD screens' position and privacy agreements */
    public static void getAgreeMentEC(Activity activity, boolean agreed) {
        File_Setting.putAgreeInfo(activity, agreed);
    }
}
