/*
 * Push helpers: one copies a string map into a Bundle, and the other tests the current local time
 * against the stored do-not-disturb window.
 */
package ixnodex.osd.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.Calendar;
import java.util.Map;

public class RPushUtil {

    public static Bundle mapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * 지금이 푸시 방해금지 시간인지 확인한다. 방해금지(PUSH_PRIVATE)는 저장 전에는 켜짐이고,
     * 시간이 저장되지 않았으면 21:00 ~ 08:00 (자정을 넘는 구간)이다. 시작 시각은 포함, 끝 시각은 제외.
     */
    public static boolean checkPrivateTiem(Context context) {
        if (!SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true)) {
            return false;
        }
        int sHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", -1);
        int sMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", -1);
        int eHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", -1);
        int eMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", -1);
        // If any one value is missing, all four are reset, so a partly saved window is never mixed
        // with the default.
        if (sHour == -1 || sMinute == -1 || eHour == -1 || eMinute == -1) {
            sHour = 21;
            sMinute = 0;
            eHour = 8;
            eMinute = 0;
        }

        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = sHour * 60 + sMinute;
        int end = eHour * 60 + eMinute;
        // Times become minutes since midnight. When start <= end, the window lies within one day;
        // otherwise it wraps past midnight. For 21:00–08:00 (1260–480), 23:30 (1410) and 07:59
        // (479) match, but 08:00 (480) does not. Equal start and end match nothing.
        if (start <= end) {
            return start <= current && current < end;
        }
        return current >= start || current < end;
    }
}
