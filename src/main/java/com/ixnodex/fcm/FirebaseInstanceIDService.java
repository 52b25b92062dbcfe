package com.ixnodex.fcm;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.util.DispUtils;

import app.core.ItemInfo;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;

/**
 * FirebaseMessagingService for obtaining device token
 */
public class FirebaseInstanceIDService extends FirebaseMessagingService
{
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * save the token, reset the disp flag and register the device
     * @param token new FCM token
     */
    private void saveTokenAndRegister(String token)
    {
        // save the token
        ECPreferences.put(this, ItemInfo.decode(""), token);
        // reset the disp flag
        ECPreferences.put(this, DispUtils.getDispKey(""), false);

        if(SPUtil.getBooleanSharedPreference(this, ItemInfo.decode(""), false)) {
            // Device Retry Register function
            PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(this);
        }else {
            // send to the push server
            RetrofitUtil.pushDeviceRegist(this, token, DispUtils.getDispKey(""), null);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        DebugLog.pd(ItemInfo.decode("") + s);

        saveTokenAndRegister(s);
    }
}
