/*
 * Renders one header card for the current toy in a vlayout SingleLayoutHelper section, showing its
 * name, its initial and a label for its preferred language. setResultData swaps in a new bean and
 * rebinds the card.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;

public class ToyRoleTitleAdapter extends DelegateAdapter.Adapter<ToyRoleTitleAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * May be null. Binding then returns early and leaves the inflated layout as it is.
     */
    private ToyDataListBean toyDataResult;

    public ToyRoleTitleAdapter(Context context,ToyDataListBean result) {
        this.mContext = context;
        this.toyDataResult = result;
    }

    public void setResultData(ToyDataListBean data){
        this.toyDataResult = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single full-width row, matching the fixed count of one from getItemCount.
        return new SingleLayoutHelper();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView tv_change_user;
        private TextView tv_title,tv_serial,tv_gs_lag,tv_gs_name,tv_gs;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_gs_lag = itemView.findViewById(R.id.tv_gs_lag);
            tv_gs_name = itemView.findViewById(R.id.tv_gs_name);
            tv_gs = itemView.findViewById(R.id.tv_gs);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_toy_role_title, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(toyDataResult == null) return;

        //当前公仔
        holder.tv_gs_name.setText(toyDataResult.name);
        // 适用语言：zh-中文，en-英文
        if ("zh".equals(toyDataResult.preferred_language)){
            // The label is chosen from preferred_language. zh gives the Chinese label and en gives
            // the English one. Anything else falls to the last branch, including null or any other
            // code.
            holder.tv_gs_lag.setText("适用语言："+"中文");
        }else if ("en".equals(toyDataResult.preferred_language)){
            holder.tv_gs_lag.setText("适用语言："+"英语");
        }else{
            holder.tv_gs_lag.setText("适用语言："+"其他");
        }

        // Avatar initial; an empty name shows none.
        holder.tv_gs.setText(toyDataResult.name.isEmpty() ? "" : toyDataResult.name.substring(0,1));
    }

    @Override
    public int getItemCount() {
        // Always one row, even while toyDataResult is null, so the header slot is kept in the
        // layout.
        return 1;
    }

}
