/*
 * Shows ToyDataListBean entries as rows of user text, assistant text and a formatted time, using
 * the pop_adapter_lag_item layout. Data arrives only through setListData, which grows an internal
 * list that getItemCount and onBindViewHolder both read.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LagDetailListAdapter extends RecyclerView.Adapter<LagDetailListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts empty and is never replaced, so getItemCount returns 0 until setListData is called.
     */
    private List<ToyDataListBean> mList = new ArrayList<>();

    public LagDetailListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every row twice; the
     * whole list is then redrawn.
     */
    public void setListData(List<ToyDataListBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_adapter_lag_item, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        ToyDataListBean bean = mList.get(position);
        holder.tv_user.setText(bean.user);
        holder.tv_toy.setText(bean.assistant);
        // The timestamp is multiplied by 1000L, so 5 becomes 5000 and the product is a long before
        // DateUtil formats it with COMPLETE_FORMAT_NINE.
        holder.tv_timer.setText(DateUtil.getTimeStr(bean.timestamp*1000L, DateUtil.COMPLETE_FORMAT_NINE));

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_user,tv_toy,tv_timer;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_user = itemView.findViewById(R.id.tv_user);
            tv_toy = itemView.findViewById(R.id.tv_toy);
            tv_timer = itemView.findViewById(R.id.tv_timer);
        }
    }
}
