/*
 * Feeds GoodsCollectUserList items into a barrage (scrolling bullet-comment) view. Every item is
 * inflated from the same layout, and its holder writes the item's barrage text into a single name
 * TextView.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsCollectUserList;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

/**
 * 点赞ADApter
 */
public class GoodsDetailBarrageAdapter extends BarrageAdapter<GoodsCollectUserList> {

    public Context mContext;

    public GoodsDetailBarrageAdapter(AdapterListener adapterListener, Context context) {
        super(adapterListener, context);
        this.mContext = context;
    }


    @Override
    protected BarrageViewHolder onCreateViewHolder(View parentView, int itemType) {
        // The adapter's context is passed to each holder, which keeps its own reference.
        return new ViewHolder(parentView, mContext);
    }

    @Override
    public int getItemLayout(GoodsCollectUserList item) {
        // The layout does not depend on the item, so all barrage entries look the same.
        return R.layout.item_barrage_detail;
    }

    class ViewHolder extends BarrageAdapter.BarrageViewHolder<GoodsCollectUserList> {

        public TextView tvName;
        public Context mContext;

        public ViewHolder(View itemView, Context mContext) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            this.mContext = mContext;
        }

        @Override
        protected void onBind(GoodsCollectUserList item) {
            // Only the barrage field is displayed; other fields of the item are ignored.
            tvName.setText(item.barrage);
        }

    }

}
