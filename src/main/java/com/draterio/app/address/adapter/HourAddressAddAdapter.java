/*
 * Provides a one-row vlayout section holding an "add address" button. Tapping the button opens the
 * add-address screen through AddressJumpUtil, passing true and the store name given to the
 * constructor.
 */
package com.draterio.app.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.utils.AddressJumpUtil;

/**
 * 添加小时达地址
 */
public class HourAddressAddAdapter extends DelegateAdapter.Adapter<HourAddressAddAdapter.MyHolder> {
    private Context mContext;
    private String mSubUnitName;

    public HourAddressAddAdapter(Context context, String subUnitName) {
        mContext = context;
        mSubUnitName = subUnitName;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches the fixed count below.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hour_add_adapter, parent, false);
        return new HourAddressAddAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The listener is set on every bind and reads mSubUnitName when it is clicked.
        holder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddressJumpUtil.startAddAddressActivity(mContext, true, mSubUnitName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data, because the section is only the button.
        return 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RoundRelativeLayout rl_add;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // rl_add is the clickable container that the bind step attaches the listener to.
            rl_add = itemView.findViewById(R.id.rl_add);
        }
    }
}
