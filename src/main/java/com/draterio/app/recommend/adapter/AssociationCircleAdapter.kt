/*
 * Shows each AppTopicDetailDto's topic_title in the tv_topic_name field of a
 * topic_association_circle_container row.
 */
package com.draterio.app.recommend.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.AppTopicDetailDto

/**
 * @desc 关联圈子
 */
class AssociationCircleAdapter(list: List<AppTopicDetailDto>) : QuickRecycleAdapter<AppTopicDetailDto>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.topic_association_circle_container
    }

    override fun convert(helper: BaseViewHolder, item: AppTopicDetailDto?) {
        // A null item sets null text, which TextView shows as empty, clearing a recycled row's old
        // title.
        helper.getView<TextView>(R.id.tv_topic_name)?.text = item?.topic_title
    }
}
