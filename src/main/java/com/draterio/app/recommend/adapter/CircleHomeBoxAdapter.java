/*
 * Wraps a nested RecyclerView as one block in a vlayout list and chooses how to lay out a list of
 * goods entries based on how many there are. Each bind builds a fresh layout manager and one of
 * three child adapters, passing the whole list to it. A null or empty list hides the nested view
 * instead.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.IpGoodsListItemEntity;

import java.util.ArrayList;

public class CircleHomeBoxAdapter extends DelegateAdapter.Adapter<CircleHomeBoxAdapter.TopicInCircleViewHolder> {

    private Context mContext;
    /**
     * Held by reference; its size at bind time decides the layout.
     */
    private ArrayList<IpGoodsListItemEntity> mDataList;

    public CircleHomeBoxAdapter(Context context, ArrayList<IpGoodsListItemEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public TopicInCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain a RecyclerView with id recyclerView, which the holder
        // looks up.
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.cirlce_home_all_box_layout, parent , false);
        return new TopicInCircleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicInCircleViewHolder holder, int position) {
        // Returns early after hiding, so a previously set adapter stays attached but invisible.
        if(mDataList == null || mDataList.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.recyclerView, View.GONE);
            return;
        }
        holder.recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.recyclerView, View.VISIBLE);
        // One item gives a vertical list with BoxGoodsOneAdapter, two give a 2-column grid with
        // BoxGoodsTwoAdapter, and three or more give a 3-column grid with BoxGoodsThreeAdapter.
        // For example, five entries land in the 3-column grid.
        if(mDataList.size() == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            BoxGoodsOneAdapter adapter = new BoxGoodsOneAdapter(mContext,mDataList);
            holder.recyclerView.setAdapter(adapter);
        } else if(mDataList.size() == 2) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            BoxGoodsTwoAdapter adapter = new BoxGoodsTwoAdapter(mContext,mDataList);
            holder.recyclerView.setAdapter(adapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            BoxGoodsThreeAdapter adapter = new BoxGoodsThreeAdapter(mContext,mDataList);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, the nested list, however many goods entries there are.
        return 1;
    }

    /**
     * Static, so it keeps no reference to the adapter; only the nested RecyclerView is looked up.
     */
    static class TopicInCircleViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        TopicInCircleViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }
}
