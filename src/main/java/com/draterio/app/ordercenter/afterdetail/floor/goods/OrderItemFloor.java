/*
 * Binds one goods line of an after-sale order into a list row: picture, name, colour, quantity,
 * price, a gift mark and a return button whose visibility depends on the entity's flags. A line
 * flagged whether_aparent_order_exists is drawn instead as a fixed card with a customer-service
 * link. bind then attaches three click listeners: the return button and the goods area forward to
 * the entity's OrderItemEvent, and the service link opens a local web page.
 */
package com.draterio.app.ordercenter.afterdetail.floor.goods;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.UnitUtil;

public class OrderItemFloor extends BaseFloorHolder<Floor<AfterOrderItemEntity>> {


    private final LwImageView mImPic;
    private final TextView mTvName;
    private final TextView mTvColor;
    private final TextView mTvNumber;
    private final TextView mTvPrice;
    private final TextView mTvReturn;
    private final RelativeLayout mLlGoodsInfo;
    private final TextView tv_customer;
    private ImageView iv_gift;

    public OrderItemFloor(View itemView) {
        super(itemView);
        mImPic = itemView.findViewById(R.id.im_pic);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvColor = itemView.findViewById(R.id.tv_color);
        mTvNumber = itemView.findViewById(R.id.tv_number);
        mTvPrice = itemView.findViewById(R.id.tv_price);
        mTvReturn = itemView.findViewById(R.id.tv_return);
        mLlGoodsInfo = itemView.findViewById(R.id.ll_goods_info);
        tv_customer = itemView.findViewById(R.id.tv_customer);
        iv_gift = itemView.findViewById(R.id.iv_gift);
    }

    @Override
    public void bind(Floor<AfterOrderItemEntity> data) {
        AfterOrderItemEntity orderItemEntity = data.getData();
        // The callback is read once here; the listeners below close over this value and the
        // entity.
        AfterOrderItemEntity.OrderItemEvent itemEvent = orderItemEntity.mItemEvent;

        // Flagged lines ignore the entity's name, picture, price and quantity and show fixed
        // values; this branch does not set the return button's visibility.
        if (orderItemEntity.whether_aparent_order_exists) {
            setTvMsg(mTvNumber, "x 1");
            setTvMsg(mTvColor, null);
            iv_gift.setVisibility(View.GONE);
            tv_customer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_customer, View.VISIBLE);
            setTvMsg(mTvName, "酷乐潮玩99玩家卡");
            // Html.fromHtml renders a small dark-grey currency sign before the price formatted by
            // OrderUtils.colverPrices.
            String price = "<font color='#333333'><small>¥</small></font> " + OrderUtils.colverPrices(99.00);
            mTvPrice.setText(Html.fromHtml(price));
            Glide.with(itemView.getContext())
                    .load(R.mipmap.icon_open_card_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(mImPic);
        } else {
            // Each setVisibility on tv_customer and mTvReturn is followed by
            // VdsAgent.onSetViewVisibility with the same value; keep each pair together when
            // changing visibility.
            tv_customer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_customer, View.GONE);
            // The corner radius, 5 dp converted to pixels, is set only in this branch.
            mImPic.setRadius(UnitUtil.dip2px(5));
            // The picture source comes from OrderUtils.isUrlInvolve given the entity's pic and the
            // view; a pending load and a failed one both show order_icon_pic, and the image fades
            // in over 1000 ms.
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(itemView.getContext())
                    .load(OrderUtils.isUrlInvolve(orderItemEntity.pic, mImPic))
                    .placeholder(R.mipmap.order_icon_pic)
                    .error(R.mipmap.order_icon_pic)
                    .transition(DrawableTransitionOptions.withCrossFade(1000));
            drawableRequestBuilder.into(mImPic);

            setTvMsg(mTvName, orderItemEntity.name);
            setTvMsg(mTvColor, orderItemEntity.color);
            // The quantity is prefixed with "x ", so a number of "2" shows "x 2".
            setTvMsg(mTvNumber, "x " + orderItemEntity.number);
            //赠品的添加 标识
            if (orderItemEntity.pmt_sign == 1) {
                iv_gift.setVisibility(View.VISIBLE);
            } else {
                iv_gift.setVisibility(View.GONE);
            }
            String price = "<font color='#333333'><small>¥</small></font> " + OrderUtils.colverPrices(orderItemEntity.price);
            mTvPrice.setText(Html.fromHtml(price));
            // The return button is hidden when any of these hold: a stored-value card amount above
            // zero, an order number starting with "600", no remaining return or cancel quantity,
            // an af_service_flag other than "1" or "2", or an isZiti line. For example,
            // remainBackQty 0, remainCancelQty 1, flag "2" and isZiti false show it.
            if (orderItemEntity.stored_valueCard > 0) {
                mTvReturn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvReturn, View.GONE);
            } else {
                //如果是养乐园订单
                if (orderItemEntity.order_num_id.startsWith("600")) {
                    mTvReturn.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvReturn, View.GONE);
                } else {
                    if (orderItemEntity.remainBackQty > 0 || orderItemEntity.remainCancelQty > 0) {

                        if (TextUtils.equals("1", orderItemEntity.af_service_flag) ||
                                TextUtils.equals("2", orderItemEntity.af_service_flag)) {
                            // 自提不显示取消退货按钮
                            if (orderItemEntity.isZiti) {
                                mTvReturn.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mTvReturn, View.GONE);
                            } else {
                                mTvReturn.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(mTvReturn, View.VISIBLE);
                            }
                        } else {
                            mTvReturn.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mTvReturn, View.GONE);
                        }
                    } else {
                        mTvReturn.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mTvReturn, View.GONE);
                    }
                }
            }
        }

        //退货点击事件
        mTvReturn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps do nothing when no callback was attached to the entity.
                if (itemEvent != null) {
                    itemEvent.onReturnClick(orderItemEntity);
                }
            }
        });
        //子项的点击事件
        mLlGoodsInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (itemEvent != null) {
                    // Order numbers starting with "600" are left out here too, matching the hidden
                    // return button for them.
                    if (!orderItemEntity.order_num_id.startsWith("600")) {
                        itemEvent.onItemClick(orderItemEntity);
                    }
                }
            }
        });

        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the H5 base URL with "custom" appended, titled "客服页".
                LwJumpUtil.startWebViewLocal(itemView.getContext(),
                        NetworkConfig.getH5Url() + "custom", "客服页");
            }
        });
    }

    /**
     * Null and empty strings both clear the view, which is how the flagged branch blanks the
     * colour.
     */
    public void setTvMsg(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }
}
