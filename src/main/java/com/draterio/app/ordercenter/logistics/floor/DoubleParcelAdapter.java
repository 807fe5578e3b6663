/*
 * Shows an order's parcels as selectable cards in a RecyclerView. Each card is bound from one
 * OrderParcelGoodsList: a numbered or not-yet-shipped title, highlight colors when is_select is
 * set, the goods count, and one thumbnail row per goods item. Clicks on shipped parcels report the
 * card's position to the OnItemClickListener given to the constructor. The list is kept by
 * reference, so a caller that changes selection in the beans must notify the adapter before the
 * cards redraw.
 */
package com.draterio.app.ordercenter.logistics.floor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

import java.util.List;

/**
 * 发货包裹adapter
 */
public class DoubleParcelAdapter extends RecyclerView.Adapter<DoubleParcelAdapter.BrandHolder> {

    private Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Not copied; getItemCount treats a null list as empty.
     */
    private List<OrderParcelGoodsList> mItemBeans;

    public DoubleParcelAdapter(Context context, List<OrderParcelGoodsList> itemBeans, OnItemClickListener listener) {
        this.mItemBeans = itemBeans;
        this.mContext = context;
        this.clickListener = listener;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView adds the view itself.
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_parcel, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mItemBeans.get(position), position);
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final RoundLinearLayout ll_item_view;
        private final TextView tv_title;
        private final TextView tv_count;
        private final LinearLayout ll_goods;

        public BrandHolder(View itemView) {
            super(itemView);

            ll_goods = itemView.findViewById(R.id.ll_goods);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_item_view = itemView.findViewById(R.id.ll_item_view);

        }

        public void bind(OrderParcelGoodsList bean, int position) {
            if (bean.is_deliver) {
                // Shipped parcels are numbered by adapter position plus one, and unshipped cards
                // still take up positions. If position 0 is unshipped and position 1 is shipped,
                // the second card reads parcel 2, while the unshipped one shows a fixed gray
                // label.
                tv_title.setText("包裹" + (position + 1));
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                tv_title.setText("暂未发货");
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color999999));
            }

            // Both branches set background and stroke, so a recycled card never keeps the
            // highlight of another parcel; unselected cards use white for both.
            if (bean.is_select) {
                ll_item_view.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.order_fff8e0));
                ll_item_view.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.order_ffdf00));
            } else {
                ll_item_view.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                ll_item_view.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.white));
            }

            // With null items the count text is cleared so a recycled holder shows nothing stale.
            if (bean.items != null) {
                tv_count.setText("（共" + bean.items.size() + "件）");
            } else {
                tv_count.setText("");
            }

            // The listener is replaced on every bind and captures this bind's bean and position.
            ll_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to VdsAgent before the check, so clicks on unshipped cards
                    // are recorded even though they reach no listener.
                    VdsAgent.onClick(this, v);
                    if (!bean.is_deliver) {
                        return;
                    }
                    clickListener.onclick(position);
                }
            });

            // Goods are cleared and inflated again on every bind, so a recycled holder shows the
            // goods of the current bean.
            ll_goods.removeAllViews();
            if (bean.items != null && bean.items.size() > 0) {
                for (int i = 0; i < bean.items.size(); i++) {
                    // Each goods row shows the item's image through Glide, with the F7F7F7 color
                    // as placeholder and on load error, and its quantity prefixed with x.
                    View view = LayoutInflater.from(tv_title.getContext()).inflate(R.layout.item_parcel_goods, null);
                    LwImageView img_pic = view.findViewById(R.id.goods_pic);
                    TextView good_count = view.findViewById(R.id.good_count);

                    Glide.with(view.getContext())
                            .load(bean.items.get(i).item_url)
                            .placeholder(R.color.c_F7F7F7)
                            .error(R.color.c_F7F7F7)
                            .into(img_pic);
                    good_count.setText("x" + bean.items.get(i).qty);
                    ll_goods.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemBeans == null ? 0 : mItemBeans.size();
    }


    /**
     * Receives the adapter position of a clicked shipped parcel.
     */
    public interface OnItemClickListener {

        void onclick(int pos);

    }

}
