/*
 * Binds one store order to a row: store name, formatted consumption date and price. It shows a
 * return label based on the return record that OrderStoreCombine attaches later. Clicking the row
 * opens the store-order detail, passing the whole order bean as JSON.
 */
package com.draterio.app.ordercenter.store.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderStoreInfo;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;

public class OrderStoreFloor extends BaseFloorHolder<Floor<OrderGoodInfoBean>> {

    public TextView mTvDetail;
    public TextView mTvName;
    private TextView mTvDate;
    private TextView mTvReturn;
    private RelativeLayout mRlStoreItem;

    public OrderStoreFloor(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mRlStoreItem = itemView.findViewById(R.id.rl_store_item);
        mTvReturn = itemView.findViewById(R.id.tv_return);
    }

    @Override
    public void bind(Floor<OrderGoodInfoBean> data) {
        final OrderGoodInfoBean mGoodInfoBean = data.getData();

        // mStoreInfo is null until OrderStoreCombine.refreshReturnStatus succeeds, so a first bind
        // usually hides the label.
        OrderStoreInfo mStoreInfo = mGoodInfoBean.mStoreInfo;
        mTvName.setText(mGoodInfoBean.store_name);
        mTvDate.setText("消费日期：" + DateUtil.changeDateTimeFormat(mGoodInfoBean.create_dtme, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE));
        mTvDetail.setText("¥" + OrderUtils.colverPrices(mGoodInfoBean.goods_amount));

        // The label is shown for type "2", or for type "1" when source_tml_num_id is set. Every
        // branch sets visibility explicitly, so a recycled holder never keeps the previous order's
        // state.
        if(mStoreInfo != null){
            if(!TextUtils.isEmpty(mStoreInfo.type_num_id) && TextUtils.equals("2", mStoreInfo.type_num_id)) {
                mTvReturn.setVisibility(View.VISIBLE);
            } else if(!TextUtils.isEmpty(mStoreInfo.type_num_id) && TextUtils.equals("1", mStoreInfo.type_num_id)
                    && !TextUtils.isEmpty(mStoreInfo.source_tml_num_id)){
                mTvReturn.setVisibility(View.VISIBLE);
            } else {
                mTvReturn.setVisibility(View.GONE);
            }
        } else {
            mTvReturn.setVisibility(View.GONE);
        }

        // The listener is reset on each bind, so it captures this row's current bean. The JSON it
        // sends includes mStoreInfo if that has been attached.
        mRlStoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCenterUtils.openStoreInfo(itemView.getContext(),new Gson().toJson(mGoodInfoBean));
            }
        });

    }
}
