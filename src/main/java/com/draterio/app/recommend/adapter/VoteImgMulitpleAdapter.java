/*
 * Shows each option of a vote topic as an image card and picks one of three looks for the option
 * from the topic's state. When voting has ended, or the user has voted and percentages are allowed
 * inside their time window, it shows a progress bar and a count. When the user has voted without
 * percentages, it shows the name with a tag on the chosen option. When the user has not voted, it
 * shows a tappable name. Tapping the name asks the host to log in, opens a points-vote popup, or
 * posts the vote at once. Each login request and each successful vote reaches the host through
 * VoteLoginUpdateCallBack with the option position, and the adapter never edits voteEntity itself.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.VoteClickCallBack;
import com.draterio.app.recommend.callback.VoteDataCallBack;
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.entity.TopicVoteDtlItem;
import com.draterio.app.recommend.entity.XEntity;
import com.draterio.app.recommend.popup.VoteTopicPopup;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.utils.VoteTopicDataUtils;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

/**
 *多图投票列表
 */

public class VoteImgMulitpleAdapter extends RecyclerView.Adapter<VoteImgMulitpleAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared state read by every bind and helper: topic_vote_dtl is the option list, while
     * is_vote, vote counts and percentage settings are topic-level values.
     */
    private TopicVoteAndContentItem voteEntity;
    private boolean isDetailShow;
    /**
     * When true, every option gets the progress view, whatever is_vote or the percentage window
     * says.
     */
    private boolean isEnd;
    /**
     * Receives voteUpdate(true, position) for a login request and voteUpdate(false, position)
     * after a successful vote.
     */
    private VoteLoginUpdateCallBack updateCallBack;

    public VoteImgMulitpleAdapter (Context mContext,TopicVoteAndContentItem voteEntity,boolean isDetailShow,boolean isEnd,VoteLoginUpdateCallBack updateCallBack) {
        this.mContext=mContext;
        this.voteEntity=voteEntity;
        this.isDetailShow=isDetailShow;
        this.isEnd=isEnd;
        this.updateCallBack = updateCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_mulitple_img_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The same index i is passed down to the view helpers and captured by both click handlers.
        TopicVoteDtlItem item=voteEntity.topic_vote_dtl.get(i);

        // Precedence: ended beats everything, then the topic's is_vote, then is_show_percentage,
        // then the time window. For example, is_vote "1" and is_show_percentage "1" with the
        // current time outside the window gives the plain voted view.
        if (isEnd) {//投票结束
            hasVoteWithProgressView(holder,item,i);
        } else {
            if (TextUtils.equals(voteEntity.is_vote,"1")) {//已投票
                //进度条是否显示
                if (TextUtils.equals(voteEntity.is_show_percentage,"1")) {//进度条展示
                    if (isShowFromTime())//在百分比显示时间段内
                        hasVoteWithProgressView(holder,item,i);
                    else
                        hasVoteNoProgressView(holder,item);//有时间段没在时间段范围内
                } else {
                    hasVoteNoProgressView(holder,item);//没有进度条
                }
            } else {//未投票
                noVoteView(holder,item);
            }
        }

        //最后一个设置右边距
        if (i==voteEntity.topic_vote_dtl.size()-1) {
            // Only the last item gets a 15dp right margin; other items get the layout's margins
            // back.
            RmUtils.setViewMargins(holder.imageView, 0, 0, RmUtils.dp2px(mContext, 15), 0);
        } else {
            // Holders are recycled, so restoring the margins captured in the ViewHolder
            // constructor stops a holder that last showed the final item from keeping its zeroed
            // left and top margins and its 15dp right margin.
            RmUtils.setViewMargins(holder.imageView, holder.leftMargin, holder.topMargin, holder.rightMargin, holder.bottomMargin);
        }

        // The URL first goes through getCompressionUrl with the target view, and the default vote
        // icon serves as both placeholder and error image.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.vote_main_img,holder.imageView))
                .placeholder(R.mipmap.icon_vote_default)
                .error(R.mipmap.icon_vote_default)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Debounces rapid repeated taps before any navigation.
                if (FastClickUtil.isFastClick())
                    return;
                if (isDetailShow)//已经是内容详情了
                    return;
                UserActionUtils.gotoTopicHome(mContext,voteEntity.topic_code,voteEntity.topic_title,true,"1");
            }
        });

        // The name label acts as the vote button. It only receives taps when it is visible, which
        // is in the unvoted and voted-without-progress views.
        holder.tv_no_vote.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (FastClickUtil.isFastClick())
                return;
            // This checks the topic-level flag, so once any option is voted every option ignores
            // further taps.
            if (TextUtils.equals("1",voteEntity.is_vote))
                return;

            boolean isLogin = MemberInfoUtil.isLogin();
            if (!isLogin) {
                // A user who is not logged in is not sent anywhere from here; the host gets the
                // position and decides.
                toLogin(i);
            } else {
                // Points-based options go through VoteTopicPopup, which reports success through
                // voteSuccess. Other options post the vote directly with toVote.
                if (TextUtils.equals("1",item.vote_is_integral)) {//投票区分积分投票
                    VoteTopicPopup popup = new VoteTopicPopup(mContext, isDetailShow, item, voteEntity.topic_code, voteEntity.topic_introduction, new VoteClickCallBack() {
                        @Override
                        public void voteSuccess() {
                            updateVoteState(i);
                        }
                    });

                    new XPopup.Builder(mContext)
                            .enableDrag(false)//禁止拖动
                            .dismissOnTouchOutside(false)//点击外部不消失
                            .asCustom(popup)
                            .show();
                } else {
                    toVote(item,i);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return voteEntity.topic_vote_dtl.size();
    }

    /**
     * Caches the card's views plus the image's margins as inflated, before any bind changes them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public  ImageView imageView;
        public LinearLayout ll_vote;
        public RelativeLayout rl_progress;
        public TextView tv_no_vote;
        public TextView tv_vote;
        public MagicProgressBar magic_progress;
        public TextView tv_proportion;
        public int leftMargin, topMargin, rightMargin, bottomMargin;

        public ViewHolder(View view){
            super(view);
            ll_vote=view.findViewById(R.id.ll_vote);
            tv_no_vote=view.findViewById(R.id.tv_no_vote);
            tv_vote=view.findViewById(R.id.tv_vote);
            magic_progress=view.findViewById(R.id.magic_progress);
            tv_proportion=view.findViewById(R.id.tv_proportion);
            imageView=view.findViewById(R.id.img);
            rl_progress=view.findViewById(R.id.rl_progress);
            // Requires the image's parent to give MarginLayoutParams; the four values are kept so
            // onBindViewHolder can put them back.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            leftMargin = lp.leftMargin;
            topMargin = lp.topMargin;
            rightMargin = lp.rightMargin;
            bottomMargin = lp.bottomMargin;
        }
    }

    //投票
    public void toVote(TopicVoteDtlItem item,final int itemPosition) {
        // The success body is parsed as XEntity. Code 0 refreshes through the host and shows a
        // success toast, any other code shows the server's message, and onFailed shows a fixed
        // failure toast.
        VoteTopicDataUtils.insertUserVote(mContext, voteEntity.topic_code, item.vote_code, new VoteDataCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                XEntity entity = new Gson().fromJson(message, XEntity.class);
                if (entity.getCode() == 0) {
                    updateVoteState(itemPosition);
                    BLToast.showToast(mContext,"投票成功");
                } else {
                    BLToast.showToast(mContext,entity.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                BLToast.showToast(mContext,"投票失败");
            }
        });
    }

    /**
     * false marks this as a vote refresh rather than a login request.
     */
    public void updateVoteState(int i) {
        updateCallBack.voteUpdate(false,i);
    }

    //已投票 有进度条，区分选中与未选中
    private void hasVoteWithProgressView(ViewHolder holder,TopicVoteDtlItem item,int i) {
        // Shows the progress row and hides the name button. Each visibility change is mirrored to
        // VdsAgent.
        holder.ll_vote.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.ll_vote, View.VISIBLE);
        holder.rl_progress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_progress, View.VISIBLE);
        holder.tv_no_vote.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_no_vote, View.GONE);
        holder.tv_vote.setTextSize(12);

        if (item.vote_name!=null)
            holder.tv_vote.setText(item.vote_name);

        //总投票数
        float count=0.0f;
        if (!TextUtils.isEmpty(voteEntity.vote_num))
            count=Float.valueOf(voteEntity.vote_num);
        // vote_count, when present, overrides vote_num as the total.
        if (!TextUtils.isEmpty(voteEntity.vote_count))
            count=Float.valueOf(voteEntity.vote_count);

        //此选项投票数据
        float num = 0.0f;
        if (!TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(i).vote_count)) {
            num=Float.valueOf(voteEntity.topic_vote_dtl.get(i).vote_count);
        }

        //比例
        float percent  = 0.0f;

        // The percent is a fraction. For example, 50 of 200 votes gives 0.25. With a total of 0 it
        // stays 0 and the division is skipped.
        if (count>0.0f) {
            percent=(num/count);
        }

        holder.magic_progress.setPercent(percent);
        // Shows the option's raw count string followed by 人, and uses 0 when the count is null.
        if (voteEntity.topic_vote_dtl.get(i).vote_count==null)
            holder.tv_proportion.setText("0"+"人");
        else
            holder.tv_proportion.setText(voteEntity.topic_vote_dtl.get(i).vote_count+"人");

        // Only is_vote "0" gets the grey unchosen look; any other value, null included, is drawn
        // as chosen.
        if (TextUtils.equals(item.is_vote,"0")) {//没选中
            holder.ll_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_btn_grey));
            holder.magic_progress.setFillColor(ContextCompat.getColor(mContext,R.color.rc_170024));
        } else {//选中
            holder.ll_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_bottom));
            holder.magic_progress.setFillColor(ContextCompat.getColor(mContext,R.color.rc_fad618));

            // Replaces the plain setText above with the name followed by the selection tag image.
            LwSpanUtils.with(holder.tv_vote)
                    .append(item.vote_name+" ")
                    .appendImage(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_select_tag),2)
                    .create();
        }
    }

    //已投票 无进度条
    private void hasVoteNoProgressView(ViewHolder holder,TopicVoteDtlItem item) {
        // The colour mapping is the reverse of the progress view: the chosen option gets the grey
        // background and the others get icon_vote_bottom.
        holder.tv_no_vote.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_no_vote, View.VISIBLE);
        holder.ll_vote.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_vote, View.GONE);

        if (item.vote_name!=null)
            holder.tv_no_vote.setText(item.vote_name);

        if (TextUtils.equals(item.is_vote,"1")) {//选中
            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_btn_grey));
            LwSpanUtils.with(holder.tv_no_vote)
                    .append(item.vote_name+" ")
                    .appendImage(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_select_tag),2)
                    .create();
        } else {//未选中
            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_bottom));
        }

    }

    //未投票
    private void noVoteView(ViewHolder holder,TopicVoteDtlItem item) {
        // Sets only visibility and text, so it leaves the name button's background as it was.
        holder.ll_vote.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_vote, View.GONE);
        holder.tv_no_vote.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_no_vote, View.VISIBLE);

        if (item.vote_name!=null)
            holder.tv_no_vote.setText(item.vote_name);
    }

    //是否在投票百分比显示的时间段内
    private boolean isShowFromTime() {
        // Both times must be present, or it returns false and percentages stay hidden. They are
        // parsed with DateUtil.DEFAULT_FORMAT, and the window excludes both ends.
        if (voteEntity.show_percentage_begin_time!=null && voteEntity.show_percentage_end_time!=null) {

            long beginMit = DateUtil.stringMillis(voteEntity.show_percentage_begin_time, DateUtil.DEFAULT_FORMAT);
            long endMit = DateUtil.stringMillis(voteEntity.show_percentage_end_time, DateUtil.DEFAULT_FORMAT);

            if ((beginMit < DateUtil.getCurrentTimeInLong()) && endMit > DateUtil.getCurrentTimeInLong())
                return true;
        }
        return false;
    }

    //去登录
    private void toLogin(int position) {
        // Unlike updateVoteState, this path checks the callback for null before calling it.
        VoteLoginUpdateCallBack callBack = updateCallBack;
        if (callBack != null)
            callBack.voteUpdate(true,position);
    }

}
