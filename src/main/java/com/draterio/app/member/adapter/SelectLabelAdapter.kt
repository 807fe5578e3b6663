/*
 * Shows each UserItemLabelEntiry's label_name in a tv_label chip and, when the item has a colour
 * string, uses it for the text and the chip outline.
 */
package com.draterio.app.member.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.member.R
import com.draterio.app.member.entity.UserItemLabelEntiry
import com.draterio.app.recommend.adapter.QuickRecycleAdapter

import java.util.ArrayList

class SelectLabelAdapter(list: ArrayList<UserItemLabelEntiry>) : QuickRecycleAdapter<UserItemLabelEntiry>(list) {
    override fun convert(helper: BaseViewHolder, item: UserItemLabelEntiry?) {
        val textView: TextView? = helper.getView(R.id.tv_label)
        textView?.text = item?.label_name
        // Without a colour, the chip keeps whatever text colour and background it already had.
        if (null != item?.colour){
            // A colour string that Color.parseColor rejects throws here and is ignored, leaving
            // the chip unstyled.
            try {
                helper.getView<TextView>(R.id.tv_label)?.setTextColor(Color.parseColor(item?.colour))
                // mutate() stops the stroke and fill changes from reaching other views that share
                // this background drawable.
                val background = helper.getView<TextView>(R.id.tv_label)?.background?.mutate() as GradientDrawable
                background.setStroke(3, Color.parseColor(item?.colour))
                background.setColor(Color.WHITE)
            }catch (e: Exception){
            }
        }
    }

    override fun getGetLayoutResId(): Int =
        R.layout.item_select_lebel
}
