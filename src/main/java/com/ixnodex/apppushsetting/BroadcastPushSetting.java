/*
 * Registers only the ALL toggle under service "BROADCAST". Because syncAllButton skips screens
 * with fewer than two buttons, this toggle shows exactly the value the server stores.
 */
package com.ixnodex.apppushsetting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * 라이브 방송 푸시 설정 (전체 수신 여부).
 */
public class BroadcastPushSetting extends CategoryPushSetting {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_broadcast_push_setting);

        // serviceId must be set before loadCategories, which sends it.
        initSetting("BROADCAST", findViewById(R.id.app_settiing_navi_back_imagebutton));
        addCategory(CATE_ALL, findViewById(R.id.broadcast_push_all_btn));
        loadCategories();
    }
}
