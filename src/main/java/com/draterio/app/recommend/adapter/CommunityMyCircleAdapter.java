/*
 * Renders the single "my circles" block of the vlayout page. Login is checked on every bind: a
 * logged-out user gets the title and list areas hidden, and nothing else is set up. A logged-in
 * user sees a joined-circle count and then one of two things. With an empty list, an animation
 * opens CircleListActivity. Otherwise a horizontal nested RecyclerView shows the joined circles,
 * and a "show all" link opens MineJoinedCircleActivity.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.activity.MineJoinedCircleActivity;
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityMyCircleAdapter extends DelegateAdapter.Adapter<CommunityMyCircleAdapter.CommunityMyHolder> {
    private SingleLayoutHelper mLayoutHelper;
    /**
     * The caller's list, read by reference at bind time for both the count and the nested adapter.
     */
    private ArrayList<CommunityMyCircleItemEntity> mList ;
    private Context context;

    public CommunityMyCircleAdapter(Context context, SingleLayoutHelper singleLayoutHelper, ArrayList<CommunityMyCircleItemEntity> mList) {
        this.context = context;
        this.mLayoutHelper = singleLayoutHelper;
        this.mList = mList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CommunityMyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_my_circle, parent, false);
        return new CommunityMyHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunityMyHolder holder, int position) {
        // When logged out, both areas are hidden and the method returns early, so no click
        // listeners are attached in this state.
        if (!MemberInfoUtil.isLogin()){
            holder.rl_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_list, View.GONE);
            holder.rl_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_title, View.GONE);
            return;
        }
        // Both areas must be shown again because the same holder may have been hidden by an
        // earlier bind made while logged out.
        holder.rl_list.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_list, View.VISIBLE);
        holder.rl_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_title, View.VISIBLE);

        if (mList.isEmpty()){
            // The count is appended to a fixed prefix, e.g. an empty list gives "已加入圈子0" and five
            // entries give "已加入圈子5".
            holder.add_count.setText("已加入圈子"+0);
            // The animation stands in for the list only while the list is empty, and the "show
            // all" link is hidden along with it.
            holder.animation_view.setVisibility(View.VISIBLE);
            holder.recyclerview.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.recyclerview, View.GONE);
            holder.show_all.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.show_all, View.GONE);
        }else {
            holder.show_all.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.show_all, View.VISIBLE);
            holder.add_count.setText("已加入圈子"+mList.size());
            holder.animation_view.setVisibility(View.GONE);
            holder.recyclerview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.recyclerview, View.VISIBLE);

            // A new LayoutManager and item adapter are made on every bind, since a LayoutManager
            // can be attached to only one RecyclerView; the item adapter receives the same list
            // together with the flag false.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerview.setLayoutManager(manager);

            CommunityMyCircleitemAdapter communityMyCircleitemAdapter = new CommunityMyCircleitemAdapter(mList,false);
            holder.recyclerview.setAdapter(communityMyCircleitemAdapter);
        }

        // Both listeners are set on every logged-in bind, even when their view is currently
        // hidden.
        holder.animation_view.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            context.startActivity(new Intent(context, CircleListActivity.class));
        });

        holder.show_all.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(context, MineJoinedCircleActivity.class);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Always one row: the block itself, whatever the list size. Logged-out and empty states
        // are handled by hiding views inside it, not by removing the row.
        return 1;
    }

    @Override
    protected void onBindViewHolderWithOffset(CommunityMyHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Passes straight through to the DelegateAdapter default.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    /**
     * Finds the block's views once; all of them are changed only in onBindViewHolder.
     */
    class CommunityMyHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerview;
        private LottieAnimationView animation_view;
        private TextView show_all;
        private RelativeLayout rl_list,rl_title;
        private TextView add_count;

        public CommunityMyHolder(View itemView) {
            super(itemView);
            animation_view = itemView.findViewById(R.id.animation_view);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            show_all = itemView.findViewById(R.id.show_all);
            rl_list = itemView.findViewById(R.id.rl_list);
            rl_title = itemView.findViewById(R.id.rl_title);
            add_count = itemView.findViewById(R.id.add_count);
        }
    }
}
