/*
 * Static helpers that convert between seconds, "m:ss" style strings and pixel positions on a
 * thumbnail timeline. setPixelPerSecond must run before the pixel helpers and before getThumbWidth
 * return non-zero values, and setCustomThumbWidth must come before it to take effect.
 */
package zenridor.beauty.player;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;

public class MediaTime {

    /**
     * Passed to DevUtils.dpToPx in setPixelPerSecond, so one second spans this many dp.
     */
    public static final int SecPerThumb = 6;
    public static final int THUMB_WIDTH_dp = 36;

    /**
     * Both stay 0 until setPixelPerSecond runs; pointToSecond and toTimePoint divide by
     * PixelPerSec and throw ArithmeticException while it is 0.
     */
    private static int PixelPerSec = 0;
    private static int ThumbWidth = 0;

    private static int CUSTOM_THUMB_WIDTH = 0;

    public static int getPixelPerSecond() {
        return PixelPerSec;
    }

    public static int getThumbWidth() {
        return ThumbWidth;
    }

    /**
     * 3725 gives "1:02:05" (hours not padded) and 125 gives "02:05".
     */
    public static String makeTimeString(int sec) {

        int nHour = sec / 3600;
        int nMin = ( sec / 60 ) % 60;
        int nSec = sec % 60;

        if (nHour > 0) {
            return String.format("%d:%02d:%02d", nHour, nMin, nSec);
        }
        else {
            return String.format("%02d:%02d", nMin, nSec);
        }
    }

    public static int parseTime(String strTime) {

        if (strTime == null) {
            return 0;
        }

        int nSec = 0;
        // Requires the colon after position 0, so ":30" goes to the else branch as one number.
        // Strings with four or more parts return 0.
        if (strTime.indexOf(':') > 0) {

            String strArr[] = strTime.split(":");
            if (strArr.length == 2) {
                nSec = CmStr.toInt(strArr[0]) * 60 + CmStr.toInt(strArr[1]);

            } else if (strArr.length == 3) {
                nSec = CmStr.toInt(strArr[0]) * 3600 + CmStr.toInt(strArr[1]) * 60 + CmStr.toInt(strArr[2]);
            }
        }
        else {
            nSec = CmStr.toInt(strTime);
        }
        return nSec;
    }

    /**
     * Integer division truncates: with PixelPerSec 18, point 40 gives 2.
     */
    public static int pointToSecond(int point) {

        return point / PixelPerSec;
    }

    public static int secondToPoint(int second) {
        return second * PixelPerSec;
    }

    /**
     * Given in dp; it only affects ThumbWidth on the next setPixelPerSecond call.
     */
    public static void setCustomThumbWidth(int width) {
        CUSTOM_THUMB_WIDTH = width;
    }

    /**
     * 1초를 나타내는 픽셀 수
     */
    public static void setPixelPerSecond(Context context) {

        // PixelPerSec depends on the device density through DevUtils.dpToPx and is fixed until
        // this runs again.
        PixelPerSec = DevUtils.dpToPx(context, SecPerThumb);
        if(CUSTOM_THUMB_WIDTH != 0){
            ThumbWidth = DevUtils.dpToPx(context, CUSTOM_THUMB_WIDTH);
        }else{
            ThumbWidth = DevUtils.dpToPx(context, THUMB_WIDTH_dp);
        }

        Logger.d(">>> setPixelPerSecond() - PixelPerSec: " + PixelPerSec);
    }

    // 선택한 초가 각 시작 포인트로부터 몇 픽셀에 해당하는 시간인지 계산하여 반환
    public static int toTimePoint(int second ) {

        // Rounds second down to a multiple of PixelPerSec: with PixelPerSec 18, 40 gives 36.
        int RealDuration = PixelPerSec;
        int sec = (second / RealDuration)* RealDuration;
        return sec;

    }

}
