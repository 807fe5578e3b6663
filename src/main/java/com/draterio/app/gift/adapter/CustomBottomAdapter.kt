/*
 * Lists relationship choices in a bottom sheet, one row per SendRelationshipEntity, and marks the
 * row whose name matches the name given at construction. The base adapter asks getGetLayoutResId
 * for the row layout and calls convert to bind each row.
 */
package com.draterio.app.gift.adapter

import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.SendRelationshipEntity

class CustomBottomAdapter(list: ArrayList<SendRelationshipEntity>?,relationshipName: String) : QuickRecycleAdapter<SendRelationshipEntity>(list) {

    private val relationshipName = relationshipName

    //获取每个item 布局
    @LayoutRes
    override fun getGetLayoutResId(): Int {
        return R.layout.relationship_bottom_item
    }

    override fun convert(helper: BaseViewHolder,item: SendRelationshipEntity) {
        helper.getView<TextView>(R.id.title).setText(item.relation_type_name)

        // Uses an exact string match. A name that matches no row leaves every row unselected, and
        // duplicate names would mark several rows.
        if (item.relation_type_name.equals(relationshipName)){
            //选择
            helper.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_radio_selected))

        }else{
            //没被选择
            helper.getView<ImageView>(R.id.iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_radio_unselete))
        }

        // Hides the divider under the last row only. With 5 items, position 4 gives 5 == 4+1.
        if (mData.size == helper.adapterPosition+1){
            helper.getView<View>(R.id.line).setVisibility(View.GONE)
        }else{
            helper.getView<View>(R.id.line).setVisibility(View.VISIBLE)
        }
    }
}
