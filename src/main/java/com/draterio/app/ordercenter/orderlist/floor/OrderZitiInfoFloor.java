/*
 * Renders one self-pickup order row: the order number, a status label, the item count with the
 * paid or refunded amount, a product picture list with a show-more toggle, and a horizontal row of
 * action buttons. The constructor looks up the views and wires the toggle once; bind refills them
 * from an OrderGoodInfoBean each time the holder is reused. Both child adapters are created on the
 * first bind that has data and refilled afterwards. Their click callbacks are reset on every bind
 * so they report the order currently shown, forwarding to the bean's itemEvent when it has one.
 */
package com.draterio.app.ordercenter.orderlist.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.orderlist.adapter.OrderZitiPicAdapter;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderZitiInfoFloor extends BaseFloorHolder<Floor<OrderGoodInfoBean>> {

    public LinearLayoutManager mLayoutButManager;
    public OrderButtonAdapter mButtonAdapter;
    public TextView mTvName;
    public TextView mTvStatus;
    public TextView mTvDetail;
    public RecyclerView mRvPic;
    public RecyclerView mRvButton;
    public OrderZitiPicAdapter mPicAdapter;
    public LinearLayout mOrderTypeView;
    public RelativeLayout ll_show_more;
    public TextView tv_show,tv_price;
    public ImageView iv_show;
    /**
     * Expand state belongs to the holder, not the order, so it is reset to collapsed on each bind.
     */
    public boolean isShowAll = false;
    public LinearLayout ll_open_card;
    public LinearLayoutManager mLayoutPicManager;

    public OrderZitiInfoFloor(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        mRvPic = (RecyclerView) itemView.findViewById(R.id.rv_pic);
        mRvButton = (RecyclerView) itemView.findViewById(R.id.rv_button);
        mOrderTypeView = (LinearLayout) itemView.findViewById(R.id.ll_order_type_view);
        ll_show_more = (RelativeLayout) itemView.findViewById(R.id.ll_show_more);
        tv_show = (TextView) itemView.findViewById(R.id.tv_show);
        iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
        ll_open_card = (LinearLayout) itemView.findViewById(R.id.ll_open_card);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);

        // Pictures stack vertically and buttons run horizontally. Both managers are set once here
        // because the RecyclerViews live as long as the holder.
        mLayoutPicManager = new LinearLayoutManager(itemView.getContext());
        mLayoutPicManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPic.setLayoutManager(mLayoutPicManager);

        mLayoutButManager = new LinearLayoutManager(itemView.getContext());
        mLayoutButManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutButManager);

        // The toggle updates the label and arrow for the new state before flipping isShowAll, then
        // passes the new state to the picture adapter. mPicAdapter is created only in bind, so
        // this depends on the toggle being visible only after a bind with more than two items.
        ll_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                if(!isShowAll){
                    tv_show.setText("收起");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_top));
                } else {
                    tv_show.setText("展开更多");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_show_more_bottom));
                }
                isShowAll = !isShowAll;
                mPicAdapter.setShowAll(isShowAll);
            }
        });
    }


    @Override
    public void bind(Floor<OrderGoodInfoBean> bean) {
        // Each listener created below closes over this bind's bean and itemEvent, so it reports
        // clicks for the order bound here.
        final OrderGoodInfoBean mGoodInfoBean = bean.getData();
        final OrderGoodInfoBean.OrderInfoEvent OrderInfoEvent = mGoodInfoBean.itemEvent;
        Integer.parseInt(mGoodInfoBean.type);
        mTvName.setText("订单号:"+ mGoodInfoBean.order_num_id);
        setOrderStatus(mGoodInfoBean);
        // When a parent order exists, the ll_open_card row is shown at ¥99 and counted as an item.
        // For example, a total_item_count of 3 is displayed as 4 items.
        int totalCount = mGoodInfoBean.total_item_count;
        if(mGoodInfoBean.whether_aparent_order_exists){
            ll_open_card.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_open_card, View.VISIBLE);
            tv_price.setText("¥99");
            totalCount++;
        }else {
            ll_open_card.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_open_card, View.GONE);
        }
        String price = OrderUtils.colverPrices(mGoodInfoBean.goods_amount);
        // A status that renders as "17" shows only the refund amount at size 15. Otherwise the
        // item count at size 12 is followed by the paid amount at size 17. Both use goods_amount
        // as converted by OrderUtils.colverPrices.
        if (TextUtils.equals("17", String.valueOf(mGoodInfoBean.mStatus))) {
            LwSpanUtils.with(mTvDetail)
                    .append("退款金额:¥"+price)
                    .setFontSize(15,true)
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(),R.color.color_333333))
                    .create();
        } else {
            LwSpanUtils.with(mTvDetail)
                    .append("共"+totalCount+"件商品").setFontSize(12,true)
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(),R.color.color_666666))
                    .append(" 实付¥"+price).setFontSize(17,true)
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(),R.color.color_333333))
                    .create();
        }
        // The header listener is replaced on every bind so it always forwards this row's bean.
        // Nothing happens when the bean has no itemEvent.
        mOrderTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (OrderInfoEvent != null) {
                    OrderInfoEvent.onOrderInfoClick(mGoodInfoBean);
                }
            }
        });

        if(mGoodInfoBean.item_details != null && mGoodInfoBean.item_details.size() != 0) {

            // The adapter is built once and then refilled with new data, so the RecyclerView keeps
            // the same adapter across recycles.
            if(mPicAdapter == null) {
                mPicAdapter = new OrderZitiPicAdapter(mGoodInfoBean.item_details);
                mRvPic.setAdapter(mPicAdapter);
            } else {
                mPicAdapter.setGoodsItemBeans(mGoodInfoBean.item_details);
            }

            // The callback is reset on every bind so a picture click forwards the current order,
            // not one bound earlier.
            mPicAdapter.setItemEvent(new OrderZitiPicAdapter.GoodPicItemEvent() {
                @Override
                public void onGoodPicClick() {
                    if (OrderInfoEvent != null) {
                        OrderInfoEvent.onOrderInfoClick(mGoodInfoBean);
                    }
                }
            });

            mRvPic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvPic, View.VISIBLE);
        } else {
            mRvPic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvPic, View.GONE);
        }

        // This runs after the adapter is filled, so a reused adapter left expanded by an earlier
        // row also returns to collapsed.
        isShowAll = false;
        tv_show.setText("展开更多");
        iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_show_more_bottom));
        if (mPicAdapter != null) {
            mPicAdapter.setShowAll(false);
        }

        // The toggle appears only with three or more items; with two or fewer, or none, it stays
        // hidden.
        if(mGoodInfoBean.item_details != null && mGoodInfoBean.item_details.size() > 2){
            ll_show_more.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_show_more, View.VISIBLE);
        }else {
            ll_show_more.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_show_more, View.GONE);
        }

        // Buttons follow the same build-once-then-refill pattern as the pictures. Their callback
        // also passes along the tapped OrderButtonEntity.
        if(mGoodInfoBean.mButtonEntities != null && mGoodInfoBean.mButtonEntities.size() != 0) {
            if(mButtonAdapter == null) {
                mButtonAdapter = new OrderButtonAdapter(mGoodInfoBean.mButtonEntities);
                mRvButton.setAdapter(mButtonAdapter);
            } else {
                mButtonAdapter.setAdvListBeanList(mGoodInfoBean.mButtonEntities);
            }


            mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
                @Override
                public void onGoodButtonClick(OrderButtonEntity entity) {
                    if (OrderInfoEvent != null) {
                        OrderInfoEvent.onOrderButtonClick(mGoodInfoBean, entity);
                    }
                }
            });
            mRvButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvButton, View.VISIBLE);

        } else {
            mRvButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvButton, View.GONE);
        }
        // This must run after the button block because it overrides that block's visibility. For
        // statuses 3, 4, 5, 27 and 28 with remain_back_qty "0", the buttons are hidden even when
        // entities exist, matching the closed label from setOrderStatus. An empty remain_back_qty
        // leaves them as set. A non-empty value must be an integer string.
        if((3 == mGoodInfoBean.order_status || 4 == mGoodInfoBean.order_status || 5 == mGoodInfoBean.order_status
                || 27 == mGoodInfoBean.order_status || 28 == mGoodInfoBean.order_status)) {
            if(!TextUtils.isEmpty(mGoodInfoBean.remain_back_qty) && Integer.parseInt(mGoodInfoBean.remain_back_qty) == 0) {
                mRvButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRvButton, View.GONE);
            }
        }

    }

    /**
     * Maps order_status to a fixed label. Unlisted codes, and 27 or 28 when remain_back_qty is not
     * "0", fall back to the server's order_status_name.
     */
    private void setOrderStatus(OrderGoodInfoBean data) {
        switch (data.order_status) {
            case 1:
                mTvStatus.setText("待付款");
                break;
            case 2:
                mTvStatus.setText("待拣货");
                break;
            // For statuses 3, 4 and 5, a remain_back_qty of "0" replaces the normal label with the
            // closed label; a value of "" or "2" keeps the normal one.
            case 3:
                if(!TextUtils.isEmpty(data.remain_back_qty) && Integer.parseInt(data.remain_back_qty) == 0){
                    mTvStatus.setText("交易关闭");
                }else {
                    mTvStatus.setText("待自提");
                }

                break;
            case 4:
                if(!TextUtils.isEmpty(data.remain_back_qty) && Integer.parseInt(data.remain_back_qty) == 0){
                    mTvStatus.setText("交易关闭");
                }else {
                    mTvStatus.setText("待评价");
                }

                break;
            case 5:
                if(!TextUtils.isEmpty(data.remain_back_qty) && Integer.parseInt(data.remain_back_qty) == 0){
                    mTvStatus.setText("交易关闭");
                }else {
                    mTvStatus.setText("交易成功");
                }

                break;
            // The cases are not in numeric order. Codes 8 and 9 share the closed label, and 12 and
            // 18 share the same after-sale label.
            case 13:
                mTvStatus.setText("退货中");
                break;
            case 11:
                mTvStatus.setText("请退货");
                break;
            case 10:
                mTvStatus.setText("售后申请");
                break;
            case 8:
                mTvStatus.setText("交易关闭");
                break;
            case 9:
                mTvStatus.setText("交易关闭");
                break;
            case 12:
                mTvStatus.setText("售后关闭");
                break;
            case 15:
                mTvStatus.setText("退款中");
                break;
            case 16:
                mTvStatus.setText("售后成功");
                break;
            case 18:
                mTvStatus.setText("售后关闭");
                break;
            case 27:
            case 28:
                // nothing left to return means the order is closed
                if(!TextUtils.isEmpty(data.remain_back_qty) && Integer.parseInt(data.remain_back_qty) == 0){
                    mTvStatus.setText("交易关闭");
                }else {
                    mTvStatus.setText(data.order_status_name);
                }
                break;
            default:
                mTvStatus.setText(data.order_status_name);
                break;
        }
    }

}
