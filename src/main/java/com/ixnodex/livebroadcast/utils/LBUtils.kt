/*
 * Top-level helpers for the live broadcast screens: reformatting date strings, editing cookie
 * strings, parsing an HLS master playlist into a sorted StreamInfo list and logging it, showing
 * styled toasts, building share, keyboard and WebView header data, and turning URI queries into
 * Bundle or Intent extras. The functions are independent of each other, except that
 * updateCookieStr relies on getOneCookie and showStreamInfo logs lists of the kind parseStreamInfo
 * returns. No function keeps state between calls.
 */
package com.ixnodex.livebroadcast.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.livebroadcast.model.network.domain.StreamInfo
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Parses timeStr with startFormat and re-renders it with changeFormat, both using the default
 * locale and time zone. With the defaults, a 14-digit timestamp becomes month, day, hour and
 * minute followed by the Korean suffix in the pattern. Only a ParseException is caught, and it
 * yields "".
 */
fun changeDateFormat(
    timeStr: String,
    startFormat: String? = "yyyyMMddHHmmss",
    changeFormat: String? = "MM월 dd일 HH시 mm분 라이브 예정",
): String {
    return try {
        val dateFormat = SimpleDateFormat(startFormat)
        val date = dateFormat.parse(timeStr)

        val returnFormat = SimpleDateFormat(changeFormat)

        returnFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Same conversion as changeDateFormat, but if the first 8 characters of timeStr equal today's
 * yyyyMMdd, a same-day pattern with an AM/PM marker and a 12-hour time is used instead of
 * changeFormat.
 */
fun changeDateFormatLive(
    timeStr: String,
    startFormat: String? = "yyyyMMddHHmmss",
    changeFormat: String? = "MM월 dd일 HH시 mm분 라이브 예정",
): String {
    val returnFormatStr =
        if (timeStr.removeRange(8, timeStr.length).toString() == SimpleDateFormat("yyyyMMdd").format(Date())) "오늘 a hh:mm" else changeFormat
    return try {
        val dateFormat = SimpleDateFormat(startFormat)
        val date = dateFormat.parse(timeStr)

        val returnFormat = SimpleDateFormat(returnFormatStr)
        returnFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Opens the system chooser to share contentsUrl as plain text. A null URL is shared as empty text.
 */
fun contentsSharing(
    act: Activity, contentsUrl: String?, extraSubject: String = "라이브방송", chooserTitle: String = "컨텐츠 공유"
) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, extraSubject)
    intent.putExtra(Intent.EXTRA_TEXT, contentsUrl ?: "")
    act.startActivity(Intent.createChooser(intent, chooserTitle))
}

/**
 * Returns the segment from the first occurrence of key up to and including the next ';', or to the
 * end if no ';' follows. For example, key "LSESSIONID=" in "a=1; LSESSIONID=xyz; b=2" gives
 * "LSESSIONID=xyz;". If key is absent, the result is "".
 */
fun getOneCookie(key: String, cookie: String): String {
    var returnValue = ""
    if (cookie.contains(key)) {
        val idx = cookie.indexOf(key)
        val secondSplitIdx = cookie.indexOf(";", idx)
        returnValue = if (secondSplitIdx < 0) {
            cookie.substring(idx)
        } else {
            cookie.substring(idx, secondSplitIdx + 1)
        }
    }
    return returnValue
}

/** startDate 부터 curDate 까지 경과 시간(초), 이후가 아니면 0 */
@Throws(ParseException::class)
fun getSeekingTime(startDate: String, curDate: String, format: String = "yyyyMMddHHmmss"): Int {
    val formatter = SimpleDateFormat(format)
    val startDate2 = formatter.parse(startDate)
    val endDate2 = formatter.parse(curDate)
    return if (endDate2.compareTo(startDate2) == 1) {
        ((endDate2.time - startDate2.time) / 1000).toInt()
    } else {
        0
    }
}

/**
 * Hides the soft keyboard using the token of the activity's decor view, so no focused view is
 * needed.
 */
fun hideSoftKeyboard(context: Activity) {
    val imm: InputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(context.window.decorView.applicationWindowToken, 0)
}

/**
 * Fills the caller's map in place. If the package lookup throws, it does so before any put, so the
 * map is left unchanged.
 */
fun lbGetWebviewDefaultHeader(context: Context, map: HashMap<String, String>) {
    try {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        val version = pi.versionName
        map["Content-Type"] = "text/html; charset=utf-8"
        map["isAppConnect"] = "Y"
        map["deviceModelName"] = Build.MODEL
        map["lastAppVersion"] = version ?: ""
        map["osName"] = "android"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * 스트리밍 정보 파싱 함수
 *
 * @param   rootUrl     파라미터 :: 스트리밍 정보 URL
 * @param   response    파라미터 :: 서버 응답값(정보 텍스트)
 * @return  StreamInfo list
 */
fun parseStreamInfo(rootUrl: String, response: String): ArrayList<StreamInfo> {
    val list = ArrayList<StreamInfo>()
    val arrRes = response.split("\n")
    if (arrRes.isNotEmpty()) {
        if (arrRes[0] == "#EXTM3U") {
            // 하나의 정보가 채워질 때마다 복사시키기 때문에 마지막 요소에 대해서 list 추가 작업을 추가로 해줘야 함
            val streamInfo = StreamInfo()
            var mainStreamInfo = false
            val len = arrRes.size
            arrRes.forEachIndexed { i, line ->
                if (!mainStreamInfo) {
                    if (line == "#EXT-X-INDEPENDENT-SEGMENTS") {
                        mainStreamInfo = true
                    }
                } else {
                    when {
                        line.startsWith("#EXT-X-STREAM-INF:") -> {
                            // 밴드위드 정보가 기록되어 있으면 추가 후 초기화
                            if (streamInfo.bandwidth > 0 && streamInfo.resolution.isNotEmpty()) {
                                val tmpStreamInfo = StreamInfo()
                                // A copy goes into the list because streamInfo is reused for the
                                // next variant.
                                tmpStreamInfo.copy(streamInfo)
                                list.add(tmpStreamInfo)
                                streamInfo.init()
                            }

                            line.replace("#EXT-X-STREAM-INF:", "").split(",").forEach {
                                val val2 = it.split("=")
                                if (val2.size >= 2) {
                                    when (val2[0]) {
                                        "BANDWIDTH" -> {
                                            try {
                                                // A value that is not a number is ignored, and
                                                // bandwidth keeps whatever it held.
                                                streamInfo.bandwidth = val2[1].toInt()
                                            } catch (e: Exception) {
                                            }
                                        }
                                        "RESOLUTION" -> {
                                            streamInfo.resolution = val2[1]
                                        }
                                    }
                                }
                            }
                        }
                        line.endsWith(".m3u8") -> {
                            streamInfo.filename =
                                rootUrl + line //경로 + 파일명 주소 조합
                        }
                        line.length > 0 -> {
                        }
                    }
                }

                // Nothing flushes the last variant, since no later STREAM-INF line follows it, so
                // it is added when the final line is reached.
                if (i + 1 == len && streamInfo.bandwidth > 0 && streamInfo.resolution.isNotEmpty()) {
                    val tmpStreamInfo = StreamInfo()
                    tmpStreamInfo.copy(streamInfo)
                    list.add(tmpStreamInfo)
                }
            }
        }
    }

    // StreamInfo 의 비교 기준으로 정렬
    list.sort()

    return list
}

/**
 * From API 30 on, no styling is applied and the toast shows as created. Below that, the default
 * view's background is tinted with toastColor using SRC_IN, which replaces the colour but keeps
 * the shape, and the first child is cast to TextView to set 15sp text.
 */
fun showCustomToast(
    activity: Activity,
    msg: String,
    xOffset: Int = 0,
    yOffset: Int = 0,
    toastColor: Int = 0xF2EB4869.toInt(),
    toastLength: Int = Toast.LENGTH_SHORT,
    gravity: Int = Gravity.CENTER,
) {

    if (msg.isEmpty()) return

    val toast: Toast = Toast.makeText(activity.baseContext, msg, toastLength)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        if (toast.view != null) {
            toast.setGravity(gravity, xOffset, yOffset)
            val group: ViewGroup = toast.view as ViewGroup
            val messageTextView: TextView = group.getChildAt(0) as TextView
            toast.view?.background?.setColorFilter(
                toastColor,
                PorterDuff.Mode.SRC_IN
            )
            messageTextView.textSize = 15f
        }
    }
    toast.show()
}

/**
 * 스트리밍 데이터 결과 출력 함수
 *
 * @param   list        파라미터 :: 파싱 데이터
 * @return  void
 */
fun showStreamInfo(list: ArrayList<StreamInfo>) {
    val len = list.size

    when {
        len >= 4 -> {
            Logger.d("PARSE_HLS", "INDEX :: ${list[0].filename}")
            val item1 = list[1]
            Logger.d(
                "PARSE_HLS",
                "고화질 :: ${item1.bandwidth} , ${item1.resolution} , ${item1.filename}"
            )
            val item2 = list[len / 2]
            Logger.d(
                "PARSE_HLS",
                "중화질 :: ${item2.bandwidth} , ${item2.resolution} , ${item2.filename}"
            )
            val item3 = list[len - 1]
            Logger.d(
                "PARSE_HLS",
                "저화질 :: ${item3.bandwidth} , ${item3.resolution} , ${item3.filename}"
            )
        }
        len == 3 -> {
            Logger.d("PARSE_HLS", "INDEX :: ${list[0].filename}")
            val item1 = list[1]
            Logger.d(
                "PARSE_HLS",
                "고화질 :: ${item1.bandwidth} , ${item1.resolution} , ${item1.filename}"
            )
            val item3 = list[len - 1]
            Logger.d(
                "PARSE_HLS",
                "저화질 :: ${item3.bandwidth} , ${item3.resolution} , ${item3.filename}"
            )
        }
        len > 0 -> {
            val item = list[0]
            Logger.d(
                "PARSE_HLS",
                "INDEX :: ${item.bandwidth} , ${item.resolution} , ${item.filename}"
            )
        }
        else -> {
            Logger.d("PARSE_HLS", "List is empty")
        }
    }
}

/**
 * 쿠키 문자열 갱신 함수
 *
 * @param   changeValue 파라미터 :: 설정하고자 하는 문자열(단, LSESSIONID 문자열 포함되어야 함)
 * @param   currentCookie   파라미터 :: 현재 설정 되어 있는 쿠키 문자열
 * @return  string  결과 쿠키 문자열
 */
fun updateCookieStr(changeValue: String, currentCookie: String): String {
    val oldCookieStr = getOneCookie("LSESSIONID=", currentCookie)
    return if (oldCookieStr.isEmpty()) {
        "$currentCookie; $changeValue"
    } else {
        currentCookie.replace(oldCookieStr, changeValue)
    }
}

/** uri query 문자열을 bundle 로 변환 */
fun uriQueryToBundle(uri: Uri): Bundle {
    val queryBundle = Bundle()

    // queryParameterNames lists each name once, and getQueryParameter returns its first value, so
    // later repeats of a parameter are dropped.
    uri.queryParameterNames.forEach {
        val value = uri.getQueryParameter(it) ?: ""
        queryBundle.putString(it, value)
    }

    return queryBundle
}

fun uriQueryToIntent(uri: Uri): Intent = uriQueryToIntent(uri, "")

/**
 * "from" is put after the query extras, so a query parameter named "from" is overwritten. The
 * single-argument overload passes "".
 */
fun uriQueryToIntent(uri: Uri, from: String): Intent =
    Intent("action.show_FloatingFrame").apply {
        uri.queryParameterNames.forEach {
            val value = uri.getQueryParameter(it) ?: ""
            this.putExtra(it, value)
        }
        putExtra("from", from)
    }

/**
 * Rounded pink-background variant, styled only below API 30. The eight radii are x/y pairs for the
 * four corners, so every corner is rounded by 80px. The view's padding is widened to 38px on the
 * sides and grown by 5px vertically, the message is fixed at 600px wide, and the text is white,
 * centred and has no shadow.
 */
fun showCustomToast(
    activity: Activity,
    msg: String,
    toastLength: Int = Toast.LENGTH_SHORT
) {
    if (msg.isEmpty()) return

    var messageTextView: TextView? = null

    val radii = floatArrayOf(80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f)
    val roundRectShape = RoundRectShape(radii, null, null)
    val backgroundShapeDr = ShapeDrawable(roundRectShape)
    backgroundShapeDr.paint.color = 0xF2EB4869.toInt()

    val toast: Toast = Toast.makeText(activity.baseContext, msg, toastLength)
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val toastView = toast.view
        if (toastView != null) {
            messageTextView = toastView.findViewById(android.R.id.message)
            messageTextView?.setShadowLayer(
                0f, 0f, 0f, Color.TRANSPARENT
            )
            toastView.background = backgroundShapeDr
            toastView.setPadding(38, toastView.paddingTop + 5, 38, toastView.paddingBottom + 5)
            messageTextView?.width = 600
            messageTextView?.setTextColor(Color.WHITE)
            messageTextView?.gravity = Gravity.CENTER
        }
    }

    toast.show()
}

/** Wraps the text in round brackets, e.g. "12,000" gives "(12,000)". Null or empty gives "". */
fun String?.bracketFormat(): String = if (this.isNullOrEmpty()) "" else "($this)"

/** Two digits with a leading zero, e.g. 5 gives "05". */
fun format02d(value: Int): String = String.format("%02d", value)

/** Thousands separators, e.g. 1234567 gives "1,234,567". */
fun formatComma(value: Int): String = DecimalFormat("#,##0").format(value)

/** Thousands separators with up to two decimals, e.g. 1234.5 gives "1,234.5". */
fun Double.formatComma(): String = DecimalFormat("#,##0.##").format(this)

/** A discount rate as a percentage, e.g. "10" gives "10%". */
fun String.formatDiscount(): String = "$this%"

/** A formatted price in won, e.g. "12,000" gives "12,000원". */
fun String.priceFormatWon(): String = "${this}원"
