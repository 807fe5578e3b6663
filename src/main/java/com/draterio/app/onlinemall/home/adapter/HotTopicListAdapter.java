/*
 * Shows one hot-topic block. It hides itself when the list is null or empty, and otherwise fills a
 * horizontal RecyclerView with an OnlineTopicItemAdapter over the same list. The show-all link
 * opens the circle info screen using the circle code and name of the first item. The constructor
 * keeps the caller's list reference, so changes to that list appear on the next bind.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentItem;

import java.util.ArrayList;

/**
 * 热门话题列表
 */
public class HotTopicListAdapter extends DelegateAdapter.Adapter<HotTopicListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the inner OnlineTopicItemAdapter and may be null; the null case
     * hides the block.
     */
    private ArrayList<TopicVoteAndContentItem> mList;

    public HotTopicListAdapter(Context context, ArrayList<TopicVoteAndContentItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_home_hot_topic,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null or empty list hides the content and returns before the inner list and the
        // show-all listener are set up.
        if (mList == null || mList.size() == 0) {

            holder.ll_content.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent.
            VdsAgent.onSetViewVisibility(holder.ll_content, View.GONE);
            return;
        }
        holder.ll_content.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.ll_content, View.VISIBLE);

        // A new layout manager and inner adapter are created on every bind, so a rebind rebuilds
        // the horizontal list from the current mList.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv.setLayoutManager(manager);

        OnlineTopicItemAdapter adapter = new OnlineTopicItemAdapter(mContext, mList);
        holder.rv.setAdapter(adapter);

        holder.tv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item is read when the click happens, not when the row is bound.
                VdsAgent.onClick(this, v);
                //圈子列表
                LwJumpUtil.startCircleInfo(mContext, mList.get(0).circle_code,
                        mList.get(0).circle_name, "话题");
            }
        });
    }

    /**
     * Always one row; emptiness is handled by hiding ll_content, not by returning 0.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv;
        private TextView tv_show_all;
        private LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv);
            tv_show_all = itemView.findViewById(R.id.tv_show_all);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }

}
