/*
 * vlayout DelegateAdapter section that renders exactly one header row: a banner image and a
 * notification switch. Its data arrives in pieces. The constructor stores an activity result, and
 * setMessageResult and setHomeImageResult each store one more value and rebind. onBindViewHolder
 * applies whichever of these values are non-null. Switch taps are forwarded to the listener, while
 * the switch's checked state is set only from messageResult.data at bind time.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedActivityInfoEntity;
import com.draterio.app.koc.limited.entity.LimitedActivityResult;
import com.draterio.app.koc.limited.entity.LimitedMessageResult;

/**
 * 功能描述: 活动头部公共内容如上部banner和提醒栏
 */
public class LimiteHomeTitleAdapter extends DelegateAdapter.Adapter<LimiteHomeTitleAdapter.MyViewHolder> {
    private Context mContext;
    private OnClickListener mListener;
    private LimitedActivityResult kocMaterialResult;
    private LimitedMessageResult messageResult;
    private LimitedActivityInfoEntity activityInfo;

    public LimiteHomeTitleAdapter(Context context, LimitedActivityResult kocMaterialResult, OnClickListener listener) {
        mContext = context;
        this.kocMaterialResult = kocMaterialResult;
        mListener = listener;
    }

    public void setMessageResult(LimitedMessageResult messageResult) {
        this.messageResult = messageResult;
        // Rebinding the single row lets the switch take the new value.
        notifyDataSetChanged();
    }

    public void setHomeImageResult(LimitedActivityInfoEntity activityInfo) {
        this.activityInfo = activityInfo;
        // Rebinding the single row loads the new banner image.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out a single item, matching getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_limite_home_title, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Until a message result arrives, the switch keeps whatever state the layout or an earlier
        // bind gave it.
        if (messageResult != null) {
            holder.notify_switch.setChecked(messageResult.data);
        }
        if (activityInfo != null) {
            // If loading fails, the banner shows the c_F7F7F7 color resource instead.
            Glide.with(mContext).load(activityInfo.home_page_image_url)
                    .error(R.color.c_F7F7F7)
                    .into(holder.iv_title);
        }

        // A click listener rather than a checked-change listener means setChecked during bind does
        // not call onSwitchChange; only user taps do.
        holder.notify_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onSwitchChange();

            }
        });
    }

    @Override
    public int getItemCount() {
        // There is always one row, even before any data has arrived.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_title;
        private TextView tv_title;
        private TextView tv_content;
        private Switch notify_switch;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_title = itemView.findViewById(R.id.iv_title);
            // The layout must contain the ids iv_title and notify_switch.
            notify_switch = (Switch) itemView.findViewById(R.id.notify_switch);


        }


    }

    public interface OnClickListener {
        void onSwitchChange();

    }
}
