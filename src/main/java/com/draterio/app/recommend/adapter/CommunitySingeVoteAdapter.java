/*
 * Renders one topic-vote card as the single item of a vlayout DelegateAdapter and handles casting
 * a vote from it. Binding reads the shared voteEntity, recomputes the end and begin flags from its
 * times, and then picks a layout: exactly two options get a left/right PK row with an optional
 * progress bar, while three or more are handed to a nested RecyclerView whose adapter depends on
 * image presence and detail mode. A tap goes through onVoteClick, which may route through login, a
 * points popup or a direct network vote. Each successful path ends in updateVoteState, which
 * changes voteEntity in place and rebinds, so the card redraws from the changed counts.
 */
package com.draterio.app.recommend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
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
import com.draterio.app.recommend.event.TopicVoteDetailReturnListEvent;
import com.draterio.app.recommend.popup.VoteTopicPopup;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.utils.VoteTopicDataUtils;
import com.draterio.app.recommend.widget.GridRelativeLayout;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 投票
 */
public class CommunitySingeVoteAdapter extends DelegateAdapter.Adapter<CommunitySingeVoteAdapter.RecommendVoteHolder> {

    /**
     * Used for inflating resources, toasts, navigation, popups and the login component call, so it
     * must stay valid for the adapter's lifetime.
     */
    private Context context;
    /**
     * Shared by binding and every click handler; updateItem changes its counts and is_vote flags
     * in place rather than replacing it.
     */
    private TopicVoteAndContentItem voteEntity;
    private boolean isDetailShow = false;//是否是投票明细已经其他
    /**
     * 是否结束
     */
    private boolean isEnd = false;
    /**
     * 是否开始投票
     */
    private boolean isBegin = true;

    private VoteLoginUpdateCallBack updateCallBack;

    /**
     * isDetailShow switches the card into detail mode: the title, margin and "more" link are
     * hidden, the voted tag may show, item clicks do nothing and each recorded vote also posts a
     * TopicVoteDetailReturnListEvent.
     */
    public CommunitySingeVoteAdapter(Context context, boolean isDetailShow, VoteLoginUpdateCallBack updateCallBack) {
        this.context = context;
        this.isDetailShow = isDetailShow;
        this.updateCallBack = updateCallBack;
    }

    /**
     * Replacing the entity triggers a full rebind; passing null makes the next bind hide every
     * section.
     */
    public void setCircleVoteEntity(TopicVoteAndContentItem voteEntity) {
        this.voteEntity = voteEntity;
        notifyDataSetChanged();
    }

    /**
     * A single-item helper, matching getItemCount always returning 1.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecommendVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_singe_vote, parent, false);
        return new RecommendVoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVoteHolder holder, int position) {
        // Fewer than two options (including null data) hides every section and returns before any
        // listener is attached, so the card stays empty while getItemCount still reports one item.
        if (voteEntity == null || voteEntity.topic_vote_dtl == null || voteEntity.topic_vote_dtl.isEmpty() || voteEntity.topic_vote_dtl.size() < 2) {
            holder.ll_layout.setVisibility(View.GONE);
            holder.view_margin.setVisibility(View.GONE);
            holder.more_vote.setVisibility(View.GONE);
            holder.rl_progress.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.iv_is_voted.setVisibility(View.GONE);
            return;
        }
        // isEnd is recomputed from the bound entity on every bind.
        isEnd = voteEntity.end_time != null && DateUtil.stringToDate(voteEntity.end_time, DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong();
        // As with isEnd, isBegin is recomputed on every bind; a vote whose begin_time is
        // still in the future blocks onVoteClick.
        isBegin = !(voteEntity.begin_time != null && DateUtil.stringToDate(voteEntity.begin_time, DateUtil.DEFAULT_FORMAT).getTime() > DateUtil.getCurrentTimeInLong());
        // In detail mode the spacer and "more" link are hidden; in list mode both are shown again,
        // because a recycled holder may have been hidden by an earlier bind.
        if (isDetailShow) {
            holder.view_margin.setVisibility(View.GONE);
            holder.more_vote.setVisibility(View.GONE);
        } else {
            holder.view_margin.setVisibility(View.VISIBLE);
            holder.more_vote.setVisibility(View.VISIBLE);
        }
        // Re-shown explicitly because the early-return branch above may have hidden them on a
        // previous bind.
        holder.ll_layout.setVisibility(View.VISIBLE);
        holder.rl_progress.setVisibility(View.VISIBLE);
        holder.gridView.setVisibility(View.VISIBLE);
        // The topic title is only shown outside detail mode.
        if (voteEntity.topic_vote_dtl != null && !isDetailShow) {
            holder.tvTitle.setText(voteEntity.topic_title);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        // The voted tag shows only for an open vote the user has joined; when percentages are
        // enabled and the display window is active, the tag is hidden instead.
        if (!isEnd && TextUtils.equals(voteEntity.is_vote, "1")) {
            if (TextUtils.equals(voteEntity.is_show_percentage, "1")) {//显示投票百分比
                if (isShowFromTime()) {
                    holder.iv_is_voted.setVisibility(View.GONE);
                } else {
                    holder.iv_is_voted.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_is_voted.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_is_voted.setVisibility(View.GONE);
        }
        // Runs last so it overrides the decision above: outside detail mode the tag is always
        // hidden.
        if (!this.isDetailShow) {
            holder.iv_is_voted.setVisibility(View.GONE);//非详情页不显示已投标签
        }
        // Exactly two options use the PK layout; three or more use the nested list, e.g. a size of
        // 3 goes to setMultipleVoteCountView.
        if (voteEntity.topic_vote_dtl.size() == 2) {
            setTwoVoteCountView(holder);
        } else {
            setMultipleVoteCountView(holder);
        }
        holder.more_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionUtils.goAllTypeTopicActivity(context, "",2);
            }
        });

        // Left and right buttons always map to option indexes 0 and 1; they are wired even in the
        // multi-option layout, where their row is hidden.
        holder.fl_vote_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoteClick(voteEntity.topic_vote_dtl.get(0), 0);
            }
        });
        holder.fl_vote_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoteClick(voteEntity.topic_vote_dtl.get(1), 1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, and in detail mode the whole card is not a link
                // to the topic home.
                if (FastClickUtil.isFastClick() || isDetailShow) {
                    return;
                }
                UserActionUtils.gotoTopicHome(context, voteEntity.topic_code, voteEntity.topic_title, true, "1");
            }
        });
        // Called last so the measured height reflects the sections whose visibility was just set.
        setGridViewbg(holder);
    }


    /**
     * Only forwards to the superclass; offsets add no extra behaviour here.
     */
    @Override
    protected void onBindViewHolderWithOffset(RecommendVoteHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    /**
     * Always one card; the empty case is handled by hiding views in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Hides the PK row and progress bar and fills the nested RecyclerView with a fresh adapter on
     * every bind. With any option image, detail mode uses a two-column grid with 8/15/8/0 dp
     * margins and list mode a horizontal list; without images a vertical list is used.
     */
    public void setMultipleVoteCountView(RecommendVoteHolder holder) {
        holder.ll_pk.setVisibility(View.GONE);
        holder.rl_progress.setVisibility(View.GONE);
        holder.recyclerView.setVisibility(View.VISIBLE);
        if (hasImgItem()) {//有图片
            if (isDetailShow) {
                GridLayoutManager gl = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(gl);
                // Each nested adapter reports back through this callback: needLogin starts the
                // login flow for that index, otherwise the vote is recorded locally through
                // updateVoteState.
                VoteImgDetailAdapter voteImgDetailAdapter = new VoteImgDetailAdapter(context, voteEntity, isEnd, isDetailShow, new VoteLoginUpdateCallBack() {
                    @Override
                    public void voteUpdate(boolean needLogin, int index) {
                        if (needLogin) {
                            toLogin(index);
                        } else {
                            updateVoteState(index);
                        }
                    }
                });
                RmUtils.setViewMargins(holder.recyclerView, RmUtils.dp2px(context, 8), RmUtils.dp2px(context, 15), RmUtils.dp2px(context, 8), 0);
                holder.recyclerView.setAdapter(voteImgDetailAdapter);
            } else {
                LinearLayoutManager llm = new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(llm);
                VoteImgMulitpleAdapter voteImgMulitpleAdapter = new VoteImgMulitpleAdapter(context, voteEntity, this.isDetailShow, isEnd, new VoteLoginUpdateCallBack() {
                    @Override
                    public void voteUpdate(boolean needLogin, int index) {
                        if (needLogin) {
                            toLogin(index);
                        } else {
                            updateVoteState(index);
                        }
                    }
                });
                holder.recyclerView.setAdapter(voteImgMulitpleAdapter);
            }
        } else {//无图
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            VoteTextMulitpleAdapter voteTextMulitpleAdapter = new VoteTextMulitpleAdapter(context, voteEntity, this.isDetailShow, isEnd, new VoteLoginUpdateCallBack() {
                @Override
                public void voteUpdate(boolean needLogin, int index) {
                    if (needLogin) {
                        toLogin(index);
                    } else {
                        updateVoteState(index);
                    }
                }
            });
            holder.recyclerView.setAdapter(voteTextMulitpleAdapter);
        }
    }

    /**
     * Builds the two-option PK row: labels with a tag image on the chosen option, button
     * backgrounds, the progress bar and an optional two-column image grid. It returns early if
     * either option name is null, after showing ll_pk, so labels, progress and images keep
     * whatever an earlier bind set.
     */
    @SuppressLint("SetTextI18n")
    public void setTwoVoteCountView(RecommendVoteHolder holder) {
        holder.ll_pk.setVisibility(View.VISIBLE);
        if (voteEntity.topic_vote_dtl.get(0).vote_name == null) {
            return;
        }
        if (voteEntity.topic_vote_dtl.get(1).vote_name == null) {
            return;
        }
        if (TextUtils.equals(voteEntity.topic_vote_dtl.get(0).is_vote, "1")) {
            // The chosen option's name gets a trailing space and the select tag image appended
            // after it.
            LwSpanUtils.with(holder.tv_vote_left)
                    .append(voteEntity.topic_vote_dtl.get(0).vote_name + " ")
                    .appendImage(ContextCompat.getDrawable(context, R.mipmap.icon_vote_select_tag), 2)
                    .create();
        } else {
            LwSpanUtils.with(holder.tv_vote_left)
                    .append(voteEntity.topic_vote_dtl.get(0).vote_name)
                    .create();
        }

        if (TextUtils.equals(voteEntity.topic_vote_dtl.get(1).is_vote, "1")) {
            LwSpanUtils.with(holder.tv_vote_right)
                    .append(voteEntity.topic_vote_dtl.get(1).vote_name + " ")
                    .appendImage(ContextCompat.getDrawable(context, R.mipmap.icon_vote_select_tag), 2)
                    .create();
        } else {
            LwSpanUtils.with(holder.tv_vote_right)
                    .append(voteEntity.topic_vote_dtl.get(1).vote_name)
                    .create();
        }

        // Ended votes always show the split and the voted backgrounds, whether or not the user
        // voted.
        if (isEnd) {
            // 已结束
            showProgressView(holder);
            hasVoteBg(holder);
        } else {
            //未结束
            if (TextUtils.equals(voteEntity.is_vote, "1")) {//已投票
                hasVoteBg(holder);
                if (TextUtils.equals(voteEntity.is_show_percentage, "1")) {
                    if (isShowFromTime()) {
                        showProgressView(holder);
                    } else {
                        holder.rl_progress.setVisibility(View.GONE);
                    }
                } else {
                    holder.rl_progress.setVisibility(View.GONE);
                }

            } else {//未投票
                holder.rl_progress.setVisibility(View.GONE);
                noVoteBg(holder);
            }
        }

        // Any option with an image shows both images in a two-column grid; otherwise the list is
        // hidden and its margins reset to 1 px sides and a 15 dp top.
        if (hasImgItem()) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager gl = new GridLayoutManager(context, 2);
            holder.recyclerView.setLayoutManager(gl);
            VoteImgSingleAdapter voteImgSingleAdapter = new VoteImgSingleAdapter(context, voteEntity, this.isDetailShow);
            holder.recyclerView.setAdapter(voteImgSingleAdapter);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            RmUtils.setViewMargins(holder.recyclerView, 1, RmUtils.dp2px(context, 15), 1, 0);
        }
    }

    /**
     * Guards run in order: fast click, already voted on this topic, ended, not yet begun, then
     * login. Only a logged-in user who passes all of them reaches voting. isEnd and isBegin are
     * the values from the latest bind, not rechecked against the clock here.
     */
    private void onVoteClick(TopicVoteDtlItem voteItem, int index) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (TextUtils.equals(voteEntity.is_vote, "1")) {
            return;
        }
        if (isEnd) {
            return;
        }
        if (!isBegin) {
            return;
        }
        if (!MemberInfoUtil.isLogin()) {
            toLogin(index);
            return;
        }
        // Options with vote_is_integral "1" go through VoteTopicPopup, which is not draggable and
        // cannot be dismissed by touching outside; its voteSuccess callback records the vote
        // locally. Other options vote directly through toVote.
        if (TextUtils.equals("1", voteItem.vote_is_integral)) {
            VoteTopicPopup voteTopicPopup = new VoteTopicPopup(context, this.isDetailShow, voteItem, voteEntity.topic_code, voteEntity.topic_introduction, new VoteClickCallBack() {
                @Override
                public void voteSuccess() {
                    updateVoteState(index);
                }
            });
            new XPopup.Builder(context).enableDrag(false).dismissOnTouchOutside(false).asCustom(voteTopicPopup).show();
        } else {
            toVote(voteItem, index);
        }
    }

    /**
     * Sizes gridView to match the content: ll_layout is measured with unspecified constraints (0,
     * 0), so its wrapped height is used, e.g. a 300 px measured height gives gridView 300 px. The
     * width is the screen width minus 10 dp, and the same size is passed to setInf.
     */
    private void setGridViewbg(RecommendVoteHolder holder) {
        holder.ll_layout.measure(0, 0);
        int heigth = holder.ll_layout.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gridView.getLayoutParams();
        layoutParams.height = heigth;
        layoutParams.width = RmUtils.getScreenWidth(context) - UIUtil.dip2px(context, 10);
        holder.gridView.setLayoutParams(layoutParams);
        holder.gridView.setInf(RmUtils.getScreenWidth(context) - UIUtil.dip2px(context, 10), heigth);
    }

    /**
     * 有图片item
     */
    private boolean hasImgItem() {
        // Returns on the first option with a non-empty vote_main_img; a single image among several
        // options is enough to switch to the image layouts.
        for (int i = 0; i < voteEntity.topic_vote_dtl.size(); i++) {
            if (!TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(i).vote_main_img)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the vote for this option to the server. Only a response whose parsed code is 0 updates
     * the local counts and shows the success toast; any other code shows the server's message, and
     * a transport failure shows a generic failure toast, both leaving the card unchanged.
     */
    public void toVote(TopicVoteDtlItem voteItem, int index) {
        VoteTopicDataUtils.insertUserVote(context, voteEntity.topic_code, voteItem.vote_code, new VoteDataCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                XEntity xEntity = new Gson().fromJson(response, XEntity.class);
                if (xEntity.getCode() == 0) {
                    BLToast.showToast(context, "投票成功");
                    updateVoteState(index);
                } else {
                    BLToast.showToast(context, xEntity.getMessage());
                }
            }

            @Override
            public void onFailed(String code) {
                BLToast.showToast(context, "投票失败");
            }
        });
    }

    /**
     * Changes voteEntity in place, then rebinds the single card so labels, backgrounds and the
     * progress split redraw from the new counts.
     */
    public void updateVoteState(int index) {
        updateItem(index, voteEntity);
        notifyDataSetChanged();
    }

    /**
     * Shows the split as option 0's share of the total: total "10" and left "4" give 0.4. A zero
     * or empty total keeps the percent at 0. Float.valueOf throws on non-numeric counts.
     */
    public void showProgressView(RecommendVoteHolder holder) {
        holder.magic_progress.setVisibility(View.VISIBLE);
        holder.rl_progress.setVisibility(View.VISIBLE);
        float all = 0;
        if (!TextUtils.isEmpty(voteEntity.vote_count)) {
            all = Float.valueOf(voteEntity.vote_count);
        }
        float left = 0;
        if (!TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(0).vote_count)) {
            left = Float.valueOf(voteEntity.topic_vote_dtl.get(0).vote_count);
        }
        float percent = 0;
        if (all > 0) {
            percent = (left / (all));
        }
        holder.magic_progress.setSmoothPercent(percent);
        // At 100% the right label turns black and at 0% the left label turns white; neither colour
        // is reset here for other percentages.
        if (percent >= 1) {
            holder.progress_right.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        if (percent <= 0) {
            holder.progress_left.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Labels show the raw option counts with the 人 suffix, using "0人" when the count is null.
        if (voteEntity.topic_vote_dtl.get(0).vote_count == null) {
            holder.progress_left.setText("0人");
        } else {
            holder.progress_left.setText(voteEntity.topic_vote_dtl.get(0).vote_count + "人");
        }

        if (voteEntity.topic_vote_dtl.get(1).vote_count == null) {
            holder.progress_right.setText("0人");
        } else {
            holder.progress_right.setText(voteEntity.topic_vote_dtl.get(1).vote_count + "人");
        }
    }

    /**
     * 已投票背景
     */
    private void hasVoteBg(RecommendVoteHolder holder) {
        // The chosen option gets the grey background and the other keeps the default one, so after
        // a vote the unchosen side looks unpressed.
        if (TextUtils.equals(voteEntity.topic_vote_dtl.get(0).is_vote, "1")) {//选中了左边
            holder.fl_vote_left.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_btn_grey));
        } else {
            holder.fl_vote_left.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_bottom));
        }

        if (TextUtils.equals(voteEntity.topic_vote_dtl.get(1).is_vote, "1")) {//选中了右边
            holder.fl_vote_right.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_btn_grey));
        } else {
            holder.fl_vote_right.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_bottom));
        }

    }

    /**
     * 未投背景
     */
    private void noVoteBg(RecommendVoteHolder holder) {
        // Before any vote both sides use the same default background.
        holder.fl_vote_left.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_bottom));
        holder.fl_vote_right.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_vote_bottom));
    }

    /**
     * 当前时间是否在显示投票百分比的时间段内
     */
    private boolean isShowFromTime() {
        // Both bounds must be present and the current time must lie strictly between them; a null
        // bound means percentages are never shown by time.
        return voteEntity.show_percentage_begin_time != null
                && voteEntity.show_percentage_end_time != null
                && DateUtil.stringToDate(voteEntity.show_percentage_begin_time, DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong()
                && DateUtil.stringToDate(voteEntity.show_percentage_end_time, DateUtil.DEFAULT_FORMAT).getTime() > DateUtil.getCurrentTimeInLong();
    }

    /**
     * After a successful login, the option that was tapped goes through the normal vote flow.
     */
    private void toLogin(int index) {
        // Calls the login component asynchronously with its callback on the main thread. On
        // success it re-enters onVoteClick for the same index, so every guard runs again against
        // voteEntity as it is at callback time; a failed login does nothing.
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {

                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            onVoteClick(voteEntity.topic_vote_dtl.get(index), index);
                        }
                    }
                });
    }


    /**
     * Applies a vote locally: the topic total and the chosen option's count each rise by one, and
     * is_vote is set to "1" on both. E.g. total "9" becomes "10" and an empty option count becomes
     * "1". In detail mode the event is posted first, carrying the topic code and index.
     * Integer.valueOf throws NumberFormatException on non-numeric counts.
     */
    public void updateItem(int index, TopicVoteAndContentItem itemData) {
        if (isDetailShow) {
            EventBus.getDefault().post(new TopicVoteDetailReturnListEvent(itemData.topic_code, index));
        }
        if (!TextUtils.isEmpty(itemData.vote_count)) {
            itemData.vote_count = String.valueOf(Integer.valueOf(itemData.vote_count) + 1);
        } else {
            itemData.vote_count = "1";
        }
        itemData.is_vote = "1";
        itemData.topic_vote_dtl.get(index).is_vote = "1";
        if (!TextUtils.isEmpty(itemData.topic_vote_dtl.get(index).vote_count)) {
            int count = Integer.valueOf(itemData.topic_vote_dtl.get(index).vote_count);
            count++;
            itemData.topic_vote_dtl.get(index).vote_count = String.valueOf(count);
        } else {
            itemData.topic_vote_dtl.get(index).vote_count = "1";
        }
    }


    /**
     * Looks up every view once at creation; binding only changes visibility, text, backgrounds and
     * listeners on these references.
     */
    class RecommendVoteHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_layout;
        private View view_margin;
        private TextView tv_vote_left;
        private TextView tv_vote_right;
        private LinearLayout ll_pk;
        private RecyclerView recyclerView;
        private MagicProgressBar magic_progress;
        private TextView progress_left;
        private TextView progress_right;
        private FrameLayout fl_vote_left;
        private FrameLayout fl_vote_right;
        private RelativeLayout rl_progress;
        private GridRelativeLayout gridView;
        private ImageView iv_is_voted;
        private TextView tvTitle, more_vote;

        /**
         * Private, but still reachable from the enclosing adapter's onCreateViewHolder because it
         * is an inner class.
         */
        private RecommendVoteHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            magic_progress = itemView.findViewById(R.id.magic_progress);
            progress_left = itemView.findViewById(R.id.tv_progress_left);
            progress_right = itemView.findViewById(R.id.tv_progress_right);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_vote_left = itemView.findViewById(R.id.tv_vote_left);
            tv_vote_right = itemView.findViewById(R.id.tv_vote_right);
            ll_pk = itemView.findViewById(R.id.ll_pk);
            view_margin = itemView.findViewById(R.id.view_margin);
            rl_progress = itemView.findViewById(R.id.rl_progress);
            fl_vote_left = itemView.findViewById(R.id.fl_vote_left);
            fl_vote_right = itemView.findViewById(R.id.fl_vote_right);
            iv_is_voted = itemView.findViewById(R.id.iv_is_voted);
            more_vote = itemView.findViewById(R.id.more_vote);
        }
    }
}
