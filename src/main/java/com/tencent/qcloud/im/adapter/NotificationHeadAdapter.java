package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.tencent.qcloud.im.bean.MessageItemEntity;
import com.tencent.qcloud.im.bean.MsgNoticeListEntity;
import com.tencent.qcloud.im.tuikit.common.utils.DateTimeUtil;

import java.util.Date;

/**
 * A single-row header for the vlayout DelegateAdapter that shows the latest activity message or
 * service notification entry.
 */
public class NotificationHeadAdapter extends DelegateAdapter.Adapter<NotificationHeadAdapter.SinglePositionHolder> {

    private boolean isShowNotify = true; //是否显示系统消息
    private int notifyUnReadCount = 0; //系统未读消息数量
    private Context mContext;
    private MessageItemEntity msgNoticeData;

    /**
     * Each setter refreshes the single row, so a batch of updates redraws it several times.
     */
    public void setShowNotify(boolean isShowNotify) {
        this.isShowNotify = isShowNotify;
        notifyDataSetChanged();
    }

    public void setMessageData(MessageItemEntity msgNoticeData) {
        this.msgNoticeData = msgNoticeData;
        notifyDataSetChanged();
    }

    public void setNotifyUnReadCount(int count) {
        notifyUnReadCount = count;
        notifyDataSetChanged();
    }

    public NotificationHeadAdapter(Context context, MessageItemEntity data, int type) {
        msgNoticeData = data;
        mContext = context;
        mType = type;

    }

    /**
     * Fixed at construction. It decides the title, the icon and the fragmentType passed on click.
     */
    private int mType = 0;//0:活动消息 1:服务通知

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public NotificationHeadAdapter.SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_chat_notification, parent, false);
        return new NotificationHeadAdapter.SinglePositionHolder(view);

    }

    @Override
    public void onBindViewHolder(NotificationHeadAdapter.SinglePositionHolder holder, int position) {
        // The row stays in the list at all times (getItemCount is always 1). It is hidden with
        // GONE when notifications are off or there is no data.
        if (isShowNotify && msgNoticeData != null) {
            holder.rl_contain_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_contain_layout, View.VISIBLE);
            // A count of zero or less hides the badge. Any positive number is shown as it is.
            if (notifyUnReadCount > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.VISIBLE);
                holder.group_un_read.setText(notifyUnReadCount + "");
            } else {
                holder.group_un_read.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.GONE);
            }
            if (mType == 0) {
                holder.tv_title.setText("活动消息");
                holder.iv_pic.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.im_chat_notify));
            } else {
                holder.tv_title.setText("服务通知");
                holder.iv_pic.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_arr_notice));
            }
            // Parses the stored JSON on every bind. A null or malformed notification_content makes
            // entity null or throws, and the next line dereferences it.
            MsgNoticeListEntity entity = new Gson().fromJson(msgNoticeData.notification_content, MsgNoticeListEntity.class);
            holder.tv_content.setText(entity.content);
            // The time field is used as epoch milliseconds through Date(long).
            holder.tv_timer.setText(DateTimeUtil.getTimeFormatText2(new Date(entity.time)));
        } else {
            holder.rl_contain_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_contain_layout, View.GONE);
        }

        // The click is set even when the row is hidden. A GONE view gets no touches, so the click
        // does not fire.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Type 1 opens message home fragment "6" and type 0 opens "5". Both calls are
                // asynchronous.
                if (mType == 1) {
                    CC.obtainBuilder("message").setContext(mContext)
                            .setActionName("gotoMsgHomeAvy")
                            .addParam("fragmentType", "6")
                            .build()
                            .callAsync();
                } else {
                    CC.obtainBuilder("message").setContext(mContext)
                            .setActionName("gotoMsgHomeAvy")
                            .addParam("fragmentType", "5")
                            .build()
                            .callAsync();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {

        private final LwImageView iv_pic;
        private TextView tv_title;
        private TextView tv_content;
        /**
         * Looked up but never used in bind.
         */
        private RoundTextView per_un_read;
        private RoundTextView group_un_read;
        private TextView tv_timer;
        private RelativeLayout rl_contain_layout;

        public SinglePositionHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            per_un_read = view.findViewById(R.id.per_un_read);
            group_un_read = view.findViewById(R.id.group_un_read);
            tv_timer = view.findViewById(R.id.tv_timer);
            rl_contain_layout = view.findViewById(R.id.rl_contain_layout);
        }
    }

}
