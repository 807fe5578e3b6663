/*
 * Builds the single header row of a vlayout list for one toy device. The row shows the device id
 * and serial through ToyUtils.changeStr, with the raw values revealed on tap, plus an online
 * badge, an empty-state panel and, when a ToyDataListBean is set, the role's initial, name and
 * language. Each setter stores one value and calls notifyDataSetChanged, so onBindViewHolder
 * redraws the row from the adapter's fields. The reveal flags live in the adapter rather than the
 * holder, so they persist across rebinds. Two buttons post ChangeToyHomeTabPositionEvent on the
 * default EventBus with index 1 or 2 for whichever subscriber handles it.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.toy.event.ChangeToyHomeTabPositionEvent;
import com.draterio.app.toy.utils.ToyUtils;
import com.draterio.app.util.UnitUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class ToyHomeTitleAdapter extends DelegateAdapter.Adapter<ToyHomeTitleAdapter.MyViewHolder> {

    private Context mContext;
    private String mDeviceId;
    private String mDeviceSerial;
    /**
     * idSee and serialSee flip on each tap, so the eye buttons reveal and mask in turn.
     */
    private boolean idSee = false;
    private boolean serialSee = false;
    /**
     * When true, bind shows ll_empty; changed only through setEmptyView.
     */
    private boolean isEmpty = false;
    /**
     * May be null, and bind then leaves the role views as they were.
     */
    private ToyDataListBean toyDataResult;

    /**
     * Online state; false until setOnlineStatus is called, so the badge first reads offline.
     */
    private boolean mStatus;

    public ToyHomeTitleAdapter(Context context,ToyDataListBean toyDataResult,String deviceId,String deviceSerial) {
        this.mContext = context;
        this.toyDataResult = toyDataResult;
        this.mDeviceId = deviceId;
        this.mDeviceSerial = deviceSerial;
    }

    public void setEmptyView(boolean isEmpty) {
        this.isEmpty = isEmpty;
        notifyDataSetChanged();
    }

    public void setOnlineStatus(boolean status) {
        this.mStatus = status;
        notifyDataSetChanged();
    }

    public void setToyDataResult(ToyDataListBean result) {
        this.toyDataResult = result;
        notifyDataSetChanged();
    }

    /**
     * SingleLayoutHelper matches the one-item count that getItemCount returns.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        return helper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_toy_home_title, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (isEmpty) {
            holder.ll_empty.setVisibility(View.VISIBLE);
        } else {
            holder.ll_empty.setVisibility(View.GONE);
        }

        // Online and offline differ in text, badge background color and right-hand icon; the icon
        // gets 3dp of padding, converted to pixels by UIUtil.dip2px.
        if (mStatus) {
            holder.online_status.setText("在线");
            holder.online_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.joy_eff52));
            UnitUtil.setDrawableRight(mContext, holder.online_status, R.mipmap.icon_toy_ai, UIUtil.dip2px(mContext, 3));
        } else {
            holder.online_status.setText("离线");
            holder.online_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.joy_f1f2f6));
            UnitUtil.setDrawableRight(mContext, holder.online_status, R.mipmap.icon_ai_un_online, UIUtil.dip2px(mContext, 3));
        }

        // Each bind writes both values in their ToyUtils.changeStr form, and the raw strings
        // appear only after a tap on an eye button.
        holder.tv_title.setText(ToyUtils.changeStr(mDeviceId));
        holder.tv_serial.setText(ToyUtils.changeStr(mDeviceSerial));
        if (toyDataResult != null) {

            // The first character of the name serves as an avatar letter. An empty name shows no
            // letter, and a null name throws.
            holder.tv_gs.setText(toyDataResult.name.isEmpty() ? "" : toyDataResult.name.substring(0,1));
            holder.tv_gs_name.setText(toyDataResult.name);

            // equals is called on the literal, so a null preferred_language falls to the 其他 branch
            // instead of throwing; only zh and en get named languages.
            if ("zh".equals(toyDataResult.preferred_language)) {
                holder.tv_gs_lag.setText("适用语言：中文");
            } else if ("en".equals(toyDataResult.preferred_language)) {
                holder.tv_gs_lag.setText("适用语言：英语");
            } else {
                holder.tv_gs_lag.setText("适用语言：其他");
            }

        }

        // Each tap switches between the raw and masked serial and the matching eye icon.
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (serialSee) {
                        holder.tv_serial.setText(ToyUtils.changeStr(mDeviceSerial));
                    } else {
                        holder.tv_serial.setText(mDeviceSerial);
                    }
                    serialSee = !serialSee;
                    holder.iv_right.setImageDrawable(serialSee ? ContextCompat.getDrawable(mContext, R.mipmap.icon_toy_see_see) : holder.rightClosed);
            }
        });

        // The same toggle as the serial button, applied to the device id and idSee.
        holder.iv_see_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (idSee) {
                        holder.tv_title.setText(ToyUtils.changeStr(mDeviceId));
                    } else {
                        holder.tv_title.setText(mDeviceId);
                    }
                    idSee = !idSee;
                    holder.iv_see_right.setImageDrawable(idSee ? ContextCompat.getDrawable(mContext, R.mipmap.icon_toy_see_see) : holder.seeRightClosed);

            }
        });

        // Posts tab index 1; the adapter does nothing else on this tap.
        holder.tv_change_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeToyHomeTabPositionEvent event =new ChangeToyHomeTabPositionEvent(1);
                EventBus.getDefault().post(event);
            }
        });
        // Posts tab index 2 to the same subscribers.
        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeToyHomeTabPositionEvent event =new ChangeToyHomeTabPositionEvent(2);
                EventBus.getDefault().post(event);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not toyDataResult is set or the empty panel is visible.
        return 1;
    }

    /**
     * Holds the header's views together with the eye icons the layout starts with, which the
     * toggles reuse.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title,tv_serial,tv_gs,tv_gs_name,tv_gs_lag;
        private ImageView iv_right,iv_see_right;
        private RoundTextView tv_change_user,tv_all,online_status;
        private LinearLayout ll_empty;
        private LwImageView iv_title;
        private Drawable rightClosed, seeRightClosed;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_change_user = itemView.findViewById(R.id.tv_change_user);
            tv_gs_lag = itemView.findViewById(R.id.tv_gs_lag);
            tv_gs_name = itemView.findViewById(R.id.tv_gs_name);
            tv_serial = itemView.findViewById(R.id.tv_serial);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_right = itemView.findViewById(R.id.iv_right);
            iv_see_right = itemView.findViewById(R.id.iv_see_right);
            tv_gs = itemView.findViewById(R.id.tv_gs);
            tv_all = itemView.findViewById(R.id.tv_all);
            ll_empty = itemView.findViewById(R.id.ll_empty);
            online_status = itemView.findViewById(R.id.online_status);
            // The starting drawables are kept so that hiding a value again restores the original
            // icon without naming its resource.
            rightClosed = iv_right.getDrawable();
            seeRightClosed = iv_see_right.getDrawable();
        }
    }

}
