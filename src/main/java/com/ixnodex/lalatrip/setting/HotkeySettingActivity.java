/*
 * Shows four check boxes that turn hotkey entries on and off, and keeps each choice in shared
 * preferences. onCreate wires the back icon and the four row layouts to onClick, then sets each
 * box from its stored value. onClick flips a box and writes its new state at once, so nothing has
 * to be saved before finish.
 */
package com.ixnodex.lalatrip.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;

import app.core.AppPrefs;

public class HotkeySettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used as the context for every shared-preference read
	 * and write.
	 */
	private Context activityContext;
	private CheckBox immigrationFormCheck;
	private CheckBox findPartnerCheck;
	private CheckBox myTicketInfoCheck;
	private CheckBox myFlightInfoCheck;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lalatrip_activity_hotkey_setting);

		findViewById(R.id.iv_alarm_setting_back).setOnClickListener(this);
		findViewById(R.id.layout_my_flight_info).setOnClickListener(this);
		findViewById(R.id.layout_find_partner).setOnClickListener(this);
		findViewById(R.id.layout_immigration_form).setOnClickListener(this);
		findViewById(R.id.layout_my_ticket_info).setOnClickListener(this);

		myFlightInfoCheck =  findViewById(R.id.ck_my_flight_info);

		findPartnerCheck = findViewById(R.id.ck_find_partner);

		immigrationFormCheck = findViewById(R.id.ck_immigration_form);

		myTicketInfoCheck = findViewById(R.id.ck_my_ticket_info);

		activityContext = HotkeySettingActivity.this;
		// A box starts checked only when the stored value equals that item's label string; any
		// other stored value, an empty one included, leaves it unchecked.
		myFlightInfoCheck.setChecked(getString(R.string.lalatrip_my_flight_info).equals(SPUtil.getSharedPreference(activityContext, AppPrefs.decode(""))));
		findPartnerCheck.setChecked(getString(R.string.lalatrip_find_partner).equals(SPUtil.getSharedPreference(activityContext, PushPortalUtil.getWxName(""))));
		immigrationFormCheck.setChecked(getString(R.string.lalatrip_immigration_form).equals(SPUtil.getSharedPreference(activityContext, AppPrefs.decode(""))));
		myTicketInfoCheck.setChecked(getString(R.string.lalatrip_my_ticket_info).equals(SPUtil.getSharedPreference(activityContext, PushPortalUtil.getWxName(""))));
	}

	@Override
	public void onClick(View v) {
		// The whole row acts as the toggle, and the back icon only closes the screen.
		switch (v.getId()) {
			case R.id.iv_alarm_setting_back:
				finish();
				break;

			case R.id.layout_my_flight_info:
				// The box flips first, then the value written is the item's label when it is now
				// checked and an empty string when it is not, which is exactly what onCreate
				// compares against on the next launch.
				myFlightInfoCheck.setChecked(! myFlightInfoCheck.isChecked());
				SPUtil.setSharedPreference(activityContext, AppPrefs.decode(""), myFlightInfoCheck.isChecked() ? getString(R.string.lalatrip_my_flight_info) : "");
				break;

			case R.id.layout_find_partner:
				// Same flip-then-store pattern as the flight row, using the key from
				// PushPortalUtil.getWxName and the find-partner label.
				findPartnerCheck.setChecked(! findPartnerCheck.isChecked());
				SPUtil.setSharedPreference(activityContext, PushPortalUtil.getWxName(""), findPartnerCheck.isChecked() ? getString(R.string.lalatrip_find_partner) : "");
				break;

			case R.id.layout_immigration_form:
				immigrationFormCheck.setChecked(! immigrationFormCheck.isChecked());
				SPUtil.setSharedPreference(activityContext, AppPrefs.decode(""), immigrationFormCheck.isChecked() ? getString(R.string.lalatrip_immigration_form) : "");
				break;

			case R.id.layout_my_ticket_info:
				myTicketInfoCheck.setChecked(! myTicketInfoCheck.isChecked());
				SPUtil.setSharedPreference(activityContext, PushPortalUtil.getWxName(""), myTicketInfoCheck.isChecked() ? getString(R.string.lalatrip_my_ticket_info) : "");
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
	}

	public static final String TAG = HotkeySettingActivity.class.getSimpleName();
}
