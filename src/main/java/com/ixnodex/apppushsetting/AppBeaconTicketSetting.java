/*
 * A settings screen whose agree image always mirrors the application's beacon-manager state. A tap
 * starts or stops the manager through KRApplication and then re-reads that state. The screen keeps
 * no flag of its own, so what it shows is always the application's state.
 */
package com.ixnodex.apppushsetting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.KRApplication;
import com.ixnodex.R;
import com.ixnodex.databinding.IncAppBeaconTicketSettingBinding;

import ixnodex.common.setting.DebugLog;

/**
 * 비콘 티켓 (매장 근처 비콘 알림) 설정: 켜면 비콘 감지를 시작하고, 끄면 멈춘다.
 * 감지는 알림과 블루투스가 켜져 있을 때만 시작한다.
 */
public class AppBeaconTicketSetting extends AppSettingBase {

    private IncAppBeaconTicketSettingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.inc_app_beacon_ticket_setting);

        // The close button finishes the screen with the base class's exit animation.
        initBackButton(binding.btnTicketSettingClose);
        binding.imgTicketSettingAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTicket();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time the screen returns, so a beacon state changed while it was hidden is
        // shown correctly.
        refreshAgree();
    }

    /**
     * If the manager is running, it is stopped. If it is not running and both conditions hold, it
     * is started. Otherwise the user gets a message and nothing changes.
     */
    private void toggleTicket() {
        KRApplication app = (KRApplication) getApplication();
        if (app.isRunningBeaconManager()) {
            app.stopBeaconManager();
        } else if (app.isEnableNotification() && app.isEnableBluetooth()) {
            boolean started = app.startBeaconManager();
            // The start result is only logged; refreshAgree then reads the real state, so a failed
            // start leaves the image unselected.
            DebugLog.d("startBeaconManager :: " + started);
        } else {
            ECCommDialog.fnAlertDialog(this, R.drawable.small_icon, getString(R.string.beacon_ticket_setting_need_message));
        }
        refreshAgree();
    }

    private void refreshAgree() {
        // The selected state of the image is the on/off display, taken directly from
        // isRunningBeaconManager.
        binding.imgTicketSettingAgree.setSelected(((KRApplication) getApplication()).isRunningBeaconManager());
    }
}
