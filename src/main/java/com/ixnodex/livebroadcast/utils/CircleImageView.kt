/*
 * Clips the ImageView's normal drawing to a circle centred in the padded content area, reusing one
 * Path for every draw.
 */
package com.ixnodex.livebroadcast.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView drawn inside the largest circle that fits its padded bounds, e.g. a profile photo.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        clipPath.reset()
        // The radius is half the shorter side: a 100x60 content area gives a 30px circle centred
        // at (paddingLeft+50, paddingTop+30).
        clipPath.addCircle(
            paddingLeft + w / 2f,
            paddingTop + h / 2f,
            minOf(w, h) / 2f,
            Path.Direction.CW
        )
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        // Restoring to the saved count removes the clip, so later drawing on the same canvas is
        // not confined to the circle.
        canvas.restoreToCount(save)
    }
}
