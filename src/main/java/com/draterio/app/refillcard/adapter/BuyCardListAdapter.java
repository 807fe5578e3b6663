/*
 * Lays out gift-card activities as vlayout sections; each row shows the activity name above a
 * nested two-column grid of that activity's cards. A card tap travels from BuyCardItemAdapter's
 * onclick, through the anonymous listener built here, to the OnCardItemClickListener passed to
 * this constructor. The page therefore receives only the tapped CardListItemBean.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.giftcard.R;
import com.draterio.app.refillcard.data.CardListBean;
import com.draterio.app.refillcard.data.CardListItemBean;

import java.util.List;

public class BuyCardListAdapter extends DelegateAdapter.Adapter<BuyCardListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CardListBean> mList;
    /**
     * Refers to the inner adapter created by the most recent bind; each section row gets its own
     * instance.
     */
    private BuyCardItemAdapter mAdapter;
    private OnCardItemClickListener mListener;

    public BuyCardListAdapter(Context context, List<CardListBean> list, OnCardItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public BuyCardListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.buy_card_adapter_item, parent, false);
        return new BuyCardListAdapter.MyViewHolder(view);
    }

    /**
     * 点击事件
     */
    public interface OnCardItemClickListener {
        /**
         * Called with the card bean from whichever section's grid was tapped.
         */
        void onCardClick(CardListItemBean itemBean);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        CardListBean itemBean = mList.get(position);
        // An empty activity name clears the title, so a recycled section does not keep an old
        // name.
        if (!TextUtils.isEmpty(itemBean.activity_name)) {
            holder.tv_title.setText(itemBean.activity_name);
        } else {
            holder.tv_title.setText("");
        }
        // A new two-column layout manager and a new inner adapter are set on every bind, so a
        // recycled row drops the previous activity's cards.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The section's gift_card_cover_dtos list is handed over as is; a null list shows as an
        // empty grid because the inner getItemCount returns 0.
        mAdapter = new BuyCardItemAdapter(mContext, itemBean.gift_card_cover_dtos, new BuyCardItemAdapter.OnItemClickListener() {
            @Override
            public void onclick(CardListItemBean itemBean) {
                // Forwards the inner tap unchanged to the page-level listener.
                mListener.onCardClick(itemBean);
            }
        });
        holder.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
