/*
 * Shows each vote option's image as a plain card with no voting controls, and sends a tap to the
 * topic home unless the cards are already inside the detail view. The first card shows its left
 * spacer view and every later card shows its right spacer instead.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

public class VoteImgSingleAdapter extends RecyclerView.Adapter<VoteImgSingleAdapter.ViewHolder> {
    private Context mContext;
    private TopicVoteAndContentItem voteEntity;
    private boolean isDetailShow;

    public VoteImgSingleAdapter(Context mContext, TopicVoteAndContentItem voteEntity, boolean isDetailShow) {
        this.mContext=mContext;
        this.voteEntity=voteEntity;
        this.isDetailShow=isDetailShow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_singe_img_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoteImgSingleAdapter.ViewHolder holder, int i) {
        // Loads the option image through getCompressionUrl and shows the default vote icon while
        // loading and on error.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(voteEntity.topic_vote_dtl.get(i).vote_main_img,holder.ivImg))
                .placeholder(R.mipmap.icon_vote_default)
                .error(R.mipmap.icon_vote_default)
                .into(holder.ivImg);

        // Both branches set both spacers, because a recycled holder may still carry the other
        // position's visibility.
        if (i==0) {//向左偏移
            holder.view_left.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_left, View.VISIBLE);
            holder.view_right.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_right, View.GONE);
        } else {//向右偏移
            holder.view_left.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_left, View.GONE);
            holder.view_right.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_right, View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Debounces rapid repeated taps; in detail view a tap does nothing.
                if (FastClickUtil.isFastClick())
                    return;
                if (isDetailShow)//已经是内容详情了
                    return;
                UserActionUtils.gotoTopicHome(mContext,voteEntity.topic_code,voteEntity.topic_title,true,"1");
            }
        });
    }

    @Override
    public int getItemCount() {
        return voteEntity.topic_vote_dtl.size();
    }

    /**
     * The id is simply the position, so it names a slot in the list rather than a particular
     * option.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the image and the two spacer views that onBindViewHolder toggles.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public  ImageView ivImg;
        public View view_right;
        public  View view_left;

        public ViewHolder(View view){
            super(view);
            ivImg=view.findViewById(R.id.img);
            view_right=view.findViewById(R.id.view_right);
            view_left=view.findViewById(R.id.view_left);
        }
    }
}
