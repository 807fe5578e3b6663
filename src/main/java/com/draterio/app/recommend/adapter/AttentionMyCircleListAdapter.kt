/*
 * Supplies the item_attention_recomment_user row layout for a list of CommunityMyCircleItemEntity
 * without binding any item data.
 */
package com.draterio.app.recommend.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity

/**
 * @desc   我关注的
 */
class AttentionMyCircleListAdapter(list: ArrayList<CommunityMyCircleItemEntity>) : QuickRecycleAdapter<CommunityMyCircleItemEntity>(list){

    override fun getGetLayoutResId(): Int {
        return R.layout.item_attention_recomment_user
    }

    /**
     * Leaves each row's views as inflated, because no field of the item is read.
     */
    override fun convert(helper: BaseViewHolder, item: CommunityMyCircleItemEntity?) {

    }
}
