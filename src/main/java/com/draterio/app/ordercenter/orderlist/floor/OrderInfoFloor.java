/*
 * Binds one order-list row. It reads the order bean from the floor and fills the header (type name
 * and status text), an optional gift block, a tag, an open-card row, a count and price line, a
 * rush-buy tip, the goods list and the action buttons. The constructor looks up the views once and
 * sets click handlers that read holder state (isShowAll, goUserid, mPicAdapter), and bind rewrites
 * that state for each order. setOrderStatus works out the status the same way as the gift block in
 * bind. Clicks on the header, the goods and the buttons go back to the bean's itemEvent callback
 * when it is set.
 */
package com.draterio.app.ordercenter.orderlist.floor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.orderlist.adapter.OrderPicAdapter;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;

/**
 * The holder is reused for many orders, so anything bind sets only in some branches keeps its
 * earlier value unless a later step resets it.
 */
public class OrderInfoFloor extends BaseFloorHolder<Floor<OrderGoodInfoBean>> {

    public TextView mTvName; // 订单类型名称
    public TextView mTvStatus; // 订单状态
    public LinearLayout mOrderTypeView; // 订单头部布局
    public RecyclerView mRvPic; // 商品列表
    public RelativeLayout ll_show_more; // 展开更多
    public TextView tv_show; // 展开标题
    public ImageView iv_show; // 展开标题图标
    public LinearLayoutManager mLayoutPicManager; // 商品管理器
    public OrderPicAdapter mPicAdapter; // 商品适配器

    public RecyclerView mRvButton; // 按钮列表
    public LinearLayoutManager mLayoutButManager; // 按钮管理器
    public OrderButtonAdapter mButtonAdapter; // 按钮适配器
    /**
     * Filled in bind with a span, either the item count plus the price, or only the refund amount.
     */
    public TextView mTvDetail; // 价格布局

    /**
     * Shown only when whether_aparent_order_exists is true. Its price text is fixed to ¥99 and it
     * adds one to the item count.
     */
    public LinearLayout ll_open_card;
    public TextView tv_price; // 开卡金额
    public TextView tv_card_name; // 卡名称

    /**
     * One label shared by three flags, so when several are set only the first in bind's order
     * (parcel, lucky bag, ichiban) is shown.
     */
    public RoundTextView tv_double_parcel; // 多包裹

    public RelativeLayout rl_gift_layout; // 礼物布局
    public TextView tv_gift_title; // 礼物标题
    public LwImageView img_user; // 用户头像
    public LinearLayout ll_right_layout; // 用户右侧布局
    public RoundTextView tv_gift_send; // 赠送/回礼按钮
    public TextView tv_gift_time; // 领取时间

    public RelativeLayout rl_rob_layout; // 抢购布局
    public TextView tv_rob_title; // 抢购标题

    /**
     * Per holder, not per order. It is reset in bind, so a recycled holder starts collapsed with
     * the "展开更多" label for each order.
     */
    public boolean isShowAll = false; // 是否展开
    /**
     * Id of the other gift party. It is assigned only in the gift branches of bind and read by the
     * ll_right_layout click handler.
     */
    public String goUserid;

    public OrderInfoFloor(View itemView) {
        super(itemView);

        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        ll_show_more = (RelativeLayout) itemView.findViewById(R.id.ll_show_more);
        tv_show = (TextView) itemView.findViewById(R.id.tv_show);
        iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
        mRvPic = (RecyclerView) itemView.findViewById(R.id.rv_pic);
        mRvButton = (RecyclerView) itemView.findViewById(R.id.rv_button);
        mOrderTypeView = (LinearLayout) itemView.findViewById(R.id.ll_order_type_view);
        ll_open_card = (LinearLayout) itemView.findViewById(R.id.ll_open_card);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
        tv_double_parcel = (RoundTextView) itemView.findViewById(R.id.tv_double_parcel);

        rl_gift_layout = (RelativeLayout) itemView.findViewById(R.id.rl_gift_layout);
        tv_gift_title = (TextView) itemView.findViewById(R.id.tv_gift_title);
        img_user = (LwImageView) itemView.findViewById(R.id.img_user);
        ll_right_layout = (LinearLayout) itemView.findViewById(R.id.ll_right_layout);
        tv_gift_time = (TextView) itemView.findViewById(R.id.tv_gift_time);
        tv_gift_send = (RoundTextView) itemView.findViewById(R.id.tv_gift_send);
        tv_rob_title = (TextView) itemView.findViewById(R.id.tv_rob_title);
        rl_rob_layout = (RelativeLayout) itemView.findViewById(R.id.rl_rob_layout);

        // Goods are stacked vertically and buttons laid out in a horizontal row. Each manager
        // belongs to a single RecyclerView and must not be shared.
        mLayoutPicManager = new LinearLayoutManager(itemView.getContext());
        mLayoutPicManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPic.setLayoutManager(mLayoutPicManager);
        mLayoutButManager = new LinearLayoutManager(itemView.getContext());
        mLayoutButManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutButManager);

        ll_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and icon are chosen from the value before the flip. While collapsed, a
                // click shows "收起" with the up icon, then sets isShowAll to true and tells the
                // adapter.
                if (!isShowAll) {
                    tv_show.setText("收起");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_top));
                } else {
                    tv_show.setText("展开更多");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_bottom));
                }

                isShowAll = !isShowAll;
                // mPicAdapter is not null here, because bind makes ll_show_more visible only when
                // item_details has more than 2 entries, and that same bind has already created the
                // adapter.
                mPicAdapter.setShowAll(isShowAll);
            }
        });

        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever goUserid the last bind left. It can be null if no gift branch has
                // set it for this holder.
                LwJumpUtil.startMessageActivity(itemView.getContext(),goUserid);
            }
        });
    }

    @Override
    public void bind(Floor<OrderGoodInfoBean> data) {
        // mGoodInfoBean and OrderInfoEvent are captured by the click listeners created below, so
        // each bind makes new listeners that point at the current order.
        OrderGoodInfoBean mGoodInfoBean = data.getData();
        OrderGoodInfoBean.OrderInfoEvent OrderInfoEvent = mGoodInfoBean.itemEvent;
        // type must be a decimal integer string, otherwise parseInt throws NumberFormatException
        // and the row is not bound.
        int itemType = Integer.parseInt(mGoodInfoBean.type); // 订单类型

        if (mGoodInfoBean.so_sign == 123){ // 礼物订单
            // Both gift buttons start hidden so that each status branch below turns on only what
            // it needs.
            rl_gift_layout.setVisibility(View.VISIBLE);
            tv_gift_send.setVisibility(View.GONE);
            tv_gift_time.setVisibility(View.GONE);
            int status = 0;
            // A non-empty parent_order_state takes priority over order_status and must parse as an
            // integer. For example parent "2" with order_status 5 gives status 2.
            if (!TextUtils.isEmpty(mGoodInfoBean.parent_order_state)){
                status = Integer.valueOf(mGoodInfoBean.parent_order_state);
            } else {
                status = mGoodInfoBean.order_status;
            }

            // 剩余可退数量为 0 时按交易关闭处理
            if ((3 == status || 2 == status || 4 == status || 5 == status || 27 == status || 28 == status)
                    && null != mGoodInfoBean.remain_back_qty && TextUtils.equals(mGoodInfoBean.remain_back_qty, "0")){
                // Example: status 3 with remain_back_qty "0" becomes 9 and falls into the else
                // branch below. Only the exact string "0" matches here.
                status = 9;
            }

            // Only the sender gets a new title here. For a receiver the title keeps whatever text
            // the holder already had.
            if (status == 1) {//礼物待付款
                ll_right_layout.setVisibility(View.GONE);
                if (mGoodInfoBean.is_sender){
                    tv_gift_title.setText("送给朋友的礼物");
                }
            } else if (status == 2){//待发货
                // A non-empty receiver_id means the gift is bound to a user, so the avatar row is
                // shown and clicking it opens a message screen with the other party.
                if (!TextUtils.isEmpty(mGoodInfoBean.receiver_id)){//判断是否绑定用户
                    ll_right_layout.setVisibility(View.VISIBLE);
                    if (mGoodInfoBean.is_sender){//是否为送礼人
                        tv_gift_title.setText("送给 " + mGoodInfoBean.receiver_name + " 的礼物");
                        goUserid = mGoodInfoBean.receiver_id;
                        // The same default header image is used while loading and on error. The
                        // URL first goes through ImUrlUtil.onChangeUrl.
                        Glide.with(itemView.getContext()).load(ImUrlUtil.onChangeUrl(mGoodInfoBean.receiver_logo)).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom).into(img_user);
                    } else {
                        tv_gift_title.setText("收到 " + mGoodInfoBean.sender_name + " 的礼物");
                        goUserid = mGoodInfoBean.sender_id;
                        Glide.with(itemView.getContext()).load(ImUrlUtil.onChangeUrl(mGoodInfoBean.sender_logo)).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom).into(img_user);
                        tv_gift_send.setVisibility(View.VISIBLE);
                        // The send button's label also selects its click action (see the listener
                        // below), so this text must stay in step with that check.
                        tv_gift_send.setText("去回礼");
                    }
                } else {
                    ll_right_layout.setVisibility(View.GONE);
                    if (mGoodInfoBean.is_sender){//是否为送礼人
                        tv_gift_send.setVisibility(View.VISIBLE);
                        tv_gift_send.setText("去赠送");
                        tv_gift_time.setVisibility(View.VISIBLE);
                        // Only the sender of an unbound gift sees the claim deadline, formatted
                        // from expiration_time with COMPLETE_FORMAT_ONE_NEW.
                        tv_gift_time.setText("领取截止时间 "+DateUtil.getTimeStr(mGoodInfoBean.expiration_time,DateUtil.COMPLETE_FORMAT_ONE_NEW));
                    }
                    if (mGoodInfoBean.is_sender) {
                        tv_gift_title.setText("待送出的礼物");
                    }
                }
            } else {
                if (mGoodInfoBean.is_sender){
                    if (TextUtils.isEmpty(mGoodInfoBean.receiver_id)){
                        // For an unbound gift in any other status, the sender's title depends on
                        // time. If the current time is past expiration_time the gift is shown as
                        // expired, otherwise as still to be sent.
                        long curTime = DateUtil.getCurrentTimeInLong();
                        if (curTime > mGoodInfoBean.expiration_time){
                            ll_right_layout.setVisibility(View.GONE);
                            tv_gift_title.setText("已失效的礼物");
                        } else {
                            ll_right_layout.setVisibility(View.GONE);
                            tv_gift_title.setText("待送出的礼物");
                        }
                    } else {
                        ll_right_layout.setVisibility(View.VISIBLE);
                        tv_gift_title.setText("送给 " + mGoodInfoBean.receiver_name + " 的礼物");
                    }
                    // Here goUserid is set even when receiver_id is empty, but the avatar row is
                    // hidden in that case, so it cannot be clicked.
                    goUserid = mGoodInfoBean.receiver_id;
                    Glide.with(itemView.getContext()).load(ImUrlUtil.onChangeUrl(mGoodInfoBean.receiver_logo)).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom).into(img_user);
                } else {
                    ll_right_layout.setVisibility(View.VISIBLE);
                    tv_gift_title.setText("收到 " + mGoodInfoBean.sender_name + " 的礼物");
                    goUserid = mGoodInfoBean.sender_id;
                    Glide.with(itemView.getContext()).load(ImUrlUtil.onChangeUrl(mGoodInfoBean.sender_logo)).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom).into(img_user);
                    tv_gift_send.setVisibility(View.VISIBLE);
                    tv_gift_send.setText("去回礼");
                }
            }
        } else {
            // For non-gift orders only the block and its two buttons are hidden. Title and avatar
            // keep their old values, but they are not visible.
            rl_gift_layout.setVisibility(View.GONE);
            tv_gift_send.setVisibility(View.GONE);
            tv_gift_time.setVisibility(View.GONE);
        }
        mTvName.setText(OrderCenterUtils.getOrderTypeName(mGoodInfoBean.so_sign, itemType)); // 订单类型名称
        // The status text is derived again inside setOrderStatus, with the same parent-state and
        // remain_back_qty rules as the gift block.
        setOrderStatus(mGoodInfoBean, mGoodInfoBean.so_sign);

        if (mGoodInfoBean.double_parcel || mGoodInfoBean.is_lucky_bag == 1 || mGoodInfoBean.is_ichiban_express == 1){
            tv_double_parcel.setVisibility(View.VISIBLE);
            if (mGoodInfoBean.double_parcel){
                tv_double_parcel.setText("多包裹");
            } else if (mGoodInfoBean.is_lucky_bag == 1){
                tv_double_parcel.setText("福袋");
            } else if (mGoodInfoBean.is_ichiban_express == 1){
                tv_double_parcel.setText("一番赏");
            }
        } else {
            tv_double_parcel.setVisibility(View.GONE);
        }

        // Example: total_item_count 2 with a parent order present shows "共3件", counting the open
        // card as one more item.
        int total_count =  mGoodInfoBean.total_item_count;
        if (mGoodInfoBean.whether_aparent_order_exists){
            ll_open_card.setVisibility(View.VISIBLE);
            tv_price.setText("¥99");
            total_count += 1;
        } else {
            ll_open_card.setVisibility(View.GONE);
        }

        String priceNum = "";
        // real_pay_amount is used whenever it is non-zero, otherwise need_pay_amount. For example,
        // real 0 and need 59.9 gives the 59.9 price.
        if (mGoodInfoBean.real_pay_amount != 0d){
            priceNum = OrderUtils.colverPrices(mGoodInfoBean.real_pay_amount);
        } else {
            priceNum = OrderUtils.colverPrices(mGoodInfoBean.need_pay_amount);
        }

        // Compares mStatus as text, so any value whose string form is "17" shows only the refund
        // amount and leaves out the item count.
        if (TextUtils.equals("17",String.valueOf(mGoodInfoBean.mStatus))){
            LwSpanUtils.with(mTvDetail)
                    .append("退款金额:¥" + priceNum).setFontSize(15, true) // 退款金额
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333))
                    .create();
        } else {
            LwSpanUtils.with(mTvDetail)
                    .append("共" + total_count + "件").setFontSize(12, true) // 商品总数量
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_666666))
                    .append(" ¥" + priceNum).setFontSize(17, true) // 实付金额
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333))
                    .create();
        }

        // The rush-buy tip needs both is_bangqiang == 1 and non-empty tip text. If either is
        // missing, the row is hidden.
        if (mGoodInfoBean.is_bangqiang == 1 && !TextUtils.isEmpty(mGoodInfoBean.bangqiang_tip)){
            rl_rob_layout.setVisibility(View.VISIBLE);
            tv_rob_title.setText(mGoodInfoBean.bangqiang_tip);
        } else {
            rl_rob_layout.setVisibility(View.GONE);
        }

        mOrderTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderInfoEvent != null) {
                    OrderInfoEvent.onOrderInfoClick(mGoodInfoBean);
                }
            }
        });

        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label set earlier in bind. "去赠送" calls sendGift, which
                // needs the holder's context to be an Activity because of the cast. Any other
                // label, such as "去回礼", opens the main page with "show".
                if (tv_gift_send.getText().equals("去赠送")){
                    OrderUtils.sendGift((Activity) itemView.getContext(),mGoodInfoBean.order_num_id);
                } else {
                    LwJumpUtil.startMainPageAction("show");
                }
            }
        });

        if (mGoodInfoBean.item_details == null || mGoodInfoBean.item_details.size() == 0) { // 商品信息
            mRvPic.setVisibility(View.GONE);
        } else {
            // The adapter is created lazily on the first bind that has goods, then reused by
            // swapping its list. Each bind replaces its click callback so that it points at the
            // current order.
            if (mPicAdapter == null) { // 没有初始化
                mPicAdapter = new OrderPicAdapter(mGoodInfoBean.item_details);
                mRvPic.setAdapter(mPicAdapter);
            } else {
                mPicAdapter.setGoodsItemBeans(mGoodInfoBean.item_details);
            }
            mPicAdapter.setItemEvent(new OrderPicAdapter.GoodPicItemEvent() {
                @Override
                public void onGoodPicClick() {
                    if (OrderInfoEvent != null) {
                        OrderInfoEvent.onOrderInfoClick(mGoodInfoBean);
                    }
                }
            });

            mRvPic.setVisibility(View.VISIBLE);
        }

        // Every bind starts collapsed so that expand state does not carry over from the last order
        // shown in this holder.
        isShowAll = false;
        tv_show.setText("展开更多");
        iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_bottom));
        if (mPicAdapter != null) {
            mPicAdapter.setShowAll(false);
        }
        // The expand row appears only when there are more than 2 goods. With 2 or fewer, or none,
        // it is hidden.
        if (mGoodInfoBean.item_details != null && mGoodInfoBean.item_details.size() > 2){
            ll_show_more.setVisibility(View.VISIBLE);
        } else {
            ll_show_more.setVisibility(View.GONE);
        }

        if (mGoodInfoBean.mButtonEntities == null || mGoodInfoBean.mButtonEntities.size() == 0) { // 按钮信息
            mRvButton.setVisibility(View.GONE);
        } else {
            // Same lazy create-then-reuse pattern as the goods adapter. Button clicks pass both
            // the order and the tapped entity to the callback.
            if (mButtonAdapter == null) { // 没有初始化
                mButtonAdapter = new OrderButtonAdapter(mGoodInfoBean.mButtonEntities);
                mRvButton.setAdapter(mButtonAdapter);
            } else {
                mButtonAdapter.setAdvListBeanList(mGoodInfoBean.mButtonEntities);
            }
            mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
                @Override
                public void onGoodButtonClick(OrderButtonEntity mButtonEntity) {
                    if (OrderInfoEvent != null) {
                        OrderInfoEvent.onOrderButtonClick(mGoodInfoBean, mButtonEntity);
                    }
                }
            });

            mRvButton.setVisibility(View.VISIBLE);
        }

        // This check runs after the buttons may have been shown and hides them again. It reads
        // order_status, not parent_order_state, leaves out status 2, and uses parseInt, so any
        // remain_back_qty that parses to 0, such as "00", matches. A non-numeric value throws.
        if ((3 == mGoodInfoBean.order_status || 4 == mGoodInfoBean.order_status || 5 == mGoodInfoBean.order_status
                || 27 == mGoodInfoBean.order_status || 28 == mGoodInfoBean.order_status) && !TextUtils.isEmpty(mGoodInfoBean.remain_back_qty)
                && Integer.parseInt(mGoodInfoBean.remain_back_qty) == 0){
            mRvButton.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单状态
     *
     * @param bean
     * @param soSign
     */
    private void setOrderStatus(OrderGoodInfoBean bean, int soSign) {
        // The effective status starts from parent_order_state when present, otherwise
        // order_status, mirroring the gift block in bind.
        int mStatus = 0;
        if (!TextUtils.isEmpty(bean.parent_order_state)){
            mStatus = Integer.valueOf(bean.parent_order_state);
        } else {
            mStatus = bean.order_status;
        }
        if ((3 == mStatus || 2 == mStatus || 4 == mStatus || 5 == mStatus || 27 == mStatus || 28 == mStatus)
                && null != bean.remain_back_qty && TextUtils.equals(bean.remain_back_qty, "0")){
            // Status 9 folds the listed statuses into "交易关闭" when nothing is left to return.
            // Example: order_status 28 with remain_back_qty "0" shows "交易关闭" instead of the server
            // name.
            mStatus = 9;
        }
        switch (mStatus) {
            case 1: // 待付款
                if (soSign == 123){
                    mTvStatus.setText("礼物待付款");
                } else {
                    mTvStatus.setText("待付款");
                }
                break;
            case 2: // 待发货
                // Self-pickup orders show the server's order_status_name before any gift or
                // rush-buy rule is applied.
                if (bean.isZiti) {//是自提
                    mTvStatus.setText(bean.order_status_name);
                } else if (soSign == 123) {
                    if (bean.is_sender) {//赠送人
                        if (!TextUtils.isEmpty(bean.receiver_id)) {
                            mTvStatus.setText("待发货");
                        } else {
                            mTvStatus.setText("礼物待送出");
                        }
                    } else {//接收人
                        // A rush-buy order the store has not confirmed yet
                        // (is_bangqiang_store_confirmed == 0) shows "抢购中" instead of "待发货".
                        if (bean.is_bangqiang == 1 && bean.is_bangqiang_store_confirmed == 0) {
                            mTvStatus.setText("抢购中");
                        } else {
                            mTvStatus.setText("待发货");
                        }
                    }
                } else {
                    if (bean.is_bangqiang == 1 && bean.is_bangqiang_store_confirmed == 0) {
                        mTvStatus.setText("抢购中");
                    } else {
                        mTvStatus.setText("待发货");
                    }
                }
                break;
            case 3: // 待收货
                // remain_back_qty exactly "0" was already mapped to 9, but parseInt also treats
                // values like "00" as zero. A non-numeric value throws here.
                if (!TextUtils.isEmpty(bean.remain_back_qty) && Integer.parseInt(bean.remain_back_qty) == 0) {
                    mTvStatus.setText("交易关闭");
                } else {
                    mTvStatus.setText("待收货");
                }
                break;
            case 4: // 待评价
                if (!TextUtils.isEmpty(bean.remain_back_qty) && Integer.parseInt(bean.remain_back_qty) == 0) {
                    mTvStatus.setText("交易关闭");
                } else {
                    mTvStatus.setText("待评价");
                }
                break;
            case 5: // 已完成
                if (!TextUtils.isEmpty(bean.remain_back_qty) && Integer.parseInt(bean.remain_back_qty) == 0) {
                    mTvStatus.setText("交易关闭");
                } else {
                    mTvStatus.setText("交易成功");
                }
                break;
            case 27:
            case 28:
                if (!TextUtils.isEmpty(bean.remain_back_qty) && Integer.parseInt(bean.remain_back_qty) == 0) {
                    mTvStatus.setText("交易关闭");
                } else {
                    // For 27 and 28 the text comes from the server's order_status_name and is not
                    // fixed in this code.
                    mTvStatus.setText(bean.order_status_name);
                }
                break;
            case 8: // 交易关闭
                mTvStatus.setText("交易关闭");
                break;
            case 9: // 交易关闭
                mTvStatus.setText("交易关闭");
                break;
            case 10: // 售后申请
                mTvStatus.setText("售后申请");
                break;
            case 11: // 请退货
                mTvStatus.setText("请退货");
                break;
            case 18: // 售后关闭
                mTvStatus.setText("售后关闭");
                break;
            case 16: // 售后成功
                mTvStatus.setText("售后成功");
                break;
            case 12: // 售后关闭
                mTvStatus.setText("售后关闭");
                break;
            case 13: // 退货中
                mTvStatus.setText("退货中");
                break;
            case 15: // 退款中
                mTvStatus.setText("退款中");
                break;
            default:
                // Any other status shows parent_order_state_name when it is not null, even if it
                // is empty, and otherwise falls back to order_status_name.
                if (null != bean.parent_order_state_name) {
                    mTvStatus.setText(bean.parent_order_state_name);
                } else {
                    mTvStatus.setText(bean.order_status_name);
                }
                break;
        }
    }
}
