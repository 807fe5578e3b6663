/*
 * Renders FirstLabelEntity items as tv_label chips in item_select_lebel rows, showing label_name
 * and picking a yellow or white style from is_select.
 */
package com.draterio.app.member.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.member.R
import com.draterio.app.member.entity.FirstLabelEntity
import com.draterio.app.recommend.adapter.QuickRecycleAdapter

import java.util.ArrayList

/**
 * 用户新版标签选择
 */
class UserNewLabelAdapter(list: ArrayList<FirstLabelEntity> ) : QuickRecycleAdapter<FirstLabelEntity>(list) {

    override fun convert(helper: BaseViewHolder, item: FirstLabelEntity?) {
        val textView: TextView? = helper.getView(R.id.tv_label)
        textView?.text = item?.label_name
        // Selected items get color_333333 text on splash_yellow_shape, and unselected ones get
        // white text on splash_white_shape. Both branches set text colour and background, so a
        // reused row never shows the previous item's state.
        if (item?.is_select!!){
            helper.getView<TextView>(R.id.tv_label).setTextColor(ContextCompat.getColor(mContext,R.color.color_333333))
            helper.getView<TextView>(R.id.tv_label).background = ContextCompat.getDrawable(mContext,R.drawable.splash_yellow_shape)
        }else{
            helper.getView<TextView>(R.id.tv_label).setTextColor(ContextCompat.getColor(mContext,R.color.white))
            helper.getView<TextView>(R.id.tv_label).background = ContextCompat.getDrawable(mContext,R.drawable.splash_white_shape)
        }
    }

    override fun getGetLayoutResId(): Int =
        R.layout.item_select_lebel
}
