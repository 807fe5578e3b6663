/*
 * Shows one image per PictureDetail, loaded with Glide into im_pic. A tap passes the item's type
 * and URL to LwJumpUtil.startLinkType, using the context given at construction. The adapter keeps
 * the caller's list rather than a copy, so changes to that list show only after the caller
 * notifies the adapter.
 */
package com.draterio.app.integral.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.PictureDetail;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

/**
 * 签到页的活动位：每个广告一张图，点击按广告的跳转类型打开。
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {
    private Context mContext;
    private List<PictureDetail> mList;

    public ActivityListAdapter(Context context, List<PictureDetail> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ig_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PictureDetail item = mList.get(position);
        // The same colour serves as placeholder and error image, so a failed load looks like an
        // empty slot.
        Glide.with(mContext).load(item.advertisement_detail_img_url)
                .placeholder(R.color.ig_F7F7F7)
                .error(R.color.ig_F7F7F7)
                .into(holder.mImPic);
        // The listener is set again on every bind, so a recycled holder always opens the item it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startLinkType(mContext, item.advertisement_detail_type, item.advertisement_detail_url, "", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
        }
    }
}
