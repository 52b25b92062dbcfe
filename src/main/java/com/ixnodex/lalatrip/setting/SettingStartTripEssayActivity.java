/*
 * Hosts the trip-start essay settings screen by adding a new StartTripEssayFragment into its body
 * container, with a back button that finishes the activity. finish is overridden so each exit,
 * from the back button or elsewhere, plays a fade and slide-out-to-right transition.
 */
package com.ixnodex.lalatrip.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixnodex.R;

import internal.StartTripEssayFragment;

/**
 * 여행시작 에세이 설정 액티비티
 */

public class SettingStartTripEssayActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is registered with this listener, so clicks from other ids do
        // nothing.
        if (id == R.id.app_settiing_navi_back_imagebutton) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lalatrip_activity_start_trip_essay_setting);
        findViewById(R.id.app_settiing_navi_back_imagebutton).setOnClickListener(this);

        // commit schedules the transaction, so the fragment is attached after onCreate returns
        // rather than at this call.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.f_trip_essay_start_setting_body, StartTripEssayFragment.newInstance())
                .commit();
    }


}
