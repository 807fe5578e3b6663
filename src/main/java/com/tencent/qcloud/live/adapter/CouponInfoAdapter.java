/*
 * Shows a RecyclerView list of coupons, each row with a prize image, a title, a running countdown
 * and a claim button whose look depends on is_receive. Each bind restarts the row's countdown from
 * the server's remaining seconds minus the local time elapsed since entity.current_time. Taps on
 * unclaimed rows go to ReceiveChangeListener with the row index. The adapter itself never sets
 * is_receive, so the caller must update the data and rebind to show the claimed state.
 */
package com.tencent.qcloud.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.DateUtil;
import com.tencent.qcloud.live.bean.LiveCouponDto;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponInfoAdapter extends RecyclerView.Adapter<CouponInfoAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored as given. getItemCount treats null as empty, while
     * onBindViewHolder indexes it directly.
     */
    private List<LiveCouponDto> mList;
    private ReceiveChangeListener mListener;


    public CouponInfoAdapter(Context c, List<LiveCouponDto> mList, ReceiveChangeListener mLisrener) {
        this.mContext = c;
        this.mList = mList;
        this.mListener = mLisrener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_coupon_dialog, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LiveCouponDto entity = mList.get(position);
        Glide.with(mContext).load(entity.prize_pic).error(R.color.c_F7F7F7).into(holder.pic);
        long currentTime = DateUtil.getCurrentTimeInLong();//本地时间
        // This is the milliseconds elapsed locally since entity.current_time, which is taken to be
        // a millisecond timestamp on the same clock.
        long remainTimeDown = currentTime - entity.current_time;//本地时间差 相差的毫秒
        long serverTime = entity.countdown * 1000;//服务器倒计时 秒转毫秒
        // Example: countdown 300 gives 300000 ms; if current_time was 20000 ms ago, the view
        // starts at 280000 ms. Once the elapsed time exceeds the server countdown, the value
        // becomes negative.
        long countDownTime = serverTime - remainTimeDown;
        holder.cv_countdown.start(countDownTime);

        holder.tv_coupon_title.setText(entity.coupon_name);

        // Only the last row shows view_layout. Both branches are needed because a recycled holder
        // may still have it VISIBLE.
        if (mList.size() - 1 == position) {
            holder.view_layout.setVisibility(View.VISIBLE);
        } else {
            holder.view_layout.setVisibility(View.GONE);
        }

        // Both branches set the text, text colour and background, so a recycled holder never keeps
        // the other state's styling.
        if (entity.is_receive) {//已领取
            holder.tv_draw.setText("已领取");
            holder.tv_draw.setTextColor(ContextCompat.getColor(mContext, R.color.lw_cccccc));
            holder.tv_draw.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_7e2b3e));
        } else {
            holder.tv_draw.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fc2642));
            holder.tv_draw.setText("立即领取");
            holder.tv_draw.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        holder.tv_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the entity when the tap happens, so if the caller sets
                // is_receive in place, later taps are ignored even before a rebind.
                if (entity.is_receive) {
                    //已领取
                    return;
                }

                mListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView pic;
        private TextView tv_coupon_title;
        private CountdownView cv_countdown;
        private RoundTextView tv_draw;
        private View view_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            pic = itemView.findViewById(R.id.pic);
            tv_coupon_title = itemView.findViewById(R.id.tv_coupon_title);
            cv_countdown = itemView.findViewById(R.id.cv_countdown);
            tv_draw = itemView.findViewById(R.id.tv_draw);
            view_layout = itemView.findViewById(R.id.view_layout);
        }
    }

    public interface ReceiveChangeListener {
        public void onclick(int position);
    }
}
