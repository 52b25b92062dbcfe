/*
 * Settings screen whose rows open sub-screens and whose back arrow closes it. Clicks are
 * dispatched by view id in onClick, and launches go through PushPortalUtil. A helper registers the
 * device for push via RetrofitUtil, then opens alarm settings either at once or after a successful
 * callback, and shows a failure dialog otherwise.
 */
package com.ixnodex.lalatrip.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;

import o.tc;
import o.x;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

/**
 * LaLaTrip 설정 Activity
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this at the end of onCreate; later used as the Context for launches and dialogs,
     * including inside network callbacks.
     */
    private Context context;
    private boolean registrationPending = false;

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every close, including the back arrow, fade out and slide to the
        // right.
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lalatrip_activity_setting);
        

        findViewById(R.id.iv_setting_back).setOnClickListener(this);

        findViewById(R.id.layout_alarm_setting).setOnClickListener(this);
        findViewById(R.id.layout_language_setting).setOnClickListener(this);

        findViewById(R.id.layout_shortcut_setting).setOnClickListener(this);
        this.context = this;
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching branch fall through and do nothing.
        int i = v.getId();

        if (i == R.id.iv_setting_back) {
            finish();

        } else if (i == R.id.layout_alarm_setting) {
            PushPortalUtil.startActivity(context, AlarmSettingActivity.class);

        } else if (i == R.id.layout_shortcut_setting) {
            PushPortalUtil.startActivity(context, HotkeySettingActivity.class);
        }
    }

    /**
     * If fnCallBackPushDeviceRegistKR returns true, alarm settings open at once with a slide-in.
     * Otherwise the callback decides later whether to open them or show a failure dialog.
     */
    private void openAlarmSettingAfterRegistration() {
        if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                Logger.d(x.A(""), tc.A_4("") + response.body());
                if (response.isSuccessful()) {
                    Logger.d(x.A(""), tc.A_4("") + response.body().toString());
                    // Alarm settings open only for an HTTP success whose result code equals the
                    // expected constant; return skips the failure dialog.
                    if(x.A("").equals(response.body().getResultCode())) {
                        PushPortalUtil.startActivity(context, AlarmSettingActivity.class);
                        return;
                    }
                }

                // Any other response falls through to the dialog, e.g. a 500 or a 200 with a
                // different result code.
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                // Network or conversion failures show the same dialog as a rejected response.
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }
        })) {
            PushPortalUtil.startActivity(context, AlarmSettingActivity.class);
            // Applied right after startActivity so the new screen slides in from the right over a
            // full-alpha current one.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
        }
    }
}
