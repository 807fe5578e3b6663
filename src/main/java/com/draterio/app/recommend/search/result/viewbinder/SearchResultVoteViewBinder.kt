/*
 * Fills a search-result card for a vote topic: each AttentionItemEntity is first copied into a
 * TopicVoteAndContentItem, then the card gets its circle label, discussion and time line, title,
 * and either a two-option left/right panel with a progress bar or a RecyclerView of options when
 * there are three or more. A tap on an option runs a chain of checks in onVoteClick, then opens a
 * VoteTopicPopup or calls toVote. A successful vote ends in updateVoteState, which passes the card
 * and option positions to the SearchResultUpdateActionCallBack so the list owner can refresh. Time
 * checks parse end_time, begin_time and the percentage window with DateUtil's default format and
 * compare them with the current time in milliseconds. isDetailShow is read on every bind and
 * handed to every adapter and popup built here.
 */
package com.draterio.app.recommend.search.result.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.svideo.base.utils.FastClickUtil
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.google.gson.Gson
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.recommend.R
import com.draterio.app.recommend.TimeDateUtils
import com.draterio.app.recommend.adapter.VoteImgDetailAdapter
import com.draterio.app.recommend.adapter.VoteImgMulitpleAdapter
import com.draterio.app.recommend.adapter.VoteImgSingleAdapter
import com.draterio.app.recommend.adapter.VoteTextMulitpleAdapter
import com.draterio.app.recommend.callback.SearchResultUpdateActionCallBack
import com.draterio.app.recommend.callback.VoteClickCallBack
import com.draterio.app.recommend.callback.VoteDataCallBack
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteDtlItem
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.popup.VoteTopicPopup
import com.draterio.app.recommend.search.result.viewholder.SearchResultVoteViewHolder
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.VoteTopicDataUtils
import com.draterio.app.util.DateUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData
import com.lxj.xpopup.XPopup
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * @des 投票类型绑定器
 */
class SearchResultVoteViewBinder : BaseSearchBinder<AttentionItemEntity, SearchResultVoteViewHolder>{
    /**
     * When true, the title is hidden and multi-option image votes use a two-column
     * VoteImgDetailAdapter grid instead of a horizontal list. The flag is also passed to each
     * adapter and popup. Nothing in this class assigns it.
     */
    var isDetailShow : Boolean = false;
    /**
     * Used for resources, dp conversion, toasts, navigation and the login call. It is set in the
     * constructor, so it is ready before any bind.
     */
    lateinit var mContext : Context;
    /**
     * Receives (adapterPosition, itemPosition) once a vote has gone through, from any of the vote
     * paths.
     */
    lateinit var actionCallBack : SearchResultUpdateActionCallBack;

    constructor(context: Context,updateCallBack : SearchResultUpdateActionCallBack){
        mContext = context;
        actionCallBack = updateCallBack;
    }

    /**
     * Inflates without attaching to the parent; the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(inflater : LayoutInflater, parent : ViewGroup): SearchResultVoteViewHolder {
        var view : View = inflater.inflate(R.layout.search_result_collect_vote,parent,false);
        return SearchResultVoteViewHolder(view);
    }

    /**
     * Runs for every (re)bind of a recycled holder, so each branch below sets visibility, text and
     * listeners again rather than trusting earlier state.
     */
    override fun onBindViewHolder(holder : SearchResultVoteViewHolder, attentionItemEntity : AttentionItemEntity) {
        var item = changeTopicEntity(attentionItemEntity);
        // The left/right buttons read options 0 and 1, so a card with fewer than two options can't
        // be drawn. Its content is hidden and its listeners are cleared so that a recycled holder
        // keeps no old clicks.
        if(item == null || item.topic_vote_dtl.isEmpty() || item.topic_vote_dtl.size < 2){
            //异常的数据
            holder.ll_layout.visibility = View.GONE;
            holder.rl_progress.visibility = View.GONE;
            holder.gridView.visibility = View.GONE;
            holder.ll_pk.visibility = View.GONE;
            holder.tv_title.visibility = View.GONE;
            holder.recyclerView.visibility = View.GONE;
            holder.layout_item.setOnClickListener(null);
            holder.frame_vote_left.setOnClickListener(null);
            holder.frame_vote_right.setOnClickListener(null);
            holder.tv_from_circle.setOnClickListener(null);
            return;
        }

        // The cast requires the card's root to sit directly in a RecyclerView. Only position 0
        // gets a 12dp top gap. Other positions are set back to 0 because a holder that once showed
        // position 0 would otherwise keep the 12dp.
        val layoutParams = holder.layout_item.layoutParams;
        var params = layoutParams as RecyclerView.LayoutParams;
        if(holder.adapterPosition == 0){
            params.topMargin = RmUtils.dp2px(mContext, 12);
        }else{
            params.topMargin = RmUtils.dp2px(mContext, 0);
        }
        holder.layout_item.setLayoutParams(params);

        //消息头部
        holder.iv_icon_vote.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_title));

        // The circle label shows only when circle_name has text; its click handler is still set
        // below either way.
        if(!TextUtils.isEmpty(item.circle_name)){
            holder.tv_from_circle.visibility = View.VISIBLE;
            holder.tv_from_circle.setText("来自圈子：" + item.circle_name)
        }else{
            holder.tv_from_circle.visibility = View.GONE;
        }

        //讨论数量及投票结束时间等等展示
        holder.ll_layout.visibility = View.VISIBLE;
        holder.gridView.visibility = View.VISIBLE;
        // Fills the "count • time" line before the grid is sized, since setGridViewbg measures
        // ll_layout.
        showDiscussion(holder, item);
        // topic_vote_dtl is already known to hold two or more options here, so only isDetailShow
        // decides whether the title shows.
        if(item.topic_vote_dtl != null && !isDetailShow){
            holder.tv_title.setText(item.topic_title);
            holder.tv_title.visibility = View.VISIBLE;
        }else{
            holder.tv_title.visibility = View.GONE;
        }

        // Exactly two options use the left/right panel; three or more use the list, which hides
        // that panel.
        if(item.topic_vote_dtl.size == 2){
            setTwoVoteCountView(holder, item);
        }else{
            setMultipleVoteCountView(holder, item);
        }

        //事件操作
        holder.frame_vote_left.setOnClickListener(){
            // holder.adapterPosition is read when the tap happens, not at bind time, so it
            // reflects the card's current place in the list.
            onVoteClick(item.topic_vote_dtl[0], item, holder.adapterPosition, 0);
        }

        holder.frame_vote_right.setOnClickListener(){
            onVoteClick(item.topic_vote_dtl[1], item, holder.adapterPosition, 1);
        }

        holder.tv_from_circle.setOnClickListener(){
            UserActionUtils.gotoCircleHome(mContext, item.circle_code, item.circle_name);
        }

        // Runs after the content is set, because the grid and white cover take their height from
        // the measured content.
        setGridViewbg(holder, item);

        holder.layout_item.setOnClickListener(){
            // A tap anywhere else on the card opens the topic and logs a search-result click with
            // the current SearchData entry, key and type.
            UserActionUtils.gotoTopicHome(mContext, item.topic_code, item.topic_title, true, item.topic_type);
            SearchData.enterCommunitySearchResult();
            TraceUtil.searchResultClick(
                SearchData.currentEnter,
                SearchData.searchKey,
                SearchData.currentType,
                "话题",
                item.topic_title
            )
        }
    }

    /**
     * @des 双投票选项处理
     * @param holder
     * @param voteEntity
     */
    fun setTwoVoteCountView(holder : SearchResultVoteViewHolder, voteEntity : TopicVoteAndContentItem){
        // A null option name hides the buttons, so they never show an old text, background or
        // progress state.
        if(voteEntity.topic_vote_dtl[0].vote_name == null || voteEntity.topic_vote_dtl[1].vote_name == null){
            // The list is hidden too, so an image grid from an earlier bind does not stay visible.
            holder.ll_pk.visibility = View.GONE;
            holder.rl_progress.visibility = View.GONE;
            holder.recyclerView.visibility = View.GONE;
            return;
        }
        holder.ll_pk.visibility = View.VISIBLE;

        // A chosen option gets a space plus a tag image after its name; the 2 is the alignment
        // value passed to appendImage.
        if(TextUtils.equals(voteEntity.topic_vote_dtl[0].is_vote, "1")){
            LwSpanUtils.with(holder.tv_vote_left)
                .append(voteEntity.topic_vote_dtl[0].vote_name + " ")
                .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!, 2)
                .create();
        }else{
            LwSpanUtils.with(holder.tv_vote_left)
                .append(voteEntity.topic_vote_dtl[0].vote_name)
                .create();
        }

        if(TextUtils.equals(voteEntity.topic_vote_dtl[1].is_vote, "1")){
            LwSpanUtils.with(holder.tv_vote_right)
                .append(voteEntity.topic_vote_dtl[1].vote_name + " ")
                .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag)!!, 2)
                .create();
        }else{
            LwSpanUtils.with(holder.tv_vote_right)
                .append(voteEntity.topic_vote_dtl[1].vote_name)
                .create()
        }

        //是否已投票/已开始投票/已结束投票
        if(getEnd(voteEntity)){
            //已结束
            showProgressView(holder, voteEntity);
            // Once the end time has passed, the result bar always shows, whatever
            // is_show_percentage or the display window say, and each chosen option is greyed.
            hasVoteBg(holder, voteEntity);
        }else if(TextUtils.equals(voteEntity.is_vote, "1")){
            //已投，按钮变灰
            hasVoteBg(holder, voteEntity);
            // Voted but still open: the bar shows only if is_show_percentage is "1" and the
            // current time lies strictly inside the percentage window.
            if(TextUtils.equals(voteEntity.is_show_percentage, "1")){
                //展示百分比 判断时间
                if(isShowFromTime(voteEntity)){
                    showProgressView(holder, voteEntity);
                }else{
                    holder.rl_progress.visibility = View.GONE;
                }
            }else{
                //不展示百分比
                holder.rl_progress.visibility = View.GONE;
            }
        }else{
            //未投票
            holder.rl_progress.visibility = View.GONE;
            // Not voted and not ended: both buttons get the normal background, which also clears
            // grey left by a recycled holder.
            noVoteBg(holder);
        }


        // If any option has a main image, a two-column grid is shown under the buttons. A new
        // VoteImgSingleAdapter is built on every bind.
        if (hasPic(voteEntity)){
            //含图片
            holder.recyclerView.visibility = View.VISIBLE;
            var layoutManager = GridLayoutManager(mContext, 2);
            holder.recyclerView.layoutManager = layoutManager;
            // Clears any view animation still attached to the recycled list.
            holder.recyclerView.animation = null;
            var adapter = VoteImgSingleAdapter(mContext, voteEntity, isDetailShow);
            holder.recyclerView.adapter = adapter;
        }else {
            //不含图片
            holder.recyclerView.visibility = View.GONE;
        }
    }

    /**
     * @des 投票
     */
    fun toVote(itemEntity : TopicVoteDtlItem, voteEntity : TopicVoteAndContentItem?, adapterPosition : Int, itemPosition : Int){
        // Sends the vote for this option of this topic. onFailed shows a generic toast. onSuccess
        // parses the body as XEntity, where code 0 means accepted and any other code shows the
        // server's message.
        VoteTopicDataUtils.insertUserVote(
            mContext,
            voteEntity?.topic_code,
            itemEntity.vote_code,
            object : VoteDataCallBack<String>() {
                override fun onFailed(msg: String) {
                    BLToast.showToast(mContext, "投票失败");
                }

                override fun onSuccess(data: String?) {
                    val entity = Gson().fromJson(data, XEntity::class.java);

                    if(entity.code == 0){
                        BLToast.showToast(mContext, "投票成功");
                        // voteEntity is asserted non-null here; every caller in this class passes
                        // a non-null item from onBindViewHolder.
                        updateVoteState(adapterPosition, itemPosition, voteEntity!!);
                    }else{
                        BLToast.showToast(mContext, entity.message);
                    }
                }
            }
        )

    }

    /**
     * @des 多个选项处理
     */
    fun setMultipleVoteCountView(holder : SearchResultVoteViewHolder, voteEntity : TopicVoteAndContentItem){
        // For three or more options, the pk panel and bar are hidden and the list carries the
        // options. Each adapter below is built with the vote's ended state at bind time.
        holder.ll_pk.visibility = View.GONE;
        holder.rl_progress.visibility = View.GONE;
        holder.magic_progress.visibility = View.GONE;

        holder.recyclerView.visibility = View.VISIBLE;

        if (hasPic(voteEntity)){
            //含图片
            if(isDetailShow){
                var layoutManager = GridLayoutManager(mContext, 2);
                holder.recyclerView.layoutManager = layoutManager;
                // All three adapters share the same callback. isLoginUpdate true sends the user to
                // login, false reports a finished vote. holder.adapterPosition is read when the
                // callback fires.
                var adapter = VoteImgDetailAdapter(mContext, voteEntity, getEnd(voteEntity), isDetailShow, object : VoteLoginUpdateCallBack{
                    override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                        if(isLoginUpdate){
                            toLogin(holder.adapterPosition, position, voteEntity);
                        }else{
                            updateVoteState(holder.adapterPosition, position, voteEntity);
                        }
                    }
                });
                // Sets the margins to 8, 15, 8 and 0 dp on the grid, in the order
                // RmUtils.setViewMargins takes them; only this detail-image layout changes them.
                RmUtils.setViewMargins(holder.recyclerView, RmUtils.dp2px(mContext, 8), RmUtils.dp2px(mContext, 15), RmUtils.dp2px(mContext, 8), 0);
                holder.recyclerView.adapter = adapter;
            }else{
                // Image options outside detail mode scroll in one horizontal row.
                var layoutManager = LinearLayoutManager(mContext);
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL;
                holder.recyclerView.layoutManager = layoutManager;
                var adapter = VoteImgMulitpleAdapter(mContext,voteEntity, isDetailShow, getEnd(voteEntity), object : VoteLoginUpdateCallBack{
                    override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                        if(isLoginUpdate){
                            toLogin(holder.adapterPosition, position, voteEntity);
                        }else{
                            updateVoteState(holder.adapterPosition, position, voteEntity);
                        }
                    }
                });
                holder.recyclerView.adapter = adapter;
            }
        }else {
            //不含图片
            var layoutManager = LinearLayoutManager(mContext);
            holder.recyclerView.layoutManager = layoutManager;
            var adapter = VoteTextMulitpleAdapter(mContext, voteEntity, isDetailShow, getEnd(voteEntity), object : VoteLoginUpdateCallBack{
                override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                    if(isLoginUpdate){
                        toLogin(holder.adapterPosition, position, voteEntity);
                    }else{
                        updateVoteState(holder.adapterPosition, position, voteEntity);
                    }
                }
            });
            holder.recyclerView.adapter = adapter;
        }
    }

    /**
     * @des 已投票
     */
    private fun hasVoteBg(holder : SearchResultVoteViewHolder, voteEntity : TopicVoteAndContentItem?){
        // Each button is greyed only if its own option (index 0 or 1) has is_vote "1"; the other
        // stays normal.
        if(TextUtils.equals(voteEntity?.topic_vote_dtl?.get(0)?.is_vote, "1")){
            holder.frame_vote_left.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey));
        }else{
            holder.frame_vote_left.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
        }

        if(TextUtils.equals(voteEntity?.topic_vote_dtl?.get(1)?.is_vote, "1")){
            holder.frame_vote_right.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey));
        }else{
            holder.frame_vote_right.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
        }
    }

    /**
     * @des 未投票
     */
    private fun noVoteBg(holder : SearchResultVoteViewHolder){
        // Sets both buttons to the normal background.
        holder.frame_vote_left.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
        holder.frame_vote_right.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
    }

    /**
     * Left share = option 0's vote_count divided by a total. The total starts from vote_num and is
     * replaced by vote_count when that has text; with neither it stays 0 and the share is 0, which
     * avoids dividing by zero. Example: vote_count "40" and option 0 count "10" give 0.25. These
     * fields must hold numeric text because toFloat is applied to them.
     */
    fun showProgressView(holder : SearchResultVoteViewHolder, voteEntity : TopicVoteAndContentItem ){
        holder.rl_progress.visibility = View.VISIBLE;
        holder.magic_progress.visibility = View.VISIBLE;
        var sumCount : Float = 0F;

        if(voteEntity.vote_num !== null && !TextUtils.isEmpty(voteEntity.vote_num)){
            sumCount = voteEntity.vote_num.toFloat();
        }

        if(voteEntity.vote_count !== null && !TextUtils.isEmpty(voteEntity.vote_count)){
            //有投票人数时以其作为总数
            sumCount = voteEntity.vote_count.toFloat()
        }

        var currentCount : Float = 0F;

        if(voteEntity.topic_vote_dtl[0].vote_count != null){
            currentCount = voteEntity.topic_vote_dtl[0].vote_count.toFloat()
        }

        var percent : Float = 0F;

        if(sumCount > 0F ){
            percent = currentCount/sumCount;
        }

        // Only option 0 drives the bar; option 1's count is used only for the right label text.
        holder.magic_progress.setPercent(percent);

        // At 100% the left fill covers the whole bar, so the right label is switched to black to
        // stay readable. At 0% the left label is switched to white. Otherwise each label returns
        // to its usual colour.
        if(percent >= 1F){
            holder.tv_progress_right.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }else{
            holder.tv_progress_right.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        if(percent <= 0F){
            holder.tv_progress_left.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            holder.tv_progress_left.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }


        // A null count is shown as "0人" rather than passed into the label.
        if(voteEntity.topic_vote_dtl[0].vote_count == null ){
            holder.tv_progress_left.setText("0人")
        } else{
            holder.tv_progress_left.setText(voteEntity.topic_vote_dtl[0].vote_count + "人")
        }

        if(voteEntity.topic_vote_dtl[1].vote_count == null ){
            holder.tv_progress_right.setText("0人")
        }else{
            holder.tv_progress_right.setText(voteEntity.topic_vote_dtl[1].vote_count + "人")

        }
    }

    /**
     * @des 设置白色蒙层
     */
    private fun setGridViewbg(holder : SearchResultVoteViewHolder, voteEntity : TopicVoteAndContentItem ){
        // measure(0,0) asks for the content's size with no limits (UNSPECIFIED), so measuredHeight
        // is its natural height. The grid and the white cover both get that height and the screen
        // width less 10dp, through the same LayoutParams object.
        holder.ll_layout.measure(0,0);
        var layoutParams = holder.gridView.layoutParams as RelativeLayout.LayoutParams;
        layoutParams.height = holder.ll_layout.measuredHeight;
        layoutParams.width = RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.0);
        holder.gridView.layoutParams = layoutParams;
        holder.rll_white_cover.layoutParams = layoutParams;

        if(getEnd(voteEntity)){
            // Ended votes are dimmed with the rc_80ffffff colour on the cover. Open votes get
            // transparent, so a recycled holder loses an earlier dimming.
            holder.rll_white_cover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_80ffffff));
        }else{
            holder.rll_white_cover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

        // Gives the grid the same width and height that were just set on its layout.
        holder.gridView.setInf(RmUtils.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 10.0), holder.ll_layout.measuredHeight)
    }


    /**
     * Needs both bounds; if either is null, no percentage shows. The comparisons are strict: a
     * window from 10:00 to 11:00 gives true at 10:30, but false at exactly 10:00 or 11:00.
     */
    private fun isShowFromTime(voteEntity : TopicVoteAndContentItem?): Boolean{
        if(voteEntity?.show_percentage_begin_time == null || voteEntity?.show_percentage_end_time == null){
            return false
        }else{
            var beginTime = DateUtil.stringToDate(voteEntity?.show_percentage_begin_time, DateUtil.DEFAULT_FORMAT).time;
            var endTime = DateUtil.stringToDate(voteEntity?.show_percentage_end_time, DateUtil.DEFAULT_FORMAT).time;
            var currentTime = DateUtil.getCurrentTimeInLong();

            return beginTime < currentTime && endTime > currentTime
        }
    }

    /**
     * @des 投票
     */
    private fun onVoteClick(itemEntity : TopicVoteDtlItem, voteEntity : TopicVoteAndContentItem?,adapterPosition : Int, itemPosition : Int ){
        // Guards run in order: repeated fast taps, then already voted, ended or not yet begun,
        // then login. Only after all of them is a vote attempted. begin_time equal to now counts
        // as begun.
        if(FastClickUtil.isFastClick()) return;

        if(TextUtils.equals(voteEntity?.is_vote, "1") || getEnd(voteEntity) || !getBegin(voteEntity)){
            return;
        }

        if(!MemberInfoUtil.isLogin()){
            // A user who is not logged in is sent to login. No vote is cast; the card is rebound
            // after a successful login.
            toLogin(adapterPosition, itemPosition, voteEntity!!);
            return;
        }
        // Options with vote_is_integral "1" go through a popup that can't be dragged away or
        // closed by an outside tap. The popup makes the vote and calls voteSuccess, which reports
        // it like a direct vote.
        if(TextUtils.equals("1", itemEntity.vote_is_integral)){
            //显示积分规则的弹窗
            val popup = VoteTopicPopup(mContext, isDetailShow,itemEntity, voteEntity?.topic_code,voteEntity?.topic_introduction, object : VoteClickCallBack{
                override fun voteSuccess() {
                    updateVoteState(adapterPosition, itemPosition, voteEntity!!);
                }
            });
            XPopup.Builder(mContext)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
        }else{
            //直接投票
            toVote(itemEntity, voteEntity, adapterPosition, itemPosition);
        }
    }

    /**
     * @des 更新投票状态
     */
    fun updateVoteState(adapterPosition : Int, itemPosition: Int, voteEntity : TopicVoteAndContentItem){
        // Only the two positions are forwarded; voteEntity is not passed on.
        actionCallBack.onVoteClick(adapterPosition, itemPosition);
    }
    fun updateItem(itemPosition: Int, voteEntity : TopicVoteAndContentItem){
    }

    /**
     * @des 跳登录
     */
    private fun toLogin(adapterPosition : Int, itemPosition: Int,voteEntity : TopicVoteAndContentItem){
        // Starts the login component by name and action through CC, with the callback on the main
        // thread. On success the card at adapterPosition is redrawn, so it rebinds with the new
        // login state.
        val login_main_component = "loginComponent"
        val login_action = "actionLoginForResult"
        CC.obtainBuilder(login_main_component)
            .setContext(mContext)
            .setActionName(login_action)
            .build()
            .callAsyncCallbackOnMainThread(
                object : IComponentCallback {
                    override fun onResult(cc: CC?, result: CCResult?) {
                        if(result!!.isSuccess){
                            updateItem(itemPosition, voteEntity);
                            adapter.notifyItemChanged(adapterPosition);
                        }
                    }

                }
            )
    }

    /**
     * Builds "<count> • <time>". topic_type "1" shows discuss_num and vote_num; any other type
     * shows partake_user_num and content_num. Each falls back to 0 when empty. Example: type "1",
     * vote_num "25", no end_time gives "25人已投票 • 长期有效".
     */
    fun showDiscussion(holder : SearchResultVoteViewHolder, entity: TopicVoteAndContentItem?){
        var buffer : StringBuffer = StringBuffer();

        if(!TextUtils.isEmpty(entity?.topic_type) && TextUtils.equals("1", entity?.topic_type)){
            if(!TextUtils.isEmpty(entity?.discuss_num)){
                holder.tv_discussion_count.setText(entity?.discuss_num + "人正在热议");
            }else{
                holder.tv_discussion_count.setText("0人正在热议");
            }

            if(!TextUtils.isEmpty(entity?.vote_num)){
                //topic_type 为 1 时显示已投票人数
                buffer.append(entity?.vote_num + "人已投票");
            }else{
                buffer.append("0人已投票");
            }
        }else{
            if(!TextUtils.isEmpty(entity?.partake_user_num)){
                holder.tv_discussion_count.setText(entity?.partake_user_num + "人正在热议");
            }else{
                holder.tv_discussion_count.setText("0人正在热议");
            }

            if(!TextUtils.isEmpty(entity?.content_num)){
                buffer.append(entity?.content_num + "篇内容");
            }else{
                buffer.append("0篇内容");
            }
        }
        buffer.append(" • ");

        if(!TextUtils.isEmpty(entity?.end_time)){
            // A past end_time shows the ended label; a future one shows the remaining time from
            // TimeDateUtils.getTopicLastTime.
            if(DateUtil.stringToDate(entity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong()){
                buffer.append("已结束");
            }else{
                buffer.append(TimeDateUtils.getTopicLastTime(entity?.end_time));
            }
        }else{
            buffer.append("长期有效");
        }
        holder.tv_count_time.setText(buffer.toString());
    }

    /**
     * Ended means end_time is strictly before now; at exactly the end time the vote still counts
     * as open. This is worked out again on every call, so it can differ between bind and tap.
     */
    fun getEnd(voteEntity : TopicVoteAndContentItem?): Boolean{
        return DateUtil.stringToDate(voteEntity?.end_time, DateUtil.DEFAULT_FORMAT).time < DateUtil.getCurrentTimeInLong();
    }

    /**
     * Begun is inclusive: begin_time equal to now counts as started.
     */
    fun getBegin( voteEntity : TopicVoteAndContentItem?): Boolean{
        return DateUtil.stringToDate(voteEntity?.begin_time, DateUtil.DEFAULT_FORMAT).time <=  DateUtil.getCurrentTimeInLong();
    }

    /**
     * True as soon as any option has a non-empty vote_main_img; it stops at the first one.
     * topic_vote_dtl must not be null because of the !! assertion.
     */
    fun hasPic(voteEntity : TopicVoteAndContentItem?) : Boolean {
        var hasPic = false;
        for(i in 0 until voteEntity?.topic_vote_dtl!!.size){
            if(!TextUtils.isEmpty(voteEntity?.topic_vote_dtl!![i].vote_main_img)){
                hasPic = true;
                break;
            }
        }
        return hasPic
    }

    /**
     * @des 把data转换为TopicVoteAndContentItem
     * @param attentionItemEntity
     */
    fun changeTopicEntity(attentionItemEntity: AttentionItemEntity): TopicVoteAndContentItem{
        // Always returns a new, non-null object filled field by field. circle_name and circle_code
        // each go into two fields (the circle_master_* pair and the plain pair), so code reading
        // either pair sees the same values.
        var topicVoteEntity = TopicVoteAndContentItem();
        topicVoteEntity.circle_master_img = attentionItemEntity.circle_main_picture_url
        topicVoteEntity.is_vote = attentionItemEntity.`is_vote`
        topicVoteEntity.topic_code = attentionItemEntity.topic_code
        topicVoteEntity.circle_master_name = attentionItemEntity.circle_name
        topicVoteEntity.is_show_percentage = attentionItemEntity.`is_show_percentage`
        topicVoteEntity.end_time = attentionItemEntity.topic_end_time
        topicVoteEntity.begin_time = attentionItemEntity.topic_begin_time

        topicVoteEntity.show_percentage_begin_time = attentionItemEntity.show_percentage_begin_time
        topicVoteEntity.show_percentage_end_time = attentionItemEntity.show_percentage_end_time

        topicVoteEntity.circle_master_code = attentionItemEntity.circle_code
        topicVoteEntity.topic_introduction = attentionItemEntity.topic_introduction
        topicVoteEntity.topic_title = attentionItemEntity.topic_title
        topicVoteEntity.topic_vote_dtl = attentionItemEntity.topic_vote_dtl
        topicVoteEntity.circle_name = attentionItemEntity.circle_name
        topicVoteEntity.vote_count = attentionItemEntity.vote_count
        topicVoteEntity.circle_code = attentionItemEntity.circle_code
        topicVoteEntity.content_num = attentionItemEntity.content_num
        topicVoteEntity.partake_user_num = attentionItemEntity.partake_user_num
        topicVoteEntity.topic_url = attentionItemEntity.topic_url

        topicVoteEntity.topic_type = attentionItemEntity.topic_type
        topicVoteEntity.vote_num = attentionItemEntity.vote_num
        topicVoteEntity.discuss_num = attentionItemEntity.discuss_num

        return topicVoteEntity;
    }
}
