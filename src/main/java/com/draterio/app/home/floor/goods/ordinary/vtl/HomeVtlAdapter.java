/*
 * Shows one grid cell per goods item inside a goods floor. The owning floor creates the adapter
 * with the column count as text, passes in the items and display options through
 * setAdvListBeanList, and then attaches it. Each holder's bind sizes the picture by column count
 * and fills in the name and price. It then turns the name, price, cart icon, footer and rounded
 * corners on or off using the string flags of the shared options object.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeGoodsInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.combines.request.HomeRequestModel;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class HomeVtlAdapter extends RecyclerView.Adapter<HomeVtlAdapter.IconHolder> {

    /**
     * Null until setAdvListBeanList is called; getItemCount reports that as zero rows.
     */
    private List<HomeGoodsInfo> mGoodsIfs;
    /**
     * Display flags shared by every holder. When null, the name, price and cart icon stay hidden,
     * the footer shows and the corners are square.
     */
    private HomeGoodsParam mGoodsParam;
    /**
     * Column count as text, parsed again on every bind, so it must hold an integer string or bind
     * throws NumberFormatException.
     */
    private String mCols;

    public HomeVtlAdapter(String cols){
        this.mCols = cols;
    }

    /**
     * Replaces both references without notifying observers, so it is called before the adapter is
     * attached, as the floor does.
     */
    public void setAdvListBeanList(List<HomeGoodsInfo> goodsIfs, HomeGoodsParam goodsParam) {
        this.mGoodsIfs = goodsIfs;
        this.mGoodsParam = goodsParam;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can add the view itself; every
        // position uses the same layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_twin_item, parent,false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        holder.bind(mGoodsIfs.get(position));
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    public class IconHolder extends RecyclerView.ViewHolder {

        private final ImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final LinearLayout mLlPrice;
        private final ImageView mImShop;
        private final RelativeLayout mRlFoot;
        private final LwRelativeLayout mRlVtlView;

        public IconHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mLlPrice = itemView.findViewById(R.id.ll_price);
            mImShop = itemView.findViewById(R.id.im_shop);
            mRlFoot = itemView.findViewById(R.id.rl_foot);
            mRlVtlView = itemView.findViewById(R.id.rl_vtl_view);
        }

        public void bind(HomeGoodsInfo goodsInfo) {

            // More than two columns gives a 116dp picture, otherwise 174dp. For example, cols "3"
            // gives 116dp, while "1" or "2" gives 174dp.
            if (Integer.parseInt(mCols) > 2){
                ViewGroup.LayoutParams lp = mImPic.getLayoutParams();
                lp.height = UnitUtil.dip2px(116);
                mImPic.setLayoutParams(lp);
            }else {
                ViewGroup.LayoutParams lp = mImPic.getLayoutParams();
                lp.height = UnitUtil.dip2px(174);
                mImPic.setLayoutParams(lp);
            }

            if (!TextUtils.isEmpty(goodsInfo.title)){
                mTvName.setText(goodsInfo.title);
            }else {
                // Cleared explicitly because recycled holders would otherwise keep the previous
                // item's title.
                mTvName.setText("");
            }
            mTvPrice.setText(HomeViewUtil.convertPrices(goodsInfo.price));
            HomeViewUtil.setPic(goodsInfo.image_default_id, mImPic);

            //判断名称是否显示
            if (mGoodsParam != null && TextUtils.equals("1",mGoodsParam.product_name)){
                // Each flag is compared with the exact string "1", so any other value, null
                // included, hides the element.
                mTvName.setVisibility(View.VISIBLE);
            }else {
                mTvName.setVisibility(View.GONE);
            }

            //判断价格是否显示
            if (mGoodsParam != null && TextUtils.equals("1",mGoodsParam.product_price)){
                mLlPrice.setVisibility(View.VISIBLE);
            }else {
                mLlPrice.setVisibility(View.GONE);
            }

            //判断购物车是否显示
            if (mGoodsParam != null && TextUtils.equals("1",mGoodsParam.cart)){
                mImShop.setVisibility(View.VISIBLE);
            }else {
                mImShop.setVisibility(View.GONE);
            }

            //判断底部是否显示
            if (mGoodsParam != null && TextUtils.equals("0",mGoodsParam.product_price)
                    && TextUtils.equals("0",mGoodsParam.cart)){
                // The footer hides only when both the price and cart flags are exactly "0". A null
                // options object or any other value keeps it visible.
                mRlFoot.setVisibility(View.GONE);
            }else {
                mRlFoot.setVisibility(View.VISIBLE);
            }

            //判断是否有弧角
            if (mGoodsParam != null && TextUtils.equals("0",mGoodsParam.img_angle)){
                // An img_angle of "0" selects 12dp rounded corners; every other value, and a null
                // options object, gives square corners.
                mRlVtlView.setRadius(UnitUtil.dip2px(12));
            }else {
                mRlVtlView.setRadius(0);
            }

            //跳转商品详情
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The listener is replaced on each bind and captures that bind's item, so a
                    // recycled holder opens the item it currently shows.
                    LwJumpUtil.startGoodsDetailInfo(itemView.getContext(),String.valueOf(goodsInfo.style_num_id));
                }
            });

            //添加购物车
            mImShop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // When isFulfill returns false, no add-to-cart request is made.
                    if (HomeRequestModel.isFulfill(itemView.getContext(), goodsInfo)){
                        HomeRequestModel.addShop(itemView.getContext(), goodsInfo);
                    }
                }
            });
        }
    }
}
