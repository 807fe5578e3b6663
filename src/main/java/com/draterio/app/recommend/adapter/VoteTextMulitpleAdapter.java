/*
 * Renders the options of one multiple-choice text vote as RecyclerView rows, and lets the user
 * cast a vote from a row. onBindViewHolder gives each row one of three looks, chosen from the vote
 * entity's flags. Ended votes, and voted topics whose percentages are inside their time window,
 * get a progress bar with counts. Other voted topics get a plain label marking the chosen option,
 * and unvoted topics get a tappable label. Tapping a label opens the topic home, asks the host to
 * log in, opens a points-vote popup, or posts a normal vote. Login requests and successful votes
 * are reported through VoteLoginUpdateCallBack, and the adapter itself never changes voteEntity.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.VoteClickCallBack;
import com.draterio.app.recommend.callback.VoteDataCallBack;
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.entity.TopicVoteDtlItem;
import com.draterio.app.recommend.entity.XEntity;
import com.draterio.app.recommend.popup.VoteTopicPopup;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.utils.VoteTopicDataUtils;
import com.draterio.app.recommend.widget.PercentTextLayout;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

/**
 * 投票-文本-多选-Adapter
 */

public class VoteTextMulitpleAdapter extends RecyclerView.Adapter<VoteTextMulitpleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by every row: it holds the option list topic_vote_dtl plus the topic-level flags,
     * time window and totals that decide each row's look, and the adapter only reads it.
     */
    private TopicVoteAndContentItem voteEntity;
    /**
     * When true, all options are listed and tapping a row does not navigate; when false, the list
     * is cut to three rows.
     */
    private boolean isDetailShow = false;
    /**
     * When true, every row shows its progress bar whatever the user's vote state.
     */
    private boolean isEnd;
    /**
     * Receives voteUpdate(true, position) for login requests and voteUpdate(false, position) after
     * a successful vote.
     */
    private VoteLoginUpdateCallBack updateCallBack;

    public VoteTextMulitpleAdapter(Context context, TopicVoteAndContentItem entiry, boolean isDetailShow, boolean isEnd, VoteLoginUpdateCallBack callBack) {
        this.mContext = context;
        this.voteEntity = entiry;
        this.isDetailShow = isDetailShow;
        this.isEnd = isEnd;
        this.updateCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_mulitple_text_item, parent,false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final int currentPosition = position;
        // Rows map one-to-one onto topic_vote_dtl; getItemCount never exceeds the list size, so
        // this index is always valid.
        TopicVoteDtlItem item = voteEntity.topic_vote_dtl.get(position);
        //投票选项是否展示-是否停止投票
        if (isEnd) {
            hasVoteWithProgressView(holder, item, position);
        } else {
            //是否投票过
            if (TextUtils.equals(voteEntity.is_vote, "1")) {
                //投票过展示比例
                if (TextUtils.equals(voteEntity.is_show_percentage, "1")) {
                    //投票过展示比例-是否在比例展示时间区间内
                   if (isShowFromTime()) {
                       hasVoteWithProgressView(holder, item, position);
                   } else {
                       hasVoteNoProgressView(holder, item);
                   }
                } else {
                    //投票过不展示比例
                    hasVoteNoProgressView(holder, item);
                }
            } else {
                //没有投票不展示比例
                noVoteView(holder, item);
            }
        }

        // In a collapsed list of more than three options, the third row becomes a "see all" link,
        // overriding the look set above. For example, with 5 options off the detail page, rows 0
        // and 1 show options and row 2 shows the link.
        if (!isDetailShow && voteEntity.topic_vote_dtl.size() > 3 && position == 2) {
            holder.ll_vote.setVisibility(View.GONE);
            holder.tv_no_vote.setVisibility(View.VISIBLE);
            holder.tv_no_vote.setText("查看全部选项 >");
        }
        // Tapping the row outside the label opens the topic home, except on the detail page;
        // FastClickUtil drops rapid repeats.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (isDetailShow) {
                    //详情页不跳转
                    return;
                }
                UserActionUtils.gotoTopicHome(mContext, voteEntity.topic_code, voteEntity.topic_title, true, "1");
            }
        });


        holder.tv_no_vote.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // This tests the option count, not the position, so in a collapsed list of more than
            // three options a tap on any row's label opens the topic home instead of voting.
            if (voteEntity.topic_vote_dtl.size() > 3 && !isDetailShow) {
                //超过3条，不是详情页-点击-跳转到话题首页
                UserActionUtils.gotoTopicHome(mContext, voteEntity.topic_code, voteEntity.topic_title, true, "1");
            } else {
                //不超过3条，或者是详情页
                //投票过不能点
                if (TextUtils.equals("1", voteEntity.is_vote)) {
                    return;
                }
                //未登录
                if (!MemberInfoUtil.isLogin()) {
                    // When the user is not logged in, the host is asked to handle login and no
                    // vote is sent.
                    toLogin(position);
                    return;
                }


                // Points votes go through VoteTopicPopup, which cannot be dragged or dismissed by
                // an outside tap; the row is reported as updated only when the popup calls
                // voteSuccess with the position captured at bind time.
                if (TextUtils.equals("1", item.vote_is_integral)) {//积分投票
                    VoteTopicPopup popup = new VoteTopicPopup(mContext, isDetailShow, item, voteEntity.topic_code, voteEntity.topic_introduction, new VoteClickCallBack() {
                        @Override
                        public void voteSuccess() {
                            updateVoteState(currentPosition);
                        }
                    });
                    new XPopup.Builder(mContext).
                            enableDrag(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(popup)
                            .show();
                } else {//普通投票
                    toVote(item, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        /**
         * isDetailShow 详情展示：true 话题详情展示全部选项
         *              false 最多展示3条
         */
        if (isDetailShow) {
            return voteEntity.topic_vote_dtl.size();
        }
        // For example, 5 options give 3 rows, and 2 options give 2.
        return voteEntity.topic_vote_dtl.size() > 3? 3 : voteEntity.topic_vote_dtl.size();
    }

    /**
     * Caches the row's views; the standalone label tv_no_vote and the progress look under ll_vote
     * are switched by hiding one or the other.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_vote;
        public TextView tv_no_vote;
        public TextView tv_vote;
        public TextView tv_proportion;
        public TextView progress_tv_vote;
        public PercentTextLayout magic_progress;
        public RelativeLayout rl_progress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_vote = itemView.findViewById(R.id.ll_vote);
            tv_no_vote = itemView.findViewById(R.id.tv_no_vote);
            tv_vote = itemView.findViewById(R.id.tv_vote);
            magic_progress = itemView.findViewById(R.id.magic_progress);
            rl_progress = itemView.findViewById(R.id.rl_progress);
            tv_proportion = itemView.findViewById(R.id.tv_proportion);
            progress_tv_vote = itemView.findViewById(R.id.progress_tv_vote);
        }
    }

    /**
     * Posts a normal vote for item.vote_code in this topic. The response body is parsed as an
     * XEntity: code 0 notifies the host and shows a success toast, while any other code shows the
     * server's message. A request failure only shows a generic failure toast.
     */
    public void toVote(TopicVoteDtlItem item, ViewHolder holder, int position) {
        VoteTopicDataUtils.insertUserVote(mContext,
                voteEntity.topic_code,
                item.vote_code, new VoteDataCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //解析json
                        Gson gson = new Gson();
                        XEntity xentity = gson.fromJson(data, XEntity.class);
                        if (xentity.getCode() == 0) {
                            updateVoteState(position);
                            BLToast.showToast(mContext, "投票成功");
                        } else {
                            BLToast.showToast(mContext, xentity.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        BLToast.showToast(mContext, "投票失败");
                    }
                });
    }

    /**
     * Requires a non-null updateCallBack, since it is called here without a check.
     */
    public void updateVoteState(int position) {
        updateCallBack.voteUpdate(false, position);
    }

    /**
     * 未投票状态下的投票选项
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void noVoteView(@NonNull ViewHolder holder, TopicVoteDtlItem item){
        holder.ll_vote.setVisibility(View.GONE);
        holder.tv_no_vote.setVisibility(View.VISIBLE);
        if (item.vote_name != null) {
            holder.tv_no_vote.setText(item.vote_name);
        }
    }

    /**
     * 投票过展示比例的情况 或 已结束的投票 都需要展示进度条
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void hasVoteWithProgressView(@NonNull ViewHolder holder, TopicVoteDtlItem item, int position) {
        holder.ll_vote.setVisibility(View.VISIBLE);
        holder.tv_no_vote.setVisibility(View.GONE);
        // In a collapsed list the third row shows tv_vote instead of the bar; onBindViewHolder
        // then hides ll_vote for that row and shows the "see all" link.
        if (!isDetailShow && voteEntity.topic_vote_dtl.size() > 3 && position == 2) {
            holder.rl_progress.setVisibility(View.GONE);
            holder.tv_vote.setVisibility(View.VISIBLE);
        } else {
            holder.rl_progress.setVisibility(View.VISIBLE);
            holder.tv_vote.setVisibility(View.GONE);
        }
        if (item.vote_name != null) {
            holder.progress_tv_vote.setText(item.vote_name);
        }
        // vote_count wins over vote_num for the topic total when both are non-empty, because it is
        // parsed second.
        float voteSum = 0;
        if (voteEntity.vote_num != null && !voteEntity.vote_num.isEmpty()) {
            voteSum = Float.valueOf(voteEntity.vote_num);
        }
        if (voteEntity.vote_count != null && !voteEntity.vote_count.isEmpty()) {
            voteSum = Float.valueOf(voteEntity.vote_count);
        }
        float voteTotal = 0;
        if (voteEntity.topic_vote_dtl.get(position).vote_count != null && !voteEntity.topic_vote_dtl.get(position).vote_count.isEmpty()) {
            // A non-numeric count string throws NumberFormatException here; an empty string is
            // skipped, like the totals above.
            voteTotal = Float.valueOf(voteEntity.topic_vote_dtl.get(position).vote_count);
        }
        // The share of the topic total is truncated to a whole percent: 30 of 120 gives 0.25 and
        // then 25, while 1 of 3 gives 33. A zero or missing total leaves the bar at 0 instead of
        // dividing.
        float percent = 0;
        if (voteSum > 0) {
            percent = voteTotal / voteSum;
        }
        holder.magic_progress.setDefaultPercent((int) (percent * 100));
        // The raw count string is shown, so "0人" appears only when the count is missing.
        if (TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(position).vote_count)) {
            holder.tv_proportion.setText("0人");
        } else {
            holder.tv_proportion.setText(voteEntity.topic_vote_dtl.get(position).vote_count + "人");
        }
        // The highlight color marks options this user chose, and every other option gets the grey
        // bar.
        if (TextUtils.equals(item.is_vote, "1")) {//是否已投票
            holder.magic_progress.setBackColor(ContextCompat.getColor(mContext, R.color.rc_fad618));
        } else {
            holder.magic_progress.setBackColor(ContextCompat.getColor(mContext, R.color.im_e0e0e0));
        }
    }

    /**
     * 投票过不展示比例的情况
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void hasVoteNoProgressView(@NonNull ViewHolder holder, TopicVoteDtlItem item) {
        holder.ll_vote.setVisibility(View.GONE);
        holder.tv_no_vote.setVisibility(View.VISIBLE);
        // The chosen option gets a tag image appended after its name and a grey background; the
        // others keep plain text on the default background.
        if (TextUtils.equals(item.is_vote, "1")) {//是否已投票
            if (item.vote_name != null) {
                LwSpanUtils.with(holder.tv_no_vote)
                  .append(item.vote_name + " ")
                  .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag), 2)
                  .create();
            }
            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_grey_long));
        } else {
            if (item.vote_name != null) {
                holder.tv_no_vote.setText(item.vote_name);
            }
            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
        }
    }

    /**
     * 是否在比例展示时间内
     * @return 是/否
     */
    private boolean isShowFromTime() {
        // Returns true only when both times are present and the current time lies strictly between
        // begin and end, parsed with DateUtil.DEFAULT_FORMAT.
        if (voteEntity.show_percentage_begin_time != null && voteEntity.show_percentage_end_time != null
        && DateUtil.stringToDate(voteEntity.show_percentage_begin_time, DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong()
        && DateUtil.stringToDate(voteEntity.show_percentage_end_time, DateUtil.DEFAULT_FORMAT).getTime() > DateUtil.getCurrentTimeInLong()) {
            return true;
        }
        return false;
    }

    private void toLogin(int position) {
        // Without a callback, a login request is silently dropped.
        if (updateCallBack != null) {
            updateCallBack.voteUpdate(true, position);
        }
    }

}
