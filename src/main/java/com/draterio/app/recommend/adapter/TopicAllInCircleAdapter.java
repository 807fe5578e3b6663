/*
 * Fills one vertical column of topic rows inside a vlayout DelegateAdapter, with one inflated row
 * for each entry of the list passed to the constructor. Each bind reads one
 * TopicVoteAndContentItem and writes its title, introduction, cover image and a line with counts
 * and a deadline. A type value of "1" changes both the title prefix and which count fields are
 * shown. A tap on the row opens the topic home page through UserActionUtils. The list is stored as
 * passed, so the caller owns it and must notify the adapter after changing it.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.TimeDateUtils;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicAllInCircleAdapter extends DelegateAdapter.Adapter<TopicAllInCircleAdapter.TopicAllInCircleHolder> {

    private Context mContext;
    /**
     * Read by index in onBindViewHolder; getItemCount reports 0 when it is null.
     */
    private List<TopicVoteAndContentItem> mContentList; //话题投票列表

    public TopicAllInCircleAdapter(Context mContext, ArrayList<TopicVoteAndContentItem> mContentList) {
        this.mContext = mContext;
        this.mContentList=mContentList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Spacing goes through UnitUtil.dip2px: 6 above and 6 below the whole block, and 12
        // between neighbouring rows.
        linearLayoutHelper.setMarginTop(UnitUtil.dip2px(6));
        linearLayoutHelper.setMarginBottom(UnitUtil.dip2px(6));
        linearLayoutHelper.setDividerHeight(UnitUtil.dip2px(12));
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public TopicAllInCircleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recommend_topic_item, parent, false);
        return new TopicAllInCircleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicAllInCircleHolder holder, int position) {

        // Views are recycled, so any field left unset below keeps the text of an earlier row: an
        // empty title or introduction clears the old text.
        TopicVoteAndContentItem mContentItem=mContentList.get(position);
        // Type "1" marks a vote topic and gets the 【投票】 prefix, and any other type gets "#": title
        // "Summer" with type "1" shows "【投票】Summer", and with type null shows "#Summer".
        if (!TextUtils.isEmpty(mContentItem.topic_title)){
            if(!TextUtils.isEmpty(mContentItem.topic_type)&& TextUtils.equals("1",mContentItem.topic_type)){
                holder.tvTitle.setText("【投票】"+mContentItem.topic_title);

            }else{
                holder.tvTitle.setText("#"+ mContentItem.topic_title);

            }
        }else{
            holder.tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(mContentItem.topic_introduction)){
            holder.tvContent.setText(mContentItem.topic_introduction);
        }else{
            holder.tvContent.setText("");
        }

        // The URL goes through ContentInfoUtils.getCompressionUrl together with the target view;
        // the same grey resource is used while loading and after a failure, so a failed load looks
        // like a pending one.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(mContentItem.topic_url,holder.coverImage))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.coverImage);

        // The lambda captures this bind's item, and each rebind replaces the listener, so a tap
        // opens the topic the row currently shows.
        holder.container.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            UserActionUtils.gotoTopicHome(mContext,mContentItem.topic_code,mContentItem.topic_title,false,mContentItem.topic_type);
        });

        // This adapter never shows the circle label; hiding it on every bind keeps a recycled row
        // hidden too.
        holder.tvFromCircle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tvFromCircle, View.GONE);

        // Builds the bottom line as "counts • deadline": a vote topic with vote_num "25" and no
        // end_time ends up as "25人已投票 • 长期有效".
        StringBuffer buffer = new StringBuffer();

        // Vote topics take the discussion count from discuss_num and the first part from vote_num,
        // while other topics use partake_user_num and content_num. An empty count is written as 0
        // rather than left blank.
        if(!TextUtils.isEmpty(mContentItem.topic_type)&& TextUtils.equals("1",mContentItem.topic_type)){
            if(!TextUtils.isEmpty(mContentItem.discuss_num)){
                holder.tvDiscussionCount.setText(mContentItem.discuss_num+"人正在热议");
            }else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }

            if(!TextUtils.isEmpty(mContentItem.vote_num)){
                buffer.append(mContentItem.vote_num+"人已投票");
            }else {
                buffer.append("0人已投票");
            }

        }else{
            if(!TextUtils.isEmpty(mContentItem.partake_user_num)){
                holder.tvDiscussionCount.setText(mContentItem.partake_user_num+"人正在热议");
            }else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }

            if(!TextUtils.isEmpty(mContentItem.content_num)){
                buffer.append(mContentItem.content_num+"篇内容");
            }else {
                buffer.append("0篇内容");
            }
        }

        buffer.append(" • ");


        // An empty end_time means no deadline. Otherwise it is parsed with DEFAULT_FORMAT and
        // compared in milliseconds with the current time, and an end exactly equal to now still
        // counts as running.
        if(!TextUtils.isEmpty(mContentItem.end_time)){
            Long endTime = DateUtil.stringToDate(mContentItem.end_time, DateUtil.DEFAULT_FORMAT).getTime();
            Long currentTime = DateUtil.getCurrentTimeInLong();
            if(endTime<currentTime){
                buffer.append("已结束");
                // The cover overlay is set in every branch, because a recycled row that once
                // showed an ended topic would otherwise keep the rc_80ffffff tint.
                holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_80ffffff));
            }else{
                buffer.append(TimeDateUtils.getTopicLastTime(mContentItem.end_time));
                holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }

        }else{
            buffer.append("长期有效");
            holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

        holder.tvCountTime.setText(buffer.toString());

    }

    @Override
    public int getItemCount() {
        return mContentList == null ? 0 : mContentList.size();

    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    public static class TopicAllInCircleHolder extends RecyclerView.ViewHolder{

        public RoundRelativeLayout container;
        public ImageView coverImage;//封面模块
        public TextView tvTitle;    //标题
        public TextView tvContent;  //简介
        public TextView tvFromCircle; //圈子
        public TextView tvDiscussionCount; //参与讨论
        public TextView tvCountTime;    //内容/讨论时间
        public RoundRelativeLayout rllCover;

        public TopicAllInCircleHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            coverImage = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.topic_title);
            tvContent = itemView.findViewById(R.id.topic_content);
            tvFromCircle = itemView.findViewById(R.id.tv_from_circle);
            tvDiscussionCount = itemView.findViewById(R.id.tv_discussion_count);
            tvCountTime = itemView.findViewById(R.id.tv_count_time);
            rllCover = itemView.findViewById(R.id.rll_cover);
        }
    }
}
