/*
 * Binds each drawn-prize record to a row of adapter_lottery_pay_success: the cover through Glide,
 * the summary as the tier tag and the item name. The record list is held as passed, and a null
 * list gives an empty view rather than a crash.
 */
package com.draterio.app.koc.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.entity.LotteryMyRecordBean;

import java.util.List;

/**
 * The prizes just drawn, shown after an ichiban payment: picture, prize tier and prize name.
 */
public class PaySuccessListAdapter extends RecyclerView.Adapter<PaySuccessListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<LotteryMyRecordBean> mList;

    public PaySuccessListAdapter(Context context, List<LotteryMyRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_lottery_pay_success, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so get stays in range while the
        // list is not changed without notifying.
        LotteryMyRecordBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getCover_url()).into(holder.ivCover);
        // Every bind sets both texts, so a recycled row never keeps the previous record's tier or
        // name.
        holder.tvTag.setText(bean.getSummary());
        holder.tvName.setText(bean.getItem_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The three views are looked up once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTag;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
