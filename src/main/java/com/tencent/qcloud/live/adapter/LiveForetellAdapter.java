/*
 * Lists upcoming live rooms as a vlayout linear section, each row with cover, title, streamer, a
 * countdown to start and a reserve or cancel button. onBindViewHolder compares each room's
 * start_time with the current time. It then shows either a "start time reached" label or a running
 * CountdownView, and styles the button from is_subscribe. The button routes to
 * onSubscribeChangeListener, going through the login component first when nobody is logged in.
 * Tapping the row goes through LivePromUtil: the streamer's own room takes the live-status path,
 * and other users open the live detail page.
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

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.DateUtil;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.utils.LivePromUtil;

import java.util.ArrayList;

public class LiveForetellAdapter extends DelegateAdapter.Adapter<LiveForetellAdapter.MyHolder>{
    private Context mContext;
    /**
     * Same list object the caller passed in; a null list gives zero rows.
     */
    private ArrayList<LiveHomeItemBean> mList;
    private onSubscribeChangeListener mListener;
    public LiveForetellAdapter(Context context, ArrayList<LiveHomeItemBean> list, onSubscribeChangeListener listener){
        this.mContext = context;
        this.mList=list;
        this.mListener = listener;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_foretell, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final LiveHomeItemBean listBean = mList.get(position);
        holder.tv_title.setText(listBean.room_name);
        holder.tv_name.setText(listBean.streamer_name);
        // start_time and nowTime are compared and subtracted directly, so they share one unit, the
        // milliseconds that CountdownView.start expects.
        long nowTime = DateUtil.getCurrentTimeInLong();
        // Once start time has passed, both the countdown and the button are hidden, e.g. a room
        // that started a minute ago shows only the reached label; equal times take the countdown
        // branch with a zero duration.
        if (listBean.start_time < nowTime){
            holder.tv_time.setText("已到开播时间");
            holder.cv_countdown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cv_countdown, View.GONE);
            holder.tv_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_bottom, View.GONE);
        }else {
            holder.tv_time.setText("开播倒计时：");
            holder.cv_countdown.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cv_countdown, View.VISIBLE);
            // Counts down the remaining time, e.g. a start ten minutes ahead gives 600000 ms; the
            // timer is restarted on every bind, so a recycled holder does not keep the previous
            // room's countdown.
            holder.cv_countdown.start(listBean.start_time-nowTime);
            holder.tv_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_bottom, View.VISIBLE);
        }
        Glide.with(mContext).load(listBean.room_pic).error(R.color.c_F7F7F7).into(holder.iv_img);
        Glide.with(mContext).load(listBean.streamer_avatar).error(R.color.c_F7F7F7).into(holder.iv_user);
        // Both branches set text, text color and stroke color, because a recycled holder keeps the
        // previous row's styling: reserved rows show "cancel" in grey, others show "reserve" in
        // dark grey.
        if (listBean.is_subscribe){
            holder.tv_bottom.setText("取消预约");
            holder.tv_bottom.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            holder.tv_bottom.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.color_999999));
        }else {
            holder.tv_bottom.setText("预约直播");
            holder.tv_bottom.setTextColor(ContextCompat.getColor(mContext,R.color.lw_333333));
            holder.tv_bottom.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.lw_333333));
        }
        holder.tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Logged-in members change the reservation at once; otherwise the login component
                // runs and onChange is called from its callback on the main thread. Both calls use
                // the position and bean captured at this bind.
                if (MemberInfoUtil.isLogin()) {
                    mListener.onChange(position,listBean);
                } else {
                    CC.obtainBuilder("loginComponent").setContext(mContext)
                            .setActionName("actionLoginForResult").build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    mListener.onChange(position,listBean);
                                }
                            });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // TextUtils.equals allows null on either side; when the logged-in member is the
                // room's streamer the status path is taken, everyone else goes to the detail
                // activity.
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),listBean.streamer_usr_num_id)){
                    LivePromUtil.getLiveStatusData(mContext,listBean);
                }else {
                    LivePromUtil.toLiveDetailActivity(mContext,listBean);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0:mList.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        public LwImageView iv_img,iv_user;
        public TextView tv_title,tv_name,tv_time;
        public CountdownView cv_countdown;
        public RoundTextView tv_bottom;
        public MyHolder(View itemView) {
            super(itemView);
            iv_img  = (LwImageView) itemView.findViewById(R.id.iv_img);
            tv_title  = (TextView) itemView.findViewById(R.id.tv_title);
            iv_user  = (LwImageView) itemView.findViewById(R.id.iv_user);
            tv_name  = (TextView) itemView.findViewById(R.id.tv_name);
            cv_countdown  = (CountdownView) itemView.findViewById(R.id.cv_countdown);
            tv_bottom  = (RoundTextView) itemView.findViewById(R.id.tv_bottom);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
    //预约
    public interface onSubscribeChangeListener {
        /**
         * Receives the row position and its bean; the adapter never flips is_subscribe itself, so
         * the button only changes after the listener updates the bean and the row is rebound.
         */
        public void onChange(int position, LiveHomeItemBean listBean);
    }
}
