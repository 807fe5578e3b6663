/*
 * Feeds a horizontal RecyclerView on a circle's home page with up to three ranked topic cards and
 * a trailing "more" tile. getItemCount caps the row at four positions once the list holds more
 * than three items. onBindViewHolder uses the position to choose which of two overlapping layouts
 * in the shared item view is visible. Cards open the topic's home through UserActionUtils, and the
 * tile launches TopicListInCircleActivity for the circle code given to the constructor.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.TopicListInCircleActivity;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;

public class CircleHomeHorTopicAdapter extends RecyclerView.Adapter<CircleHomeHorTopicAdapter.ViewHolder> {

    /**
     * Used for Glide, drawables and starting activities.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing it.
     */
    private ArrayList<TopicVoteAndContentItem> mDataList;
    /**
     * Passed unchanged as the "circleCode" extra when the "more" tile is tapped.
     */
    private String mCircleCode;

    public CircleHomeHorTopicAdapter(Context context, ArrayList<TopicVoteAndContentItem> dataList,String circleCode) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mCircleCode = circleCode;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_topic_in_circle, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fetched even at the tile position, where only the hidden card's click listener captures
        // it.
        final TopicVoteAndContentItem item = mDataList.get(position);
        // Example: with five items getItemCount returns 4, so positions 0–2 become cards and
        // position 3 becomes the tile. With two items there is no tile. Both branches set both
        // visibilities because a holder can be recycled between card and tile.
        if (position >= 3) {
          holder.rl_more.setVisibility(View.VISIBLE);
            // Each visibility change is repeated to VdsAgent so the tracking SDK stays in step
            // with the view.
            VdsAgent.onSetViewVisibility(holder.rl_more, View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_content, View.GONE);
        } else {
            holder.rl_more.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_more, View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_content, View.VISIBLE);
            // An empty title clears the text a recycled holder showed before.
            if (!TextUtils.isEmpty(item.topic_title)){
                holder.title.setText("#"+item.topic_title);
            } else {
                holder.title.setText("");
            }
            Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(item.topic_url, holder.iv_topic))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7).centerCrop().into(holder.iv_topic);
            // topic_type "0" is a discussion topic and shows discuss_num. Any other value, null
            // included, is treated as a vote topic and shows vote_num.
            if (TextUtils.equals(item.topic_type,"0")){
                holder.tv_join.setText("参与讨论");
                holder.tv_topic_count.setText(item.discuss_num+"人参与");
            }else {
                holder.tv_join.setText("参与投票");
                holder.tv_topic_count.setText(item.vote_num+"人参与");
            }
            // Only positions 0, 1 and 2 reach here, so the modulo maps them one-to-one onto the
            // orange, cyan and blue backgrounds and the first, second and third rank labels.
            if (position % 3 == 0) {
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.topic_orange_bg));
                holder.tv_rank.setText("飙升话题第一名");
            } else if (position % 3 == 1) {
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.topic_cyan_bg));
                holder.tv_rank.setText("飙升话题第二名");
            } else{
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.topic_blue_bg));
                holder.tv_rank.setText("飙升话题第三名");
            }
            // The badge shows the 1-based rank, so position 0 shows "1".
            holder.tv_order.setText(String.valueOf(position+1));
        }

        //热门话题条目item点击事件
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Rapid repeat taps return before any navigation happens.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Uses the item captured at bind time and passes its code, title and type along
                // with true.
                UserActionUtils.gotoTopicHome(CircleHomeHorTopicAdapter.this.mContext, item.topic_code, item.topic_title, true,item.topic_type);
            }
        });
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent topicInCircle = new Intent(mContext, TopicListInCircleActivity.class);
                topicInCircle.putExtra("circleCode", mCircleCode);
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                topicInCircle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(topicInCircle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the row at four: three cards plus the tile. Lists of three or fewer show every item
        // and no tile.
        if (mDataList.size() > 3){
           return 4;
        }else {
            return mDataList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item if the list is reordered.
        return position;
    }



    /**
     * Caches the views of item_hor_topic_in_circle. rl_content and rl_more are the card and tile
     * containers that onBindViewHolder toggles.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //标题
        public TextView title, tv_topic_count, tv_rank;
        //位置
        public RoundTextView tv_order;
        //话题图片，背景
        public ImageView iv_topic, iv_bg;
        //参与讨论按钮
        public RoundTextView tv_join;
        //查看更多
        public RelativeLayout rl_more, rl_content;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            tv_order = (RoundTextView) view.findViewById(R.id.tv_order);
            tv_topic_count = (TextView) view.findViewById(R.id.tv_topic_count);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            iv_topic = (ImageView) view.findViewById(R.id.iv_topic);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            tv_join = (RoundTextView) view.findViewById(R.id.tv_join);
            rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }

}
