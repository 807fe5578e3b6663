/*
 * Binds hot-topic cards for the horizontal list built by HotTopicListAdapter. Each card shows a
 * title, a participant count line and a cover image. The source handed to Glide is whatever
 * OmViewUtils.isUrlInvolve returns for the topic URL and the target view. A tap that passes the
 * fast-click guard records a trace with the topic code, the title and the 1-based position.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentItem;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.track.TraceUtil;

import java.util.ArrayList;

public class OnlineTopicItemAdapter extends RecyclerView.Adapter<OnlineTopicItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with HotTopicListAdapter by reference and read directly by bind and count, so it must
     * be non-null here.
     */
    private ArrayList<TopicVoteAndContentItem> mDataList;

    public OnlineTopicItemAdapter(Context context, ArrayList<TopicVoteAndContentItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_topic_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Captured as final so the click listener traces the topic bound at this position.
        final TopicVoteAndContentItem item = mDataList.get(position);
        // A null title clears the recycled view's old text.
        if (item.topic_title != null) {
            holder.tv_title.setText(item.topic_title);
        } else {
            holder.tv_title.setText("");
        }

        // The count is turned into text by string concatenation and followed by a fixed suffix.
        // For example, 35 produces text starting with "35".
        holder.tv_hot.setText(item.partake_user_num + "人正在热议");

        // The grey colour is shown while loading and on failure; centerCrop fills the view.
        Glide.with(mContext)
                .load(OmViewUtils.isUrlInvolve(item.topic_url, holder.iv_pic))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.iv_pic);

        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Drops taps that FastClickUtil reports as too close to the previous one, so no
                // duplicate trace is sent.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //热门话题
                TraceUtil.scClick("热门话题", String.valueOf(position + 1),
                        "", item.topic_code, item.topic_title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so items added by the caller show up
        // after the next rebind.
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public LwImageView iv_pic;
        public TextView tv_hot;
        public RelativeLayout item_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            item_container = itemView.findViewById(R.id.item_container);
        }
    }
}
