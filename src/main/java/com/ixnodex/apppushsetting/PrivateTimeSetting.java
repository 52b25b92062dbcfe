/*
 * Lets the user set the start and end of a quiet period for pushes. refreshTimes reads four int
 * preferences. If any of them is missing (-1), it writes defaults of 21:00 and 08:00 and then
 * shows both times. Each time row opens a 24-hour picker that starts at the stored time. Its time
 * listener stores a new time and refreshes the labels. If the picked time equals the stored one,
 * it shows a toast and sets the shared dismissing flag, and the dialog's dismiss listener then
 * reopens the same picker. The back image button and the back key both close the screen with a
 * slide-out animation.
 */
package com.ixnodex.apppushsetting;

import decoder.CodeDecoder;
import decoder.FormatDecoder;
import decoder.KeyDecoder;
import decoder.OptionDecoder;
import decoder.RequestHelper;
import decoder.StringKeys;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.TimePickerDialogFixedNougatSpinner;
import com.ixnodex.R;
import com.ixnodex.databinding.IncPrivateSettingBinding;
import com.ixnodex.fcm.FcmDecoder;

import java.util.Locale;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;

public class PrivateTimeSetting extends Activity {
	// 액티비티 멤버변수
	private Context context;
	private IncPrivateSettingBinding binding;
	/**
	 * The dialogs are kept in fields so the dismiss listeners can show the same instance again.
	 */
	private TimePickerDialog startDialog;
	private TimePickerDialog endDialog;
	/**
	 * Both pickers share this flag. A time listener sets it when a pick is refused, and the next
	 * dismiss clears it.
	 */
	private boolean dismissing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.inc_private_setting);
		context = this;

		setupListeners();
		refreshTimes();
	}

	/**
	 * 저장된 푸시방해금지시간을 읽어 화면에 보여 준다.
	 */
	public void refreshTimes() {
		// 방해 금지 시간/분. 저장된 값을 읽는다.
		int startHour 	= SPUtil.getIntSharedPreference(
							context,
							FormatDecoder.decode(""), 	-1);
		int startMin 	= SPUtil.getIntSharedPreference(
							context,
							CodeDecoder.decode(""),  -1);
		int endHour 	= SPUtil.getIntSharedPreference(
							context,
							FormatDecoder.decode(""), 	-1);
		int endMin 		= SPUtil.getIntSharedPreference(
							context,
							CodeDecoder.decode(""), -1);

		// 방해 금지 시간/분이 하나라도 없는 경우 디폴트 값으로 처리.
		if ((startHour == -1) || (startMin == -1) || (endHour == -1) || (endMin == -1)) {
			// One missing value is enough to reset all four. For example, if the start is stored
			// but the end minute is -1, both times go back to 21:00 and 08:00.
			SPUtil.setSharedPreference(context, FormatDecoder.decode(""), 21);
			SPUtil.setSharedPreference(context, CodeDecoder.decode(""), 0);
			SPUtil.setSharedPreference(context, FormatDecoder.decode(""), 8);
			SPUtil.setSharedPreference(context, CodeDecoder.decode(""), 0);

			startHour 	= 21;
			startMin	= 0;
			endHour 	= 8;
			endMin 		= 0;
		}

		// Locale.US keeps the digits in ASCII whatever the device locale.
		binding.appSettingPrivateStartTimeTxt.setText(String.format(Locale.US, FormatDecoder.decode(""), startHour, startMin));
		binding.appSettingPrivateEndTimeTxt.setText(String.format(Locale.US, CodeDecoder.decode(""), endHour, endMin));
	}

	/**
	 * 이벤트를 각 신호별로 연결한다.
	 */
	private void setupListeners() {
		binding.appSettingPrivateTimeStart.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These defaults, 21 and 0, match the start defaults that refreshTimes writes when
				// a value is missing.
				int hour	= SPUtil.getIntSharedPreference(context, KeyDecoder.decode(""), 21);
				int min 	= SPUtil.getIntSharedPreference(context, com.android.a.a.a.a_2.a(""), 0);

				// 시작 시간 팝업 오픈.
				startDialog = new TimePickerDialogFixedNougatSpinner(context,
						startTimeListener,
						hour, min, true);
				startDialog.show();
				// The listener is attached after show(); it only acts when the dialog closes,
				// which happens after the time listener has set or cleared the flag.
				startDialog.setOnDismissListener(startDismissListener);
			}
		});
		binding.appSettingPrivateTimeEnd.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				int hour			= SPUtil.getIntSharedPreference(context, BR.a(""), 8);
				// 00 is an int literal equal to 0, matching the 08:00 default.
				int min 			= SPUtil.getIntSharedPreference(context, RequestHelper.decode(""),  00);

				// 종료 시간 팝업 오픈.
				endDialog = new TimePickerDialogFixedNougatSpinner(context,
						endTimeListener,
						hour, min, true);
				endDialog.show();

				endDialog.setOnDismissListener(endDismissListener);
			}
		});
		binding.privateSettiingNaviBackImagebutton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
			}
		});
	}
	private OnDismissListener startDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Clearing the flag before show() makes the next normal close just close, so each
			// refused pick reopens the picker once.
			if (dismissing) {
				dismissing = false;

				startDialog.show();
			}
		}
	};

	private OnDismissListener endDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (dismissing) {
				dismissing = false;
				endDialog.show();
			}
		}
	};

	private OnTimeSetListener startTimeListener = new OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			int startHour	= SPUtil.getIntSharedPreference(context, OptionDecoder.decode(""));
			int startMin 	= SPUtil.getIntSharedPreference(context, com.android.a.a.a.a_2.a(""));

			// 저장된 시간과 같으면 안내 후 팝업을 다시 띄운다.
			DebugLog.d(OptionDecoder.decode("")+hourOfDay+com.android.a.a.a.a_2.a("")+minute);
			DebugLog.d(OptionDecoder.decode("")+startHour+com.android.a.a.a.a_2.a("")+startMin);

			// For example, if 21:00 is stored and 21:00 is picked, a toast appears and the picker
			// reopens; if 22:30 is picked, it is stored and the labels are redrawn.
			if ((startHour == hourOfDay) && (startMin == minute)) {
				dismissing = true;

				Toast toast = Toast.makeText(context, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
				// Places the toast at the top, centred, 300 pixels down, so the reopened picker
				// does not cover it.
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 300);
				toast.show();
			} else {
				// Clearing the flag here keeps a stale true from an earlier refusal from reopening
				// the dialog after a successful pick.
				dismissing = false;
				SPUtil.setSharedPreference(context, OptionDecoder.decode(""),   hourOfDay);
				SPUtil.setSharedPreference(context, com.android.a.a.a.a_2.a(""), 		minute);
				// Rereads all four values, so both labels show what is now stored.
				refreshTimes();
			}
		}
	};
	private OnTimeSetListener endTimeListener = new OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// The end picker follows the same compare, store or reopen pattern as the start
			// picker, with its own keys and dialog.
			int startHour	= SPUtil.getIntSharedPreference(context,FcmDecoder.decode(""));
			int startMin 	= SPUtil.getIntSharedPreference(context, StringKeys.decode(""));

			// 저장된 시간과 같으면 안내 후 팝업을 다시 띄운다.
			DebugLog.d(FcmDecoder.decode("")+hourOfDay+StringKeys.decode("")+minute);
			DebugLog.d(FcmDecoder.decode("")+startHour+StringKeys.decode("")+startMin);

			// A refused end time works like a refused start time: a toast, then endDismissListener
			// shows endDialog again.
			if ((startHour == hourOfDay) && (startMin == minute)) {
				dismissing = true;

				Toast toast = Toast.makeText(context, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 300);
				toast.show();
			} else {
				dismissing = false;
				SPUtil.setSharedPreference(context, FcmDecoder.decode(""),   hourOfDay);
				SPUtil.setSharedPreference(context, StringKeys.decode(""), 		minute);
				refreshTimes();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// The back key closes the screen with the same transition as the back image button.
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			default :
				super.onKeyDown(keyCode, event);
				break;
		}
		return false;
	}

}
