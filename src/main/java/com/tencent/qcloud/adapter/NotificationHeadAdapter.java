package com.tencent.qcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.billy.cc.core.component.CC;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.bean.MessageItemEntity;
import com.tencent.qcloud.bean.MsgNoticeListEntity;
import com.tencent.qcloud.tuikit.common.utils.DateTimeUtil;

import java.util.Date;

/**
 * Single-row header for the activity-message entry, placed by vlayout through a
 * SingleLayoutHelper.
 */
public class NotificationHeadAdapter extends DelegateAdapter.Adapter<NotificationHeadAdapter.SinglePositionHolder> {
    private Context mContext;
    private MessageItemEntity msgNoticeData;
    /**
     * The row always exists (count is 1); hiding is done by collapsing its container, not by
     * removing the item.
     */
    private boolean isShowNotify = true;
    private int notifyUnReadCount = 0;

    public NotificationHeadAdapter(Context context, MessageItemEntity data) {
        this.msgNoticeData = data;
        this.mContext = context;
    }

    public void setShowNotify(boolean show) {
        this.isShowNotify = show;
        notifyDataSetChanged();
    }

    public void setMessageData(MessageItemEntity data) {
        this.msgNoticeData = data;
        notifyDataSetChanged();
    }

    public void setNotifyUnReadCount(int count) {
        this.notifyUnReadCount = count;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public NotificationHeadAdapter.SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHeadAdapter.SinglePositionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_chat_notification, parent, false));
    }

    /**
     * 为holder和位置绑定数据
     */
    @Override
    public void onBindViewHolder(NotificationHeadAdapter.SinglePositionHolder holder, int position) {
        // Shown only when enabled and data is present; otherwise the container collapses but the
        // row still occupies its slot.
        if (isShowNotify && msgNoticeData != null) {
            holder.rl_contain_layout.setVisibility(View.VISIBLE);
            // Each visibility change is reported to the analytics agent alongside the real call.
            VdsAgent.onSetViewVisibility(holder.rl_contain_layout, View.VISIBLE);
            // Zero or negative counts hide the badge; any positive value is shown as its plain
            // number.
            if (notifyUnReadCount > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.VISIBLE);
                holder.group_un_read.setText(notifyUnReadCount + "");
            } else {
                holder.group_un_read.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.GONE);
            }

            // notification_content is a JSON string parsed on every bind; malformed or empty
            // content would leave contentData unusable for the lines below.
            MsgNoticeListEntity contentData = new Gson().fromJson(msgNoticeData.notification_content, MsgNoticeListEntity.class);
            holder.tv_title.setText("活动消息");
            holder.tv_content.setText(contentData.content);
            // time is passed to Date as epoch milliseconds, so a seconds value would show as a
            // date near 1970.
            holder.tv_timer.setText(DateTimeUtil.getTimeFormatText2(new Date(contentData.time)));
        } else {
            holder.rl_contain_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_contain_layout, View.GONE);
        }

        // The click handler is set even while the container is hidden, so the collapsed row still
        // opens the message home screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CC.obtainBuilder("message")
                        .setContext(mContext)
                        .setActionName("gotoMsgHomeAvy")
                        .addParam("fragmentType", "5")
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * 返回item的总量
     */
    @Override
    public int getItemCount() {
        // Always one row, whatever the show flag or data.
        return 1;
    }


    class SinglePositionHolder extends RecyclerView.ViewHolder {
        private TextView tv_timer, tv_title, tv_content;
        private RoundTextView group_un_read, per_un_read;
        private final LwImageView iv_pic;
        private RelativeLayout rl_contain_layout;

        public SinglePositionHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            per_un_read = itemView.findViewById(R.id.per_un_read);
            group_un_read = itemView.findViewById(R.id.group_un_read);
            tv_timer = (TextView) itemView.findViewById(R.id.tv_timer);
            rl_contain_layout = itemView.findViewById(R.id.rl_contain_layout);
        }
    }
}
