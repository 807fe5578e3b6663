/*
 * Shows the live room's online users in a RecyclerView, one row per OnlineUserListItem with
 * avatar, nickname and a 1-based rank number. onCreateViewHolder inflates the row and MyViewHolder
 * caches its three views, then onBindViewHolder fills them from the entry at that position. The
 * first three ranks are drawn in an accent color and the rest in grey. Tapping a row opens that
 * user's profile by usr_num_id. The adapter keeps the caller's list reference, so later changes to
 * it only show after the adapter is notified.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.bean.OnlineUserListItem;
import com.tencent.qcloud.live.pop.GoodsBottomListFragment;

import java.util.List;

/**
 * 页面描述：直播间在线用户列表（前三名序号高亮）
 * <p>
 */
public class LiveBottomPeopleAdapter extends RecyclerView.Adapter<LiveBottomPeopleAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Same list object the caller passed in, not a copy; when it is null getItemCount reports zero
     * rows, so onBindViewHolder is never reached.
     */
    private List<OnlineUserListItem> mList;
    private GoodsBottomListFragment fragment;
    public LiveBottomPeopleAdapter(Context context, List<OnlineUserListItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_people_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OnlineUserListItem entity = mList.get(position);
        // The default header icon is used both while loading and when loading fails, e.g. for a
        // null or unreachable avatar URL.
        Glide.with(mContext).load(entity.avatar).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom).into(holder.img);
        // A null or empty nickname falls back to the anonymous-member label.
        if (TextUtils.isEmpty(entity.nick_name)){
            holder.tv_name.setText("匿名会员");
        }else {
            holder.tv_name.setText(entity.nick_name);
        }
        // Positions 0 to 2 are the top three, e.g. position 2 shows "3" in c_d3314e while position
        // 3 shows "4" in c_bbbbbb; both branches set the color because a recycled holder keeps the
        // color from its previous binding.
        if (position > 2){
            holder.tv_order.setText(String.valueOf(position+1));
            holder.tv_order.setTextColor(ContextCompat.getColor(mContext, R.color.c_bbbbbb));
        }else {
            holder.tv_order.setText(String.valueOf(position+1));
            holder.tv_order.setTextColor(ContextCompat.getColor(mContext, R.color.c_d3314e));

        }
        // entity is final and captured here, so each listener opens the user bound at this bind,
        // not whatever the holder shows after reuse.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startUserInfo(mContext,entity.usr_num_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView img;
        private TextView tv_order,tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);

            img  = (LwImageView) itemView.findViewById(R.id.img);
            tv_order  = (TextView) itemView.findViewById(R.id.tv_order);
            tv_name  = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
