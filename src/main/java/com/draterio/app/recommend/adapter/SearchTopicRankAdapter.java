/*
 * Shows a ranked list of topics, one row per SearchTopicRankBean, with the row's position as its
 * rank. The first three rows show medal images and the hot badge. Later rows show the 1-based rank
 * number as text instead. Each row also shows the participant count formatted by
 * RmUtils.changeCountStr. A tap opens that topic's home page with its code, title and type. Item
 * ids are simply the adapter positions.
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
import com.draterio.app.recommend.entity.SearchTopicRankBean;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;

/**
 * 话题排行 adapter
 */
public class SearchTopicRankAdapter extends RecyclerView.Adapter<SearchTopicRankAdapter.ViewHolder> {
    private ArrayList<SearchTopicRankBean> mDataList;
    private Context mContext;
    private int tabSelectPosition = 0;

    public SearchTopicRankAdapter(Context context, ArrayList<SearchTopicRankBean> arrayList) {
        mContext = context;
        mDataList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_in_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rank comes only from the list position, so the list must arrive already sorted.
        final SearchTopicRankBean entity = mDataList.get(position);
        //标题
        holder.title.setText(entity.topic_title);
        //排名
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
            // From the fourth row on, the number replaces the medal and the badge is hidden.
            // Position 3 shows "4".
            holder.iv_order.setVisibility(View.GONE);
            holder.tv_order.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_order, View.VISIBLE);
            holder.tv_order.setText(String.valueOf(position + 1));
            holder.tv_hot.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_hot, View.GONE);
        }
        //参加人数
        holder.tv_count.setText(RmUtils.changeCountStr(entity.partake_count)+"人参与讨论");

        // A tap on the whole row opens the topic home page with the entity's code, title and type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserActionUtils.gotoTopicHome(mContext, entity.topic_code, entity.topic_title, true,entity.topic_type);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null.
        return mDataList.size();
    }

    /**
     * Each item id equals its current adapter position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView tv_order;
        public ImageView iv_order;
        public RoundTextView tv_hot;
        public TextView tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order);
            iv_order = (ImageView) itemView.findViewById(R.id.iv_order);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_hot = (RoundTextView) itemView.findViewById(R.id.tv_hot);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Declares a callback that takes an index.
     */
    public interface OnTabChangeListener {
        void onChange(int index);
    }

    private OnTabChangeListener mListener;

}
