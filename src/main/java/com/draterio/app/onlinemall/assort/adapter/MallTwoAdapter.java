/*
 * Shows second-level category entries as rows bound by MallTwoTabVhInfo, taken from the
 * MallBaseAssortHolder list that callers fill via getBaseAssortHolders. Each bind stores the row
 * position as the item view's tag. The click handler passes that tag to the listener. Unlike the
 * first-level adapter, it keeps no selection state.
 */
package com.draterio.app.onlinemall.assort.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.assort.holder.MallBaseHolderInfo;
import com.draterio.app.onlinemall.assort.holder.MallTwoTabVhInfo;
import com.draterio.app.onlinemall.assort.listener.IAssortTabListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级适配器;
 */
public class MallTwoAdapter extends RecyclerView.Adapter {

    /**
     * Filled by callers through getBaseAssortHolders; the adapter has no setter, so callers must
     * notify after changing it.
     */
    private List<MallBaseAssortHolder> mBaseAssortHolders = new ArrayList<>();
    private IAssortTabListener mOnItemClickListener;    //item的点击事件;

    public void setOnItemClickListener(IAssortTabListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<MallBaseAssortHolder> getBaseAssortHolders() {
        return mBaseAssortHolders;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = layout(parent, R.layout.mall_right_view);
        MallTwoTabVhInfo bvInfo = new MallTwoTabVhInfo(layout);
        // Clicks arrive through NoDoubleClickListener's onNoDoubleClick hook rather than a plain
        // onClick.
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return bvInfo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mBaseAssortHolders == null || position > mBaseAssortHolders.size()) return;
        MallBaseAssortHolder assortHolder = mBaseAssortHolders.get(position);
        MallBaseHolderInfo bvInfo = (MallBaseHolderInfo) holder;
        // The tag is the position that the click handler reports, so it must be set on every bind
        // of a recycled row.
        bvInfo.itemView.setTag(position);
        bvInfo.bindView(assortHolder,position);
    }

    private View layout(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return mBaseAssortHolders != null ? mBaseAssortHolders.size() : 0;
    }

}
