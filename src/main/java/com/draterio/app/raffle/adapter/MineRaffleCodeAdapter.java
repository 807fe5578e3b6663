/*
 * Lists the user's raffle codes as a single column inside a vlayout DelegateAdapter, one code
 * string per row. The first row shows a top image and a larger top margin, and only the last row
 * shows the bottom view.
 */
package com.draterio.app.raffle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;

/**
 * 我的奖券页面(福券)所有福券适配器
 */
public class MineRaffleCodeAdapter extends DelegateAdapter.Adapter<MineRaffleCodeAdapter.ViewHolder> {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private ArrayList<String> dataList;

    public MineRaffleCodeAdapter(ArrayList<String> data) {
        this.dataList = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper lays out this adapter's rows one under another inside the shared vlayout
        // list.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_lottery_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String info = dataList.get(position);
        holder.tvCode.setText(info);
        // The container's own layout params are edited in place and set back at the end of this
        // method, so the margin change is applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.codeContainer.getLayoutParams();
        // For example, row 0 gets a 16 dp top margin and the top image, and every later row gets 1
        // dp with the image hidden. Both branches run on reuse so a recycled first row is reset.
        if (position == 0) {
            holder.ivTop.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, UnitUtil.dip2px(16), 0, 0);
        } else {
            layoutParams.setMargins(0, UnitUtil.dip2px(1), 0, 0);
            holder.ivTop.setVisibility(View.GONE);
        }

        // With a single code, row 0 is both first and last, so it shows the top image and the
        // bottom view.
        if(position == dataList.size()-1){
            holder.bottomView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.VISIBLE);
        }else{
            holder.bottomView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.GONE);
        }

        holder.codeContainer.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout codeContainer;
        private TextView tvCode;
        private ImageView ivTop;

        private View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_raffle_code);
            codeContainer = itemView.findViewById(R.id.code_container);
            ivTop = itemView.findViewById(R.id.iv_top);

            bottomView = itemView.findViewById(R.id.bottom_view);
        }
    }
}
