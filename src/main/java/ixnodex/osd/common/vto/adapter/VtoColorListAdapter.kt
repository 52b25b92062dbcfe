/*
 * Full color list built in code: each row is a full-width TextView with a round swatch beside the
 * name, and a tap passes the item and the row's position to the shared VtoListener.
 */
package ixnodex.osd.common.vto.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrorix.dfs.ec.common.ECUtil
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * 전체 색상 목록 (색상 칩 + 색상 이름, 선택된 색상은 굵게 표시)
 */
class VtoColorListAdapter(private val items: List<VtoColorItem>, private val listener: VtoListener) :
    RecyclerView.Adapter<VtoColorListAdapter.ColorHolder>() {

    class ColorHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = ECUtil.convertDpToPixel(12f).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.compoundDrawablePadding = padding
        textView.setTextColor(Color.BLACK)
        return ColorHolder(textView)
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        val item = items[position]
        val size = ECUtil.convertDpToPixel(24f).toInt()
        // A new oval is built on every bind, so a recycled row never keeps the previous item's
        // color. setCompoundDrawables draws with the drawable's own bounds, which is why setBounds
        // is needed as well as setSize.
        val chip = GradientDrawable()
        chip.shape = GradientDrawable.OVAL
        chip.setColor(VtoUtil.getColorValue(item))
        chip.setSize(size, size)
        chip.setBounds(0, 0, size, size)
        holder.textView.setCompoundDrawables(chip, null, null, null)
        holder.textView.text = item.colorName
        // Weight is set both ways on every bind, so a recycled row that was bold goes back to
        // normal.
        holder.textView.setTypeface(null, if (item.selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        // adapterPosition is read at tap time, so it follows inserts or moves made after binding;
        // it is NO_POSITION (-1) while the row is being removed.
        holder.textView.setOnClickListener { listener.onItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
