package com.melrorix.dfs.ec.common.util;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 스피너 모드 시간 선택 다이얼로그. Android 7.0 에서 스피너 대신 시계가 나오던 문제를 피해 Holo 테마로 띄운다.
 */
public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    public TimePickerDialogFixedNougatSpinner(Context context, OnTimeSetListener listener,
                                              int hourOfDay, int minute, boolean is24HourView) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, listener, hourOfDay, minute, is24HourView);
    }
}
