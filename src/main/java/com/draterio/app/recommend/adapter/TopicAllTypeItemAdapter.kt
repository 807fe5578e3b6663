/*
 * Binds a mixed list of plain topic cards and vote cards into a RecyclerView, choosing a layout by
 * each item's type. convert sends each row to initNormalView or initVoteView. Vote cards with
 * exactly two options use a left/right layout with a progress bar; cards with more options hand
 * their options to a nested adapter. A click on an option goes through onVoteClick, which checks
 * the vote window, login and whether a points popup is needed before voting. A recorded vote
 * changes the item's counters in place through updateItem, and notifyItemChanged then rebinds the
 * row from that data. circleCode, isDetailShow, sortType and tabPosition are read on every bind,
 * so changing them only shows on rows that are bound again.
 */
package com.draterio.app.recommend.adapter

import android.text.TextUtils
import android.util.Log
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
import com.lxj.xpopup.XPopup
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * The list is the backing data. mCircleCode seeds circleCode, and position becomes tabPosition,
 * which together with sortType decides whether vote cards get rank badges.
 */
class TopicAllTypeItemAdapter(
    list: ArrayList<TopicVoteAndContentItem>?,
    mCircleCode: String?,
    mSortType: String?,
    position: Int
) : BaseMultiItemQuickAdapter<TopicVoteAndContentItem, BaseViewHolder>(list) {
    /**
     * When null or empty, every card shows its source circle label, and topic clicks pass true as
     * the fourth argument of gotoTopicHome.
     */
    var circleCode: String? = mCircleCode
    /**
     * When true, vote cards hide their title and multi-option image votes use the grid detail
     * adapter. The flag is also passed to every nested vote adapter and to the points popup.
     */
    var isDetailShow = false
    private var sortType: String? = mSortType
    /**
     * Only the value 2 has an effect: together with sort type "1" it turns on rank badges in
     * initVoteView.
     */
    private var tabPosition = 0

    /**
     * An item whose type is neither of these two constants gets no binding from convert.
     */
    init {
        tabPosition = position
        addItemType(TopicVoteAndContentItem.TOPIC_NORMAL, R.layout.recommend_topic_item)
        addItemType(TopicVoteAndContentItem.TOPIC_VOTE, R.layout.topic_all_type_item)
    }

    /**
     * Nothing is notified here, so the new sort type only affects rows bound after this call.
     */
    fun setSortType(type: String?) {
        sortType = type
    }

    /**
     * The view type comes from the holder, which was created from the layout registered for the
     * item's type in init.
     */
    override fun convert(helper: BaseViewHolder, item: TopicVoteAndContentItem) {
        Log.e("licc","onBindViewHolder position==")
        if (helper.itemViewType == TopicVoteAndContentItem.TOPIC_NORMAL) {
            initNormalView(helper,item)
        } else if (helper.itemViewType == TopicVoteAndContentItem.TOPIC_VOTE) {
            initVoteView(helper,item)
        }
    }

    private fun initNormalView(holder: BaseViewHolder, entity: TopicVoteAndContentItem?) {
        // A topic_type of "1" marks a vote topic: for example, title "Cats" becomes "【投票】Cats",
        // while any other type gives "#Cats". An empty title clears the text so a recycled row
        // keeps no old title.
        if (!TextUtils.isEmpty(entity?.topic_title)) {
            if (!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1", entity?.topic_type)) {
                holder.getView<TextView>(R.id.topic_title).text = "【投票】${entity?.topic_title}"
            } else {
                holder.getView<TextView>(R.id.topic_title).text = "#${entity?.topic_title}"
            }
        } else {
            holder.getView<TextView>(R.id.topic_title).text = ""
        }

        // The source circle is shown only when the list is not limited to one circle.
        if (TextUtils.isEmpty(circleCode)) {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_from_circle).text = "来自圈子：${entity?.circle_name}"
        } else {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(entity?.topic_introduction)) {
            holder.getView<TextView>(R.id.topic_content).text = entity?.topic_introduction
        } else {
            holder.getView<TextView>(R.id.topic_content).text = ""
        }
        // The same color is used as placeholder and as error image, so a missing or failed picture
        // leaves a flat block and no broken image.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity?.topic_url, holder.getView(R.id.iv_pic))).placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7).into(holder.getView(R.id.iv_pic))

        // Listeners are set again on every bind so that a recycled view captures the current
        // entity and not the one it showed before.
        holder.getView<TextView>(R.id.tv_from_circle).setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, entity?.circle_code, entity?.circle_name)
        }

        holder.getView<RoundRelativeLayout>(R.id.item_container).setOnClickListener {
            // The fourth argument is true when this list is not limited to a circle.
            UserActionUtils.gotoTopicHome(
                mContext,
                entity?.topic_code,
                entity?.topic_title,
                TextUtils.isEmpty(circleCode),
                entity?.topic_type
            )
        }

        // Builds the footer as "count • time". For example, a vote topic with vote_num "12" that
        // never ends gives "12人已投票 • 长期有效". A topic of another type with no content_num gives
        // "0篇内容 • …".
        val buffer = StringBuffer()
        if (!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1", entity?.topic_type)) {
            if (!TextUtils.isEmpty(entity?.discuss_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.discuss_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }

            if (!TextUtils.isEmpty(entity?.vote_num)) {
                buffer.append(entity?.vote_num + "人已投票")
            } else {
                buffer.append("0人已投票")
            }
        } else {
            if (!TextUtils.isEmpty(entity?.partake_user_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.partake_user_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }

            if (!TextUtils.isEmpty(entity?.content_num)) {
                buffer.append(entity?.content_num + "篇内容")
            } else {
                buffer.append("0篇内容")
            }
        }
        buffer.append(" • ")


        // A past end time adds the ended label and a semi-transparent white cover. A future one
        // adds the remaining time. An empty end time adds the long-term label. Every branch sets
        // the cover color, so a recycled row never keeps the faded look.
        if (!TextUtils.isEmpty(entity?.end_time)) {
            if (DateUtil.stringToDate(
                    entity?.end_time,
                    DateUtil.DEFAULT_FORMAT
                ).time < DateUtil.getCurrentTimeInLong()
            ) {
                buffer.append("已结束")
                holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.rc_80ffffff
                    )
                )
            } else {
                buffer.append(TimeDateUtils.getTopicLastTime(entity?.end_time))
                holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.transparent
                    )
                )
            }
        } else {
            buffer.append("长期有效")
            holder.getView<RoundRelativeLayout>(R.id.rll_cover).delegate.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.transparent
                )
            )
        }

        holder.getView<TextView>(R.id.tv_count_time).text = buffer.toString()
    }

    /**
     * With a null item or fewer than two options, the vote area, progress bar and grid are hidden,
     * and the early return skips all other binding and listener setup for this row.
     */
    private fun initVoteView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
//        投票选项少于两个时隐藏投票区域
        if(voteEntity == null || voteEntity.topic_vote_dtl.isEmpty()
                ||voteEntity.topic_vote_dtl.size < 2){
            holder.getView<LinearLayout>(R.id.ll_layout).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
            holder.getView<GridRelativeLayout>(R.id.gridView).visibility = View.GONE
            return
        }

        // The default icon is set first so that a recycled row that earlier showed a rank badge
        // does not keep it.
        holder.getView<ImageView>(R.id.iv_icon_vote)
            .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_title))
        // Badges depend on adapter position: rows 0 to 4 get badges one to five, and row 5 and
        // later keep the default icon.
        if (tabPosition == 2 && TextUtils.equals(sortType, "1")) {
            when (holder.adapterPosition) {
                0 -> holder.getView<ImageView>(R.id.iv_icon_vote)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_one))
                1 -> holder.getView<ImageView>(R.id.iv_icon_vote)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_two))
                2 -> holder.getView<ImageView>(R.id.iv_icon_vote)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_three))
                3 -> holder.getView<ImageView>(R.id.iv_icon_vote)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_four))
                4 -> holder.getView<ImageView>(R.id.iv_icon_vote)
                    .setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_tag_five))
            }
        }

        if (TextUtils.isEmpty(circleCode)) {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_from_circle).text = "来自圈子：${voteEntity.circle_name}"
        } else {
            holder.getView<TextView>(R.id.tv_from_circle).visibility = View.GONE
        }
        holder.getView<LinearLayout>(R.id.ll_layout).visibility = View.VISIBLE
        holder.getView<GridRelativeLayout>(R.id.gridView).visibility = View.VISIBLE
        // Fills the discussion count and the "count • time" footer, as initNormalView does, but
        // leaves the cover color alone.
        showDiscussion(holder, voteEntity)

        // By this point the option list is non-null, so in practice the title shows in list mode
        // and is hidden when isDetailShow is set.
        if (voteEntity?.topic_vote_dtl != null && !isDetailShow) {
            holder.getView<TextView>(R.id.tv_title).text = voteEntity?.topic_title
            holder.getView<TextView>(R.id.tv_title).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_title).visibility = View.GONE
        }
        // Exactly two options use the head-to-head layout; three or more use the nested list
        // adapters.
        if (voteEntity.topic_vote_dtl.size == 2) {
            setTwoVoteCountView(holder, voteEntity)
        } else {
            setMultipleVoteCountView(holder, voteEntity)
        }

        // The left and right frames always map to options 0 and 1. holder.adapterPosition is read
        // when the click happens, so it reflects the row's position at that moment.
        holder.getView<FrameLayout>(R.id.frame_vote_left).setOnClickListener {
            onVoteClick(voteEntity.topic_vote_dtl[0], voteEntity, holder.adapterPosition, 0)
        }
        holder.getView<FrameLayout>(R.id.frame_vote_right).setOnClickListener {
            onVoteClick(voteEntity.topic_vote_dtl[1], voteEntity, holder.adapterPosition, 1)
        }

        holder.getView<TextView>(R.id.tv_from_circle).setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, voteEntity.circle_code, voteEntity.circle_name)
        }

        // Runs last because it measures ll_layout, whose height depends on the title, text and
        // lists set above.
        setGridViewbg(holder, voteEntity)
    }

    /**
     * If either option name is null, the method returns before the progress bar, backgrounds and
     * image grid are set, so those views keep whatever state they had from an earlier bind.
     */
    fun setTwoVoteCountView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        holder.getView<LinearLayout>(R.id.ll_pk).visibility = View.VISIBLE
        if(voteEntity!!.topic_vote_dtl[0].vote_name == null || voteEntity.topic_vote_dtl[1].vote_name == null){
            return
        }
        // The option the user chose gets its name followed by a space and the selected-tag image.
        // The other option shows its name only.
        if (TextUtils.equals(voteEntity.topic_vote_dtl[0].is_vote, "1")) {
            LwSpanUtils.with(holder.getView(R.id.tv_vote_left))
                    .append(voteEntity.topic_vote_dtl[0].vote_name + " ")
                    .appendImage(
                            ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!,
                            2
                    )
                    .create()
        } else {
            LwSpanUtils.with(holder.getView(R.id.tv_vote_left))
                    .append(voteEntity.topic_vote_dtl[0].vote_name)
                    .create()
        }

        if (TextUtils.equals(voteEntity.topic_vote_dtl[1].is_vote, "1")) {
            LwSpanUtils.with(holder.getView(R.id.tv_vote_right))
                    .append(voteEntity.topic_vote_dtl[1].vote_name + " ")
                    .appendImage(
                            ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!,
                            2
                    )
                    .create()
        } else {
            LwSpanUtils.with(holder.getView(R.id.tv_vote_right))
                    .append(voteEntity.topic_vote_dtl[1].vote_name)
                    .create()
        }

        // Once the vote has ended, results and the chosen-option backgrounds are always shown.
        // Before the end, a user who voted sees the chosen backgrounds, and sees the progress only
        // when is_show_percentage is "1" and the current time is inside the show window. A user
        // who has not voted sees plain backgrounds and no progress.
        if (getEnd(voteEntity)) {
            showProgressView(holder, voteEntity)
            hasVoteBg(holder, voteEntity)
        } else {
            if (TextUtils.equals(voteEntity.is_vote, "1")) {
                hasVoteBg(holder, voteEntity)
                if (TextUtils.equals(voteEntity.is_show_percentage, "1")) {
                    if (isShowFromTime(voteEntity)) {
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
        // Options with pictures show in a two-column grid. Its item animation is cleared, and a
        // new VoteImgSingleAdapter is created on every bind.
        if (voteEntity.hasPic()) {
            holder.getView<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            val manager = GridLayoutManager(mContext, 2)
            holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
            holder.getView<RecyclerView>(R.id.recyclerView).setAnimation(null)
            val adapter = VoteImgSingleAdapter(mContext, voteEntity, isDetailShow)
            holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
        } else {
            holder.getView<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    /**
     * Hides the head-to-head layout and progress bar, which belong to two-option votes, and always
     * shows the nested list.
     */
    fun setMultipleVoteCountView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        holder.getView<LinearLayout>(R.id.ll_pk).visibility = View.GONE
        holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
        holder.getView<MagicProgressBar>(R.id.magic_progress).visibility = View.GONE
        holder.getView<RecyclerView >(R.id.recyclerView).visibility = View.VISIBLE

        // With pictures and isDetailShow, options show as a two-column grid. With pictures in list
        // mode, they show as a horizontal strip. Without pictures, they show as a vertical text
        // list. The detail adapter takes the ended flag before isDetailShow, the reverse of the
        // other two adapters.
        if (voteEntity?.hasPic()!!) {
            if (isDetailShow) {
                val manager = GridLayoutManager(mContext, 2)
                holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = manager
                val adapter = VoteImgDetailAdapter(
                    mContext,
                    voteEntity,
                    getEnd(voteEntity),
                    isDetailShow,
                    object : VoteLoginUpdateCallBack {
                        // A nested adapter asks either for login or for a local update. Both read
                        // holder.adapterPosition when the callback runs, not when the row was
                        // bound.
                        override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                            if (isLoginUpdate) {
                                toLogin(holder.adapterPosition, position, voteEntity)
                            } else {
                                updateVoteState(holder.adapterPosition, position, voteEntity)
                            }
                        }
                    })
                // Sets margins of 8, 15, 8 and 0 dp on the grid, and only in detail mode. The
                // other branches do not reset them.
                RmUtils.setViewMargins(holder.getView(R.id.recyclerView),
                    RmUtils.dp2px(mContext, 8), RmUtils.dp2px(mContext, 15),
                    RmUtils.dp2px(mContext, 8), 0)
                holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            } else {
                val manager = LinearLayoutManager(mContext)
                manager.orientation = LinearLayoutManager.HORIZONTAL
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
                    })
                holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        } else {
            val manager = LinearLayoutManager(mContext)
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
                })
            holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
    }

    /**
     * 用户投过票以后的背景
     */
    private fun hasVoteBg(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        // The chosen option's frame turns grey and the other keeps the normal button background.
        // The get(0) and get(1) calls rely on the caller having checked that there are two
        // options.
        if (TextUtils.equals(voteEntity?.topic_vote_dtl?.get(0)?.is_vote, "1")) {
            holder.getView<FrameLayout>(R.id.frame_vote_left)
                .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey)
        } else {
            holder.getView<FrameLayout>(R.id.frame_vote_left)
                .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom)
        }

        if (TextUtils.equals(voteEntity?.topic_vote_dtl?.get(1)?.is_vote, "1")) {
            holder.getView<FrameLayout>(R.id.frame_vote_right)
                .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey)
        } else {
            holder.getView<FrameLayout>(R.id.frame_vote_right)
                .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom)
        }
    }

    /**
     * 用户未投票时的背景
     */
    private fun noVoteBg(holder: BaseViewHolder) {
        holder.getView<FrameLayout>(R.id.frame_vote_left)
            .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom)
        holder.getView<FrameLayout>(R.id.frame_vote_right)
            .background = ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom)
    }

    /**
     * 显示投票结果，以及进度条
     */
    fun showProgressView(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem?) {
        holder.getView<RelativeLayout>(R.id.rl_progress).visibility = View.VISIBLE
        holder.getView<MagicProgressBar>(R.id.magic_progress).visibility = View.VISIBLE
        // The total comes from vote_num, but vote_count overrides it when both are present. The
        // bar shows the left option's share: a total of "10" with a left count of "3" gives 0.3. A
        // total of zero gives 0 and avoids dividing by zero.
        var leftDouble = 0f
        var countNum = 0f
        if (voteEntity!!.vote_num != null) {
            countNum = voteEntity.vote_num.toFloat()
        }
        if (voteEntity.vote_count != null) {
            countNum = voteEntity.vote_count.toFloat()
        }

        if (voteEntity.topic_vote_dtl[0].vote_count != null) {
            leftDouble = voteEntity.topic_vote_dtl[0].vote_count!!.toFloat()
        }
        val ress: Float = if (countNum > 0) {
            leftDouble / countNum
        } else {
            0f
        }
        holder.getView<MagicProgressBar>(R.id.magic_progress).setPercent(ress)
        // At a 100% left share the right label is set to black, and at 0% the left label is set to
        // white. Other shares do not change either label's color.
        if (ress >= 1.0f) {
            holder.getView<TextView>(R.id.tv_progress_right)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black))
        }
        if (ress <= 0f) {
            holder.getView<TextView>(R.id.tv_progress_left)
                .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }
        // Each label shows the option's raw count with a person suffix, and a null count shows as
        // "0人".
        if (voteEntity.topic_vote_dtl[0].vote_count == null) {
            holder.getView<TextView>(R.id.tv_progress_left).text = "0人"
        } else {
            holder.getView<TextView>(R.id.tv_progress_left).text =
                voteEntity.topic_vote_dtl[0].vote_count.toString() + "人"
        }

        if (voteEntity.topic_vote_dtl[1].vote_count == null) {
            holder.getView<TextView>(R.id.tv_progress_right).text = "0人"
        } else {
            holder.getView<TextView>(R.id.tv_progress_right).text =
                voteEntity.topic_vote_dtl[1].vote_count.toString() + "人"
        }
    }

    /**
     * 动态设置灰色大小比例
     */
    private fun setGridViewbg(holder: BaseViewHolder, voteEntity: TopicVoteAndContentItem) {
        // measure(0, 0) passes UNSPECIFIED specs, so ll_layout reports its natural height even
        // before layout. That height, and a width of screen width minus 10 dp, are applied to both
        // the grid and the white cover so the two overlap exactly.
        holder.getView<LinearLayout>(R.id.ll_layout).measure(0, 0)
        val layoutParams = holder.getView<GridRelativeLayout>(R.id.gridView).layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = holder.getView<LinearLayout>(R.id.ll_layout).measuredHeight
        layoutParams.width = RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.0)
        holder.getView<GridRelativeLayout>(R.id.gridView).layoutParams = layoutParams
        holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).layoutParams = layoutParams

        // A finished vote gets the same semi-transparent white cover as a finished topic card. An
        // open vote gets a transparent one.
        if (getEnd(voteEntity)) {
            holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).delegate.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.rc_80ffffff
                )
            )
        } else {
            holder.getView<RoundRelativeLayout>(R.id.rll_white_cover).delegate.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.transparent
                )
            )
        }
        // The grid receives the same width and height that were just put on its layout params.
        holder.getView<GridRelativeLayout>(R.id.gridView).setInf(
            RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.0),
            holder.getView<LinearLayout>(R.id.ll_layout).measuredHeight
        )
    }

    //    用户设置投票结果可见时间段
    private fun isShowFromTime(voteEntity: TopicVoteAndContentItem): Boolean {
        // Results show only strictly inside the window. With a window of 10:00 to 12:00, 11:00
        // gives true, while exactly 10:00 or exactly 12:00 gives false. A missing bound always
        // gives false.
        return if (voteEntity.show_percentage_begin_time == null || voteEntity.show_percentage_end_time == null) {
            false
        } else {
            DateUtil.stringToDate(
                voteEntity.show_percentage_begin_time,
                DateUtil.DEFAULT_FORMAT
            ).time < DateUtil.getCurrentTimeInLong() &&
                    DateUtil.stringToDate(
                        voteEntity.show_percentage_end_time,
                        DateUtil.DEFAULT_FORMAT
                    ).time > DateUtil.getCurrentTimeInLong()
        }

    }

    /**
     * 投票
     */
    private fun onVoteClick(
        itemEntity: TopicVoteDtlItem,
        voteEntity: TopicVoteAndContentItem?,
        adapterPosition: Int,
        itemPosition: Int
    ) {
        // Rapid repeat taps are dropped before any state is checked.
        if (FastClickUtil.isFastClick()) {
            return
        }
        // A vote goes ahead only if the user has not voted on this topic, the vote has not ended
        // and it has begun. Any other case returns without feedback.
        if (!TextUtils.equals(voteEntity?.is_vote, "1")) {
            if (!getEnd(voteEntity)) {
                if (getBegin(voteEntity)) {
                    // A logged-out user is sent to login; on success the same vote flow runs again.
                    if (!MemberInfoUtil.isLogin()) {
                        toLogin(adapterPosition, itemPosition, voteEntity!!)
                        return
                    }
                    // Options marked "1" in vote_is_integral open a popup that handles the vote
                    // itself, and only its success callback records the vote locally. The popup
                    // cannot be dragged away or closed by touching outside it, so the user must
                    // act on it.
                    if (TextUtils.equals("1", itemEntity.vote_is_integral)) {
                        val popup =
                            VoteTopicPopup(
                                mContext,
                                isDetailShow,
                                itemEntity,
                                voteEntity?.topic_code,
                                voteEntity?.topic_introduction,
                                object : VoteClickCallBack {
                                    override fun voteSuccess() {
                                        updateVoteState(adapterPosition, itemPosition, voteEntity!!)
                                    }
                                })
                        XPopup.Builder(mContext)
                            .enableDrag(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(popup)
                            .show()
                    } else {
                        // Options without that flag are sent straight to the vote request with no
                        // confirmation.
                        toVote(itemEntity, voteEntity, adapterPosition, itemPosition)
                    }
                }
            }
        }
    }

    /**
     * 调用接口投票
     */
    fun toVote(
        itemEntity: TopicVoteDtlItem,
        voteEntity: TopicVoteAndContentItem?,
        adapterPosition: Int,
        itemPosition: Int
    ) {
        // The server reply is parsed into XEntity. Only code 0 counts as success and changes local
        // state; any other code shows the server's message, and a failed request shows a generic
        // failure toast.
        VoteTopicDataUtils.insertUserVote(
            mContext,
            voteEntity?.topic_code,
            itemEntity.vote_code,
            object : VoteDataCallBack<String>() {
                override fun onFailed(msg: String) {
                    BLToast.showToast(mContext, "投票失败")
                }

                override fun onSuccess(str: String?) {
                    val entity = Gson().fromJson(str, XEntity::class.java)
                    if (entity.code == 0) {
                        BLToast.showToast(mContext, "投票成功")
                        updateVoteState(adapterPosition, itemPosition, voteEntity!!)
                    } else {
                        BLToast.showToast(mContext, entity.message)
                    }
                }
            })
    }

    /**
     * The item is changed first and notified second, so the rebind reads the new counts.
     * adapterPosition is the position captured when the click or callback happened.
     */
    fun updateVoteState(adapterPosition: Int, itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        updateItem(itemPosition, voteEntity)
        notifyItemChanged(adapterPosition)
    }

    private fun toLogin(adapterPosition: Int, itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        // Starts the login component and gets its result on the main thread. On success,
        // onVoteClick runs again with the same option, so every check is made again with the user
        // now logged in.
        CC.obtainBuilder("loginComponent")
                .setContext(mContext)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->
                    if (result!!.isSuccess) {
                        //登录后继续投票
                        onVoteClick(voteEntity.topic_vote_dtl[itemPosition], voteEntity, adapterPosition, itemPosition)
                    }
                }
    }

    /**
     * 更新item数据
     */
    fun updateItem(itemPosition: Int, voteEntity: TopicVoteAndContentItem) {
        // Adds one vote in place: vote_num "12" becomes "13", and so does vote_count if present.
        // The chosen option is marked voted, and its count goes up by one or starts at "1" when
        // null. Each call adds one more, so it must run once per vote.
        if (voteEntity.vote_num != null) {
            voteEntity.vote_num = (voteEntity.vote_num!!.toInt() + 1).toString()
        }

        if (voteEntity.vote_count != null) {
            voteEntity.vote_count = (voteEntity.vote_count!!.toInt() + 1).toString()
        }
        voteEntity.is_vote = "1"

        voteEntity.topic_vote_dtl[itemPosition].is_vote = "1"
        if (voteEntity.topic_vote_dtl[itemPosition].vote_count != null) {
            voteEntity.topic_vote_dtl[itemPosition].vote_count =
                (voteEntity.topic_vote_dtl[itemPosition].vote_count!!.toInt() + 1).toString()
        } else {
            voteEntity.topic_vote_dtl[itemPosition].vote_count = "1"
        }
    }


    /**
     * Builds the same count and time footer as initNormalView, but without changing any cover
     * color.
     */
    fun showDiscussion(holder: BaseViewHolder, entity: TopicVoteAndContentItem?) {
        val buffer = StringBuffer()
        if (!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1", entity?.topic_type)) {
            if (!TextUtils.isEmpty(entity?.discuss_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.discuss_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }

            if (!TextUtils.isEmpty(entity?.vote_num)) {
                buffer.append(entity?.vote_num + "人已投票")
            } else {
                buffer.append("0人已投票")
            }
        } else {
            if (!TextUtils.isEmpty(entity?.partake_user_num)) {
                holder.getView<TextView>(R.id.tv_discussion_count).text = entity?.partake_user_num + "人正在热议"
            } else {
                holder.getView<TextView>(R.id.tv_discussion_count).text = "0人正在热议"
            }

            if (!TextUtils.isEmpty(entity?.content_num)) {
                buffer.append(entity?.content_num + "篇内容")
            } else {
                buffer.append("0篇内容")
            }
        }
        buffer.append(" • ")

        if (!TextUtils.isEmpty(entity?.end_time)) {
            if (DateUtil.stringToDate(entity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()) {
                buffer.append("已结束")
            } else {
                buffer.append(TimeDateUtils.getTopicLastTime(entity?.end_time))
            }
        } else {
            buffer.append("长期有效")
        }

        holder.getView<TextView>(R.id.tv_count_time).text = buffer.toString()
    }

    /**
     * True only when the end time is strictly before now. getBegin, by contrast, counts a start
     * time equal to now as started.
     */
    fun getEnd(voteEntity: TopicVoteAndContentItem?): Boolean {
        return DateUtil.stringToDate(voteEntity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()
    }

    /**
     * For example, with begin_time 10:00, a vote is allowed from exactly 10:00. With end_time
     * 12:00, getEnd stays false at exactly 12:00.
     */
    fun getBegin(voteEntity: TopicVoteAndContentItem?): Boolean {
        return DateUtil.stringToDate(voteEntity?.begin_time, DateUtil.DEFAULT_FORMAT).time <= DateUtil.getCurrentTimeInLong()
    }
}
