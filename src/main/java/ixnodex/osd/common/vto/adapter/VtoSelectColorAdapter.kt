/*
 * Bottom strip of bare round color chips, one 40dp View per item with no text. Selection shows as
 * a red ring, and the color name is given only as the accessibility description. A tap reports the
 * item and its current position to VtoListener.
 */
package ixnodex.osd.common.vto.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrorix.dfs.ec.common.ECUtil
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 하단 색상 목록 (색상 칩, 선택된 색상은 테두리 표시)
 */
class VtoSelectColorAdapter(private val items: List<VtoColorItem>, private val listener: VtoListener) :
    RecyclerView.Adapter<VtoSelectColorAdapter.ColorHolder>() {

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        val size = ECUtil.convertDpToPixel(40f).toInt()
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            // The margin is an eighth of the chip, about 5dp for 40dp, so neighboring chips sit
            // about 10dp apart.
            val margin = size / 8
            setMargins(margin, margin, margin, margin)
        }
        return ColorHolder(view)
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        val item = items[position]
        val chip = GradientDrawable()
        chip.shape = GradientDrawable.OVAL
        chip.setColor(VtoUtil.getColorValue(item))
        // The drawable is new on each bind, so an unselected item needs no stroke reset; a
        // recycled chip drops its old ring.
        if (item.selected) {
            chip.setStroke(ECUtil.convertDpToPixel(2f).toInt(), 0xFFE53433.toInt())
        }
        holder.itemView.background = chip
        holder.itemView.contentDescription = item.colorName
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
