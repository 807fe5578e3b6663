/*
 * Adapter for the first-level category list, where each OnlineBaseHolder row is shown by an
 * OnlineLeftHolder. A caller fills it with setData, marks one row as selected with
 * setSelectedEntity, and gets taps through OnItemViewListener, which should be set before holders
 * are created because each holder receives it then.
 */
package com.draterio.app.onlinemall.sort.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.sort.holder.OnlineLeftHolder;

import java.util.ArrayList;
import java.util.List;

public class OnlineOneAdapter extends RecyclerView.Adapter {

    private List<OnlineBaseHolder> mData = new ArrayList<>();
    private OnlineOneAdapter.OnItemViewListener mItemViewListener;

    public void setData(List<OnlineBaseHolder> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Marks as selected every row whose first-level cat_id, compared as a string, equals that of
     * the row at position, clears the flag on the others, then redraws all rows so
     * OnlineLeftHolder restyles them.
     */
    public void setSelectedEntity(int position){
        if(mData == null){
            return;
        }
        OnlineBaseHolder info = mData.get(position);
        for (OnlineBaseHolder item: mData) {
            item.isSelectTag = String.valueOf(item.mOneTabInfo.cat_id)
                    .equals(String.valueOf(info.mOneTabInfo.cat_id));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same holder; the listener current at this moment is fixed into it, so
        // a later setOnItemClickListener does not reach holders already created.
        return new OnlineLeftHolder(layout(parent,R.layout.mall_left_view),mItemViewListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData == null || position > mData.size()) {
            return;
        }
        OnlineBaseHolder baseInfo = mData.get(position);
        ((OnlineBaseInfo) holder).bindView(baseInfo,position);
    }

    private View layout(ViewGroup parent, int layoutId){
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return view;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnlineOneAdapter.OnItemViewListener mItemViewListener) {
        this.mItemViewListener = mItemViewListener;
    }

    public interface OnItemViewListener{
        void onItemClick(MallTableInfoEntity info,int position);
    }
}
