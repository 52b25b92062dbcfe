/*
 * Hosts an essay settings screen: it inflates a layout with a back button and adds a new
 * EssaySettingFragment into the body container. The back button and every other exit close the
 * screen with a fade and slide-out-to-right transition.
 */
package com.ixnodex.lalatrip.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixnodex.R;

import internal.EssaySettingFragment;

/**
 * 에세이 설정 액티비티
 */

public class EssaySettingActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the transition applies to this activity's exit.
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_setting_back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lalatrip_activity_essay_setting);
        findViewById(R.id.iv_setting_back).setOnClickListener(this);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.f_essay_setting_body, EssaySettingFragment.newInstance())
                .commit();
    }
}
