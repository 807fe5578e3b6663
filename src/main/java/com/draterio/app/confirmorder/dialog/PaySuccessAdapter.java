/*
 * Shows a RecyclerView row for each PaySuccessData entry, and each row shows only that entry's
 * image. onCreateViewHolder inflates an ItemPaySuccessBinding and wraps it in a ViewHolder.
 * onBindViewHolder then uses that binding to load the entry's getImg value with Glide.
 */
package com.draterio.app.confirmorder.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.confirmorder.bean.PaySuccessData;
import com.draterio.app.confirmorder.databinding.ItemPaySuccessBinding;

import java.util.List;

public class PaySuccessAdapter extends RecyclerView.Adapter<PaySuccessAdapter.ViewHolder> {

    private static final String TAG = "PaySuccessAdapter";

    private Context mContext;
    /**
     * The list is kept as passed in. A null list makes the adapter report zero rows.
     */
    private List<PaySuccessData> mList;

    public PaySuccessAdapter(Context mContext, List<PaySuccessData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPaySuccessBinding itemViewBinding = ItemPaySuccessBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(itemViewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaySuccessData data = mList.get(position);
        // Only the image is bound; the entry's other fields are not shown.
        Glide.with(holder.itemView.getContext()).load(data.getImg()).into(holder.binding.image);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so that onBindViewHolder can reach generated view references such as image.
         */
        public ItemPaySuccessBinding binding;

        public ViewHolder(ItemPaySuccessBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
