/*
 * Data binding adapters that turn bound values (counts, prices, dates, chat roles, video types and
 * flags) into a view's text, text color, image, background or visibility, plus a plain timer
 * formatter. Each adapter writes only to the view it is given and keeps no state between calls.
 * Several adapters skip a null value and leave the view as it was; others map null to a default
 * such as zero, an empty string or a visible state. Text formatting is handed to the util
 * extensions, such as formatComma, bracketFormat and the date converters.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.utils.ChatAuthCd
import com.ixnodex.livebroadcast.utils.bracketFormat
import com.ixnodex.livebroadcast.utils.format02d
import com.ixnodex.livebroadcast.utils.formatComma
import com.ixnodex.livebroadcast.utils.formatDiscount
import com.ixnodex.livebroadcast.utils.priceFormatWon
import com.ixnodex.livebroadcast.utils.changeDateFormat
import com.ixnodex.livebroadcast.utils.changeDateFormatLive

import ixnodex.common.setting.DebugLog

@BindingAdapter("countVisibility")
fun countVisibility(view: View, cnt:Int?) {
    // A null count is treated as 0, so the view is visible only for counts of 2 or more.
    val device_width = cnt?:0
    DebugLog.d( "setProdTotalPlus text : $device_width")
    val visibility = if (device_width < 2) {
        View.GONE
    } else {
        View.VISIBLE
    }
    view.visibility = visibility
}

/**
 * Returns the time left from currentTime to totalTime, in seconds, as text, with a leading minus
 * once currentTime passes totalTime. For example, currentTime 100 with the default 3600 gives a
 * diff of 3500, which is 0 hours, 58 minutes and 20 seconds, so the hour part is left out.
 */
fun getTimerString(currentTime:Int, totalTime:Int=3600): String {
    val diff = totalTime-currentTime
    var positiveSign = ""
    // With currentTime 3665, diff is -65, so the text starts with "-" and the absolute value gives
    // 1 minute and 5 seconds.
    if(diff<0) positiveSign = "-"
    val movieTime: Int = Math.abs(diff)
    // Any span above 2000000 seconds is shown as zero.
    var remainTime = if (movieTime < 0 || movieTime>2000000) 0 else movieTime
    val hour = remainTime / 3600 // 시
    remainTime %= 3600
    val min = remainTime / 60 // 분
    val sec = remainTime % 60 // 초
    val timerString: String
    timerString = if (hour == 0) {
        positiveSign + "${format02d(min)}:${format02d(sec)}"
    } else {
        positiveSign + "${hour}:${format02d(min)}:${format02d(sec)}"
    }
    return timerString
}

@BindingAdapter(value = ["setChatAuthTextColor"], requireAll = false)
fun setChatAuthTextColor(txtView: TextView, authCd : String? = "") {
    // A null code, or one that matches no ChatAuthCd value, leaves the current text color
    // unchanged.
    authCd?.let {
        when(it) {
            ChatAuthCd.ADMIN.value -> {
                //운영자
                txtView.setTextColor(Color.parseColor("#5DFF83"))
            }
            ChatAuthCd.CREATOR.value -> {
                //크리에이터
                txtView.setTextColor(Color.parseColor("#FFFA76"))
            }
            ChatAuthCd.MANAGER.value -> {
                //매니저
                txtView.setTextColor(Color.parseColor("#89F8FF"))
            }
            ChatAuthCd.USER.value -> {
                //일반 접속자
                txtView.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }
}

@BindingAdapter(value = ["setHeaderFeedbackVisibility"], requireAll = false)
fun setHeaderFeedbackVisibility(view: View, videoType: String?) {
    DebugLog.d("setHeaderFeedbackVisibility videoType: $videoType")
    videoType?.let{
        // The same attribute drives two layouts, told apart by tag: LIVE and VOD show the feedback
        // layout and hide the preview layout, and any other type does the reverse. Views with
        // other tags, or a null type, are left as they are.
        if(view.tag == "feedbackLayout") {
            view.visibility = if (it == "LIVE" ||
                it == "VOD"
            ) View.VISIBLE else View.GONE
        } else if(view.tag == "previewLayout") {
            view.visibility = if (it == "LIVE" ||
                it == "VOD"
            ) View.GONE else View.VISIBLE
        }
    }
}

@BindingAdapter(value = ["setKeyboardVisibility"], requireAll = false)
fun setKeyboardVisibility(view: RelativeLayout, visible: Boolean) {
    Logger.d("alskaejr", "setKeyboardVisibility visible : $visible")
    view?.let{
        val visibility = if (visible) { View.VISIBLE }else { View.GONE }
        it.visibility = visibility

        // The layout's visibility is set before the edit box lookup, so a layout without
        // edit_txt_chat still shows or hides, but the keyboard is not touched.
        val inputMethodManager = it.rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val edit = it.findViewById<EditText>(R.id.edit_txt_chat) ?: return@let
        // showSoftInputOnFocus exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edit.showSoftInputOnFocus = true
        }
        if(visible) {
            Logger.d("alskaejr", "showSoftInput visible : $visible")
            // The keyboard is forced open and then focus moves to the edit box; hiding uses the
            // edit box's window token.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            edit.requestFocus()
        } else {
            inputMethodManager.hideSoftInputFromWindow(edit.windowToken, 0)
        }
    }
}

@BindingAdapter(value = ["setLayoutFuncVisible"], requireAll = false)
fun setLayoutFuncVisible(view: View, visible: Boolean?) {
    visible?.let {
        // This only ever hides the view; true or null leaves its visibility unchanged.
        if(!visible) {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter(value = ["setLiveStartTimeChangeFormat"], requireAll = false)
fun setLiveStartTimeChangeFormat(txtView: TextView, livestDate: String?) {
    DebugLog.d( "setLiveStartTimeChangeFormat livestDate : $livestDate")
    livestDate?.let {
        DebugLog.d( "setLiveStartTimeChangeFormat : ${changeDateFormat(livestDate)}")
        txtView.text = changeDateFormat(livestDate)
    }
}

@BindingAdapter(value = ["setLiveStartTimeFormat"], requireAll = false)
fun setLiveStartTimeFormat(txtView: TextView, livestDate: String?) {
    DebugLog.d( "setLiveStartTimeChangeFormat livestDate : $livestDate")
    livestDate?.let {
        DebugLog.d( "setLiveStartTimeChangeFormat : ${changeDateFormat(livestDate)}")
        // The log line above prints the changeDateFormat result, but the text shown comes from
        // changeDateFormatLive with this pattern.
        txtView.text = changeDateFormatLive(livestDate, changeFormat = "MM.dd a hh:mm")
    }
}

@BindingAdapter("setNumberCommaFormat")
fun setNumberCommaFormat(textview: TextView, number:Int) {
    textview.text = formatComma(number)
}

@BindingAdapter("setPriceFormatBracketWon")
fun setPriceFormatBracketWon(txt: TextView, price: String?) {
    price?.let {
        txt.text = price.bracketFormat()
    }
}

@BindingAdapter("setPriceFormatDiscount")
fun setPriceFormatDiscount(txt: TextView, price: String?) {
    val price = price ?: ""
    // Null and empty prices are both formatted as "0".
    txt.text = (if (price.isEmpty()) "0" else price).formatDiscount()
}

@BindingAdapter("setPriceFormatUSD")
fun setPriceFormatUSD(txt: TextView, price: String?) {
    price?.let {
        txt.text = price.toDouble().formatComma()
    }
}

@BindingAdapter("setPriceFormatWon")
fun setPriceFormatWon(txt: TextView, price: String?) {
    price?.let {
        txt.text = price.toDouble().formatComma().priceFormatWon()
    }
}

@BindingAdapter(value = ["setProdImgBackground"], requireAll = false)
fun setProdImgBackground(view: View, prodShow: String?) {
    // A null, empty or "N" flag counts as not shown; any other value selects the highlighted
    // border.
    if(prodShow.isNullOrEmpty() || prodShow == "N") {
        view.setBackgroundResource(R.drawable.stroke_border_1dp_f2)
    } else {
        view.setBackgroundResource(R.drawable.stroke_border_1dp_eb4869)
    }
}

@BindingAdapter(value = ["setProdListLayoutVisible"], requireAll = false)
fun setProdListLayoutVisible(itemView: View, visible: Boolean) {
    Logger.d("alskaejr", "setProdListLayoutVisible visible : $visible ")
    itemView.visibility = if(visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("setProdRealPrice")
fun setProdRealPrice(txt: TextView, prod: ProdInfo?) {
    prod?.let {
        val price = it.realPrice ?: ""
        // The space after realPrice is added only when realPrice is non-empty; for example, "100"
        // followed by the bracketed realPriceWon. The strike-through flag is OR-ed in, so existing
        // paint flags are kept.
        txt.text = (if (price.isNotEmpty()) "$price " else price) + it.realPriceWon.bracketFormat()
        txt.paintFlags = txt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}

@BindingAdapter("setProdTotalKR")
fun setProdTotalKR(textView : TextView, cnt:Int?) {
    val device_width = cnt?:0
    DebugLog.d( "setProdTotalPlus text : $device_width")
    // A null count is shown as 0.
    textView.text = device_width.toString() + "개"
}

@BindingAdapter("setProdTotalPlus")
fun setProdTotalPlus(textView : TextView, cnt:Int?) {
    val device_width = cnt?:0
    DebugLog.d( "setProdTotalPlus text : $device_width")
    textView.text = device_width.toString() + "+"
}

@BindingAdapter("setRefreshItem")
fun setRefreshItem(recyclerView: RecyclerView, position: Int) {
    // Negative positions are ignored, as is any adapter that is not a ProdListAdapter.
    if(position < 0) { return }
    (recyclerView.adapter as? ProdListAdapter)?.let{
        Logger.d("alskaejr", "setRefreshItem ok? : $position")
        it.selectOneItem(position)
    }
}

@BindingAdapter("setSalesPrice")
fun setSalesPrice(txt: TextView, price: String?) {
    (price ?: "").let {
        txt.text = it
        // A null price becomes an empty string, which hides the view.
        txt.visibility =  if(it == "") View.GONE else View.VISIBLE
    }
}

@BindingAdapter(value = ["setTextLayoutVisible"], requireAll = false)
fun setTextLayoutVisible(view: View, text: String? = "") {
    // The default only applies when the argument is omitted; a bound null or empty string also
    // hides the view.
    val visibility = (if(text.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    })
    view.visibility = visibility
}

@BindingAdapter("setToggleImage")
fun setToggleImage(view: ImageView, checked: Boolean) {
    val id = if(checked) {
        R.drawable.btn_toggle_on
    } else {
        R.drawable.btn_toggle_off
    }
    view.setImageResource(id)
}

@BindingAdapter(value = ["setVideoTypeImg"], requireAll = false)
fun setVideoTypeImg(imgView: ImageView, videoType: String?) {
    // A null type falls back to the LIVE image, while any unknown non-null type gets the preview
    // image.
    val id = videoType?.let {
        when (it) {
            "LIVE" -> {
                R.drawable.bllt_cast_live
            }
            "VOD" -> {
                R.drawable.bllt_cast_vod
            }
            else -> {
                R.drawable.bllt_cast_prev
            }
        }
    } ?: R.drawable.bllt_cast_live
    imgView.setImageResource(id)
}

@BindingAdapter(value = ["setVideoTypeVisibleGone"], requireAll = false)
fun setVideoTypeVisibleGone(view: View, videoType: String?) {
    videoType?.let{
        // The view shows only for LIVE and is removed from layout otherwise; a null type keeps it
        // visible.
        val visibility = if (it == "LIVE") {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.visibility = visibility
    } ?: run{
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter(value = ["setVideoTypeVisibleInVisible"], requireAll = false)
fun setVideoTypeVisibleInVisible(view: View, videoType: String?) {
    videoType?.let{
        // Same as the gone variant, except that non-LIVE types keep the view's layout space by
        // using INVISIBLE.
        val visibility = if (it == "LIVE") {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        view.visibility = visibility
    } ?: run{
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter(value = ["setVisibleProdNow"], requireAll = false)
fun setVisibleProdNow(view: ImageView, prodShow: String?) {
    // Uses the same shown rule as setProdImgBackground: null, empty or "N" hides the marker.
    if(prodShow.isNullOrEmpty() || prodShow == "N") {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("setToggleImage")
fun setToggleImage(view: ImageView, checked: String) {
    // Only the exact string "Y" shows the on image; every other value shows off.
    val id = if(checked == "Y") {
        R.drawable.btn_toggle_on
    } else {
        R.drawable.btn_toggle_off
    }
    view.setImageResource(id)
}
