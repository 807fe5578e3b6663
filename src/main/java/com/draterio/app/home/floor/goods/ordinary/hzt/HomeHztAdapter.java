/*
 * Adapter for the horizontal goods strip inside HomeHztFloor. setGoodBeans stores the goods list
 * and one shared HomeGoodsParam, and the floor then attaches or notifies the adapter. Each
 * BrandHolder reads that shared param at bind time to decide which parts of a card show and its
 * corner radius. It also wires taps to the goods detail page and to add-to-cart.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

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

public class HomeHztAdapter extends RecyclerView.Adapter<HomeHztAdapter.BrandHolder>  {

    private List<HomeGoodsInfo> mGoodsIfs;
    /**
     * Shared by every card and read by the inner BrandHolder on each bind, so a new param takes
     * effect only after the cards rebind.
     */
    private HomeGoodsParam mGoodsParam;

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout.home_good_view, parent, false ) );
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        HomeGoodsInfo homeGoodsInfo = mGoodsIfs.get( position );
        holder.bind( homeGoodsInfo );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setGoodBeans
        // supplies data.
        return null != mGoodsIfs ? mGoodsIfs.size() : 0;
    }

    /**
     * Only stores the references and does not notify; callers must refresh or attach the adapter
     * afterward, as HomeHztFloor does.
     */
    public void setGoodBeans( List<HomeGoodsInfo> goodsInfoList, HomeGoodsParam goodsParam ) {
        this.mGoodsIfs = goodsInfoList;
        this.mGoodsParam = goodsParam;
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final LwRelativeLayout mRlHztView;
        private final ImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final LinearLayout mLlPrice;
        private final ImageView mImShop;
        private final RelativeLayout mRlFoot;

        public BrandHolder( View itemView ) {
            super( itemView );

            mRlHztView = itemView.findViewById( R.id.rl_hzt_view );
            mImPic = itemView.findViewById( R.id.im_pic );
            mTvName = itemView.findViewById( R.id.tv_name );
            mTvPrice = itemView.findViewById( R.id.tv_price );
            mLlPrice = itemView.findViewById( R.id.ll_price );
            mImShop = itemView.findViewById( R.id.im_shop );
            mRlFoot = itemView.findViewById( R.id.rl_foot );
        }

        public void bind( HomeGoodsInfo homeGoodsInfo ) {

            if( !TextUtils.isEmpty( homeGoodsInfo.title ) ) {
                mTvName.setText( homeGoodsInfo.title );
            } else {
                // Cleared explicitly so a reused holder does not keep the previous item's name.
                mTvName.setText( "" );
            }
            mTvPrice.setText( HomeViewUtil.convertPrices( homeGoodsInfo.price ) );
            HomeViewUtil.setPic( homeGoodsInfo.image_default_id, mImPic );

            // Each part shows only when its switch is exactly "1"; a null param or any other value
            // hides it. Example: product_name "1", product_price "0" and cart "1" show the name
            // and cart icon but not the price.
            if( null != mGoodsParam
                    && TextUtils.equals( "1", mGoodsParam.product_name ) ) {
                mTvName.setVisibility( View.VISIBLE );
            } else {
                mTvName.setVisibility( View.GONE );
            }

            if( null != mGoodsParam
                    && TextUtils.equals( "1", mGoodsParam.product_price ) ) {
                mLlPrice.setVisibility( View.VISIBLE );
            } else {
                mLlPrice.setVisibility( View.GONE );
            }

            if( null != mGoodsParam
                    && TextUtils.equals( "1", mGoodsParam.cart ) ) {
                mImShop.setVisibility( View.VISIBLE );
            } else {
                mImShop.setVisibility( View.GONE );
            }

            // The footer hides only when price and cart are both explicitly "0"; with a null param
            // the footer stays visible even though price and cart are hidden.
            if( null != mGoodsParam
                    && TextUtils.equals( "0", mGoodsParam.product_price )
                    && TextUtils.equals( "0", mGoodsParam.cart ) ) {
                mRlFoot.setVisibility( View.GONE );
            } else {
                mRlFoot.setVisibility( View.VISIBLE );
            }

            // img_angle "0" gives 12dp rounded corners; any other value, or no param, gives radius
            // 0.
            if( null != mGoodsParam
                    && TextUtils.equals( "0", mGoodsParam.img_angle ) ) {
                mRlHztView.setRadius( UnitUtil.dip2px( 12 ) );
            } else {
                mRlHztView.setRadius( 0 );
            }

            // A tap on the card opens the detail page, keyed by style_num_id converted to a
            // string.
            mRlHztView.setOnClickListener( new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick( View v ) {
                    //商品详情页
                    LwJumpUtil.startGoodsDetailInfo( itemView.getContext(),
                            String.valueOf( homeGoodsInfo.style_num_id ) );
                }
            } );

            mImShop.setOnClickListener( new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick( View v ) {
                    // The item is added to the cart only when isFulfill approves it for this
                    // context.
                    if( HomeRequestModel.isFulfill( itemView.getContext(), homeGoodsInfo ) ) {
                        //加入购物车
                        HomeRequestModel.addShop( itemView.getContext(), homeGoodsInfo );
                    }
                }
            } );
        }
    }
}
