/*
 * Adapter for a flat list that mixes title rows and goods rows, all as OnlineBaseHolder. Each
 * row's viewType field picks the holder: CATEGORY_TITLE rows show a second-level category in
 * OnlineTitleHolder, CATEGORY_GOODS rows show a third-level category in OnlineGoodsHolder. getData
 * returns the live list itself, and the click listener is handed to each holder when it is
 * created, so set it before the list is shown.
 */
package com.draterio.app.onlinemall.sort.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.sort.holder.OnlineGoodsHolder;
import com.draterio.app.onlinemall.sort.holder.OnlineTitleHolder;

import java.util.ArrayList;
import java.util.List;

public class OnlineTwoAdapter extends RecyclerView.Adapter {

    private List<OnlineBaseHolder> mData = new ArrayList<>();
    private OnlineTwoAdapter.OnItemViewListener mItemViewListener;

    public List<OnlineBaseHolder> getData() {
        return mData;
    }

    public void setData(List<OnlineBaseHolder> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no list the default view type is returned; otherwise any viewType other than
        // CATEGORY_TITLE is reported as CATEGORY_GOODS.
        if (mData == null || position > mData.size()) {
            return super.getItemViewType(position);
        }
        return isHeader(position)
                ? OnlineViewType.CATEGORY_TITLE
                : OnlineViewType.CATEGORY_GOODS;
    }

    /**
     * Reads the row's viewType field directly, so the list must be non-null and position within
     * it.
     */
    public boolean isHeader(int position) {
        return mData.get(position).viewType == OnlineViewType.CATEGORY_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Title and goods rows inflate separate layouts, and the listener current now is fixed
        // into the new holder.
        if (OnlineViewType.CATEGORY_TITLE == viewType) {
            holder = new OnlineTitleHolder(layout(parent,R.layout.om_title_view),mItemViewListener);
        } else if (OnlineViewType.CATEGORY_GOODS == viewType) {
            holder = new OnlineGoodsHolder(layout(parent,R.layout.mall_right_view),mItemViewListener);
        }
        return holder;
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

    public void setOnItemClickListener(OnlineTwoAdapter.OnItemViewListener mItemViewListener) {
        this.mItemViewListener = mItemViewListener;
    }

    public interface OnItemViewListener{
        void onItemClick(OnlineBaseHolder holder,String type);
    }
}
