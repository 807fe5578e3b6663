/*
 * Renders the single header cell of a toy's memory screen: the avatar letter, the name and
 * language label, a role selector, a time-range selector and an empty-state block. The owner
 * drives it through setters that each store a value and rebind the cell. setToyDataResult supplies
 * the toy bean, and setEmptyView supplies the empty flag together with the chosen role name and
 * day range. Tapping either selector turns its arrow icon upward and passes the holder to
 * OnSelectClickListener, whose public view fields let the owner reach this cell. Labels come from
 * the bean only when it is non-null.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ToyMemberTitleAdapter extends DelegateAdapter.Adapter<ToyMemberTitleAdapter.MyViewHolder> {

    private Context mContext;
    private String mDeviceId,mDeviceSerial,roleName;
    private ToyDataListBean toyDataResult;
    private boolean idSee = false,serialSee = false,isEmpty = false,onlineStatus = true;
    private List<ToyDataListBean> rolesList;
    private OnSelectClickListener mListener;
    /**
     * 30 stands for the full range and is the default until setEmptyView changes it.
     */
    private int selectDays = 30;

    public ToyMemberTitleAdapter(Context mContext,ToyDataListBean toyDataResult, String mDeviceId, String mDeviceSerial,OnSelectClickListener listener) {
        this.mContext = mContext;
        this.toyDataResult = toyDataResult;
        this.mDeviceId = mDeviceId;
        this.mDeviceSerial = mDeviceSerial;
        this.mListener = listener;
    }

    /**
     * Updates the empty flag, the role label and the day range in one rebind, so callers pass all
     * three together.
     */
    public void setEmptyView(boolean empty, String name, int selectDays){
        isEmpty = empty;
        roleName = name;
        this.selectDays = selectDays;
        notifyDataSetChanged();
    }

    public void setOnlineStatus(boolean isOnline){
        onlineStatus = isOnline;
        notifyDataSetChanged();
    }

    public void setToyDataResult(ToyDataListBean toyDataResultBean){
        toyDataResult = toyDataResultBean;
        notifyDataSetChanged();
    }

    public void setToyRolesList(List<ToyDataListBean> rolesList){
        this.rolesList = rolesList;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View old_view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_toy_member_title, parent, false
        );

        return new MyViewHolder(old_view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(isEmpty){
            holder.ll_empty.setVisibility(View.VISIBLE);
        }else{
            holder.ll_empty.setVisibility(View.GONE);
        }

        // With no bean, the labels keep whatever the layout or an earlier bind put there, but the
        // selector listeners are still attached below.
        if(toyDataResult != null){

            // A role name chosen through setEmptyView takes precedence over the bean's own name in
            // the selector.
            if(!TextUtils.isEmpty(roleName)){
                holder.tv_type.setText(roleName);
            }else{
                holder.tv_type.setText(toyDataResult.name);
            }

            // Only 30 and 7 have their own labels. Any other value, such as 15 or even 1, shows
            // the 15-day label.
            if(selectDays == 30){
               holder.tv_order.setText("全部记忆");
            }else if(selectDays == 7){
                holder.tv_order.setText("最近7天");
            }else{
                holder.tv_order.setText("最近15天");
            }

            // An empty name shows no avatar letter.
            holder.tv_gs.setText(TextUtils.isEmpty(toyDataResult.name) ? "" : toyDataResult.name.substring(0,1));
            holder.tv_gs_name.setText(toyDataResult.name);
            // Only "zh" and "en" have labels, and anything else (a missing one too) is shown as
            // other.
            if("zh".equals(toyDataResult.preferred_language)){
                holder.tv_gs_lag.setText("适用语言：中文");
            }else if("en".equals(toyDataResult.preferred_language)){
                holder.tv_gs_lag.setText("适用语言：英语");
            }else{
                holder.tv_gs_lag.setText("适用语言：其他");
            }

        }

        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the arrow upward with a 5dp gap. Binding never sets this icon, so it stays
                // up until the owner changes it through the holder.
                UnitUtil.setDrawableRight(mContext,holder.tv_type,R.mipmap.cp_icon_up,UIUtil.dip2px(mContext,5));
                // mListener is used without a null check, so the constructor must receive a
                // non-null one.
                mListener.onRoleSelectClick(holder);
            }
        });

        // Same pattern as the role selector, for the time-range picker.
        holder.tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitUtil.setDrawableRight(mContext,holder.tv_order,R.mipmap.cp_icon_up,UIUtil.dip2px(mContext,5));
                mListener.onDateSelectClick(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one header cell, whatever the bean or empty state.
        return 1;
    }

    /**
     * Fields are public so OnSelectClickListener implementations can read and update them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_gs_lag,tv_gs_name,tv_serial,tv_title,tv_gs;
        public RoundLinearLayout ll_empty;

        public RoundTextView tv_type,tv_order;
        public LinearLayout ll_layout_tab;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_type = (RoundTextView) itemView.findViewById(R.id.tv_type);
            tv_order = (RoundTextView) itemView.findViewById(R.id.tv_order);
            ll_layout_tab = (LinearLayout) itemView.findViewById(R.id.ll_layout_tab);
            tv_gs_lag = (TextView) itemView.findViewById(R.id.tv_gs_lag);
            tv_gs_name = (TextView) itemView.findViewById(R.id.tv_gs_name);
            tv_serial = (TextView) itemView.findViewById(R.id.tv_serial);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_gs = (TextView) itemView.findViewById(R.id.tv_gs);
            ll_empty = (RoundLinearLayout) itemView.findViewById(R.id.ll_empty);
        }
    }

    /**
     * Implemented by the owner to open the role and range pickers. It receives the header's
     * holder, so it can update the selectors after a choice.
     */
    public interface OnSelectClickListener{
        void onRoleSelectClick(MyViewHolder holder);
        void onDateSelectClick(MyViewHolder holder);
    }

}
