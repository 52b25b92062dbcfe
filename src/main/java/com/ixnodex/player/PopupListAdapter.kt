/*
 * Supplies rows for an option popup list, each with a label taken from itemList and a radio
 * button. The first row is drawn checked and without a divider or top spacing, while the other
 * rows are unchecked and show both. Tapping a row reports its position to the listener, and a null
 * itemList yields zero rows.
 */
package com.ixnodex.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView

import com.ixnodex.R

class PopupListAdapter(context: Context, private val itemList: ArrayList<String>?, private val listener: OnItemSelectListener?): BaseAdapter() {
    private val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    interface OnItemSelectListener {
        fun onSelect(position: Int)
    }

    private fun setTextValue(textView: TextView?, value: String) {
        textView?.text = value
    }

    private fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    override fun getCount(): Int {
        return itemList?.size ?: 0
    }

    override fun getItem(position: Int): String {
        // Positions past the end give an empty label instead of throwing.
        return if ((itemList != null) && position < itemList.size) itemList[position] else ""
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Rows are recycled through convertView, so every bind below sets visibility, checked
        // state, label and tag explicitly. Skipping a branch would let a reused first row keep its
        // hidden divider.
        val view = convertView ?: mInflater.inflate(R.layout.item_option_popup, parent, false)

        /** VIEW **/
        val chkOption: RadioButton? = view.findViewById(R.id.chkOptionValue)
        val viewOptionLine: View? = view.findViewById(R.id.viewOptionDivider)
        val viewOptionSpaceTop: View? = view.findViewById(R.id.viewOptionSpaceTop)

        if (position == 0) {
            setVisibility(viewOptionLine, View.GONE)
            setVisibility(viewOptionSpaceTop, View.GONE)
            chkOption?.isChecked = true
        } else {
            setVisibility(viewOptionLine, View.VISIBLE)
            setVisibility(viewOptionSpaceTop, View.VISIBLE)
            chkOption?.isChecked = false
        }

        /** LABEL **/
        val txtOptionLabel: TextView? = view.findViewById(R.id.txtOptionLabel)
        setTextValue(txtOptionLabel, getItem(position))

        // The tag is rewritten on each bind so the click reports the position the view shows now,
        // not the one it was first inflated for.
        view.tag = position
        view.setOnClickListener {
            try {
                listener?.onSelect(it.tag as Int)
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
        return view
    }
}
