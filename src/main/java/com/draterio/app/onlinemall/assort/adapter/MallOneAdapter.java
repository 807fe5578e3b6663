/*
 * Shows first-level category tabs in a RecyclerView, binding each row through MallOneTabVhInfo
 * from a MallBaseAssortHolder in the list that callers fill via getAssortHolders.
 * setSelectedEntity marks which entries are selected and redraws every row. Each bind stores the
 * row position as the item view's tag, and the click handler passes that tag to the listener.
 */
package com.draterio.app.onlinemall.assort.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.assort.holder.MallBaseHolderInfo;
import com.draterio.app.onlinemall.assort.holder.MallOneTabVhInfo;
import com.draterio.app.onlinemall.assort.listener.IAssortTabListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级适配器
 */
public class MallOneAdapter extends RecyclerView.Adapter {

    /**
     * Callers fill this list through getAssortHolders and the adapter keeps no other copy, so
     * changes show only after a notify call.
     */
    private List<MallBaseAssortHolder> mAssortHolders = new ArrayList<>();
    private IAssortTabListener mOnItemClickListener;    //item的点击事件;

    public List<MallBaseAssortHolder> getAssortHolders() {
        return mAssortHolders;
    }

    public void setOnItemClickListener(IAssortTabListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置选中状态; 修改数据,再做刷新
     */
    public void setSelectedEntity(int pos) {
        if (mAssortHolders == null) return;
        // pos must be a valid index, or get throws IndexOutOfBoundsException.
        MallBaseAssortHolder baseAssortHolder = mAssortHolders.get(pos);
        for (MallBaseAssortHolder assortHolder : mAssortHolders) {
            // Entries are matched by cat_id as a string, so every entry sharing the chosen cat_id
            // becomes selected. For example, picking an entry with cat_id 5 selects all entries
            // with cat_id 5 and clears the rest.
            assortHolder.isSelectTag = String.valueOf(assortHolder.mOneTabInfo.cat_id)
                    .equals(String.valueOf(baseAssortHolder.mOneTabInfo.cat_id));
        }
        // A full refresh is used because both the old and the new selected rows change how they
        // look.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = layout(parent, R.layout.mall_left_view);
        MallOneTabVhInfo bvInfo = new MallOneTabVhInfo(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the Integer position that onBindViewHolder stored on this row, so the
                    // reported position is the one from the row's last bind.
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return bvInfo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mAssortHolders == null || position > mAssortHolders.size()) return;
        MallBaseAssortHolder assortHolder = mAssortHolders.get(position);
        MallBaseHolderInfo bvInfo = (MallBaseHolderInfo) holder;
        // Tagging the row with its position lets the single click listener from onCreateViewHolder
        // tell which entry was tapped.
        bvInfo.itemView.setTag(position);
        bvInfo.bindView(assortHolder,position);
    }

    private View layout(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public int getItemCount() {
        if (mAssortHolders == null) {
            return 0;
        }
        return mAssortHolders.size();
    }

}
