/*
 * Binds each FirstLabelEntity to the tv_label chip of an item_first_lebel row, showing label_name
 * and choosing a selected or unselected look from is_select.
 */
package com.draterio.app.member.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.member.R
import com.draterio.app.member.entity.FirstLabelEntity
import com.draterio.app.recommend.adapter.QuickRecycleAdapter

import java.util.ArrayList

class FirstLabelAdapter(list: ArrayList<FirstLabelEntity> ) : QuickRecycleAdapter<FirstLabelEntity>(list){

    override fun convert(helper: BaseViewHolder, item: FirstLabelEntity?) {
        val textView: TextView? = helper.getView(R.id.tv_label)
        textView?.text = item?.label_name
        // Both branches set background and text colour, so a reused row never keeps the previous
        // item's look: selected gets splash_black_selected_shape with white text, unselected gets
        // splash_black_shape with black text.
        if (item!!.is_select){
            helper.getView<TextView>(R.id.tv_label)!!.setBackgroundResource(R.drawable.splash_black_selected_shape)
            helper.getView<TextView>(R.id.tv_label)!!.setTextColor(ContextCompat.getColor(mContext,R.color.white))
        }else{
            helper.getView<TextView>(R.id.tv_label)!!.setBackgroundResource(R.drawable.splash_black_shape)
            helper.getView<TextView>(R.id.tv_label)!!.setTextColor(ContextCompat.getColor(mContext,R.color.black))
        }
    }

    override fun getGetLayoutResId(): Int =
        R.layout.item_first_lebel
}
