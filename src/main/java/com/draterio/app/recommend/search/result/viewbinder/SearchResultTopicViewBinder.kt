/*
 * Binds one topic search result row by filling a recycled SearchResultTopicViewHolder from an
 * AttentionItemEntity, and creates holders from the search_result_collect_topic layout. A
 * topic_type of "1" selects vote wording (【投票】 title, discussion and vote counts); any other value
 * gets a "#" title with participant and content counts. The footer text is built in a StringBuffer
 * as a count, a separator and then the end-time state, and the same end-time check picks the cover
 * background. Tapping the row opens the topic page and reports the click; tapping the circle label
 * opens the circle page.
 */
package com.draterio.app.recommend.search.result.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draterio.app.recommend.R
import com.draterio.app.recommend.TimeDateUtils
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.search.result.viewholder.SearchResultTopicViewHolder
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.DateUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData

class SearchResultTopicViewBinder(var mContext: Context) : BaseSearchBinder<AttentionItemEntity, SearchResultTopicViewHolder>() {

    override fun onBindViewHolder(
        holder: SearchResultTopicViewHolder,
        entity: AttentionItemEntity
    ) {
        val layoutParams = holder.item_container.layoutParams as RecyclerView.LayoutParams
        // Only adapter position 0 gets a 12dp top margin; other rows are reset to 0 because a
        // reused holder could keep the margin from an earlier bind.
        if (holder.adapterPosition == 0) {
            layoutParams.topMargin = RmUtils.dp2px(mContext, 12)
        } else {
            layoutParams.topMargin = RmUtils.dp2px(mContext, 0)
        }
        holder.item_container.layoutParams = layoutParams

        //话题名称
        if (!TextUtils.isEmpty(entity.topic_title)) {
            if (!TextUtils.isEmpty(entity.topic_type)
                && TextUtils.equals("1", entity.topic_type)
            ) {
                holder.topic_title.text = "【投票】${entity.topic_title}"
            } else {
                holder.topic_title.text = "#${entity.topic_title}"
            }
        } else {
            // Empty fields are cleared explicitly, here and below, so a reused holder never shows
            // text left over from the previous entity.
            holder.topic_title.text = ""
        }

        //所属圈子
        if (!TextUtils.isEmpty(entity.circle_name)) {
            holder.tv_from_circle.visibility = View.VISIBLE
            holder.tv_from_circle.text = "来自圈子：${entity.circle_name}"
        } else {
            holder.tv_from_circle.visibility = View.GONE
        }

        //话题内容
        if (!TextUtils.isEmpty(entity.topic_introduction)) {
            holder.topic_content.text = entity.topic_introduction
        } else {
            holder.topic_content.text = ""
        }

        //图片
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(entity.topic_url, holder.iv_pic))
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(holder.iv_pic)

        // Listeners are replaced on each bind so the lambdas capture the entity now shown.
        holder.tv_from_circle.setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, entity.circle_code, entity.circle_name)
        }
        holder.item_container.setOnClickListener {
            UserActionUtils.gotoTopicHome(
                mContext,
                entity.topic_code,
                entity.topic_title,
                true,
                entity.topic_type
            )


            // Runs before TraceUtil.searchResultClick, which reads SearchData.currentEnter,
            // searchKey and currentType at that moment.
            SearchData.enterCommunitySearchResult()
            TraceUtil.searchResultClick(
                SearchData.currentEnter,
                SearchData.searchKey,
                SearchData.currentType,
                "话题",
                entity.topic_title
            )
        }

        //热议人数
        val result = StringBuffer()

        // For example, a non-vote topic with content_num 5 and no end time yields "5篇内容 • 长期有效".
        if (!TextUtils.isEmpty(entity.topic_type)
            && TextUtils.equals("1", entity.topic_type)
        ) {
            if (!TextUtils.isEmpty(entity.discuss_num)) {
                holder.tv_discussion_count.text = "${entity.discuss_num}人正在热议"
            } else {
                holder.tv_discussion_count.text = "0人正在热议"
            }
            if (!TextUtils.isEmpty(entity.vote_num)) {
                result.append("${entity.vote_num}人已投票")
            } else {
                result.append("0人已投票")
            }
        } else {
            if (!TextUtils.isEmpty(entity.partake_user_num)) {
                holder.tv_discussion_count.text = "${entity.partake_user_num}人正在热议"
            } else {
                holder.tv_discussion_count.text = "0人正在热议"
            }
            if (entity.content_num != null) {
                result.append("${entity.content_num}篇内容")
            } else {
                result.append("0篇内容")
            }
        }
        result.append(" • ")

        //结束时间
        if (!TextUtils.isEmpty(entity.topic_end_time)) {
            //判断是否过期
            if (DateUtil.stringToDate(entity.topic_end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()) {
                // An end time before now, parsed with DateUtil.DEFAULT_FORMAT, marks the topic
                // ended and gives rll_cover the rc_80ffffff background; a future end time shows
                // the remaining time instead.
                result.append("已结束")
                holder.rll_cover.delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.rc_80ffffff
                    )
                )
            } else {
                result.append(TimeDateUtils.getTopicLastTime(entity.topic_end_time))
                holder.rll_cover.delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.transparent
                    )
                )
            }
        } else {
            result.append("长期有效")
            // The cover is reset to transparent here and in the unexpired case, so a recycled
            // holder drops an earlier ended state.
            holder.rll_cover.delegate.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.transparent
                )
            )
        }
        holder.tv_count_time.text = result.toString()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchResultTopicViewHolder {
        val view = inflater.inflate(R.layout.search_result_collect_topic, parent, false)
        return SearchResultTopicViewHolder(view)
    }
}
