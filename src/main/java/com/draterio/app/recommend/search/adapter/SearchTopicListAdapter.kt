/*
 * Binds search results that are topics into list rows, with one row layout for plain topics and
 * another for vote topics; convert picks the binder from each item's view type. Vote rows show two
 * options as a head-to-head pair with a progress bar, or three or more options in a nested
 * RecyclerView. Taps on an option go through onVoteClick: login if needed, then a points popup or
 * a direct request. A successful vote runs updateVoteState, which changes the item's counters in
 * place and then rebinds that row, so the display is rebuilt from the changed data.
 */
package com.draterio.app.recommend.search.adapter

import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.svideo.base.utils.FastClickUtil
import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundRelativeLayout
import com.google.gson.Gson
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.recommend.R
import com.draterio.app.recommend.TimeDateUtils
import com.draterio.app.recommend.adapter.VoteImgDetailAdapter
import com.draterio.app.recommend.adapter.VoteImgMulitpleAdapter
import com.draterio.app.recommend.adapter.VoteImgSingleAdapter
import com.draterio.app.recommend.adapter.VoteTextMulitpleAdapter
import com.draterio.app.recommend.callback.VoteClickCallBack
import com.draterio.app.recommend.callback.VoteDataCallBack
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteDtlItem
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.popup.VoteTopicPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.VoteTopicDataUtils
import com.draterio.app.recommend.widget.GridRelativeLayout
import com.draterio.app.util.DateUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData
import com.lxj.xpopup.XPopup

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * circleCode decides whether a row shows which circle it came from: the label is shown only when
 * circleCode is empty. tabPosition only matters when it equals 2, which turns on the rank tags on
 * the first five vote rows.
 */
class SearchTopicListAdapter(
    list: ArrayList<TopicVoteAndContentItem>?,
    var circleCode: String?,
    private var tabPosition: Int
) : BaseMultiItemQuickAdapter<TopicVoteAndContentItem, BaseViewHolder>(list) {

    /**
     * Each item's view type must be TOPIC_NORMAL or TOPIC_VOTE, and it picks the layout inflated
     * for that row. convert handles only these two types.
     */
    init {
        addItemType(TopicVoteAndContentItem.TOPIC_NORMAL, R.layout.search_result_topic_item)
        addItemType(TopicVoteAndContentItem.TOPIC_VOTE, R.layout.search_vote_topic_item)
    }

    /**
     * Used only as the keyword passed to the tracking call when a plain topic row is tapped.
     */
    var searchKey: String ?= null
    /**
     * When true, vote rows hide their title text. It is also passed to every nested vote adapter
     * and to the points popup, so those can switch to their detail style.
     */
    var isDetailShow: Boolean = false

    /**
     * Dispatches on the holder's view type and never on a field of the item, so the types
     * registered in init must match the layouts the binders expect.
     */
    override fun convert(helper: BaseViewHolder, item: TopicVoteAndContentItem) {
        when (helper.itemViewType) {
            TopicVoteAndContentItem.TOPIC_NORMAL -> {
                initNormalView(helper, item)
            }
            TopicVoteAndContentItem.TOPIC_VOTE -> {
                initVoteView(helper, item)
            }
        }
    }

    /**
     * 初始化话题
     */
    private fun initNormalView(holder: BaseViewHolder, entity: TopicVoteAndContentItem?) {
        //topic_title 为空时不显示
        if (!TextUtils.isEmpty(entity?.topic_title)){
            //topic_type 为1显示【投票】
            if(!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1",entity?.topic_type)){
                // A topic_type of "1" marks a vote topic and gets a bracketed tag in front of the
                // title. Every other type, including a missing one, gets a leading "#".
                holder.getView<TextView>(R.id.topic_title).text = "【投票】"+entity?.topic_title
            }else{
                holder.getView<TextView>(R.id.topic_title).text = "#"+entity?.topic_title
            }
        } else {
            holder.getView<TextView>(R.id.topic_title).text = ""
        }
        // An empty circleCode means the search covers every circle, so each row names its own
        // circle. Inside one circle the label is hidden because it would repeat.
        if (TextUtils.isEmpty(circleCode)) {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_from_circle).text = "来自圈子：" + entity?.circle_name
        } else {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(entity?.topic_introduction)) holder.getView<TextView>(R.id.topic_content).text =
            entity?.topic_introduction
        else holder.getView<TextView>(R.id.topic_content).text = ""

        //话题图片
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(entity?.topic_url, holder.getView<ImageView>(R.id.iv_pic)))
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(holder.getView<ImageView>(R.id.iv_pic))
        holder.getView<TextView>(R.id.tv_from_circle).setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, entity?.circle_code, entity?.circle_name)
        }

        // The fourth argument passes true when no circle is set. This matches the condition that
        // shows the circle label above.
        holder.getView<RoundRelativeLayout>(R.id.item_container).setOnClickListener {
            //跳转话题详情
            UserActionUtils.gotoTopicHome(
                mContext, entity?.topic_code, entity?.topic_title, TextUtils.isEmpty(circleCode), entity?.topic_type
            )
            // These two SearchData calls run before searchResultClick, which reads
            // SearchData.currentEnter and currentType.
            SearchData.typeInput()
            SearchData.enterCommunitySearchResult()
            TraceUtil.searchResultClick(SearchData.currentEnter ,searchKey, SearchData.currentType, "话题" , entity?.topic_code)
        }

        //底部文字显示
        val buffer = StringBuffer()
        // Builds the footer as "count • time state". Vote topics use vote_num, and other topics
        // use content_num. For example, topic_type "1" with vote_num "25" and an end_time that has
        // passed gives "25人已投票 • 已结束".
        if(!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1",entity?.topic_type)){
            //1：投票标签
            //N人正在热议
            if (!TextUtils.isEmpty(entity?.discuss_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.discuss_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }
            //N人参与投票
            if (!TextUtils.isEmpty(entity?.vote_num)) {
                buffer.append(entity?.vote_num + "人已投票")
            } else {
                buffer.append("0人已投票")
            }
        }else{
            //话题标签
            //N人正在热议
            if (!TextUtils.isEmpty(entity?.partake_user_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.partake_user_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }
            //N篇内容
            if (!TextUtils.isEmpty(entity?.content_num)) {
                buffer.append(entity?.content_num + "篇内容")
            } else {
                buffer.append("0篇内容")
            }
        }
        // The separator is always appended, so the count part and the time part are always both
        // present.
        buffer.append(" • ")
        //x小时后结束
        if (!TextUtils.isEmpty(entity?.end_time)) {
            //判断是否结束
            if(DateUtil.stringToDate(entity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()){
                // A past end_time also sets a half-white overlay on rll_cover to dim the finished
                // topic. Both other branches set the overlay back to transparent, so a recycled
                // row does not keep the dimmed look.
                buffer.append("已结束")
                holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.backgroundColor = ContextCompat.getColor(mContext,R.color.rc_80ffffff)
            }else{
                buffer.append(TimeDateUtils.getTopicLastTime(entity?.end_time))
                holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.backgroundColor = ContextCompat.getColor(mContext,R.color.transparent)
            }

        } else {
            buffer.append("长期有效")
            holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.backgroundColor = ContextCompat.getColor(mContext,R.color.transparent)

        }
        // The discussion count goes into its own TextView. Only the count part and the time part
        // are joined into tv_count_time.
        holder.getView<TextView>(R.id.tv_count_time).text = buffer.toString()
    }

    /**
     * 初始化投票话题
     */
    private fun initVoteView(
        holder: BaseViewHolder,
        voteEntity: TopicVoteAndContentItem?
    ) {
        // Fewer than two options cannot fill the two-sided layout, so the vote area is hidden and
        // binding stops. The title, circle label and footer are not updated on this path.
        if (voteEntity == null || voteEntity.topic_vote_dtl.isEmpty() || voteEntity.topic_vote_dtl.size < 2) {
            holder.getView<LinearLayout>(R.id.ll_layout).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
            holder.getView<GridRelativeLayout>(R.id.gridView).visibility = View.GONE
            return
        }
        // The default icon is set first, and the rank tags below only replace it. Rows outside the
        // ranked case therefore never keep a tag from a recycled holder.
        holder.getView<ImageView>(R.id.iv_icon_vote)
            .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_title))
        //按列表位置显示排名标签
        if (tabPosition == 2) {
            // Uses the holder's live adapter position, so adapter positions 0 to 4 get tags one to
            // five, and later rows keep the default icon.
            when (holder.adapterPosition) {
                0 -> {
                    holder.getView<ImageView>(R.id.iv_icon_vote)
                        .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_one))
                }
                1 -> {
                    holder.getView<ImageView>(R.id.iv_icon_vote)
                        .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_two))
                }
                2 -> {
                    holder.getView<ImageView>(R.id.iv_icon_vote)
                        .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_three))
                }
                3 -> {
                    holder.getView<ImageView>(R.id.iv_icon_vote)
                        .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_four))
                }
                4 -> {
                    holder.getView<ImageView>(R.id.iv_icon_vote)
                        .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_five))
                }
            }
        }
        // Same rule as for plain topics: the circle label shows only when the adapter has no
        // circle of its own.
        if (TextUtils.isEmpty(circleCode)) {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_from_circle).text = "来自圈子：" + voteEntity.circle_name
        } else {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.GONE
        }
        holder.getView<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
        holder.getView<GridRelativeLayout>(R.id.gridView).visibility = View.VISIBLE
        // Vote rows reuse the same footer text as plain topics, but without the dimming cover on
        // rll_cover.
        showDiscussion(holder,voteEntity)

        // Here topic_vote_dtl is known to hold at least two options, so only isDetailShow decides
        // whether the title is hidden.
        if (voteEntity?.topic_vote_dtl == null || isDetailShow) {
            holder.getView<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_title).text = voteEntity.topic_title
            holder.getView<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }
        // Exactly two options use the head-to-head layout. Three or more use the list-based
        // layout, which hides ll_pk and rl_progress.
        if (voteEntity.topic_vote_dtl.size == 2) {
            setTwoVoteCountView(holder, voteEntity)
        } else {
            setMultipleVoteCountView(holder, voteEntity)
        }
        // The left and right frames always map to options 0 and 1. Both listeners are set on every
        // vote row, whatever the option count.
        holder.getView<FrameLayout>(R.id.frame_vote_left).setOnClickListener {
            onVoteClick(voteEntity.topic_vote_dtl[0], voteEntity, holder.adapterPosition, 0)
        }
        holder.getView<FrameLayout>(R.id.frame_vote_right).setOnClickListener {
            onVoteClick(voteEntity.topic_vote_dtl[1], voteEntity, holder.adapterPosition, 1)
        }
        // Tapping the circle label opens that circle's home using the item's own code and name.
        holder.getView<TextView>(R.id.tv_from_circle).setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, voteEntity.circle_code, voteEntity.circle_name)
        }
        //设置gridView宽高
        setGridViewbg(holder, voteEntity)
    }

    /**
     * Shows the head-to-head block for a two-option vote. If either option has no name, it returns
     * after making ll_pk visible. In that case the labels, backgrounds, progress bar and image
     * grid are left as the recycled holder had them.
     */
    fun setTwoVoteCountView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        holder.getView<LinearLayout>(R.id.ll_pk).visibility = View.VISIBLE
        // The !! here means the function assumes a non-null entity. initVoteView only calls it
        // after its own null check.
        if (voteEntity!!.topic_vote_dtl[0].vote_name == null) {
            return
        }
        if (voteEntity.topic_vote_dtl[1].vote_name == null) {
            return
        }

        // The option the user picked ("1") gets a trailing space and a check icon drawn inline as
        // an image span. The other option gets its plain name.
        if (TextUtils.equals(voteEntity.topic_vote_dtl[0].is_vote, "1")) {
            LwSpanUtils.with(holder.getView<TextView>(R.id.tv_vote_left)).append(voteEntity.topic_vote_dtl[0].vote_name + " ")
                .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!, ImageSpan.ALIGN_CENTER)
                .create()
        } else {
            LwSpanUtils.with(holder.getView<TextView>(R.id.tv_vote_left)).append(voteEntity.topic_vote_dtl[0].vote_name)
                .create()
        }

        if (TextUtils.equals(voteEntity.topic_vote_dtl[1].is_vote, "1")) {
            LwSpanUtils.with(holder.getView<TextView>(R.id.tv_vote_right)).append(voteEntity.topic_vote_dtl[1].vote_name + " ")
                .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!, ImageSpan.ALIGN_CENTER)
                .create()
        } else {
            LwSpanUtils.with(holder.getView<TextView>(R.id.tv_vote_right)).append(voteEntity.topic_vote_dtl[1].vote_name)
                .create()
        }


        // Once voting has ended, the bar is always shown with the voted backgrounds. Before the
        // end, percentages appear only if the user has voted, is_show_percentage is "1", and the
        // current time is inside the show window.
        if (getEnd(voteEntity)) {
            //投票已结束
            showProgressView(holder, voteEntity)
            hasVoteBg(holder, voteEntity)
        } else {
            // If the user has not voted, both frames get the neutral background and the bar is
            // hidden.
            if (TextUtils.equals(voteEntity.is_vote, "1")) {
                hasVoteBg(holder, voteEntity)
                if (TextUtils.equals(voteEntity.is_show_percentage, "1")) {
                    if (isShowFromTime(voteEntity)) {
                        //投票中--初始化百分比View
                        showProgressView(holder, voteEntity)
                    } else {
                        holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
                    }
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
                }
            } else {
                holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
                noVoteBg(holder)
            }
        }
        //图文投票展示
        if (voteEntity.hasPic()) {
            // An image vote lays its pictures out in a two-column grid under the pair. A text-only
            // pair hides the nested list.
            holder.getView<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            // A new layout manager and adapter are built on every bind. Any list state from the
            // previous item bound to this holder is therefore dropped.
            val manager = GridLayoutManager(mContext, 2)
            holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
            holder.getView<RecyclerView>(R.id.recyclerView).setAnimation(null)
            val adapter = VoteImgSingleAdapter(
                mContext,
                voteEntity, isDetailShow
            )
            holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
        } else {
            holder.getView<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    /**
     * Handles three or more options. The head-to-head views and the progress bar are hidden, and
     * every option is shown by a nested adapter in the RecyclerView.
     */
    fun setMultipleVoteCountView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        holder.getView<LinearLayout>(R.id.ll_pk).visibility = View.GONE
        holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
        holder.getView<MagicProgressBar>(R.id.magic_progress).visibility = View.GONE
        holder.getView<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

        // The layout depends on two things. Image votes use a two-column grid in detail mode and a
        // horizontal strip otherwise. Text votes always use a vertical list.
        if (voteEntity!!.hasPic()) {
            if (isDetailShow) {
                // In detail mode, the login-or-update callback reads holder.adapterPosition when
                // it fires, not at bind time. A row that has moved since binding is still
                // refreshed at its current position.
                val manager = GridLayoutManager(mContext, 2)
                holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
                val adapter = VoteImgDetailAdapter(
                    mContext,
                    voteEntity,
                    getEnd(voteEntity),
                    isDetailShow,
                    object :
                        VoteLoginUpdateCallBack {
                        // The nested adapter reports which option was tapped. true means the user
                        // must log in first, which goes through toLogin and tries the vote again.
                        // false means the vote already succeeded, so the counters are updated
                        // locally.
                        override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                            if (isLoginUpdate) {
                                toLogin(holder.adapterPosition, position, voteEntity)
                            } else {
                                updateVoteState(holder.adapterPosition, position, voteEntity)
                            }
                        }
                    }
                )
                // Only the detail grid gets extra margins: 8dp at the sides, 15dp on top and none
                // at the bottom.
                RmUtils.setViewMargins(
                    holder.getView(R.id.recyclerView),
                    RmUtils.dp2px(mContext, 8),
                    RmUtils.dp2px(mContext, 15),
                    RmUtils.dp2px(mContext, 8),
                    0
                )
                holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            } else {
                // The horizontal strip lets many image options scroll sideways inside one row.
                val manager =
                    LinearLayoutManager(mContext)
                manager.orientation = RecyclerView.HORIZONTAL
                holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
                val adapter = VoteImgMulitpleAdapter(
                    mContext,
                    voteEntity,
                    isDetailShow,
                    getEnd(voteEntity),
                    object : VoteLoginUpdateCallBack {
                        override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                            if (isLoginUpdate) {
                                toLogin(holder.adapterPosition, position, voteEntity)
                            } else {
                                updateVoteState(holder.adapterPosition, position, voteEntity)
                            }
                        }

                    }
                )
                holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        } else {
            // A text vote lists its options vertically, whatever the value of isDetailShow.
            val manager =
                LinearLayoutManager(mContext)
            holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
            val adapter = VoteTextMulitpleAdapter(
                mContext,
                voteEntity,
                isDetailShow,
                getEnd(voteEntity),
                object : VoteLoginUpdateCallBack {
                    override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                        if (isLoginUpdate) {
                            toLogin(holder.adapterPosition, position, voteEntity)
                        } else {
                            updateVoteState(holder.adapterPosition, position, voteEntity)
                        }
                    }

                }
            )
            holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
    }

    /**
     * Gives each of the first two frames its own look. The option the user chose ("1") gets the
     * grey button, and the other one keeps the normal button.
     */
    private fun hasVoteBg(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem) {
        if (TextUtils.equals(voteEntity.topic_vote_dtl?.get(0)?.is_vote, "1")) {
            holder.getView<FrameLayout>(R.id.frame_vote_left)
                .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey))
        } else {
            holder.getView<FrameLayout>(R.id.frame_vote_left)
                .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom))
        }
        if (TextUtils.equals(voteEntity.topic_vote_dtl?.get(1)?.is_vote, "1")) {
            holder.getView<FrameLayout>(R.id.frame_vote_right)
                .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey))
        } else {
            holder.getView<FrameLayout>(R.id.frame_vote_right)
                .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom))
        }
    }

    /**
     * Used while the user has not voted and voting is open, so neither side looks chosen.
     */
    private fun noVoteBg(holder: BaseViewHolder) {
        holder.getView<FrameLayout>(R.id.frame_vote_left)
            .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom))
        holder.getView<FrameLayout>(R.id.frame_vote_right)
            .setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom))
    }

    /**
     * 初始化票数百分比View
     */
    fun showProgressView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        // The bar's fill is option 0's share of the total. For example, vote_count "10" and option
        // 0 count "3" give percent 0.3. The right-hand label shows option 1's own count.
        holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.VISIBLE
        holder.getView<MagicProgressBar>(R.id.magic_progress).visibility = View.VISIBLE
        // vote_num is the starting total, but a non-null vote_count replaces it. Either string
        // must parse as a number, or toFloat throws.
        var count = 0.0f //总票数
        if (voteEntity!!.vote_num != null) count =
            voteEntity.vote_num!!.toFloat() //如果vote_num不为空，则直接赋值给总票数
        if (voteEntity.vote_count != null) count =
            voteEntity.vote_count!!.toFloat()
        var percent = 0.0f //默认百分比为0
        var leftCount = 0.0f //左边票数
        if (voteEntity.topic_vote_dtl[0].vote_count != null) {
            leftCount = voteEntity.topic_vote_dtl[0].vote_count!!.toFloat()
        }
        // A total of zero leaves percent at 0, which avoids dividing by zero.
        if (count > 0) percent = leftCount / count
        holder.getView<MagicProgressBar>(R.id.magic_progress).setPercent(percent)
        // Label colours change only at the ends. Full left share (1) turns the right text black,
        // and zero share turns the left text white. Values in between do not reset either colour.
        if (percent >= 1) holder.getView<TextView>(R.id.tv_progress_right)
            .setTextColor(ContextCompat.getColor(mContext, R.color.black))
        if (percent <= 0) holder.getView<TextView>(R.id.tv_progress_left)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        // A missing count is shown as "0人" instead of "null人".
        if (voteEntity.topic_vote_dtl[0].vote_count == null) {
            holder.getView<TextView>(R.id.tv_progress_left).text = 0.toString() + "人"
        } else {
            holder.getView<TextView>(R.id.tv_progress_left).text =
                voteEntity.topic_vote_dtl[0].vote_count.toString() + "人"
        }
        if (voteEntity.topic_vote_dtl[1].vote_count == null) {
            holder.getView<TextView>(R.id.tv_progress_right).text = 0.toString() + "人"
        } else {
            holder.getView<TextView>(R.id.tv_progress_right).text =
                voteEntity.topic_vote_dtl[1].vote_count.toString() + "人"
        }
    }

    /**
     * 设置gridView的宽高及Inf
     */
    private fun setGridViewbg(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem) {
        // ll_layout is measured with no size limits, so its measured height is its natural height.
        // That height then sets the size of the grid and the cover.
        holder.getView<LinearLayout>(R.id.ll_layout).measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // One LayoutParams object is changed and then given to both gridView and rll_white_cover.
        // The two views therefore share the same height (ll_layout's height) and width (screen
        // width minus 10dp).
        val layoutParams =
            holder.getView<GridRelativeLayout>(R.id.gridView).layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = holder.getView<LinearLayout>(R.id.ll_layout).measuredHeight
        layoutParams.width =
            RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.toDouble())
        holder.getView<GridRelativeLayout>(R.id.gridView).layoutParams = layoutParams
        holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).layoutParams=layoutParams
        // When voting has ended, the white cover becomes half transparent over the whole grid area
        // to dim it. Otherwise it stays fully transparent.
        if (getEnd(voteEntity)){
            holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).delegate.backgroundColor = ContextCompat.getColor(mContext,R.color.rc_80ffffff)
        }else{
            holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).delegate.backgroundColor = ContextCompat.getColor(mContext,R.color.transparent)
        }
        // The grid also receives the same width and height directly, matching the layout params
        // set above.
        holder.getView<GridRelativeLayout>(R.id.gridView).setInf(
            RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.toDouble()),
            holder.getView<LinearLayout>(R.id.ll_layout).measuredHeight
        )
    }

    /**
     * 是否显示百分比
     */
    private fun isShowFromTime(voteEntity: TopicVoteAndContentItem): Boolean {
        // Percentages show only when both window times exist and now is strictly after the begin
        // time and strictly before the end time. A missing time hides them.
        return voteEntity.show_percentage_begin_time != null && voteEntity.show_percentage_end_time != null
                && DateUtil.stringToDate(
            voteEntity.show_percentage_begin_time,
            DateUtil.DEFAULT_FORMAT
        ).time < DateUtil.getCurrentTimeInLong()
                && DateUtil.stringToDate(
            voteEntity.show_percentage_end_time,
            DateUtil.DEFAULT_FORMAT
        ).time > DateUtil.getCurrentTimeInLong()
    }

    /**
     * 投票
     */
    private fun onVoteClick(
        itemEntity: TopicVoteDtlItem,
        voteEntity: TopicVoteAndContentItem,
        adapterPosition: Int,
        itemPosition: Int
    ) {
        // Repeated taps are dropped by the fast-click guard. A vote goes ahead only if the user
        // has not voted, voting has not ended, and it has begun. A logged-out user is sent to
        // login first. Options with vote_is_integral "1" cost points and go through a confirm
        // popup that cannot be dragged or dismissed by tapping outside. Other options are sent
        // straight away.
        if (FastClickUtil.isFastClick()) {
            return
        }
        //未投票、未结束且已开始时才可投票
        if (!TextUtils.equals(voteEntity.is_vote, "1") && !getEnd(voteEntity) && getBegin(voteEntity)) {
            //1.判断用户是否登录
            if (!MemberInfoUtil.isLogin()) {
                // After a successful login the same vote flow runs again for this option.
                toLogin(adapterPosition, itemPosition, voteEntity)
            } else {
                //2.判断是否需要消耗积分
                if (TextUtils.equals("1", itemEntity.vote_is_integral)) {
                    //2.1弹窗投票
                    val popup1 = XPopup.Builder(mContext)
                        .enableDrag(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(
                            VoteTopicPopup(
                                mContext, isDetailShow,
                                itemEntity,
                                voteEntity.topic_code,
                                voteEntity.topic_introduction,
                                object : VoteClickCallBack{
                                    // The popup reports success through this callback, and the row
                                    // is then updated locally, just as after a direct vote.
                                    override fun voteSuccess() {
                                        // The positions captured when the tap happened are used
                                        // here, so the row is refreshed at that adapter position.
                                        updateVoteState(adapterPosition,itemPosition,voteEntity)
                                    }
                                }
                            )
                        )
                    // No local update happens until the popup calls voteSuccess. Cancelling the
                    // popup leaves the item unchanged.
                    popup1.show()
                } else {
                    //2.2直接投票
                    toVote(itemEntity, voteEntity, adapterPosition, itemPosition)
                }
            }
        }
    }

    /**
     * 直接投票
     */
    fun toVote(
        itemEntity: TopicVoteDtlItem,
        voteEntity: TopicVoteAndContentItem?,
        adapterPosition: Int,
        itemPosition: Int
    ) {
        // Sends the topic code and the chosen option's code. The answer comes back as a raw string
        // through the callback.
        VoteTopicDataUtils.insertUserVote(
            mContext,
            voteEntity?.topic_code,
            itemEntity.vote_code,
            object : VoteDataCallBack<String>() {
                override fun onSuccess(s: String?) {
                    // The reply is parsed as XEntity. A code of 0 means the vote was recorded.
                    val xEntity = Gson().fromJson(s, XEntity::class.java)
                    // On success, updateVoteState changes the item's counters and rebinds that
                    // row. On any other code, the server's message is shown, and the data is not
                    // changed.
                    if (xEntity.code == 0) {
                        BLToast.showToast(mContext, "投票成功")
                        updateVoteState(adapterPosition, itemPosition, voteEntity!!)
                    } else {
                        BLToast.showToast(mContext, xEntity.message)
                    }
                }

                // A failed request only shows a toast. The item's counters and vote flags are not
                // changed.
                override fun onFailed(s: String) {
                    BLToast.showToast(mContext, "投票失败")
                }
            })
    }

    /**
     * 刷新对应位置Item
     */
    fun updateVoteState(adapterPosition: Int, itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        //修改数据
        updateItem(itemPosition, voteEntity)
        //刷新页面
        notifyItemChanged(adapterPosition)
    }

    /**
     * 跳转登录
     */
    private fun toLogin(adapterPosition: Int, itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        // Asks the login component for a result and receives it on the main thread. On success,
        // onVoteClick runs again with the same option, so every vote check is made again with the
        // new login state. A cancelled or failed login does nothing.
        CC.obtainBuilder("loginComponent")
            .setContext(mContext)
            .setActionName("actionLoginForResult")
            .build()
            .callAsyncCallbackOnMainThread { cc, result ->
                if (result.isSuccess) {
                    //登录后继续投票
                    onVoteClick(voteEntity.topic_vote_dtl[itemPosition], voteEntity, adapterPosition, itemPosition)
                }
            }
    }

    /**
     * 主动修改实体类数据
     * @param itemPosition 投票选项对应的position
     */
    fun updateItem(itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        // The vote_num and vote_count totals are each raised by one only if they are present. For
        // example, vote_num "12" becomes "13". They must be whole-number strings, or toInt throws.
        if (voteEntity.vote_num != null) {
            voteEntity.vote_num = (voteEntity.vote_num!!.toInt() + 1).toString() //更新总人数
        }
        if (voteEntity.vote_count != null) {
            voteEntity.vote_count = (voteEntity.vote_count!!.toInt() + 1).toString() //更新总人数
        }
        // The topic is marked as voted by this user. From then on onVoteClick refuses more votes,
        // and binding shows the voted state.
        voteEntity.is_vote = "1"
        // itemPosition must be a valid index into topic_vote_dtl. The chosen option is marked as
        // voted, so its label gets the check icon.
        val voteDtlItem = voteEntity.topic_vote_dtl[itemPosition]
        voteDtlItem.is_vote = "1"
        // An option with no count starts at "1". Otherwise its count is raised by one, for example
        // "3" becomes "4".
        if (voteDtlItem?.vote_count != null) {
            voteDtlItem.vote_count = (voteDtlItem.vote_count!!.toInt() + 1).toString()
        } else {
            voteDtlItem.vote_count = "1"
        }
    }


    /**
     * Builds the same count-and-time footer as the plain topic row. It writes only to
     * tv_discussion_count and tv_count_time, without the rll_cover dimming.
     */
    fun showDiscussion(holder: BaseViewHolder, entity: TopicVoteAndContentItem?) {

        //底部文字显示
        val buffer = StringBuffer()
        // A topic_type of "1" shows discuss_num and vote_num. Any other type shows
        // partake_user_num and content_num. Each missing value falls back to a zero text.
        if(!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1",entity?.topic_type)){
            //1：投票标签
            //N人正在热议
            if (!TextUtils.isEmpty(entity?.discuss_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.discuss_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }
            //N人参与投票
            if (!TextUtils.isEmpty(entity?.vote_num)) {
                buffer.append(entity?.vote_num + "人已投票")
            } else {
                buffer.append("0人已投票")
            }
        }else{
            //话题标签
            //N人正在热议
            if (!TextUtils.isEmpty(entity?.partake_user_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.partake_user_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }
            //N篇内容
            if (!TextUtils.isEmpty(entity?.content_num)) {
                buffer.append(entity?.content_num + "篇内容")
            } else {
                buffer.append("0篇内容")
            }
        }
        // The time part is chosen as follows: an end_time in the past gives the ended text, a
        // future one gives the remaining time, and no end_time gives the text for an open-ended
        // topic.
        buffer.append(" • ")

        //x小时后结束
        if (!TextUtils.isEmpty(entity?.end_time)) {
            //判断是否结束
            if (DateUtil.stringToDate(entity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()) {
                buffer.append("已结束")
            } else {
                buffer.append(TimeDateUtils.getTopicLastTime(entity?.end_time))
            }

        } else {
            buffer.append("长期有效")
        }
        // The count part and the time part are joined here. The discussion count was already
        // written to its own view.
        holder.getView<TextView>(R.id.tv_count_time).text = buffer.toString()

    }


    //是否结束--true已结束
    fun getEnd(voteEntity: TopicVoteAndContentItem?): Boolean {
        // Returns true when end_time parses to a moment before now. The check is strict, so a vote
        // ending exactly now still counts as running.
        return DateUtil.stringToDate(voteEntity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()
    }
    //是否开始--true已经开始
    fun getBegin(voteEntity: TopicVoteAndContentItem?): Boolean {
        // Returns true when begin_time is at or before now. The non-strict check allows voting
        // from the exact begin time onward.
        return DateUtil.stringToDate(voteEntity?.begin_time, DateUtil.DEFAULT_FORMAT).time <= DateUtil.getCurrentTimeInLong()
    }


}
