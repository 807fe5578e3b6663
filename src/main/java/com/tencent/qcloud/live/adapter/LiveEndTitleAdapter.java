/*
 * Supplies the single header row of the live-ended screen as one section of a vlayout
 * DelegateAdapter. The row shows the streamer's name and avatar, the start and end clock times
 * with the duration in minutes, and a follow button. The constructor captures the room bean and
 * two flags. onBindViewHolder shows the follow button only when the viewer is not the anchor and
 * not already following. Tapping the button hides it and hands the follow action to the caller's
 * OnAttentionListener.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.DateUtil;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;

//直播间结束
public class LiveEndTitleAdapter extends DelegateAdapter.Adapter<LiveEndTitleAdapter.MyHolder>{
    private Context mContext;
    private LiveHomeItemBean liveDetailInfoBean;
    private  boolean isAnchor;
    /**
     * Public and read on every bind; the click handler never changes it, so after a follow a
     * rebind shows the button again unless the owner sets this to true.
     */
    public  boolean isAttention;
    private OnAttentionListener mListener;
    public  LiveEndTitleAdapter(Context context, LiveHomeItemBean bean, boolean anchor, boolean attention, OnAttentionListener listener){
        this.mContext = context;
        this.liveDetailInfoBean =bean;
        this.isAnchor =anchor;
        this.isAttention =attention;
        this.mListener = listener;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
       // SingleLayoutHelper lays out exactly one item, matching getItemCount always returning 1.
       return new SingleLayoutHelper();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_end_title, parent, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Without a bean the row keeps its inflated defaults and the follow button gets no click
        // listener.
        if (liveDetailInfoBean == null) return;
        holder.tv_name.setText(liveDetailInfoBean.streamer_name);
        // Whole minutes between the two millisecond timestamps, truncated, e.g. 20:00:00 to
        // 21:30:59 is 5459000 ms / 60000 = 90.
        int number = (int) ((liveDetailInfoBean.last_update_time-liveDetailInfoBean.actual_start_time)/60000L);
        holder.tv_time.setText(DateUtil.getTimeStr(liveDetailInfoBean.actual_start_time,DateUtil.HM_FORMAT)+"-"+DateUtil.getTimeStr(liveDetailInfoBean.last_update_time,DateUtil.HM_FORMAT)+" 共"+number+"分钟");
        Glide.with(mContext).load(liveDetailInfoBean.streamer_avatar).error(R.color.c_F7F7F7).into(holder.img);
        // The anchor never sees the follow button; a viewer sees it only while isAttention is
        // false.
        if (isAnchor){
            holder.tv_attention.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_attention, View.GONE);
        }else {
            if (isAttention){
                holder.tv_attention.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_attention, View.GONE);
            }else {
                holder.tv_attention.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_attention, View.VISIBLE);
            }
        }
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // INVISIBLE rather than GONE keeps the button's space, so the rest of the header
                // does not shift when it disappears.
                holder.tv_attention.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_attention, View.INVISIBLE);
                mListener.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public LwImageView img;
        public TextView tv_name,tv_time;
        public RoundTextView tv_attention;
        public MyHolder(View itemView) {
            super(itemView);
            img  = (LwImageView) itemView.findViewById(R.id.img);
            tv_name  = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time  = (TextView) itemView.findViewById(R.id.tv_time);
            tv_attention  = (RoundTextView) itemView.findViewById(R.id.tv_attention);
        }
    }
    //关注
    public interface OnAttentionListener {
        /**
         * Called right after the button is hidden; it takes no arguments, so the implementer must
         * act on its own room and user state.
         */
        public void onClick();
    }
}
