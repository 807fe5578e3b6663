/*
 * Binds circle rows in a multitype search-result RecyclerView, inflating sr_circle_item and
 * filling it from an AttentionItemEntity. It sets the title, the member and content counts, the
 * cover image and an optional topic line, and it hides the add button. Each bind sets every view
 * in both branches, so a recycled holder keeps nothing from its earlier row. A tap records
 * search-result tracking and then opens the circle page.
 */
package com.draterio.app.recommend.search.result.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.search.result.viewholder.SearchResultCircleViewHolder
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData

/**
 * 搜索结果圈子条目
 */
class SearchResultCircleBinder(context: Context) : BaseSearchBinder<AttentionItemEntity, SearchResultCircleViewHolder>() {
        /**
         * Used for dp conversion, for Glide and as the start point for navigation.
         */
        var mContext: Context = context

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchResultCircleViewHolder {
        val root = inflater.inflate(R.layout.sr_circle_item, parent, false)
        return SearchResultCircleViewHolder(root)
    }

    override fun onBindViewHolder(holder: SearchResultCircleViewHolder, entity: AttentionItemEntity) {
        val params = holder.container.layoutParams as RecyclerView.LayoutParams
        // Only the row at adapter position 0 gets a 12dp top margin. Every other row is reset to
        // 0, because its holder may be one recycled from the first row.
        if (holder.getAdapterPosition() == 0) {
            params.topMargin = RmUtils.dp2px(mContext, 12)
        } else {
            params.topMargin = RmUtils.dp2px(mContext, 0)
        }
        // Assigning the params back makes the view apply the changed margin.
        holder.container.layoutParams = params

        // With an empty name the title is cleared, so no text from a recycled row stays.
        if (!TextUtils.isEmpty(entity.circle_name)) {
            holder.tvTitle.setText(entity.circle_name)
        } else {
            holder.tvTitle.setText("")
        }
        // For example, circle_num 25 with a null content_num gives "25人已加入 • 0篇内容".
        val stringBuffer: StringBuffer = StringBuffer()
        if (entity.circle_num != null) {
            stringBuffer.append(entity.circle_num.toString() + "人已加入")
        } else {
            stringBuffer.append("0" + "人已加入")
        }
        stringBuffer.append(" • ")
        if (entity.content_num != null) {
            stringBuffer.append(entity.content_num.toString() + "篇内容")
        } else {
            stringBuffer.append("0" + "篇内容")
        }
        holder.tvContent.setText(stringBuffer.toString())

        // The add button never shows on search-result rows.
        holder.tvAdd.visibility = View.GONE

        // The grey colour is shown both while the image loads and when loading fails.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(entity.circle_head_url, holder.coverImage))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.coverImage)


        if (!TextUtils.isEmpty(entity.topic_title)) {
            holder.tvContainTopic.visibility = View.VISIBLE
            // A topic_type of "1" adds the 【投票】 marker to the title. Any other or empty type gets
            // the plain prefix.
            if (!TextUtils.isEmpty(entity.topic_type) && TextUtils.equals("1", entity.topic_type)) {
                holder.tvContainTopic.setText("话题:【投票】" + entity.topic_title)
            } else {
                holder.tvContainTopic.setText("话题: " + entity.topic_title)
            }
        } else {
            // With no topic title the line is hidden, not just emptied.
            holder.tvContainTopic.visibility = View.GONE
        }

        holder.container.setOnClickListener {
            // Taps that FastClickUtil judges too quick are dropped, so repeated taps don't open
            // several circle pages.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Tracking runs before navigation. It marks entry into the community search result,
            // then logs the current search entry, key and type with the "圈子" label and the circle
            // name.
            SearchData.enterCommunitySearchResult()
            TraceUtil.searchResultClick(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType,
                    "圈子", entity.circle_name)
            LwJumpUtil.startCircleInfo(mContext, entity.circle_code, entity.circle_name)

        }
    }

}
