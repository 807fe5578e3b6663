/*
 * Lists the boxes of an ichiban activity for picking. Each bind writes the number and stock text,
 * dims sold-out rows and sets a click handler that forwards only boxes still on sale to the
 * listener given through setOnItemClickListener. The listener field is read at tap time, so
 * setting it after the list is shown still takes effect.
 */
package com.draterio.app.koc.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot;

import java.util.List;

/**
 * The boxes of an ichiban activity to pick from: box number and what is left in it. A sold-out box
 * is greyed and cannot be picked.
 */
public class SelectBoxAdapter extends RecyclerView.Adapter<SelectBoxAdapter.ViewHolder> {
    private final Context mContext;
    private final List<LotteryDetailPriceTagDot> mBoxes;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, LotteryDetailPriceTagDot boxItem);
    }

    public SelectBoxAdapter(Context context, List<LotteryDetailPriceTagDot> boxes) {
        this.mContext = context;
        this.mBoxes = boxes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_lottery_select_box, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LotteryDetailPriceTagDot box = mBoxes.get(position);
        holder.tvBoxNo.setText(box.box_no);
        // A sold-out box shows "已售罄"; otherwise available over stock is shown, so 3 left of 10
        // gives "3/10".
        holder.tvBoxCount.setText(box.sold_out ? "已售罄" : box.available_quantity + "/" + box.stock_quantity);
        // Alpha is set on every bind in both cases, because a recycled row may still carry 0.5
        // from a sold-out box.
        holder.itemView.setAlpha(box.sold_out ? 0.5f : 1f);
        // The handler is replaced on every bind and holds the box of that bind, so a recycled row
        // never reports an older box.
        holder.itemView.setOnClickListener(v -> {
            if (!box.sold_out && mListener != null) {
                // The position is read when tapped, giving the current adapter position even if
                // rows moved since binding.
                mListener.onItemClick(holder.getAdapterPosition(), box);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no boxes.
        return mBoxes == null ? 0 : mBoxes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBoxNo;
        final TextView tvBoxCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvBoxNo = itemView.findViewById(R.id.tv_box_no);
            tvBoxCount = itemView.findViewById(R.id.tv_box_count);
        }
    }
}
