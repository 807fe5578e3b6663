/*
 * Shows the sessions that are live now as a two-column vlayout grid, with one card per
 * LiveHomeItemBean. Each card holds the room cover, title, host avatar, host name and viewer
 * count. Each bind sizes the card from the screen width, fills it in and attaches a click handler
 * that reads the current member's id. Tapping your own stream goes through
 * LivePromUtil.getLiveStatusData. Any other stream opens the detail screen through
 * LivePromUtil.toLiveDetailActivity.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.tuikit.common.utils.ScreenUtil;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.utils.LivePromUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 直播中列表
 */
public class LivePlayingAdapter extends DelegateAdapter.Adapter<LivePlayingAdapter.MyHolder> {

    private Context mContext;
    private ArrayList<LiveHomeItemBean> mList;

    public LivePlayingAdapter(Context context, ArrayList<LiveHomeItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, with the 10dp gaps converted to pixels for this context's density.
        return new GridLayoutHelper(2,2,UIUtil.dip2px(mContext,10),UIUtil.dip2px(mContext,10));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_playing, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final LiveHomeItemBean listBean = mList.get(position);
        // Half of the screen width left after subtracting 34dp. For example, a 1080px screen at 3x
        // density loses 102px, giving (1080 - 102) / 2 = 489px per card.
        int itemWidth = (ScreenUtil.getScreenWidth(mContext)-UIUtil.dip2px(mContext,34))/2;
        // Both casts assume the image and the bottom bar sit inside a RelativeLayout; any other
        // parent type would throw ClassCastException here. The computed width goes to the outer
        // container and to the bottom bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_img.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.rl_layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.bottom_layout.getLayoutParams();
        layoutParams1.width = itemWidth;
        holder.bottom_layout.setLayoutParams(layoutParams1);
        holder.tv_title.setText(listBean.room_name);
        holder.tv_name.setText(listBean.streamer_name);
        holder.tv_count.setText(listBean.view_num);
        Glide.with(mContext).load(listBean.room_pic).error(R.color.c_F7F7F7).into(holder.iv_img);
        Glide.with(mContext).load(listBean.streamer_avatar).error(R.color.c_F7F7F7).into(holder.iv_user);

        // Each bind replaces the previous listener, so a recycled holder acts on its current item,
        // captured here as the final listBean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals treats two nulls as equal. If both the member id and the
                // streamer id are null, the own-stream path is taken.
                String memberUsrNumId = MemberInfoUtil.getMemberUsrNumId();
                if(TextUtils.equals(memberUsrNumId,listBean.streamer_usr_num_id)){
                    LivePromUtil.getLiveStatusData(mContext,listBean);
                }else{
                    LivePromUtil.toLiveDetailActivity(mContext,listBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public LwImageView iv_img;
        public TextView tv_title;
        public LwImageView iv_user;
        public TextView tv_name;
        public TextView tv_count;
        public RelativeLayout rl_layout;
        public LinearLayout bottom_layout;

        public MyHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_layout = itemView.findViewById(R.id.rl_layout);
            bottom_layout = itemView.findViewById(R.id.bottom_layout);
        }


    }

}
