/*
 * A vlayout adapter for a single header block above the income list. It shows coupon and cash
 * totals from a KocInComeResult, an empty-state view when the records are missing or empty, and a
 * not-joined notice when the status is 1. setKocIncomeResult replaces the result and rebinds,
 * while the status stays as it was set in the constructor.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocInComeResult;

public class KocDataListTitleAdapter extends DelegateAdapter.Adapter<KocDataListTitleAdapter.MyViewHolder> {

    private Context mContext;
    private KocInComeResult inComeResult;
    /**
     * A value of 1 shows no_join and any other value hides it; no setter exists, so it stays fixed
     * after construction.
     */
    private int mStatus;

    public KocDataListTitleAdapter(Context context,KocInComeResult kocInComeResult,int status){
        mContext = context;
        inComeResult=kocInComeResult;
        mStatus=status;
    }

    public void setKocIncomeResult(KocInComeResult kocInComeResult){
        inComeResult=kocInComeResult;
        // Rebinding the single header applies the new totals and empty state.
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount returning 1.
        SingleLayoutHelper helper = new SingleLayoutHelper();
        return helper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data_list_title, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With a null result the holder keeps what it already shows, so no text or visibility is
        // changed.
        if (null== inComeResult){
            return;
        }
        // A null data or records field shows the empty view, as does a list of size 0; a list of
        // size 3 hides it.
        if (inComeResult.data!=null&&inComeResult.data.records!=null){
            if (inComeResult.data.records.size()==0){
                holder.rl_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.rl_empty, View.VISIBLE);
            }else {
                holder.rl_empty.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.rl_empty, View.GONE);
            }
        }else {
            holder.rl_empty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_empty, View.VISIBLE);
        }

        // The totals are displayed exactly as provided, with no formatting or default.
        holder.coupon_income.setText(inComeResult.coupon_reward);
        holder.money_income.setText(inComeResult.cash_reward);
        if (mStatus==1){
            holder.no_join.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.no_join, View.VISIBLE);
        }else {
            holder.no_join.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.no_join, View.GONE);
        }
    }



    @Override
    public int getItemCount() {
        // Always one header row, even while inComeResult is null.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView coupon_income;
        private TextView money_income;
        private LinearLayout rl_empty;
        private TextView no_join;

        public MyViewHolder(View view) {
            super(view);
            coupon_income=view.findViewById(R.id.coupon_income);
            money_income=view.findViewById(R.id.money_income);
            rl_empty=view.findViewById(R.id.rl_empty);
            no_join=view.findViewById(R.id.no_join);

        }
    }
}
