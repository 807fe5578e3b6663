/*
 * Holder for one order row in the group list. bind reads the OrderGroupInfo from the floor and
 * fills in the status, style name, rounded image, quantity and formatted total amount. It then
 * wires row and button clicks to the info's mGroupEvent. Each row has its own horizontal
 * RecyclerView of order buttons, whose adapter is created once per holder and refilled when the
 * holder is reused.
 */
package com.draterio.app.ordercenter.grouplist.floor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupInfo;
import com.draterio.app.ordercenter.utils.OrderUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderGroupFloor extends BaseFloorHolder<Floor<OrderGroupInfo>> {

    public TextView mTvName;
    public TextView mTvStatus;
    public ImageView mImPic;
    public TextView mStyleName;
    public TextView mTvDetail;
    private final TextView mTvPrice;

    public RelativeLayout mRlOrderView;
    public RecyclerView mRvButton;
    public LinearLayoutManager mLayoutButManager;
    private OrderButtonAdapter mButtonAdapter;

    public OrderGroupFloor(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mImPic = itemView.findViewById(R.id.im_pic);
        mStyleName = itemView.findViewById(R.id.tv_style_name);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mTvPrice = itemView.findViewById(R.id.tv_price);
        mRvButton = itemView.findViewById(R.id.rv_button);
        mRlOrderView = itemView.findViewById(R.id.rl_order_view);
        // Horizontal, so an order's buttons sit side by side in one row.
        mLayoutButManager = new LinearLayoutManager(itemView.getContext());
        mLayoutButManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutButManager);
    }

    @Override
    public void bind(Floor<OrderGroupInfo> data) {
        OrderGroupInfo mGoodInfoBean = data.getData();
        // May be null; both click handlers check it and do nothing in that case.
        OrderGroupInfo.OrderGroupEvent mGroupEvent = mGoodInfoBean.mGroupEvent;

        mTvStatus.setText(mGoodInfoBean.order_state_name);

        mStyleName.setText(mGoodInfoBean.g_buy_style_name);

        // 商品显示
        Glide.with(itemView.getContext())
                .load(OrderUtils.isUrlInvolve(mGoodInfoBean.image_default_id, mImPic))
                .placeholder(R.mipmap.order_icon_pic)
                .error(R.mipmap.order_icon_pic)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(mImPic);
        // Shows the quantity as a count; for example, qty 3 gives 共3件.
        mTvDetail.setText("共" + mGoodInfoBean.qty + "件");

        // Uses the total amount, not the unit price, formatted by OrderUtils.colverPrices and
        // prefixed with the yuan sign.
        String colverPrice = OrderUtils.colverPrices(mGoodInfoBean.g_buy_amount);
        mTvPrice.setText("¥" + colverPrice);

        // Set on every bind, so a recycled holder reports the order it now shows.
        mRlOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mGroupEvent != null){
                    mGroupEvent.onOrderInfoClick(mGoodInfoBean);
                }
            }
        });

        if (mGoodInfoBean.mButtonEntities != null && mGoodInfoBean.mButtonEntities.size() != 0) {
            // The first bind of this holder creates the adapter; later binds swap its list instead
            // of building a new one.
            if (mButtonAdapter == null) {
                mButtonAdapter = new OrderButtonAdapter(mGoodInfoBean.mButtonEntities);
                mRvButton.setAdapter(mButtonAdapter);
            } else {
                mButtonAdapter.setAdvListBeanList(mGoodInfoBean.mButtonEntities);
            }

            // Registered again on each bind because the listener captures this order's info.
            mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
                @Override
                public void onGoodButtonClick(OrderButtonEntity buttonEntity) {
                    if (mGroupEvent != null) {
                        mGroupEvent.onOrderButtonClick(mGoodInfoBean, buttonEntity);
                    }
                }
            });

            mRvButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvButton, View.VISIBLE);
        } else {
            // A null or empty button list hides the row's button strip.
            mRvButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvButton, View.GONE);
        }
    }
}
