/*
 * Binds each option of a topic vote into a grid cell, choosing for every cell either a plain name
 * button or a bar showing that option's share of the votes. The choice depends on the state held
 * in the shared vote entity: whether voting has ended, whether this user has voted, whether shares
 * may be shown, and the time window for showing them. Tapping an unvoted option sends the user to
 * login through the callback, opens a points confirmation popup, or posts the vote directly. After
 * a vote succeeds, the adapter does not redraw itself; it reports the position to the callback.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.draterio.app.recommend.popup.VoteTopicPopup;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.VoteTopicDataUtils;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

/**
 * 投票详情 适配器
 */
public class VoteImgDetailAdapter extends RecyclerView.Adapter<VoteImgDetailAdapter.ViewHolder> {

    /**
     * Used for Glide, drawables, toasts and popups, so it should be a context that can show
     * dialogs.
     */
    private Context mContext;
    /**
     * Source of every cell: the topic_vote_dtl list gives the item count and per-option data, and
     * the topic-level fields drive the display branches.
     */
    private TopicVoteAndContentItem voteEntity;
    /**
     * When true, every cell shows the share bar, whatever the user's own vote state is.
     */
    private boolean isEnd;
    /**
     * Only passed on to the points popup.
     */
    private boolean isDetailShow;
    /**
     * Receives voteUpdate(true, position) when login is needed and voteUpdate(false, position)
     * after a successful vote.
     */
    private VoteLoginUpdateCallBack updateCallBack;

    public VoteImgDetailAdapter(Context mContext,
                                TopicVoteAndContentItem voteEntity,
                                boolean isEnd,
                                boolean isDetailShow,
                                VoteLoginUpdateCallBack updateCallBack){
        this.mContext = mContext;
        this.voteEntity = voteEntity;
        this.isEnd = isEnd;
        this.isDetailShow = isDetailShow;
        this.updateCallBack = updateCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_detail_grid_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteImgDetailAdapter.ViewHolder holder, int position) {
        TopicVoteDtlItem item = voteEntity.topic_vote_dtl.get(position);

        // Cell mode: ended shows the bar; otherwise a user who has voted sees the bar only when
        // is_show_percentage is "1" and the current time is inside the show window, and sees the
        // name button in every other case; a user who has not voted sees the plain button.
        if(isEnd){//投票已经结束

            hasVoteWithProgressView(holder,item,position);

        }else{//投票未结束

            if(TextUtils.equals(voteEntity.is_vote,"1")){//已经投过票

                if(TextUtils.equals(voteEntity.is_show_percentage,"1")){//是否显示占比

                    if(isShowFromTime()){
                        hasVoteWithProgressView(holder,item,position);
                    }else{
                        hasVoteNoProgressView(holder,item);
                    }

                }else{
                    hasVoteNoProgressView(holder,item);
                }

            }else{//还未投票

                noVoteView(holder,item);

            }

        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_vote_default)
                .error(R.mipmap.icon_vote_default);

        // The URL is adjusted by ContentInfoUtils for the target ImageView, and the default vote
        // icon covers both loading and failure.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.vote_main_img,holder.imageView))
                .apply(requestOptions)
                .into(holder.imageView);

        // The listener is replaced on each bind and captures this bind's item and position, which
        // the vote and login paths report back.
        holder.tv_no_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtil.isFastClick()) return;

                // Once the user has voted on the topic, further taps do nothing.
                if (TextUtils.equals("1", voteEntity.is_vote)) {//已经投过票了

                } else {//还未投票
                    if (!MemberInfoUtil.isLogin()) {//登录状态失效或者为登陆状态，需要重新登陆

                        toLogin(position);

                    } else {//已经登陆的用户

                        // Options flagged "1" cost points, so a confirmation popup is shown first;
                        // it cannot be dragged or dismissed by touching outside, so the user must
                        // act on it.
                        if (TextUtils.equals("1", item.vote_is_integral)) {//该选项是否需要消耗积分

                            VoteTopicPopup votePopup = new VoteTopicPopup(mContext,isDetailShow,item, voteEntity.topic_code, voteEntity.topic_introduction,new VoteClickCallBack(){
                                @Override
                                public void voteSuccess() {
                                    updateVoteState(position);
                                }
                            });

                            new XPopup.Builder(mContext)
                                    .enableDrag(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(votePopup).show();

                        } else {//投票不需要消耗积分

                            toVote(item,position);

                        }

                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One cell per option, so topic_vote_dtl must be non-null before the adapter is used.
        return voteEntity.topic_vote_dtl.size();
    }


    /**
     * Posts the vote and parses the response body as XEntity with Gson. Code 0 means success,
     * which triggers the state update and a success toast; any other code shows the server's
     * message; a transport failure shows a generic failure toast.
     */
    public void toVote(TopicVoteDtlItem topicVoteDtlItem,final int position) {

        VoteTopicDataUtils.insertUserVote(mContext, voteEntity.topic_code, topicVoteDtlItem.vote_code, new VoteDataCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                XEntity xEntity = new Gson().fromJson(content,XEntity.class);

                if(xEntity.getCode() == 0){
                    updateVoteState(position);
                    BLToast.showToast(mContext,"投票成功");
                }else{
                    BLToast.showToast(mContext, xEntity.getMessage());
                }
            }

            @Override
            public void onFailed(String exception) {
                BLToast.showToast(mContext,"投票失败");
            }
        });
    }


    /**
     * This path requires a non-null callback; the adapter only reports the position, and the owner
     * must refresh voteEntity and the list.
     */
    public void updateVoteState(int position){
        updateCallBack.voteUpdate(false,position);
    }


    /**
     * 还未投票 载入 按钮式 默认界面
     * @param holder
     * @param item
     */
    private void noVoteView(VoteImgDetailAdapter.ViewHolder holder,TopicVoteDtlItem item){
        // The name text is set only when non-null, so a recycled cell can keep a previous option's
        // label when vote_name is null.
        holder.ll_vote.setVisibility(View.GONE);
        holder.tv_no_vote.setVisibility(View.VISIBLE);

        if(item.vote_name != null){
            holder.tv_no_vote.setText(item.vote_name);
        }
    }


    /***
     * 已经投票 载入 百分比界面
     * @param holder
     * @param item
     * @param position
     */
    private void hasVoteWithProgressView(VoteImgDetailAdapter.ViewHolder holder, TopicVoteDtlItem item,int position){
        holder.ll_vote.setVisibility(View.VISIBLE);
        holder.rl_progress.setVisibility(View.VISIBLE);
        holder.tv_no_vote.setVisibility(View.GONE);

        // Size and text are set again on every bind because cells are recycled between options.
        holder.tv_vote.setTextSize(12f);
        if(item.vote_name != null){
            holder.tv_vote.setText(item.vote_name);
        }

        float voteNum = 0;
        float voteCount = 0;

        if(voteEntity.vote_num != null){
            voteNum = Float.valueOf(voteEntity.vote_num);
        }

        if(voteEntity.vote_count != null){
            voteNum = Float.valueOf(voteEntity.vote_count);
        }

        if(!TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(position).vote_count)){
            voteCount = Float.valueOf(voteEntity.topic_vote_dtl.get(position).vote_count);
        }

        // The share is option count divided by the topic total, guarded against a zero total; for
        // example, 30 of 120 votes gives 0.25 on the bar, while a total of 0 leaves the bar empty.
        float currentPercent = 0;
        if(voteNum > 0){
            currentPercent = voteCount/voteNum;
        }

        holder.magic_progress.setPercent(currentPercent);

        // A missing or empty count is shown as zero people rather than as the text null.
        if(TextUtils.isEmpty(voteEntity.topic_vote_dtl.get(position).vote_count)){
            holder.tv_proportion.setText("0"+"人");
        }else{
            holder.tv_proportion.setText(voteEntity.topic_vote_dtl.get(position).vote_count+"人");
        }

        // Only "0" counts as not chosen; any other value, including null, gets the highlighted
        // background, the highlighted fill and the tag icon.
        if(TextUtils.equals(item.is_vote,"0")){//表示该项未被选,风格
            holder.ll_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_btn_grey));
            holder.magic_progress.setFillColor(ContextCompat.getColor(mContext,R.color.rc_170024));
        }else{//该选项被选过
            holder.ll_vote.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_vote_bottom));
            holder.magic_progress.setFillColor(ContextCompat.getColor(mContext,R.color.rc_fad618));

            // This replaces the plain name set above with the name followed by a selection tag
            // image.
            LwSpanUtils.with(holder.tv_vote)
                    .append(item.vote_name+" ")
                    .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag), 2)
                    .create();
        }
    }


    /**
     * 已经投票 载入 按钮式 选中界面
     *
     * @param holder
     * @param item
     */
    private void hasVoteNoProgressView(VoteImgDetailAdapter.ViewHolder holder, TopicVoteDtlItem item) {
        holder.ll_vote.setVisibility(View.GONE);
        holder.rl_progress.setVisibility(View.GONE);
        holder.tv_no_vote.setVisibility(View.VISIBLE);

        if (item.vote_name != null) {
            holder.tv_no_vote.setText(item.vote_name);
        }

        // Here only "1" counts as chosen, so a null is_vote gets the unchosen style, which is the
        // reverse of the default in the bar view.
        if (TextUtils.equals(item.is_vote, "1")) {

            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_btn_grey));

            LwSpanUtils.with(holder.tv_no_vote)
                    .append(item.vote_name + " ")
                    .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_select_tag), 2)
                    .create();
        } else {
            holder.tv_no_vote.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_vote_bottom));
        }
    }


    /**
     * Returns true only when both bounds are present and the current time is strictly after the
     * begin time and strictly before the end time; a missing bound hides the shares.
     */
    private boolean isShowFromTime(){
        boolean bool = false;

        if(voteEntity.show_percentage_begin_time == null || voteEntity.show_percentage_end_time == null) return bool;

        if(DateUtil.stringToDate(voteEntity.show_percentage_begin_time,DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong()
            && DateUtil.stringToDate(voteEntity.show_percentage_end_time,DateUtil.DEFAULT_FORMAT).getTime() > DateUtil.getCurrentTimeInLong()) {
            bool = true;
        }else{
            bool = false;
        }

        return bool;
    }

    /**
     * Child views are looked up once per inflated cell and reused on every later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_vote;
        public TextView tv_no_vote;//为展示成进度条之前的默认显示
        public TextView tv_vote;
        public MagicProgressBar magic_progress;
        public TextView tv_proportion;

        public ImageView imageView;
        public RelativeLayout rl_progress;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_vote = itemView.findViewById(R.id.ll_vote);
            tv_no_vote = itemView.findViewById(R.id.tv_no_vote);
            tv_vote = itemView.findViewById(R.id.tv_vote);

            magic_progress = itemView.findViewById(R.id.magic_progress);
            tv_proportion = itemView.findViewById(R.id.tv_proportion);

            imageView = itemView.findViewById(R.id.img);
            rl_progress = itemView.findViewById(R.id.rl_progress);
        }
    }

    /**
     * Asks the owner to handle login for this position; if no callback was given, the tap does
     * nothing.
     */
    private void toLogin(int position){

        if(updateCallBack != null){
            updateCallBack.voteUpdate(true,position);
        }
    }
}
