/*
 * RecyclerView adapter that shows gift items as image thumbnails, each with an xN quantity badge.
 * Each row loads its image with Glide. Tapping the image opens an OutGoodsBottomFragment with the
 * adapter's current list and order type, so the sheet reflects whatever setGoodsItemBeans last
 * supplied. The context passed in must be an AppCompatActivity, because the click handler casts it
 * to get the support fragment manager.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.pop.OutGoodsBottomFragment;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class CoGiftGoodsAdapter extends RecyclerView.Adapter<CoGiftGoodsAdapter.BrandHolder> {
    private int orderType;
    private List<CoCartBean> mGoodsItemBeans;
    private Context mContext;


    public CoGiftGoodsAdapter(Context context, List<CoCartBean> mGoodsItemBeans, int orderType) {
        this.mGoodsItemBeans = mGoodsItemBeans;
        this.orderType = orderType;
        this.mContext = context;

    }


    /**
     * Replaces the list reference and redraws every row; passing null is allowed and results in
     * zero rows.
     */
    public void setGoodsItemBeans(List<CoCartBean> goodsItemBeans) {
        mGoodsItemBeans = goodsItemBeans;
        notifyDataSetChanged();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.co_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // The position stays in range because getItemCount reports the size of this same list.
        holder.bind(mGoodsItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mGoodsItemBeans == null ? 0 : mGoodsItemBeans.size();
    }


    public class BrandHolder extends RecyclerView.ViewHolder {

        private final LwImageView iv_pic;//赠品图
        private RoundTextView tv_count;

        public BrandHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        public void bind(CoCartBean mc_bean) {


            // Placeholder and error both show the same flat color, and a loaded image fades in
            // over 1000 ms.
            Glide.with(itemView.getContext())
                    .load(mc_bean.image_default_id)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(iv_pic);

            // The quantity is printed as-is, so 3 shows x3 and 0 shows x0; unlike OutGoodsAdapter,
            // 0 is not turned into x1.
            tv_count.setText("x"+mc_bean.quantity);

            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OutGoodsBottomFragment giftGoodsBottomFragment = new OutGoodsBottomFragment();
                    // The whole list is passed, not just the tapped item, with true as the last
                    // argument; the cast throws ClassCastException if mContext is not an
                    // AppCompatActivity.
                    giftGoodsBottomFragment.showFragment(mContext, ((AppCompatActivity) mContext).getSupportFragmentManager(), mGoodsItemBeans, orderType, true);
                }
            });


        }
    }

    public interface OnItemClickListener {
        void onClick();
    }

}
