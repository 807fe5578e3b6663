/*
 * Binds a list of past live sessions into a single-column vlayout section, with one row per
 * LiveHomeItemBean. The caller owns the list and passes it in once; the adapter reads it again on
 * every bind, so the caller must notify after changing it. Each row sets its own decorations from
 * its position. The header and leading view appear on the first row, and the footer and trailing
 * image appear on the last. The date label and its dot appear only where the end day differs from
 * the row above.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.DateUtil;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;

import java.util.ArrayList;

/**
 * 直播回顾列表
 */
public class LiveHistoryAdapter extends DelegateAdapter.Adapter<LiveHistoryAdapter.MyHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. A null list gives zero rows through getItemCount, but
     * onBindViewHolder assumes the list is non-null.
     */
    private ArrayList<LiveHomeItemBean> mList;

    public LiveHistoryAdapter(Context context, ArrayList<LiveHomeItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows stack one per line within this section of the DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_review, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        LiveHomeItemBean listBean = mList.get(position);
        // Both branches set every visibility because a recycled holder keeps whatever state its
        // previous binding left. With a single item, position 0 is also size - 1, so the header
        // and footer both show.
        if (position == 0) {
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.first_view.setVisibility(View.VISIBLE);
        } else {
            holder.rl_title.setVisibility(View.GONE);
            holder.first_view.setVisibility(View.GONE);
        }
        if (position == mList.size() - 1) {
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.iv_last_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_bottom.setVisibility(View.GONE);
            holder.iv_last_view.setVisibility(View.GONE);
        }
        // The date is compared only with the previous row, so rows that share a day must be
        // adjacent for the label to show once per day. Position 0 has no predecessor and always
        // shows its date.
        if (position > 0) {//如果日期重复了 隐藏掉
            LiveHomeItemBean beanTmp = mList.get(position - 1);
            boolean isSameData = DateUtil.isSameData(listBean.actual_end_time, beanTmp.actual_end_time);
            if (isSameData) {
                holder.tv_date.setVisibility(View.GONE);
                holder.iv_dian.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.iv_dian.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.iv_dian.setVisibility(View.VISIBLE);
        }
        String endTime = DateUtil.getTimeStr(listBean.actual_end_time, DateUtil.MD_FORMAT);
        String startTime = DateUtil.getTimeStr(listBean.actual_start_time, DateUtil.HM_FORMAT);
        String endTime2 = DateUtil.getTimeStr(listBean.actual_end_time, DateUtil.HM_FORMAT);
        // The underscore in the month-day text becomes the month character and the day character
        // is appended, so 3_8 becomes 3月8日. Text with no underscore only gets the suffix.
        endTime = endTime.replace("_", "月") + "日";
        holder.tv_date.setText(endTime);
        // The start and end clock times are joined by a hyphen, and the room name follows directly
        // with no separator.
        holder.tv_title.setText(startTime + "-" + endTime2 + listBean.room_name);
        // If the cover fails to load, a flat light-gray color is shown instead.
        Glide.with(mContext).load(listBean.room_pic).error(R.color.c_F7F7F7).into(holder.iv_img);
        // Prefixing an empty string turns view_num into its text form.
        holder.tv_count.setText("" + listBean.view_num);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public LwImageView iv_img;
        public TextView tv_date;
        public TextView tv_count;
        public RoundRelativeLayout rl_title;
        public RoundLinearLayout ll_bottom;
        public TextView tv_title;
        public ImageView iv_dian;
        public View first_view;
        public ImageView iv_last_view;

        public MyHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_title = itemView.findViewById(R.id.rl_title);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_dian = itemView.findViewById(R.id.iv_dian);
            iv_last_view = itemView.findViewById(R.id.iv_last_view);
            first_view = itemView.findViewById(R.id.first_view);
        }


    }

}
