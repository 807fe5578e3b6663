/*
 * Renders an IP shop's goods as a vertical vlayout section of rows that together look like one
 * rounded card. DelegateAdapter obtains a LinearLayoutHelper from onCreateLayoutHelper, so the
 * rows stack in a single column. onBindViewHolder styles each row from its position and the item's
 * isLast flag, so adjacent rows join into one card. Each row has two actions: the cart icon
 * reports an add-to-cart event and calls AddShopUtil, and the row itself records where the visit
 * came from before opening the goods detail page.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.IpGoodsListItemEntity;
import com.draterio.app.recommend.utils.AddShopUtil;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.ArrayList;

public class CircleHomeIpGoodsAdapter extends DelegateAdapter.Adapter<CircleHomeIpGoodsAdapter.RecommendCircleHolder> {

    /**
     * Used for Glide and passed to the cart and detail-page helpers.
     */
    private Context mContext;
    /**
     * Held by reference. Each entry's isLast flag, not the list length, decides which row rounds
     * its bottom corners.
     */
    private ArrayList<IpGoodsListItemEntity> mList;
    private OnVideoPicClickListener mListener;

    public CircleHomeIpGoodsAdapter(Context context, ArrayList<IpGoodsListItemEntity> dataList) {
        this.mContext = context;
        this.mList = dataList;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public RecommendCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_in_circle, parent, false);
        RecommendCircleHolder vh = new RecommendCircleHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecommendCircleHolder holder, final int position) {
        final IpGoodsListItemEntity item = mList.get(position);
        // The divider separates a row from the one above it, so the first row has none.
        if (position == 0){
            holder.view_line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_line, View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_line, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.box_name)) {
            holder.tvTitle.setText(item.box_name);
        } else {
            // Cleared rather than left alone, so a recycled holder does not keep another item's
            // name.
            holder.tvTitle.setText("");
        }
        // The price is prefixed with the yuan sign and is not formatted further.
        holder.tv_money.setText("¥" + item.box_price);
        // Only the first row rounds its top corners and the row flagged isLast rounds its bottom
        // ones; middle rows are reset to square because holders are recycled. A single-item list
        // is both first and last, so it rounds all four corners.
        if (position == 0){
            holder.rl_goods.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(5));
            holder.rl_goods.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(5));
            holder.rl_goods.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(item.isLast ? 5 : 0));
            holder.rl_goods.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(item.isLast ? 5 : 0));
        }else if (item.isLast){
            holder.rl_goods.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
            holder.rl_goods.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
            holder.rl_goods.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(5));
            holder.rl_goods.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(5));
        }else {
            holder.rl_goods.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
            holder.rl_goods.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
            holder.rl_goods.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
            holder.rl_goods.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
        }

        // The grey placeholder and error color fill the slot while the image loads or if loading
        // fails. The URL comes from getCompressionUrl, which is given the target view.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(item.box_img, holder.iv_box)).placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7).centerCrop().into(holder.iv_box);


        holder.good_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reports the add-to-cart event with the goods code and the 1-based row number
                // before adding the item. For example, position 0 reports "1".
                TraceUtil.productAddCart("ip小店","商品列表",String.valueOf(item.goods_code),item.title,1,String.valueOf(position+1));
                AddShopUtil.addShop(mContext, item.goods_code);
            }
        });
        //ip商品条目item点击事件
        holder.rl_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Rows without a style number ignore the tap entirely, so they never reach the
                // fast-click check or the tracking setters.
                if (item.style_num_id == null || item.style_num_id.isEmpty()) {
                    return;
                }

                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The source type and area are set on each tap, before the jump, so every detail
                // visit carries the tapped row's title. The raw 0-based position is passed here,
                // unlike the 1-based number in the cart event.
                GoodsFromPageData.setTypeIp();
                GoodsFromPageData.setFromAreaAndName(item.title, "商品列表", position);
                LwJumpUtil.startGoodsDetailInfo(mContext,item.style_num_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Every entry gets a row, and an empty list yields an empty section.
        return mList.size();
    }

    public void setClickListener(OnVideoPicClickListener listener) {
        this.mListener = listener;
    }

    public interface OnVideoPicClickListener {
        void onItemClick(String url);
    }

    /**
     * Holds the views of item_goods_in_circle. rl_goods is a RoundRelativeLayout, so each bind can
     * set its corner radii through its delegate.
     */
    class RecommendCircleHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tv_money;
        private ImageView good_cart,iv_box;
        private RoundRelativeLayout rl_goods;
        private View view_line;

        private RecommendCircleHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tv_money = view.findViewById(R.id.tv_money);
            good_cart = view.findViewById(R.id.good_cart);
            iv_box = view.findViewById(R.id.iv_box);
            rl_goods = view.findViewById(R.id.rl_goods);
            view_line = view.findViewById(R.id.view_line);
        }
    }

}
