/*
 * Binds one store order to a list row by filling in the store name, the consumption date and the
 * amount. It shows or hides the refund label based on the order's store info. It also makes the
 * store block open the store details page, passing the whole order serialized to JSON. Every
 * visibility change is mirrored to VdsAgent.
 */
package com.draterio.app.ordercenter.storelist.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;

/**
 * 订单列表-门店订单楼层ui类
 */
public class OrderStoreFloor extends BaseFloorHolder<Floor<OrderGoodInfoBean>> {

    public TextView     mTvName;//门店名称
    private TextView     mTvDate;//消费日期
    public TextView     mTvDetail;//订单金额
    private RelativeLayout mRlStoreItem;//门店信息布局
    private TextView mTvReturn;//是否支持退款

    public OrderStoreFloor(View itemView) {
        super( itemView );

        mTvName = itemView.findViewById( R.id.tv_name );//门店名称
        mTvDate = itemView.findViewById( R.id.tv_date );//消费日期
        mTvDetail = itemView.findViewById( R.id.tv_detail );//订单金额
        mRlStoreItem = itemView.findViewById( R.id.rl_store_item );
        mTvReturn = itemView.findViewById( R.id.tv_return );
    }

    @Override
    public void bind(Floor<OrderGoodInfoBean> iBaseFloor) {

        // The floor's data must be non-null; mStoreInfo may be null and is handled below.
        OrderGoodInfoBean mGoodInfoBean = iBaseFloor.getData();

        OrderStoreInfo mStoreInfo = mGoodInfoBean.mStoreInfo;

        mTvName.setText( mGoodInfoBean.store_name );

        // create_dtme is reformatted from DateUtil.DEFAULT_FORMAT to YMD_FORMAT_THREE.
        mTvDate.setText( "消费日期：" + DateUtil.changeDateTimeFormat( mGoodInfoBean.create_dtme,
                DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE ) );

        mTvDetail.setText( "\u00A5" + OrderUtils.colverPrices( mGoodInfoBean.goods_amount ) );

        // The label shows when type_num_id is "2", or when it is "1" and source_tml_num_id is
        // non-empty. Every other case, including null store info, hides it. Each branch sets
        // visibility explicitly so a holder bound to a new order never keeps the previous row's
        // state.
        if( mStoreInfo != null ){
            if( !TextUtils.isEmpty( mStoreInfo.type_num_id ) && TextUtils.equals( "2", mStoreInfo.type_num_id) ){
                mTvReturn.setVisibility( View.VISIBLE );
                // Each setVisibility is paired with a matching VdsAgent call; keep the two in step
                // when changing a branch.
                VdsAgent.onSetViewVisibility( mTvReturn, View.VISIBLE );
            }else if( !TextUtils.isEmpty( mStoreInfo.type_num_id ) && TextUtils.equals( "1", mStoreInfo.type_num_id) ){
                if( !TextUtils.isEmpty( mStoreInfo.source_tml_num_id ) ){
                    mTvReturn.setVisibility( View.VISIBLE );
                    VdsAgent.onSetViewVisibility( mTvReturn, View.VISIBLE );
                }else{
                    mTvReturn.setVisibility( View.GONE );
                    VdsAgent.onSetViewVisibility( mTvReturn, View.GONE );
                }
            }else{
                mTvReturn.setVisibility( View.GONE );
                VdsAgent.onSetViewVisibility( mTvReturn, View.GONE );
            }
        }else{
            mTvReturn.setVisibility( View.GONE );
            VdsAgent.onSetViewVisibility( mTvReturn, View.GONE );
        }

        // A new listener is set on each bind and captures this bind's bean, so a click opens the
        // order the row currently shows.
        mRlStoreItem.setOnClickListener( new View.OnClickListener() {//门店信息布局的点击事件
            @Override
            public void onClick(View v) {
                VdsAgent.onClick( this, v );
                OrderCenterUtils.openStoreInfo( itemView.getContext(), new Gson().toJson( mGoodInfoBean ) );
            }
        } );
    }
}
