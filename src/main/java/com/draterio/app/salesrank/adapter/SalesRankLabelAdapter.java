/*
 * Binds sales-ranking rows inside a vlayout DelegateAdapter section, showing each product's rank
 * badge, name, price and rounded image from the list passed in. The constructor's
 * LinearLayoutHelper is returned from onCreateLayoutHelper, so the parent DelegateAdapter lays
 * this section out as a linear list. A row click reaches the listener set through
 * setOnItemClickListener as that row's position, and nothing happens if no listener was set. The
 * list is kept by reference rather than copied, so changes the caller makes appear only after the
 * adapter is notified.
 */
package com.draterio.app.salesrank.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.image.ImageRoundTransform;
import com.draterio.app.salesrank.R;
import com.draterio.app.salesrank.entity.SalasItemEntity;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class SalesRankLabelAdapter extends DelegateAdapter.Adapter<SalesRankLabelAdapter.ViewHolder> {

    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<SalasItemEntity> mSalesList;
    private OnItemClickListener onItemClickListener;

    public SalesRankLabelAdapter(LinearLayoutHelper layoutHelper, Context context, List<SalasItemEntity>salesList) {
        this.mLayoutHelper = layoutHelper;
        this.mContext = context;
        this.mSalesList = salesList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_ranking_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list cannot be null here, because getItemCount reports zero rows for a null list and
        // no row is then bound.
        SalasItemEntity entity = mSalesList.get(position);
        // The top three ranks show a medal image and clear the text. Every other branch hides the
        // image, because a recycled holder may still show a medal from an earlier row.
        if (position == 0) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.mipmap.icons_ranking_first);
            holder.tvRank.setText("");
        } else if (position == 1) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.mipmap.icons_ranking_second);
            holder.tvRank.setText("");
        } else if (position == 2) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.mipmap.icons_ranking_third);
            holder.tvRank.setText("");
        } else if (position < 9) {
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setText("0" + String.valueOf(position + 1));
        } else {
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setText(String.valueOf(position + 1));
        }

        // Only the last row rounds its bottom corners, by 12dp, so the list ends as a rounded
        // card. Other rows reset the radius to 0 because a recycled holder may still carry that
        // rounding.
        if (position == mSalesList.size() - 1) {
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(12));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(12));
        } else {
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
        }

        holder.tvProduct.setText(entity.getItem_name());
        holder.tvPrice.setText("¥ " + entity.getPrice());
        // Loads the product picture with 3dp rounded corners and shows the default rank image if
        // the load fails.
        Glide.with(mContext)
                .load(entity.getPic_url())
                .error(R.mipmap.image_rank_product_default)
                .apply(new RequestOptions().transform(new ImageRoundTransform(UnitUtil.dip2px(3))))
                .into(holder.ivProduct);

        // A new listener is attached on each bind and captures the bound position. It reads the
        // onItemClickListener field at click time, so a listener set after binding still receives
        // clicks.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSalesList == null ? 0 : mSalesList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the row's views by id once, from item_sales_ranking_content, so later binds can
     * reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivRank;
        public ImageView ivProduct;
        public TextView tvProduct;
        public TextView tvPrice;
        public TextView tvRank;
        public RoundRelativeLayout itemContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ivRank = itemView.findViewById(R.id.iv_rank);
            ivProduct = itemView.findViewById(R.id.iv_product);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvRank = itemView.findViewById(R.id.tv_rank);
            itemContainer = itemView.findViewById(R.id.item_container);
        }
    }
}
