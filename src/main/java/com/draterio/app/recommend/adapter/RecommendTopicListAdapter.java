/*
 * Renders a list of topic cards as one vlayout DelegateAdapter section. The section is laid out
 * linearly, with 12 dp of space above, below and between rows. Each row shows a prefixed title,
 * the introduction, a cover, an optional source-circle label and a discussion count. It also shows
 * a status line that joins a vote or content count with the topic's remaining time, "已结束", or
 * "长期有效". Vote topics (type "1") draw their counts from different fields than other topics. Ended
 * topics get a translucent white overlay on the cover. A tap on a card opens the topic home page.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐 话题列表 适配器
 **/
public class RecommendTopicListAdapter extends DelegateAdapter.Adapter<RecommendTopicListAdapter.RecommendTopicHolder> {
    private Context mContext;
    private List<AppTopicDetailDto> mContentList;

    public RecommendTopicListAdapter(Context context, ArrayList<AppTopicDetailDto> contentList) {
        mContext = context;
        mContentList = contentList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // All three gaps are converted from 12 dp to pixels through UnitUtil.dip2px.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(UnitUtil.dip2px(12));
        linearLayoutHelper.setMarginBottom(UnitUtil.dip2px(12));
        //设置数据之间的间隙
        linearLayoutHelper.setDividerHeight(UnitUtil.dip2px(12));
        return linearLayoutHelper;
    }

    @Override
    public RecommendTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_topic_item, parent, false);
        return new RecommendTopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendTopicHolder holder, int position) {
        // Every text and visibility is rewritten on each bind, including empty cases, because
        // holders are reused across positions.
        final AppTopicDetailDto entity = mContentList.get(position);
        if (!TextUtils.isEmpty(entity.getTopic_title())) {
            // Topic type "1" is a vote topic. Its title gets the 【投票】 prefix, and other topics get
            // '#'. An empty title clears the text.
            if (!TextUtils.isEmpty(entity.getTopic_type()) && TextUtils.equals("1", entity.getTopic_type())) {
                holder.tvTitle.setText("【投票】" + entity.getTopic_title());
            } else {
                holder.tvTitle.setText("#" + entity.getTopic_title());
            }
        } else {
            holder.tvTitle.setText("");
        }
        // An empty introduction clears the text, so a recycled row does not keep the previous
        // topic's text.
        if (!TextUtils.isEmpty(entity.getTopic_introduction())) {
            holder.tvContent.setText(entity.getTopic_introduction());
        } else {
            holder.tvContent.setText("");
        }
        // The cover shows a light grey colour while loading and turns transparent if loading
        // fails.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.getTopic_url(), holder.coverImage))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.transparent)
                .into(holder.coverImage);
        // The topic type goes to the topic home page along with the code and title.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserActionUtils.gotoTopicHome(mContext, entity.getTopic_code(), entity.getTopic_title(), true, entity.getTopic_type());
            }
        });
        // The "来自圈子" label appears only when a circle name is present.
        if (!TextUtils.isEmpty(entity.getCircle_name())) {
            holder.tvFromCircle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvFromCircle, View.VISIBLE);
            holder.tvFromCircle.setText("来自圈子 : " + entity.getCircle_name());
        } else {
            holder.tvFromCircle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvFromCircle, View.GONE);
        }
        // Builds the status line as "<count> • <time part>". For example, a vote topic with
        // vote_num "12" and no end time gives "12人已投票 • 长期有效".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getTopic_type()) && TextUtils.equals("1", entity.getTopic_type())) {
            // Vote topics count discussions from discuss_num and votes from vote_num. A missing
            // value reads as 0.
            if (entity.getDiscuss_num() != null) {
                holder.tvDiscussionCount.setText(entity.getDiscuss_num() + "人正在热议");
            } else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }
            if (!TextUtils.isEmpty(entity.getVote_num())) {
                stringBuffer.append(entity.getVote_num() + "人已投票");
            } else {
                stringBuffer.append("0人已投票");
            }
        } else {
            // Other topics count discussions from partake_user_num and contents from content_num.
            // A missing value reads as 0.
            if (entity.getPartake_user_num() != null) {
                holder.tvDiscussionCount.setText(entity.getPartake_user_num() + "人正在热议");
            } else {
                holder.tvDiscussionCount.setText("0人正在热议");
            }
            if (!TextUtils.isEmpty(entity.getContent_num())) {
                stringBuffer.append(entity.getContent_num() + "篇内容");
            } else {
                stringBuffer.append("0篇内容");
            }
        }
        stringBuffer.append(" • ");
        if (!TextUtils.isEmpty(entity.getEnd_time())) {
            // The end time is parsed with DateUtil.DEFAULT_FORMAT and compared in milliseconds
            // with the current time. An earlier end marks the topic ended and dims the cover with
            // the translucent white colour. Otherwise TimeDateUtils gives the remaining-time text
            // and the overlay stays transparent.
            if (DateUtil.stringToDate(entity.getEnd_time(), DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong()) {
                stringBuffer.append("已结束");
                holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.rc_80ffffff));
            } else {
                stringBuffer.append(TimeDateUtils.getTopicLastTime(entity.getEnd_time()));
                holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
        } else {
            // Without an end time, the topic counts as long-term and the cover overlay is cleared.
            stringBuffer.append("长期有效");
            holder.rllCover.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
        holder.tvCountTime.setText(stringBuffer.toString());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mContentList == null ? 0 : mContentList.size();
    }

    /**
     * Caches the row's views once, when the holder is created, so that binding only updates them.
     */
    public static class RecommendTopicHolder extends RecyclerView.ViewHolder {
        public RoundRelativeLayout container;
        public ImageView coverImage;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvFromCircle;
        public TextView tvDiscussionCount;
        public TextView tvCountTime;
        public RoundRelativeLayout rllCover;

        public RecommendTopicHolder(View itemView) {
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
