/*
 * A SeekBar whose thumb is a bitmap drawn from an inflated layout that shows the current value and
 * a total. csbMin is added to the stored progress for display. Callers set the range through
 * customMax, which stores max minus csbMin, so the bar's progress starts at zero while displayed
 * values start at csbMin. setText redraws the thumb and resets its padding for a given progress.
 */
package com.ixnodex.livebroadcast.view.watchlive.cardviewpager.seekbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.ixnodex.R

class CustomSeekbar : SeekBar {

    private var customThumbLayoutId = -1
    private var customThumbView: View? = null
    private var textView: TextView? = null
    private var totalTextView: TextView? = null
    var csbMin : Int = 0

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null,
                defStyleAttr: Int = android.R.attr.seekBarStyle) : super(context, attrs, defStyleAttr) {

        val array = context!!.getTheme().obtainStyledAttributes(attrs, R.styleable.AppCompatSeekBar, 0, 0)
        array.recycle()
        val typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSeekbar, 0, 0)

        // Styleable values are read by index: index 1 gives the thumb layout and index 0 the
        // minimum.
        customThumbLayoutId = typedArray.getResourceId(1, -1)
        csbMin = typedArray.getInteger(0, 0)
        typedArray.recycle()

        if (customThumbLayoutId != -1) {
            customThumbView = LayoutInflater.from(context).inflate(customThumbLayoutId, null, false)
            thumb = getThumb(progress)
            thumbRequestLayout()
        }
    }
    // 최대값 셋팅
    fun customMax(max : Int){
        // With csbMin 1 and max 10 the bar stores 9, so progress 0 shows "1" and the total reads
        // "/10".
        super.setMax(max - csbMin)
        setText(progress)
    }

    // 섬네일 셋팅
    fun getThumb(progress: Int): Drawable {
        textView = customThumbView!!.findViewById<View>(R.id.tvProgress) as TextView
        totalTextView = customThumbView!!.findViewById<View>(R.id.totalTvProgress) as TextView

        textView?.setText(getThumbText(progress))
        totalTextView?.setText(getTotalThumbText())
        // Unspecified measure specs let the layout take its content size, which becomes the bitmap
        // size.
        customThumbView!!.measure(0, 0)
        val measuredWidth = customThumbView!!.getMeasuredWidth()

        val bitmap = Bitmap.createBitmap(measuredWidth, customThumbView!!.getMeasuredHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        customThumbView!!.layout(0, 0, customThumbView!!.getMeasuredWidth(), customThumbView!!.getMeasuredHeight())
        customThumbView!!.setBackgroundColor(Color.parseColor("#00000000"))
        customThumbView!!.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    fun getThumbText(progress : Int) = returnProgress(progress).toString()

    fun getTotalThumbText() = "/" + (max + csbMin).toString()

    // re-calculation
    fun returnProgress(csProcess : Int) = csProcess + csbMin

    // thumb text변경
    fun setText(progress : Int){
        // Without a thumb layout there is no custom thumb to redraw.
        if(customThumbLayoutId == -1){return}
        thumb = getThumb(progress)
        thumbRequestLayout()
        invalidate()
        requestLayout()
    }

    // thumb padding 적용
    fun thumbRequestLayout(){
        // Padding is a third of the thumb width on each side, with thumbOffset zero; a 90px thumb
        // gives 30px padding.
        setPadding(thumb.intrinsicWidth / 3, 0, thumb.intrinsicWidth / 3, 0)
        thumbOffset = 0
    }
}
