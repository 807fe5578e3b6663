/*
 * Holds the views of one contact row so the friend list adapter can bind them without looking them
 * up again. The init block finds each view once, when the row is created. Each cast fails if the
 * layout lacks that id or uses a different view type there.
 */
package com.draterio.app.gift.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.draterio.app.gift.R

/**
 * 选择联系人
 */
internal class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var action_gift: TextView                       //送礼
    var tvName: TextView                           //名字
    var tvRelation:TextView                        //关系
    var ivHeader: ImageView                        //头像
    var tvNotify:TextView                           //提醒数
    var contractContainer: RelativeLayout           //跳转联系人

    init {
        action_gift = itemView.findViewById(R.id.action_gift) as TextView
        tvName = itemView.findViewById(R.id.tv_name) as TextView
        tvRelation = itemView.findViewById(R.id.tv_relation) as TextView
        ivHeader = itemView.findViewById(R.id.img_avatar) as ImageView
        tvNotify = itemView.findViewById(R.id.tv_notify) as TextView
        // No cast is needed here because the property's RelativeLayout type lets the generic
        // findViewById infer it.
        contractContainer = itemView.findViewById(R.id.contract_container)
    }
}
