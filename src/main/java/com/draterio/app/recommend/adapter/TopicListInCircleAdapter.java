/*
 * Lists topics as a ranked RecyclerView, with one inflated row per entry showing the title, a rank
 * marker and a discussion count. The first three positions show rank images and a hot tag, and
 * every later position shows its number as text instead. A tap opens the topic home page through
 * UserActionUtils with true as the fourth argument, where the other two topic adapters pass false.
 * The list is stored as passed and must not be null.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;

/**
 * A plain RecyclerView.Adapter, so unlike the vlayout adapters it supplies no LayoutHelper.
 */
public class TopicListInCircleAdapter extends RecyclerView.Adapter<TopicListInCircleAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TopicVoteAndContentItem> mDataList;

    private int tabSelectPosition = 0;

    /**
     * 改变事件
     */
    public interface OnTabChangeListener {
        void onChange(int tabIndex);
    }

    private OnTabChangeListener mListener;


    public TopicListInCircleAdapter(Context context, ArrayList<TopicVoteAndContentItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public TopicListInCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_in_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TopicVoteAndContentItem item = mDataList.get(position);
        holder.title.setText(item.topic_title);
        // Rank depends only on adapter position: positions 0, 1 and 2 show the re_topic_order_one,
        // _two and _three images with the hot tag, while position 5 shows the text "6" and no tag.
        if (position == 0) {
            holder.iv_order.setVisibility(View.VISIBLE);
            holder.iv_order.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_topic_order_one));
            holder.tv_order.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_order, View.GONE);
            holder.tv_hot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_hot, View.VISIBLE);
        } else if (position == 1) {
            holder.iv_order.setVisibility(View.VISIBLE);
            holder.iv_order.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_topic_order_two));
            holder.tv_order.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_order, View.GONE);
            holder.tv_hot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_hot, View.VISIBLE);
        } else if (position == 2) {
            holder.iv_order.setVisibility(View.VISIBLE);
            holder.iv_order.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_topic_order_three));
            holder.tv_order.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_order, View.GONE);
            holder.tv_hot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_hot, View.VISIBLE);
        } else {
            // Every branch sets the visibility of all three markers, since a holder reused from a
            // top-three row would otherwise keep its image and hot tag.
            holder.iv_order.setVisibility(View.GONE);
            holder.tv_order.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_order, View.VISIBLE);
            holder.tv_order.setText(String.valueOf(position + 1));
            holder.tv_hot.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_hot, View.GONE);
        }

        // discuss_num goes through RmUtils.changeCountStr before the suffix is added.
        holder.tv_count.setText(RmUtils.changeCountStr(item.discuss_num) + "人参与讨论");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserActionUtils.gotoTopicHome(mContext,item.topic_code,item.topic_title,true,item.topic_type);
            }
        });

    }

    @Override
    public int getItemCount() {

            // Calls size() directly, so mDataList must be a non-null list.
            return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the row slot rather than the topic and changes
        // when items move.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tv_order;
        public ImageView iv_order;
        public RoundTextView tv_hot;
        public TextView tv_count;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            tv_order = view.findViewById(R.id.tv_order);
            iv_order = view.findViewById(R.id.iv_order);
            title = view.findViewById(R.id.tv_title);
            tv_hot = view.findViewById(R.id.tv_hot);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

}
