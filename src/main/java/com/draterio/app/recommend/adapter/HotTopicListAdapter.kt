/*
 * Shows each topic as a hash-prefixed title. The isnew flag picks either a visible new marker with
 * the icon_topic_jiahao image or a hidden marker with icon_topic_jinghao.
 */
package com.draterio.app.recommend.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.AppTopicDetailDto

class HotTopicListAdapter(list: ArrayList<AppTopicDetailDto>?):
        QuickRecycleAdapter<AppTopicDetailDto>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.topic_item_layout
    }

    override fun convert(helper: BaseViewHolder, item: AppTopicDetailDto?) {
        helper.getView<TextView>(R.id.tv_title).setText("#"+item?.topic_title)

        // Both branches set the marker and the icon, so a recycled row never keeps the other
        // state.
        if (item!!.isnew){
            helper.getView<TextView>(R.id.new_topic).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_img).setImageResource(R.mipmap.icon_topic_jiahao)
        }else{
            helper.getView<TextView>(R.id.new_topic).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_img).setImageResource(R.mipmap.icon_topic_jinghao)

        }
    }

}
