/*
 * Binds one order card in the order-detail list, with three layouts chosen by the entity's
 * itemType. Type 1 shows one fixed card-opening row. Type 2 shows an hour-delivery order read from
 * hour_send_order_response. Any other type shows an express or pickup order read from order_items.
 * Goods rows are built by addGoodsView into ll_goods_info, and the isShowAll flag kept on the
 * entity controls whether two or all rows show, so the expand state survives a rebind. Bottom
 * buttons go through setButtonJump; confirm-receipt and cancel first show a dialog, then post a
 * request whose success calls the entity's event refreshData.
 */
package com.draterio.app.ordercenter.orderdetail.floor.orderitem;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.pay.OrderPayTypeBuilder;
import com.draterio.app.ordercenter.pop.AfterSalesPop;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderGroupUtil;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小时达-快递配送
 */
public class OrderItemFloor extends BaseFloorHolder<Floor<OrderItemEntity>> {

    // 标题
    private final TextView tv_title;
    // 快递信息
    private final TextView tv_order_courier;
    // 状态
    private final TextView tv_state;
    // 店铺名称
    private final TextView tv_shop_name;
    // 店铺电话
    private final TextView tv_phone;
    // 礼物差型
    private final RelativeLayout rl_gift_layout;
    /**
     * Gift header text, filled by setState with the sender's name only for a received gift
     * (so_sign 123, not the sender).
     */
    private final TextView tv_gift_title;
    /**
     * Sender avatar, loaded by setState through Glide with a default header image as placeholder
     * and error image.
     */
    private final LwImageView img_user;
    /**
     * Made visible together with the gift header; its click in bind opens the profile of the other
     * party of the gift.
     */
    private final LinearLayout ll_right_layout;
    private final LinearLayout ll_goods_info;// 商品列表总布局
    private final LinearLayout ll_show_more;// 查看更多
    /**
     * Horizontal list of action buttons; its layout manager and adapter are replaced on every bind
     * of types 2 and 3.
     */
    private final RecyclerView rv_bottom_btn;
    /**
     * Label and arrow of the expand control, switched between 展开更多 and 收起 by the ll_show_more
     * click handler.
     */
    private final TextView tv_show;
    private final ImageView iv_show;
    private final RelativeLayout rl_recycleView;
    // 商铺
    private final RelativeLayout rl_shop;
    // 小时达
    private final RelativeLayout rl_goods_title;
    /**
     * Hour-delivery marks, made visible only in the itemType 2 branch and hidden in the others.
     */
    private final ImageView iv_tg_hour;
    /**
     * Its click handler is set on every bind, but the icon is visible only for itemType 2.
     */
    private final ImageView iv_hour_info;
    /**
     * Estimated delivery phrase, built with LwSpanUtils in the itemType 2 branch or cleared.
     */
    private final TextView get_time;

    /**
     * Created lazily by initStatusButton, at most once per holder, and kept while the holder is
     * reused.
     */
    private OrderPayTypeBuilder mPaymentSheetBuilder;

    /**
     * All views are looked up once per holder, so bind only changes their content; each id must
     * exist in the inflated layout or the field is null.
     */
    public OrderItemFloor(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_order_courier = itemView.findViewById(R.id.tv_order_courier);
        tv_state = itemView.findViewById(R.id.tv_state);
        tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
        tv_phone = itemView.findViewById(R.id.tv_phone);
        ll_goods_info = itemView.findViewById(R.id.ll_goods_info);
        ll_show_more = itemView.findViewById(R.id.ll_show_more);
        rv_bottom_btn = itemView.findViewById(R.id.rv_bottom_btn);
        rl_recycleView = itemView.findViewById(R.id.rl_recycleView);
        rl_shop = itemView.findViewById(R.id.rl_shop);
        tv_show = itemView.findViewById(R.id.tv_show);
        iv_show = itemView.findViewById(R.id.iv_show);
        rl_goods_title = itemView.findViewById(R.id.rl_goods_title);
        //小时达标识
        iv_tg_hour = itemView.findViewById(R.id.iv_tg_hour);
        iv_hour_info = itemView.findViewById(R.id.iv_hour_info);
        get_time = itemView.findViewById(R.id.get_time);
        // 礼物差型
        rl_gift_layout = itemView.findViewById(R.id.rl_gift_layout);
        tv_gift_title = itemView.findViewById(R.id.tv_gift_title);
        img_user = itemView.findViewById(R.id.img_user);
        ll_right_layout = itemView.findViewById(R.id.ll_right_layout);
    }

    @Override
    public void bind(Floor<OrderItemEntity> floor) {
        // The entity is kept by the floor, so the isShowAll flag written later by the expand
        // handler is still there on the next bind.
        OrderItemEntity orderItemEntity = floor.getData();
        OrderItemEntity.OrderItemEvent mItemEvent = orderItemEntity.mItemEvent;
        //一进来先清空商品列表
        ll_goods_info.removeAllViews();
        // Card-opening entry: one hard-coded row priced at 99, with the shop row, status text and
        // hour icons hidden.
        if (orderItemEntity.itemType == 1) {
            // 开卡
            tv_title.setText("玩家卡开卡");
            //add依次添加商品信息
            View view = LayoutInflater.from(tv_title.getContext()).inflate(R.layout.order_item_info, null);
            //商品图片
            ImageView imPic = view.findViewById(R.id.im_pic);
            //商品标题
            TextView tvName = view.findViewById(R.id.tv_name);
            //商品数量
            TextView tvNumber = view.findViewById(R.id.tv_number);
            //商品价格
            TextView tvPrice = view.findViewById(R.id.tv_price);
            //定制商品标签
            TextView tvCustomer = view.findViewById(R.id.tv_customer);
            // Only this fixed row shows the customised label; addGoodsView hides it on every row
            // it builds.
            tvCustomer.setVisibility(View.VISIBLE);
            setTvMsg(tvNumber, "x 1");
            setTvMsg(tvName, "酷乐潮玩99玩家卡");
            // Html.fromHtml draws a small yen sign in color #333333 before the price formatted by
            // OrderUtils.colverPrices.
            tvPrice.setText(Html.fromHtml("<font color='#333333'><small>¥</small></font> " + OrderUtils.colverPrices(99d)));
            // Loads a bundled image with a 1000 ms cross-fade.
            Glide.with(view.getContext()).load(R.mipmap.icon_open_card_bg).transition(DrawableTransitionOptions.withCrossFade(1000)).into(imPic);
            tv_state.setVisibility(View.GONE);
            rl_shop.setVisibility(View.GONE);
            iv_tg_hour.setVisibility(View.GONE);
            iv_hour_info.setVisibility(View.GONE);
            ll_goods_info.addView(view);
        } else if (orderItemEntity.itemType == 2) {
            // Hour-delivery branch: status and both hour icons are shown and the title bar gets
            // the hour background.
            tv_state.setVisibility(View.VISIBLE);
            iv_tg_hour.setVisibility(View.VISIBLE);
            iv_hour_info.setVisibility(View.VISIBLE);
            // 标题商品变色
            rl_goods_title.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.co_hour_title_bg));
            //小时达
            if (orderItemEntity.hour_send_order_response.showCloseState) {
                setState(orderItemEntity);
            } else {
                tv_state.setText(orderItemEntity.hour_send_order_response.order_state_name);
            }
            // 标题
            tv_title.setText("小时达");
            //店铺信息
            rl_shop.setVisibility(View.VISIBLE);
            tv_shop_name.setText(orderItemEntity.hour_send_order_response.sub_unit_name);
            tv_phone.setText("电话：" + orderItemEntity.hour_send_order_response.shop_mobile);
            // Both start at -1, so if parsing throws, result stays -1 and the later checks fall to
            // the branch that clears the delivery text.
            int result = -1;
            int cu_day = -1;
            //获得时间差
            try {
                // The difference is the parsed value of estimated_delivery_time minus
                // getCurrentDayInMouth; for example 15 and 14 give 1, which picks the 明天 wording.
                int days = DateUtil.getDaysofStringDate(orderItemEntity.hour_send_order_response.estimated_delivery_time);
                cu_day = DateUtil.getCurrentDayInMouth();
                result = days - cu_day;
            } catch (Exception e) {
                //do nothing
            }
            // Only 0, 1 and 2 produce text, with no prefix, 明天 or 后天; the time from
            // getShowStringDate is colored order_ffbf00 between the fixed opening and closing
            // parts.
            if (result == 0) {
                LwSpanUtils.with(get_time)
                        .append("（预计")
                        .append(DateUtil.getShowStringDate(orderItemEntity.hour_send_order_response.estimated_delivery_time))
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.order_ffbf00))
                        .append("送达）")
                        .create();
            } else if (result == 1) {
                LwSpanUtils.with(get_time)
                        .append("（预计明天")
                        .append(DateUtil.getShowStringDate(orderItemEntity.hour_send_order_response.estimated_delivery_time))
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.order_ffbf00))
                        .append("送达）")
                        .create();
            } else if (result == 2) {
                LwSpanUtils.with(get_time)
                        .append("（预计后天")
                        .append(DateUtil.getShowStringDate(orderItemEntity.hour_send_order_response.estimated_delivery_time))
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.order_ffbf00))
                        .append("送达）")
                        .create();
            } else {
                // Any other difference, including the -1 left by a failed parse, blanks the field
                // so text from a recycled holder does not stay.
                get_time.setText("");
            }
            //商品信息
            addGoodsView(0, orderItemEntity.isShowAll ? orderItemEntity.hour_send_order_response.order_items.size() : Math.min(2, orderItemEntity.hour_send_order_response.order_items.size()), orderItemEntity.hour_send_order_response.order_items, orderItemEntity);
            //配送按钮
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_bottom_btn.setLayoutManager(linearLayoutManager);
            // Buttons are shown only for a non-null, non-empty list; otherwise the row is hidden
            // so an old adapter's buttons do not stay on screen.
            if (orderItemEntity.mButtonList != null && orderItemEntity.mButtonList.size() > 0) {
                rv_bottom_btn.setVisibility(View.VISIBLE);
                OrderButtonAdapter orderButtonAdapter = new OrderButtonAdapter(orderItemEntity.mButtonList);
                rv_bottom_btn.setAdapter(orderButtonAdapter);
                // The listener captures this bind's entity, so a tap acts on the order that was
                // bound when the adapter was created.
                orderButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
                    @Override
                    public void onGoodButtonClick(OrderButtonEntity orderButtonEntity) {
                        setButtonJump(itemView.getContext(), orderButtonEntity, orderItemEntity);
                    }
                });
            } else {
                rv_bottom_btn.setVisibility(View.GONE);
            }
        } else {
            // Express or pickup branch: setState fills the status and may show the gift header.
            tv_state.setVisibility(View.VISIBLE);
            iv_tg_hour.setVisibility(View.GONE);
            iv_hour_info.setVisibility(View.GONE);
            // 赋值状态
            setState(orderItemEntity);
            // 标题
            if (orderItemEntity.isZiti) {
                tv_title.setText("");
            } else {
                tv_title.setText("快递配送");
            }
            //店铺信息
            rl_shop.setVisibility(View.GONE);
            //快递信息
            if (!TextUtils.isEmpty(orderItemEntity.exp_no)) {
                tv_order_courier.setText("（" + orderItemEntity.company + "  " + orderItemEntity.exp_no + "）");
            } else {
                tv_order_courier.setText("");
            }

            //商品信息
            addGoodsView(0, orderItemEntity.isShowAll ? orderItemEntity.order_items.size() : Math.min(2, orderItemEntity.order_items.size()), orderItemEntity.order_items, orderItemEntity);
            //配送状态按钮
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_bottom_btn.setLayoutManager(linearLayoutManager);
            // In this branch the button row is always shown and bound to mButtonList as given.
            rv_bottom_btn.setVisibility(View.VISIBLE);
            OrderButtonAdapter orderButtonAdapter = new OrderButtonAdapter(orderItemEntity.mButtonList);
            rv_bottom_btn.setAdapter(orderButtonAdapter);
            orderButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
                @Override
                public void onGoodButtonClick(OrderButtonEntity orderButtonEntity) {
                    setButtonJump(itemView.getContext(), orderButtonEntity, orderItemEntity);
                }
            });
        }
        //小时达规则
        iv_hour_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows pop_hour_instructions as a bottom dialog that closes on an outside tap;
                // the cast requires the item view's context to be a FragmentActivity, otherwise it
                // throws ClassCastException.
                NiceDialog.init()
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                // The close icon inside the dialog layout dismisses the dialog.
                                ImageView imageView = holder.getView(R.id.iv_cancel);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setLayoutId(R.layout.pop_hour_instructions)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .setAnimStyle(com.draterio.app.lib.thirdpay.R.style.popWindow_anim_style)
                        .show(((FragmentActivity) itemView.getContext()).getSupportFragmentManager());
            }
        });
        //展开更多商品
        ll_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看更多
                if (!orderItemEntity.isShowAll) {
                    if (orderItemEntity.itemType == 2) {
                        // 多余2个以上 展示更多
                        addGoodsView(2, orderItemEntity.hour_send_order_response.order_items.size(), orderItemEntity.hour_send_order_response.order_items, orderItemEntity);
                    } else if (orderItemEntity.itemType == 3) {
                        addGoodsView(2, orderItemEntity.order_items.size(), orderItemEntity.order_items, orderItemEntity);
                    }
                    //改变文字样式
                    tv_show.setText("收起");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_top));
                } else {
                    // 多于2个时 收起多余商品
                    if (orderItemEntity.itemType == 2) {
                        // Collapsing removes the rows after the first two, which relies on
                        // ll_goods_info holding exactly one child per item, added in list order;
                        // for 5 items it removes 3 views from index 2.
                        if (orderItemEntity.hour_send_order_response.order_items.size() > 2) {
                            ll_goods_info.removeViews(2, orderItemEntity.hour_send_order_response.order_items.size() - 2);
                        }
                    } else if (orderItemEntity.itemType == 3) {
                        if (orderItemEntity.order_items.size() > 2) {
                            ll_goods_info.removeViews(2, orderItemEntity.order_items.size() - 2);
                        }
                    }
                    tv_show.setText("展开更多");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_bottom));
                }
                // Flipped after the views change, and stored on the entity so the next bind draws
                // the same state.
                orderItemEntity.isShowAll = !orderItemEntity.isShowAll;
            }
        });
        //点击跳转到个人中心
        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemEntity.is_sender) {
                    LwJumpUtil.startUserInfo(itemView.getContext(), orderItemEntity.receiver_id);
                } else {
                    LwJumpUtil.startUserInfo(itemView.getContext(), orderItemEntity.sender_id);
                }
            }
        });
    }

    /**
     * 赋值 TextView
     *
     * @param tvTarget
     * @param mTarget
     */
    public void setTvMsg(TextView tvTarget, String mTarget) {
        if (!TextUtils.isEmpty(mTarget)) {
            tvTarget.setText(mTarget);
        } else {
            tvTarget.setText("");
        }
    }

    /**
     * 添加商品视图
     *
     * @param index
     * @param lastIndex
     * @param mInfoBeanList
     */
    private void addGoodsView(int index, int lastIndex, List<OrderItemInfoBean> mInfoBeanList, OrderItemEntity orderItemEntity) {
        //根据商品list添加商品数目
        for (int i = index; i < lastIndex; i++) {
            //add依次添加商品信息
            View view = LayoutInflater.from(tv_title.getContext()).inflate(R.layout.order_item_info, null);
            //商品图片
            ImageView imPic = view.findViewById(R.id.im_pic);
            //商品标题
            TextView tvName = view.findViewById(R.id.tv_name);
            //商品数量
            TextView tvNumber = view.findViewById(R.id.tv_number);
            //商品价格
            TextView tvPrice = view.findViewById(R.id.tv_price);
            //定制商品标签
            TextView tvCustomer = view.findViewById(R.id.tv_customer);
            //退款
            TextView tvReturn = view.findViewById(R.id.tv_return);
            //赠品标签
            ImageView ivGift = view.findViewById(R.id.iv_gift);
            //不返还积分
            RoundTextView tvNoIntegral = view.findViewById(R.id.tv_no_integral);
            // Each row is freshly inflated with no parent, so every label starts from the layout
            // defaults before the checks below.
            tvCustomer.setVisibility(View.GONE);
            OrderItemInfoBean itemInfoBean = mInfoBeanList.get(i);
            //展示是否返还积分  幸运袋
            if (orderItemEntity.is_lucky_bag == 1) {
                if (!itemInfoBean.point_rebate_available) {
                    tvNoIntegral.setVisibility(View.VISIBLE);
                } else {
                    tvNoIntegral.setVisibility(View.GONE);
                }
            }
            //展示是否返还积分  非幸运袋
            else {
                // Otherwise the item is matched to coErpExtendBeans by item_num_id; every match is
                // checked, so the last match decides, and with no match the tag keeps its layout
                // default.
                if (orderItemEntity.coErpExtendBeans != null && orderItemEntity.coErpExtendBeans.size() > 0) {
                    for (int j = 0; j < orderItemEntity.coErpExtendBeans.size(); j++) {
                        if (orderItemEntity.coErpExtendBeans.get(j).item_num_id == itemInfoBean.item_num_id) {
                            if (!orderItemEntity.coErpExtendBeans.get(j).integral_join) {
                                tvNoIntegral.setVisibility(View.VISIBLE);
                            } else {
                                tvNoIntegral.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // Quantity is shown as "x " followed by qty, for example "x 3".
            setTvMsg(tvNumber, "x " + itemInfoBean.qty);
            //幸运袋退款
            if (orderItemEntity.is_lucky_bag == 1) {
                // 退款跳转
                if (orderItemEntity.mOrderStatus == 2 && OrderGroupUtil.isApplyRefund(orderItemEntity, itemInfoBean) && orderItemEntity.stored_valueCard <= 0) {
                    //存在开票 不能申请售后
                    if (TextUtils.isEmpty(orderItemEntity.invoice_status)) {
                        tvReturn.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvReturn.setVisibility(View.GONE);
                }
            } else if (orderItemEntity.is_ichiban_express == 1) {
                tvReturn.setVisibility(View.GONE);
            } else if (orderItemEntity.itemType == 3 && OrderGroupUtil.isApplyRefund(orderItemEntity, itemInfoBean) && orderItemEntity.stored_valueCard <= 0) {
                //判断是否是送出的还是收到的
                if (orderItemEntity.type == 3) {
                    if (orderItemEntity.is_sender) {
                        tvReturn.setVisibility(View.GONE);
                        //送出的礼物只有待发货的才可以售后
                        if (orderItemEntity.mOrderStatus == 2 && TextUtils.isEmpty(orderItemEntity.receiver_id) && TextUtils.isEmpty(orderItemEntity.invoice_status)) {
                            tvReturn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //收到的礼物，除待付款外都可以售后
                        tvReturn.setVisibility(View.GONE);
                        // The receiver sees the link for status 2 or higher when invoice_status is
                        // empty.
                        if (orderItemEntity.mOrderStatus >= 2 && TextUtils.isEmpty(orderItemEntity.invoice_status)) {
                            tvReturn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //so_sign==72 时不显示退款
                    if (orderItemEntity.so_sign == 72) {
                        tvReturn.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(orderItemEntity.invoice_status)) {
                        // 存在开票 不能申请售后
                        tvReturn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Rows that match none of the branches above hide the link.
                tvReturn.setVisibility(View.GONE);
            }
            // 商品信息是否为 赠送
            if (itemInfoBean.pmt_sign == 1) {
                ivGift.setVisibility(View.VISIBLE);
            } else {
                ivGift.setVisibility(View.GONE);
            }
            setTvMsg(tvName, itemInfoBean.item_name);
            // 价格为0时只显示积分
            if (itemInfoBean.trade_price > 0) {
                if (itemInfoBean.points > 0) {
                    tvPrice.setText("¥" + OrderUtils.colverPrices(itemInfoBean.trade_price) + "+" + itemInfoBean.points + "积分");
                } else {
                    tvPrice.setText("¥" + OrderUtils.colverPrices(itemInfoBean.trade_price));
                }
            } else {
                tvPrice.setText(itemInfoBean.points + "积分");
            }
            // The picture goes through OrderUtils.isUrlInvolve and loads with a placeholder and a
            // 1000 ms cross-fade.
            Glide.with(itemView.getContext()).load(OrderUtils.isUrlInvolve(itemInfoBean.item_picture, imPic)).placeholder(R.mipmap.order_icon_pic)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(imPic);
            //商品跳转
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderItemEntity.is_lucky_bag == 1) {  //幸运袋跳转
                        LwJumpUtil.jumpLuckBagActivity(itemView.getContext(), itemInfoBean.item_num_id + "");
                    } else if (orderItemEntity.is_ichiban_express == 1) {//一番赏
                        LwJumpUtil.jumpLotteryDetail(itemView.getContext(), String.valueOf(itemInfoBean.item_num_id));
                    } else {  //普通商品跳转
                        // The source fields on GoodsFromPageData are set before the jump so the
                        // goods detail page can read them.
                        GoodsFromPageData.setTypeOrder();
                        GoodsFromPageData.setFromArea("商品明细");
                        LwJumpUtil.startGoodsDetailInfo(itemView.getContext(), String.valueOf(itemInfoBean.style_num_id));
                    }
                }
            });
            //售后进行跳转
            tvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 自提订单带上 is_consignee
                    Uri uri;
                    if (orderItemEntity.isZiti) {
                        uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                                .buildUpon()
                                .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                                .appendQueryParameter("item_num_id", String.valueOf(orderItemEntity.item_num_id))
                                .appendQueryParameter("series", String.valueOf(itemInfoBean.series))
                                .appendQueryParameter("is_consignee", "1")
                                .build();
                    } else {
                        uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                                .buildUpon()
                                .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                                .appendQueryParameter("item_num_id", String.valueOf(orderItemEntity.item_num_id))
                                .appendQueryParameter("series", String.valueOf(itemInfoBean.series))
                                .build();
                    }
                    // Logged-out users go to login instead of the refund page.
                    if (MemberInfoUtil.isLogin()) {
                        LwJumpUtil.startWebView(itemView.getContext(), uri.toString());
                    } else {
                        LwJumpUtil.startLogin(itemView.getContext());
                    }
                }
            });
            // Appending at the end keeps child positions equal to item indexes, which the collapse
            // handler's removeViews depends on.
            ll_goods_info.addView(view);
        }
    }

    /**
     * 设置状态文案
     *
     * @param orderEntity
     */
    public void setState(OrderItemEntity orderEntity) {
        if (orderEntity == null) {
            return;
        }
        // Each case first hides the gift header so a recycled holder does not keep one from
        // another order.
        switch (orderEntity.mOrderStatus) {//待付款
            case 1: {
                rl_gift_layout.setVisibility(View.GONE);
                // so_sign 123 switches the unpaid text to the gift wording.
                if (orderEntity.so_sign == 123) {
                    setTvMsg(tv_state, "礼物待付款");
                } else {
                    setTvMsg(tv_state, "待付款");
                }
                break;
            }
            //待发货
            case 2: {
                rl_gift_layout.setVisibility(View.GONE);
                // Pickup orders in statuses 2 and 3 show the server's order_state_name instead of
                // fixed text.
                if (orderEntity.isZiti) {
                    setTvMsg(tv_state, orderEntity.order_state_name);
                } else {
                    // is_bangqiang 1 with is_bangqiang_store_confirmed 0 shows 抢购中 instead of 待发货.
                    if (orderEntity.is_bangqiang == 1 && orderEntity.is_bangqiang_store_confirmed == 0) {
                        setTvMsg(tv_state, "抢购中");
                    } else {
                        setTvMsg(tv_state, "待发货");
                    }
                    // Runs after the text above, so for so_sign 123 the sender's text is
                    // overwritten with 礼物待送出, while the receiver keeps the text and also gets the
                    // gift header.
                    if (orderEntity.so_sign == 123) {
                        if (orderEntity.is_sender) {
                            setTvMsg(tv_state, "礼物待送出");
                        } else {
                            rl_gift_layout.setVisibility(View.VISIBLE);
                            ll_right_layout.setVisibility(View.VISIBLE);
                            // The header text puts sender_name between fixed words; the avatar URL
                            // passes through ImUrlUtil.onChangeUrl before loading.
                            tv_gift_title.setText("收到 用户" + orderEntity.sender_name + " 的礼物");
                            Glide.with(itemView.getContext())
                                    .load(ImUrlUtil.onChangeUrl(orderEntity.sender_logo))
                                    .error(R.mipmap.icon_default_header_custom)
                                    .placeholder(R.mipmap.icon_default_header_custom)
                                    .into(img_user);
                        }
                    }
                }
                break;
            }
            //待收货
            case 3: {
                rl_gift_layout.setVisibility(View.GONE);
                // Same pickup rule as status 2; non-pickup orders show 待收货 and the gift header for
                // a received gift.
                if (orderEntity.isZiti) {
                    setTvMsg(tv_state, orderEntity.order_state_name);
                } else {
                    setTvMsg(tv_state, "待收货");
                    if (orderEntity.so_sign == 123) {
                        if (!orderEntity.is_sender) {
                            rl_gift_layout.setVisibility(View.VISIBLE);
                            ll_right_layout.setVisibility(View.VISIBLE);
                            tv_gift_title.setText("收到 用户" + orderEntity.sender_name + " 的礼物");
                            Glide.with(itemView.getContext())
                                    .load(ImUrlUtil.onChangeUrl(orderEntity.sender_logo))
                                    .error(R.mipmap.icon_default_header_custom)
                                    .placeholder(R.mipmap.icon_default_header_custom)
                                    .into(img_user);
                        }
                    }
                }
                break;
            }
            //待评价
            case 4: {
                // Status 4 uses fixed text for pickup orders too, and shows the gift header for a
                // received gift.
                rl_gift_layout.setVisibility(View.GONE);
                setTvMsg(tv_state, "待评价");
                if (orderEntity.so_sign == 123) {
                    if (!orderEntity.is_sender) {
                        rl_gift_layout.setVisibility(View.VISIBLE);
                        ll_right_layout.setVisibility(View.VISIBLE);
                        tv_gift_title.setText("收到 用户" + orderEntity.sender_name + " 的礼物");
                        Glide.with(itemView.getContext())
                                .load(ImUrlUtil.onChangeUrl(orderEntity.sender_logo))
                                .error(R.mipmap.icon_default_header_custom)
                                .placeholder(R.mipmap.icon_default_header_custom)
                                .into(img_user);
                    }
                }
                break;
            }
            //交易成功
            case 5: {
                rl_gift_layout.setVisibility(View.GONE);
                setTvMsg(tv_state, "交易成功");
                if (orderEntity.so_sign == 123) {
                    if (!orderEntity.is_sender) {
                        rl_gift_layout.setVisibility(View.VISIBLE);
                        ll_right_layout.setVisibility(View.VISIBLE);
                        tv_gift_title.setText("收到 用户" + orderEntity.sender_name + " 的礼物");
                        Glide.with(itemView.getContext())
                                .load(ImUrlUtil.onChangeUrl(orderEntity.sender_logo))
                                .error(R.mipmap.icon_default_header_custom)
                                .placeholder(R.mipmap.icon_default_header_custom)
                                .into(img_user);
                    }
                }
                break;
            }
            //交易关闭
            case 8:
            case 9:
            case 10: {
                rl_gift_layout.setVisibility(View.GONE);
                setTvMsg(tv_state, "交易关闭");
                if (orderEntity.so_sign == 123) {
                    if (!orderEntity.is_sender) {
                        rl_gift_layout.setVisibility(View.VISIBLE);
                        ll_right_layout.setVisibility(View.VISIBLE);
                        tv_gift_title.setText("收到 用户" + orderEntity.sender_name + " 的礼物");
                        Glide.with(itemView.getContext())
                                .load(ImUrlUtil.onChangeUrl(orderEntity.sender_logo))
                                .error(R.mipmap.icon_default_header_custom)
                                .placeholder(R.mipmap.icon_default_header_custom)
                                .into(img_user);
                    }
                }
                break;
            }
            // Unknown statuses blank the text; the gift header visibility stays as it was before
            // this call.
            default: {
                setTvMsg(tv_state, "");
            }
        }
    }

    /**
     * 开启骑手定位追踪
     *
     * @param SFOrderId
     */
    private void openRiderPosition(String SFOrderId) {
        // The order id is joined to the map path by plain string concatenation and opened on the
        // configured H5 base URL.
        String trackingUrl = "map?SFOrderId=" + SFOrderId;
        LwJumpUtil.startWebView(itemView.getContext(), NetworkConfig.getH5Url() + trackingUrl);
    }

    /**
     * 按钮点击
     *
     * @param activity
     * @param orderButtonEntity
     */
    private void setButtonJump(Context activity, OrderButtonEntity orderButtonEntity, OrderItemEntity orderItemEntity) {
        // Dispatches on the string code mButtonType with TextUtils.equals, which tolerates null;
        // "16" and any unmatched code do nothing.
        if (TextUtils.equals("1", orderButtonEntity.mButtonType)) {
            // Logistics uses the entity's orderDetailBean, which must be non-null for
            // openLogisticsInfo.
            openLogisticsInfo(orderItemEntity.orderDetailBean);

        } else if (TextUtils.equals("16", orderButtonEntity.mButtonType)) {
            // 不处理

            //确认收货
        } else if (TextUtils.equals("2", orderButtonEntity.mButtonType)) {
            // Confirm receipt only opens a dialog here; the request is sent from its positive
            // button.
            onConfirmReceipt("是否确认收货？", "是", "否", orderItemEntity);
            //取消订单
        } else if (TextUtils.equals("3", orderButtonEntity.mButtonType)) {
            // Cancel uses the order number carried by the button entity, not the entity's
            // order_num_id.
            cancelOrder(orderButtonEntity.mOrderNumId, orderItemEntity.mItemEvent, orderItemEntity);
            //跳商品评价
        } else if (TextUtils.equals("9", orderButtonEntity.mButtonType)) {
            // Review URL: pickup is checked first and adds is_consignee=1, hour delivery adds
            // isHourOrder=1, others pass only order_num_id; unlike refunds this path has no login
            // check.
            Uri uri = null;
            if (orderItemEntity.isZiti) {
                uri = Uri.parse(NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + orderItemEntity.order_num_id + "&is_consignee=1");
            } else if (orderItemEntity.itemType == 2) {  // 小时达评论
                uri = Uri.parse(NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + orderItemEntity.order_num_id + "&isHourOrder=1");
            } else {
                uri = Uri.parse(NetworkConfig.getH5Url() + "comment/comment?order_num_id=" + orderItemEntity.order_num_id);
            }
            LwJumpUtil.startWebView(itemView.getContext(), uri.toString());
            //申请退款
        } else if (TextUtils.equals("12", orderButtonEntity.mButtonType)) {
            // Refund URL follows the same pickup-then-hour order as the review URL, but is built
            // with Uri.Builder so values are encoded.
            Uri uri = null;
            if (orderItemEntity.isZiti) {
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                        .buildUpon()
                        .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                        .appendQueryParameter("is_consignee", "1")
                        .build();
            } else if (orderItemEntity.itemType == 2) {//小时达
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                        .buildUpon()
                        .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                        .appendQueryParameter("isHourOrder", "1")
                        .build();
            } else {
                uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                        .buildUpon()
                        .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                        .build();
            }
            // The refund page opens only for a logged-in member; otherwise the login screen opens.
            if (MemberInfoUtil.isLogin()) {
                LwJumpUtil.startWebView(itemView.getContext(), uri.toString());
            } else {
                LwJumpUtil.startLogin(itemView.getContext());
            }
            //售后
        } else if (TextUtils.equals("17", orderButtonEntity.mButtonType)) {
            // After-sales for hour delivery opens AfterSalesPop with hour_send_order_response and
            // dragging disabled; other orders get the same refund URL rules as code "12".
            if (orderItemEntity.itemType == 2) {//小时达
                new XPopup.Builder(itemView.getContext())
                        .enableDrag(false)
                        .asCustom(new AfterSalesPop(itemView.getContext(), orderItemEntity.hour_send_order_response))
                        .show();
            } else {
                Uri uri = null;
                if (orderItemEntity.isZiti) {
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                            .buildUpon()
                            .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                            .appendQueryParameter("is_consignee", "1")
                            .build();
                } else if (orderItemEntity.itemType == 2) {//小时达
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                            .buildUpon()
                            .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                            .appendQueryParameter("isHourOrder", "1")
                            .build();
                } else {
                    uri = Uri.parse(NetworkConfig.getH5Url() + "refund")
                            .buildUpon()
                            .appendQueryParameter("order_num_id", orderItemEntity.order_num_id)
                            .build();
                }
                if (MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startWebView(itemView.getContext(), uri.toString());
                } else {
                    LwJumpUtil.startLogin(itemView.getContext());
                }
            }
        }

    }

    /**
     * 初始化按钮状态
     */
    private void initStatusButton() {
        // Sets the horizontal layout manager and creates the payment builder once, reusing it on
        // later calls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bottom_btn.setLayoutManager(linearLayoutManager);

        if (mPaymentSheetBuilder == null) {
            mPaymentSheetBuilder = new OrderPayTypeBuilder(itemView.getContext());
        }
    }

    /**
     * 确认收货
     */
    private void onConfirmReceipt(String message, String button1, String button2, OrderItemEntity orderItemEntity) {
        // The positive button sends tml_num_id from hour_send_order_response for type 2 and
        // order_num_id otherwise; the dialog closes right after, while the request finishes
        // asynchronously.
        LwAverageDialog.Builder builder = new LwAverageDialog
                .Builder(itemView.getContext())
                .setMessage(message)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (orderItemEntity.itemType == 2) {
                            setConfirmReceipt(orderItemEntity.hour_send_order_response.tml_num_id, orderItemEntity.mItemEvent);
                        } else {
                            setConfirmReceipt(orderItemEntity.order_num_id, orderItemEntity.mItemEvent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(button2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        LwAverageDialog averageDialog = builder.create();
        averageDialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String mOrderNumId, OrderItemEntity.OrderItemEvent itemEveent, OrderItemEntity orderItemEntity) {
        // In this dialog the negative slot carries 是 and runs the cancel, while the positive slot
        // carries 否 and only dismisses.
        LwAverageDialog.Builder builder = new LwAverageDialog
                .Builder(itemView.getContext())
                .setMessage("是否确定取消订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The tracking event is recorded before the cancel request, so it is sent
                        // whether or not the request later succeeds.
                        orderCancelTrace(mOrderNumId, orderItemEntity);
                        onCancelOrder(mOrderNumId, itemEveent);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        LwAverageDialog averageDialog = builder.create();
        averageDialog.show();
    }

    /**
     * 追踪取消订单
     */
    public void orderCancelTrace(String order_code, OrderItemEntity mOrderNumId) {
        TraceModel.Ordercancel traceModel = new TraceModel.Ordercancel();
        traceModel.sourcePage_var = "订单详情";
        traceModel.cancelMessage_var = "手动取消";
        traceModel.order_code = order_code;
        //是否来自分享
        if (!GoodsFromPageData.isFromWeb.isEmpty() && TextUtils.equals("是", GoodsFromPageData.isFromWeb)) {
            traceModel.isShare_var = "是";
        } else {
            traceModel.isShare_var = "否";
        }
        traceModel.orderType_var = "线上订单";
        traceModel.productType_var = "商城商品";
        traceModel.actual_amount_var = (float) mOrderNumId.price;
        TraceUtil.orderCancel(traceModel);
    }

    /**
     * 物流信息
     */
    private void openLogisticsInfo(OrderDetailBean orderBean) {
        // Passes the order number and operate history to the logistics page as one Gson JSON
        // string; orderBean must be non-null.
        OrderLogisticsParamBean orderLogisticsParamBean = new OrderLogisticsParamBean();
        orderLogisticsParamBean.orderNumId = orderBean.order_num_id;
        orderLogisticsParamBean.operateHisList = orderBean.operate_his_list;
        String params = new Gson().toJson(orderLogisticsParamBean);
        OrderCenterUtils.openLogisticsInfo(itemView.getContext(), params);
    }

    /**
     * 确认收货网络请求
     */
    private void setConfirmReceipt(String mOrderNumId, OrderItemEntity.OrderItemEvent itemEveent) {
        // The body holds usr_num_id, tml_num_id and access_token; a JSONException is only printed,
        // and the request is still sent with the fields added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("tml_num_id", mOrderNumId);
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted through NetworkHelperUtil to the named order service; the callbacks run the item
        // event's refresh and a toast, and onFinally does nothing.
        NetworkHelperUtil.queryKLCWApi(
                "cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods", object.toString(),
                "post", new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // On success the order data is refreshed through the item event before the
                        // toast; on failure only a toast is shown.
                        itemEveent.refreshData();
                        BLToast.showToast(itemView.getContext(), "确认收货成功");
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(itemView.getContext(), "确认收货失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                }
        );
    }

    /**
     * 取消订单接口
     */
    private void onCancelOrder(String mOrderNumId, OrderItemEntity.OrderItemEvent itemEveent) {
        // Cancel body holds tml_num_id, access_token and user_num_id; as with confirm receipt, a
        // JSONException is printed and the request is still posted.
        JSONObject object = new JSONObject();
        try {
            object.put("tml_num_id", mOrderNumId);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi(
                "cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder", object.toString(),
                "post", new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult ccResult, String data) {
                        // Success refreshes the order through the item event passed in from
                        // cancelOrder, then shows a toast; failure shows only a toast.
                        itemEveent.refreshData();
                        BLToast.showToast(itemView.getContext(), "取消成功");
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(itemView.getContext(), "取消失败");
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                }
        );

    }
}
