/*
 * Works like the relationship sheet, but for SendReasionEntity rows, comparing sys_name with the
 * chosen name passed in as relationshipName. Rows reuse the relationship_bottom_item layout, so
 * both sheets depend on the ids title, iv and line.
 */
package com.draterio.app.gift.adapter

import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.SendReasionEntity

class CustomWhyBottomAdapter(list: ArrayList<SendReasionEntity>?,relationshipName: String) : QuickRecycleAdapter<SendReasionEntity>(list) {
    private val relationshipName = relationshipName

    //获取每个item 布局
    @LayoutRes
    override fun getGetLayoutResId(): Int {
        return R.layout.relationship_bottom_item
    }

    override fun convert(helper: BaseViewHolder,item: SendReasionEntity) {
        helper.getView<TextView>(R.id.title).setText(item.sys_name)

        // Only the row whose sys_name equals the passed name gets the selected radio icon. The
        // else branch resets the icon on recycled rows.
        if (item.sys_name.equals(relationshipName)){
            //选择
            helper.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_radio_selected))

        }else{
            //没被选择
            helper.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_radio_unselete))
        }

        // Drops the divider for the final row. With 3 reasons, positions 0 and 1 keep it and
        // position 2 does not.
        if (mData.size == helper.adapterPosition+1){
            helper.getView<View>(R.id.line).setVisibility(View.GONE)
        }else{
            helper.getView<View>(R.id.line).setVisibility(View.VISIBLE)
        }
    }
}
