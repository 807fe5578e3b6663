/*
 * Renders one order's goods block on the order confirmation list as a recycled floor holder. It
 * shows either a single item (picture, price, name and quantity stepper) or a horizontal picture
 * strip for several items, and adds gift goods and a spec selector. bind reads the entity from the
 * floor and the OrderGoPayBean at order_item_position in the shared CoReqParUtils singleton, then
 * sets visibility, text and listeners. Quantity and spec changes are reported through
 * goodsEntity.goodsEvent.onSkuChangeRefresh. The hour-delivery toggle flips isOnlineHourChange on
 * the shared bean and clears its discounts; reloadOrder does the same without a request, so
 * editing while hour delivery is on switches it off.
 */
package com.draterio.app.confirmorder.order.floor.goods;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.adapter.GoodsSkuItemAdapter;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.pop.OutGoodsBottomFragment;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CoGoodsFloor extends BaseFloorHolder<Floor<CoGoodsEntity>> {

    /**
     * Image URL of the single-item layout, set in bind; the picture click opens a full-screen
     * preview only when this is non-empty, and keeps the last bound value when the holder is
     * recycled.
     */
    private String mCurrentPicUrl;

    /**
     * 数量
     */
    private TextView mTvNumber;
    /**
     * Shows the fixed "x" plus total count when the quantity stepper is hidden, that is for buy
     * types other than "ordinary" that are not lucky bags.
     */
    private TextView tvNum;
    /**
     * 多个商品显示布局
     */
    private LinearLayout mRlNumber;
    /**
     * Horizontal strip of item pictures used only when the order has more than one cart line; its
     * adapter is created on the first such bind and reused afterwards.
     */
    private RecyclerView mRvPic;
    private CoPicAdapter mPicAdapter;
    /**
     * 单个商品显示布局
     */
    private LwImageView ivPic;
    private TextView tvName;
    private TextView tvPrice;
    private RelativeLayout rlOne;
    private RoundTextView tv_no_integral;
    private TextView arrive_type;
    private RoundTextView tv_no_coupon;
    private ImageView iv_goods_out;
    private TextView tv_arrive_time;
    private ImageView iv_hour_info;
    private ImageView iv_tg_hour;
    private RoundRelativeLayout rl_hour_change;
    private RoundRelativeLayout rl_hour_bottom;
    private ImageView iv_hour_top;
    private ImageView iv_hour_show;
    private TextView tv_change_hour;
    private TextView tv_cancel_change_hour;
    private RoundRelativeLayout rl_hour;
    /**
     * Pulse animation on iv_hour_top; kept so bind starts it only once per holder, because it
     * repeats forever once started.
     */
    private AnimatorSet scaleAnimatorSet;
    public RoundLinearLayout ll_layout;
    private RecyclerView rv_sku;
    private RecyclerView rv_gift;
    /**
     * Spec adapter, replaced by a new instance every time initFlexAdapter runs during bind.
     */
    private GoodsSkuItemAdapter mAdapter;
    private LinearLayout ll_sku_layout;
    private LinearLayout ll_add;
    private LinearLayout ll_less;
    private EditText edit_num;
    private RoundRelativeLayout mRlGoods;
    private RelativeLayout ll_gift_goods;
    private RelativeLayout rl_good_title;
    private LinearLayout ll_add_less;
    private RoundTextView luck_bag_tip;
    /**
     * 赠品适配器
     */
    private CoGiftGoodsAdapter giftGoodsAdapter;
    /**
     * Gift strip layout manager, set to horizontal in the constructor before any adapter is
     * attached.
     */
    private LinearLayoutManager mGiftLayoutManager;
    private LinearLayoutManager mLayoutPicManager;
    private int mGoodCount = 1;
    public static final String TAG_ADD = "ADD";
    public static final String TAG_LESS = "LESS";
    /**
     * Bottom sheet for the gift list, created on the first gift click and reused; the multi-item
     * list click builds its own instance each time instead.
     */
    public OutGoodsBottomFragment outGoodsBottomFragment;
    /**
     * Spec the quantity refers to; null when no spec list was bound or the shared
     * currentSkuPosition is past the end of this item's list, and every onSkuChangeRefresh call
     * passes it as is.
     */
    public GoodsSkuItemBean mCurrentSkuItem;
    /**
     * Input type the layout gave edit_num, saved so bind can restore it after locking the box with
     * TYPE_NULL on another row.
     */
    private int mNumInputType;

    /**
     * Looks up every child view once, wires the single-image preview, and sets the horizontal
     * layout managers and spacing for the picture and gift strips; data is applied later in bind.
     */
    public CoGoodsFloor(View itemView) {
        super(itemView);
        /**
         * 多个商品显示布局
         */
        mTvNumber = itemView.findViewById(R.id.tv_number);
        mRlNumber = itemView.findViewById(R.id.rl_number);
        mRvPic = itemView.findViewById(R.id.rv_pic);
        /**
         * 单个商品显示布局
         */
        ivPic = itemView.findViewById(R.id.iv_img);
        ivPic.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mCurrentPicUrl)){
                    return;
                }
                // The cast needs the item view's context to be an Activity, because the status bar
                // colour is changed on its window.
                Activity activity = (Activity) itemView.getContext();
                final Dialog dialog = new Dialog(itemView.getContext(),
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                PhotoView photoView = new PhotoView(itemView.getContext());
                dialog.setContentView(photoView);
                // Placeholder and error both use the same flat colour, and the image fades in over
                // 1000 ms once loaded.
                Glide.with(photoView).load(mCurrentPicUrl)
                        .placeholder(R.color.c_F7F7F7)
                        .error(R.color.c_F7F7F7)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(photoView);
                // Tapping the photo closes the preview, and the dismiss listener then puts the
                // status bar back.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                });
                // 全屏预览时状态栏设为黑色，关闭后恢复透明
                activity.getWindow().setStatusBarColor(Color.BLACK);
                dialog.show();
            }
        });
        tvName = itemView.findViewById(R.id.tv_name);
        tvPrice = itemView.findViewById(R.id.tv_price);
        mRlGoods = itemView.findViewById(R.id.rl_goods);
        tvNum = itemView.findViewById(R.id.tv_num);
        rlOne = itemView.findViewById(R.id.rl_one);
        tv_no_integral = itemView.findViewById(R.id.tv_no_integral);
        arrive_type = itemView.findViewById(R.id.arrive_type);
        iv_goods_out = itemView.findViewById(R.id.iv_goods_out);
        tv_arrive_time = itemView.findViewById(R.id.tv_arrive_time);
        iv_hour_info = itemView.findViewById(R.id.iv_hour_info);
        iv_tg_hour = itemView.findViewById(R.id.iv_tg_hour);
        rl_good_title = itemView.findViewById(R.id.rl_good_title);
        tv_no_coupon = itemView.findViewById(R.id.tv_no_coupon);
        ll_layout = itemView.findViewById(R.id.ll_layout);
        rl_hour_change = itemView.findViewById(R.id.rl_hour_change);
        rl_hour_bottom = itemView.findViewById(R.id.rl_hour_bottom);
        iv_hour_top = itemView.findViewById(R.id.iv_hour_top);
        iv_hour_show = itemView.findViewById(R.id.iv_hour_show);
        tv_change_hour = itemView.findViewById(R.id.tv_change_hour);
        tv_cancel_change_hour = itemView.findViewById(R.id.tv_cancel_change_hour);
        rl_hour = itemView.findViewById(R.id.rl_hour);
        ll_sku_layout = itemView.findViewById(R.id.ll_sku_layout);
        rv_sku = itemView.findViewById(R.id.rv_sku);
        ll_gift_goods = itemView.findViewById(R.id.ll_gift_goods);
        rv_gift = itemView.findViewById(R.id.rv_gift);
        ll_add = itemView.findViewById(R.id.ll_add);
        ll_less = itemView.findViewById(R.id.ll_less);
        edit_num = itemView.findViewById(R.id.edit_num);
        // Read before bind runs, so this is the layout's own type, not TYPE_NULL set by an earlier
        // bind.
        mNumInputType = edit_num.getInputType();
        ll_add_less = itemView.findViewById(R.id.ll_add_less);
        luck_bag_tip = itemView.findViewById(R.id.luck_bag_tip);
        /**
         * 多个商品显示布局
         */
        mLayoutPicManager = new LinearLayoutManager(itemView.getContext());
        mLayoutPicManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPic.setLayoutManager(mLayoutPicManager);

        mGiftLayoutManager = new LinearLayoutManager(itemView.getContext());
        mGiftLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gift.setLayoutManager(mGiftLayoutManager);

        // Gives each picture 2.5dp spacing: the first child gets only a right margin, later ones
        // get both sides, so the gap between any two neighbours is 2.5 + 2.5 = 5dp and the strip
        // starts flush at the left.
        mRvPic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int space = UnitUtil.dip2px(2.5f);
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0,0,space,0);
                } else {
                    outRect.set(space,0,space,0);
                }
            }
        });

    }


    @Override
    public void bind(Floor<CoGoodsEntity> floor) {
        // The entity's order_item_position must be a valid index into the singleton's
        // mOrderPayList, or get throws before anything is drawn.
        CoGoodsEntity goodsEntity = floor.getData();
        List<CoCartBean> mCartBeans = goodsEntity.mCartBeans;
        final OrderGoPayBean orderGoPayBean  = CoReqParUtils.getInstance().mOrderPayList.get(goodsEntity.order_item_position);
        // Gifts come from the pay bean of this order, not from the entity, so every floor of the
        // same order shows the same gift list.
        List<CoCartBean> mGiftBeans  = orderGoPayBean.giftItemlist;
        if (goodsEntity.item_spec_list != null && goodsEntity.item_spec_list.size()>0){
            List<GoodsSkuItemBean> item_spec_list = goodsEntity.item_spec_list;
            // currentSkuPosition lives on the shared CoReqParUtils instance, not on this entity,
            // so a position beyond this item_spec_list leaves no chosen spec and the item unchanged.
            int skuPosition = CoReqParUtils.getInstance().currentSkuPosition;
            mCurrentSkuItem = skuPosition < item_spec_list.size() ? item_spec_list.get(skuPosition) : null;
        }
        // With a selected coupon whose shared_with_promotion is 1, gift lines are removed from the
        // entity's own cart list through the iterator, which avoids a
        // ConcurrentModificationException; the list stays pruned for later binds and for the click
        // handlers below.
        if(orderGoPayBean.selectCoupon != null && orderGoPayBean.selectCoupon.shared_with_promotion == 1 ) {
            Iterator<CoCartBean> it = mCartBeans.iterator();
            while(it.hasNext()){
                CoCartBean cartBean = it.next();
                if(cartBean.isGift){
                    it.remove();
                }
            }
        }
        // A shop_flag 1 order without an address makes the box reject keyboard input; the add
        // button checks the same condition. The else branch restores the saved type, since a
        // recycled holder may still carry TYPE_NULL from another row.
        if(goodsEntity.shop_flag == 1 && orderGoPayBean.adr == null){
            edit_num.setInputType(InputType.TYPE_NULL);
        }else{
            edit_num.setInputType(mNumInputType);
        }
        if (scaleAnimatorSet == null){
            scaleAnimator();
        }
        // "ordinary" buy types and lucky bags get the editable stepper on a transparent
        // background; any other buy type shows only the fixed count on a grey background.
        if(TextUtils.equals("ordinary",goodsEntity.buyType) || goodsEntity.isLuckBag){
            tvNum.setVisibility(View.GONE);
            ll_add_less.setVisibility(View.VISIBLE);
            mRlGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.transparent));
        }else{
            tvNum.setVisibility(View.VISIBLE);
            ll_add_less.setVisibility(View.GONE);
            mRlGoods.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.F7F7F7));
        }
        if (goodsEntity.isLuckBag){
            luck_bag_tip.setVisibility(View.VISIBLE);
            luck_bag_tip.setText(goodsEntity.event_tip);
        }else{
            luck_bag_tip.setVisibility(View.GONE);
        }
        // Chooses the delivery label. When hour delivery can be switched, the label follows
        // isOnlineHourChange; otherwise orderType 2 means express, then is_ziti means pick-up, and
        // anything else is treated as hour delivery. orderType is tested before is_ziti, so an
        // orderType 2 order that is also is_ziti still reads as express.
        if (orderGoPayBean.canHourChange){
            //两个按钮都显示
            rl_hour_change.setVisibility(View.VISIBLE);
            if (orderGoPayBean.isOnlineHourChange){
                //选中的时候,显示小时达按钮
                rl_good_title.setVisibility(View.VISIBLE);
                arrive_type.setText("小时达");
                tv_arrive_time.setVisibility(View.GONE);
                iv_hour_info.setVisibility(View.VISIBLE);
                iv_tg_hour.setVisibility(View.VISIBLE);
                rl_good_title.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.co_hour_title_bg));
            }else{
                arrive_type.setText("快递配送");
                tv_arrive_time.setVisibility(View.GONE);
                iv_hour_info.setVisibility(View.GONE);
                iv_tg_hour.setVisibility(View.GONE);
                rl_good_title.setVisibility(View.VISIBLE);
                rl_good_title.setBackground(null);
            }

        }else{
            //无法切换快递按钮
            rl_hour_change.setVisibility(View.GONE);
            if (goodsEntity.orderType == 2){
                arrive_type.setText("快递配送");
                tv_arrive_time.setVisibility(View.GONE);
                iv_hour_info.setVisibility(View.GONE);
                iv_tg_hour.setVisibility(View.GONE);
                rl_good_title.setVisibility(View.VISIBLE);
                rl_good_title.setBackground(null);
            }else{
                if (orderGoPayBean.is_ziti) {
                    arrive_type.setText("自提商品");
                    tv_arrive_time.setVisibility(View.GONE);
                    iv_hour_info.setVisibility(View.GONE);
                    iv_tg_hour.setVisibility(View.GONE);
                    rl_good_title.setVisibility(View.VISIBLE);
                    rl_good_title.setBackground(null);
                } else {
                    rl_good_title.setVisibility(View.VISIBLE);
                    arrive_type.setText("小时达");
                    tv_arrive_time.setVisibility(View.GONE);
                    iv_hour_info.setVisibility(View.VISIBLE);
                    iv_tg_hour.setVisibility(View.VISIBLE);
                    rl_good_title.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.co_hour_title_bg));
                }
            }
        }
        // Exactly one line uses the single layout and more than one uses the picture strip; for a
        // null or empty list neither branch runs, so the visibility left by an earlier bind stays.
        if (mCartBeans != null && mCartBeans.size() == 1) {
            // 单个商品显示
            mRvPic.setVisibility(View.GONE);
            mRlNumber.setVisibility(View.GONE);
            rlOne.setVisibility(View.VISIBLE);

            final CoCartBean bean = mCartBeans.get(0);
            if (goodsEntity.isLuckBag){
                // Lucky bags take the point flag straight from the cart line, while other goods
                // look it up in the shared ERP extend list below.
                if (!bean.point_rebate_available) {
                    //商品拒绝使用积分
                    tv_no_integral.setVisibility(View.VISIBLE);
                }else{
                    tv_no_integral.setVisibility(View.GONE);
                }
            }else{
                // Every ERP entry whose item_num_id matches is visited and sets the tag, so the
                // last match decides; with no match the tag keeps whatever an earlier bind set.
                if (CoReqParUtils.getInstance().mErpExtendBean != null && CoReqParUtils.getInstance().mErpExtendBean.size()>0){
                    for (int i = 0; i < CoReqParUtils.getInstance().mErpExtendBean.size(); i++) {
                        if (CoReqParUtils.getInstance().mErpExtendBean.get(i).item_num_id == bean.item_num_id){
                            if (!CoReqParUtils.getInstance().mErpExtendBean.get(i).integral_join){
                                //商品拒绝使用积分
                                tv_no_integral.setVisibility(View.VISIBLE);
                            }else{
                                tv_no_integral.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            mCurrentPicUrl = bean.image_default_id;
            Glide.with(itemView.getContext()).load(mCurrentPicUrl)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(ivPic);

            // orderType 3 is the only case that shows iv_goods_out.
            if (goodsEntity.orderType == 3) {
                iv_goods_out.setVisibility(View.VISIBLE);
            } else {
                iv_goods_out.setVisibility(View.GONE);
            }
            // Lucky bag prices can mix cash and points. For example, price 0 and integral 200
            // gives colverPrices(200) followed by 积分; a positive price with integral 0 gives only
            // the ¥ amount; both positive joins the two with a plus sign. Other goods always show
            // the ¥ price.
            if (goodsEntity.isLuckBag){
                if (bean.price.price > 0){
                    if (bean.price.integral > 0){
                        LwToolUtil.setText(tvPrice,"\u00A5" + LwToolUtil.colverPrices(bean.price.price) + "+"
                                + bean.price.integral + "积分");
                    }else {
                        LwToolUtil.setText(tvPrice,"\u00A5" + LwToolUtil.colverPrices(bean.price.price));
                    }
                }else{
                    LwToolUtil.setText(tvPrice,LwToolUtil.colverPrices(bean.price.integral) + "积分");
                }
            }else{
                LwToolUtil.setText(tvPrice,"\u00A5" + LwToolUtil.colverPrices(bean.price.price));
            }
            LwToolUtil.setText(tvName, bean.title);
            // Both the fixed count and the edit box use the summed quantity of all lines, except
            // that a lucky bag's box shows luckQuantity instead.
            LwToolUtil.setText(tvNum,"x"+getQty(mCartBeans));
            if (goodsEntity.isLuckBag){
                edit_num.setText(goodsEntity.luckQuantity);
            }else{
                edit_num.setText("" + getQty(mCartBeans));
            }

            if (bean.is_coupon_cash_reduce_available){
                //优惠券可用,不显示
                tv_no_coupon.setVisibility(View.GONE);
            }else{
                //优惠券不可用,显示
                tv_no_coupon.setVisibility(View.VISIBLE);
            }
        } else if (mCartBeans != null && 1 < mCartBeans.size()) {
            // 有多个商品显示
            mTvNumber.setText(String.format(itemView.getResources().getString(R.string.co_number),getQty(mCartBeans)));
            // The adapter is created once per holder and then only updated with the new list and
            // orderType; a picture tap forwards to the row click, which opens the full list.
            if (mPicAdapter == null){
                mPicAdapter = new CoPicAdapter(mCartBeans,goodsEntity.orderType);
                mRvPic.setAdapter(mPicAdapter);
                mPicAdapter.setItemEvent(() -> mRlGoods.performClick()); // a picture tap opens the list as the row does
            }else{
                mPicAdapter.setGoodsItemBeans(mCartBeans,goodsEntity.orderType);
            }

            mRvPic.setVisibility(View.VISIBLE);
            mRlNumber.setVisibility(View.VISIBLE);
            rlOne.setVisibility(View.GONE);
        }

        // The gift row appears only for a non-empty gift list; a new adapter is created on the
        // first bind and only updated afterwards.
        if (mGiftBeans != null && mGiftBeans.size()>0){
            ll_gift_goods.setVisibility(View.VISIBLE);
            if (giftGoodsAdapter == null){
                giftGoodsAdapter = new CoGiftGoodsAdapter(itemView.getContext(),mGiftBeans,goodsEntity.orderType);
                rv_gift.setAdapter(giftGoodsAdapter);
            }else{
                giftGoodsAdapter.setGoodsItemBeans(mGiftBeans);
            }
        }else{
            ll_gift_goods.setVisibility(View.GONE);
        }

        // The spec selector shows only for goods that have specs, are not gifts and have shop_flag
        // 0, and a new adapter is built each time it shows.
        if(goodsEntity.item_spec_list != null && goodsEntity.item_spec_list.size()>0 && !goodsEntity.is_good_gift && goodsEntity.shop_flag == 0){
            ll_sku_layout.setVisibility(View.VISIBLE);
            initFlexAdapter(goodsEntity,orderGoPayBean);
        }else{
            ll_sku_layout.setVisibility(View.GONE);
        }

        // Set on every bind, so it replaces the listener from the previous row and captures this
        // bind's entity and pay bean.
        edit_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The new quantity is only applied when focus leaves the box. Values over the
                // limit are cut down to it, using max_store for shop_flag 1 or lucky bags and the
                // chosen SKU's stock otherwise, and a toast tells the user. An empty or non-numeric
                // box is not applied.
                if (!hasFocus) {
                    // This runs before the number is parsed, so leaving the box while hour
                    // delivery is on turns hour delivery off even when the text is not a number.
                    if (orderGoPayBean.isOnlineHourChange){
                        reloadOrder(orderGoPayBean);
                    }
                    Long num;
                    try {
                        num = Long.valueOf(edit_num.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (goodsEntity.shop_flag == 1 || goodsEntity.isLuckBag) {
                        // Example: with max_store 5 and 8 typed, the refresh is sent with "5", the
                        // box is reset to 5 and a toast names the limit. Typing 3 into a lucky bag
                        // first drops the card-money switch and the selected coupon, then sends
                        // "3".
                        if (num > goodsEntity.max_store){
                            goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,String.valueOf(goodsEntity.max_store));
                            edit_num.setText("" + goodsEntity.max_store);
                            BLToast.showToast(itemView.getContext(),"该商品最大库存为" + goodsEntity.max_store + "个");
                        }else{
                            if (goodsEntity.isLuckBag){
                                orderGoPayBean.cardMoney_is_open = false;
                                orderGoPayBean.selectCoupon = null;
                            }
                            goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,String.valueOf(num));
                        }
                    } else {
                        // Without a chosen spec, the store of the first cart line is the limit.
                        long stock = mCurrentSkuItem != null ? mCurrentSkuItem.stock : orderGoPayBean.cartitemlist.get(0).store;
                        if (num > stock){
                            goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,String.valueOf(stock));
                            edit_num.setText("" + stock);
                            BLToast.showToast(itemView.getContext(),"该商品最大库存为" + stock + "个");
                        }else{
                            goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,String.valueOf(num));
                        }
                    }
                }
            }
        });

        // Done on the keyboard only clears focus; the focus listener above then applies the typed
        // quantity.
        edit_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edit_num.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // Looks for a list view with id rv_view, then rv, in the whole window, since the holder
        // cannot assume which screen hosts it; a press anywhere on that list clears focus and so
        // commits the quantity.
        View rv_view = itemView.getRootView().findViewById(R.id.rv_view);
        if (rv_view == null){
            rv_view = itemView.getRootView().findViewById(R.id.rv);
        }
        if (rv_view != null){
            // The listener is set on a view shared by all rows, so each bind replaces the one set
            // by the previous bind, and returning true consumes the down event.
            rv_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        edit_num.clearFocus();
                        return true;
                    }
                    return false;
                }
            });
        }

        // FastClickUtil drops rapid repeat taps; shop_flag 1 orders with no address stop here with
        // a prompt to add one.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if(goodsEntity.shop_flag == 1 && orderGoPayBean.adr == null){
                    BLToast.showToast(itemView.getContext(),"请添加收货地址");
                    return;
                }
                setNumber(TAG_ADD,goodsEntity,orderGoPayBean);
            }
        });
        // Decrease has no address check, and setNumber itself refuses to go below 1.
        ll_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                setNumber(TAG_LESS,goodsEntity,orderGoPayBean);
            }
        });
        ll_gift_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outGoodsBottomFragment == null){
                    outGoodsBottomFragment = new OutGoodsBottomFragment();
                }
                // Passes the gift list with a trailing true flag, which the multi-item list call
                // below does not pass.
                outGoodsBottomFragment.showFragment(itemView.getContext(), ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                        mGiftBeans,goodsEntity.orderType,true);
            }
        });

        // Opens the hour-delivery explanation sheet from the bottom; it closes on an outside tap
        // or on its cancel icon.
        iv_hour_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiceDialog.init()
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                ImageView iv_cancel = holder.getView(R.id.iv_cancel);
                                iv_cancel.setOnClickListener(new View.OnClickListener() {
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

        mRlGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Rows with zero or one line ignore the tap, because the single layout already
                // shows the whole item.
                if (mCartBeans == null || mCartBeans.size() == 0 || 1 == mCartBeans.size()) {
                    return;
                }
                OutGoodsBottomFragment outGoodsBottomFragment = new OutGoodsBottomFragment();
                outGoodsBottomFragment.showFragment(itemView.getContext(), ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                        mCartBeans,goodsEntity.orderType);
            }
        });

        // Toggles hour delivery. It needs both an address and a pick-up model, and slides from the
        // current state. The bar widens to 222dp with the change icon when switching off, and
        // narrows to 178dp with the cancel icon when switching on. After the flag flips, a switch
        // on requests settlement for the pick-up shop and address; a switch off clears the
        // entity's pick-up model and reports an empty shop id.
        rl_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderGoPayBean.adr == null || orderGoPayBean.cart_hour_shop_of_pick_up_model == null){
                    return;
                }
                startAnimtorRight(orderGoPayBean.isOnlineHourChange);
                if (orderGoPayBean.isOnlineHourChange){
                    tv_change_hour.setVisibility(View.VISIBLE);
                    tv_cancel_change_hour.setVisibility(View.GONE);
                    iv_hour_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_order_change_hour));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_hour.getLayoutParams();
                    layoutParams.width = UIUtil.dip2px(itemView.getContext(),222);
                    rl_hour.setLayoutParams(layoutParams);
                }else{
                    tv_change_hour.setVisibility(View.GONE);
                    tv_cancel_change_hour.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_hour.getLayoutParams();
                    iv_hour_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_order_cancle_hour));
                    layoutParams.width = UIUtil.dip2px(itemView.getContext(),178);
                    rl_hour.setLayoutParams(layoutParams);
                }
                // Flipped only after the animation and views above have read the old value, since
                // they depend on it.
                orderGoPayBean.isOnlineHourChange = !orderGoPayBean.isOnlineHourChange;

                //切换时清空所有优惠金额
                orderGoPayBean.selectCoupon = null;
                orderGoPayBean.selectPostCoupons = null;
                orderGoPayBean.userMoney = 0;
                if(orderGoPayBean.coupons != null) {
                    orderGoPayBean.coupons.clear();
                }
                if(orderGoPayBean.postCoupons != null) {
                    orderGoPayBean.postCoupons.clear();
                }

                // 重新获取支付信息
                if (orderGoPayBean.isOnlineHourChange){
                    // Settlement uses the pick-up model's sub_unit_num_id and the address id as a
                    // string.
                    RequestStateUtils.getOrderSettle(orderGoPayBean.cart_hour_shop_of_pick_up_model.sub_unit_num_id,
                            String.valueOf(orderGoPayBean.adr.adr_num_id),
                            new SalesCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // On success the new shop id is reported and the default
                                    // coupon is refreshed.
                                    if (goodsEntity.goodsEvent != null){
                                        goodsEntity.goodsEvent.onHourChange(goodsEntity,orderGoPayBean.cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                                        goodsEntity.goodsEvent.onCouponRefresh();// 刷新默认优惠券
                                    }
                                }
                                @Override
                                public void onFailed(String msg) {
                                    // On failure the flag is still true, so reloadOrder switches
                                    // hour delivery back off and clears discounts again before the
                                    // coupon refresh; a non-empty message is shown as a toast.
                                    reloadOrder(orderGoPayBean);
                                    if (goodsEntity.goodsEvent != null){
                                        goodsEntity.goodsEvent.onCouponRefresh();// 刷新默认优惠券
                                    }
                                    if (!TextUtils.isEmpty(msg)){
                                        BLToast.showToast(itemView.getContext(),msg);
                                    }
                                }
                            });
                }else{
                    goodsEntity.cart_shop_of_pick_up_model = null;
                    goodsEntity.goodsEvent.onHourChange(goodsEntity,"");
                    goodsEntity.goodsEvent.onCouponRefresh();// 刷新默认优惠券
                }
            }
        });
    }

    private void goneView(){
        rlOne.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        tvNum.setVisibility(View.GONE);
    }

    // 商品总数
    public int getQty(List<CoCartBean> beans) {
        int count = 0;
        if (beans != null && beans.size() != 0) {
            for (CoCartBean bean : beans) {
                count = count + bean.quantity;
            }
        }
        return count;
    }

    /**
     * Slides the toggle. When the given state is off, rl_hour_bottom moves to 110dp and
     * iv_hour_top to 143dp from their current offsets; when it is on, both go from those offsets
     * back to 0. Each move lasts 500 ms, and the two start together.
     */
    public void startAnimtorRight(boolean isOnlineHourChange){
        int tranX_1 = UIUtil.dip2px(itemView.getContext(),143);
        int tranX_2 = UIUtil.dip2px(itemView.getContext(),110);
        if (!isOnlineHourChange){
            ObjectAnimator bottomAnimator = new ObjectAnimator();
            bottomAnimator = ObjectAnimator.ofFloat(rl_hour_bottom,"translationX",tranX_2);
            AnimatorSet animSet_2 = new AnimatorSet();
            animSet_2.play(bottomAnimator);
            animSet_2.setDuration(500);
            animSet_2.start();

            ObjectAnimator topAnimator = new ObjectAnimator();
            topAnimator = ObjectAnimator.ofFloat(iv_hour_top, "translationX", tranX_1);
            AnimatorSet animSet_1 = new AnimatorSet();
            animSet_1.play(topAnimator);
            animSet_1.setDuration(500);
            animSet_1.start();
        }else{
            ObjectAnimator bottomAnimator = new ObjectAnimator();
            bottomAnimator = ObjectAnimator.ofFloat(rl_hour_bottom,"translationX", tranX_2, 0);
            AnimatorSet animSet_2 = new AnimatorSet();
            animSet_2.play(bottomAnimator);
            animSet_2.setDuration(500);
            animSet_2.start();

            ObjectAnimator topAnimator = new ObjectAnimator();
            topAnimator = ObjectAnimator.ofFloat(iv_hour_top, "translationX", tranX_1, 0);
            AnimatorSet animSet_1 = new AnimatorSet();
            animSet_1.play(topAnimator);
            animSet_1.setDuration(500);
            animSet_1.start();
        }
    }

    /**
     * Pulses iv_hour_top between scale 1 and 1.1 on both axes, each 800 ms cycle repeating
     * forever; bind starts it only when no set has been stored yet.
     */
    public void scaleAnimator(){
        //ScaleX和scaleY
        ObjectAnimator anim_scale_x = ObjectAnimator.ofFloat(iv_hour_top, "scaleX", 1,1.1f, 1);
        anim_scale_x.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator anim_scale_y = ObjectAnimator.ofFloat(iv_hour_top, "scaleY",1,1.1f,1);
        anim_scale_y.setRepeatCount(ObjectAnimator.INFINITE);
        //组合两个属性变换
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(anim_scale_x, anim_scale_y);
        scaleAnimatorSet.setDuration(800);
        scaleAnimatorSet.start();
    }


    /**
     * Lays specs out as left-aligned rows that wrap, with items stretched to the row height.
     */
    private void initFlexAdapter(final CoGoodsEntity goodsEntity,final OrderGoPayBean orderGoPayBean) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(itemView.getContext());
        //设置主轴排列方式
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);        //子view拉伸填充
        manager.setJustifyContent(JustifyContent.FLEX_START);//主轴起点对齐

        // A spec tap stores the position on the shared singleton so the next bind picks the same
        // spec. It resets the quantity to 1 and sends the refresh; if hour delivery is on, it then
        // switches it off through reloadOrder.
        mAdapter = new GoodsSkuItemAdapter(itemView.getContext(), goodsEntity.item_spec_list, new GoodsSkuItemAdapter.OnSelectOnclick() {
            @Override
            public void onTabSelect(int position) {
                //其他规格选项刷新
                CoReqParUtils.getInstance().currentSkuPosition = position;
                mCurrentSkuItem = goodsEntity.item_spec_list.get(position);
                edit_num.setText("1");
                goodsEntity.goodsEvent.onSkuChangeRefresh(goodsEntity.item_spec_list.get(position),edit_num.getText().toString());
                if (orderGoPayBean.isOnlineHourChange){
                    reloadOrder(orderGoPayBean);
                }
            }
        });
        rv_sku.setLayoutManager(manager);
        rv_sku.setAdapter(mAdapter);
    }

    /**
     * Steps the quantity by one and sends the new value. A non-numeric box does nothing. Decrease
     * only acts above 1; at 1 or less the box is left as is and no refresh is sent. Increase is
     * capped by max_store for shop_flag 1 or lucky bags, else by the first cart line's store. For
     * example, with store 3, a box of 2 becomes 3, while a box of 3 only shows the toast.
     */
    private void setNumber(String tag, CoGoodsEntity goodsEntity,OrderGoPayBean orderGoPayBean){
        int number;
        try {
            number = Integer.parseInt(edit_num.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (TextUtils.equals(TAG_LESS,tag)){
            if (number > 1){
                edit_num.setText(String.valueOf((number - 1)));
                // While hour delivery is on, any quantity change switches it off before the
                // refresh is sent.
                if (orderGoPayBean.isOnlineHourChange){
                    reloadOrder(orderGoPayBean);
                }
                Log.e("CoGoodsFloor","edit_num=" + edit_num.getText().toString());
                // Lucky bag changes drop the card-money switch and the selected coupon before
                // refreshing, the same as in the edit box path.
                if (goodsEntity.isLuckBag){
                    orderGoPayBean.cardMoney_is_open = false;
                    orderGoPayBean.selectCoupon = null;
                }
                goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,edit_num.getText().toString());
            }else{
                mTvNumber.setText("1");
            }
        }else{
            long store;
            if (goodsEntity.shop_flag == 1 || goodsEntity.isLuckBag) {
                store = goodsEntity.max_store;
            } else {
                store = orderGoPayBean.cartitemlist.get(0).store;
            }
            if (number >= store){
                BLToast.showToast(itemView.getContext(),"不能再添加了!");
            }else{
                edit_num.setText(String.valueOf((number + 1)));
                if (orderGoPayBean.isOnlineHourChange){
                    reloadOrder(orderGoPayBean);
                }
                Log.e("CoGoodsFloor","edit_num=" + edit_num.getText().toString());
                if (goodsEntity.isLuckBag){
                    orderGoPayBean.cardMoney_is_open = false;
                    orderGoPayBean.selectCoupon = null;
                }
                goodsEntity.goodsEvent.onSkuChangeRefresh(mCurrentSkuItem,edit_num.getText().toString());
            }
        }
    }

    /**
     * Repeats the toggle's animation, resizing and discount clearing from the hour button without
     * any request. Every call site invokes it only while isOnlineHourChange is true, so in
     * practice it slides back, switches hour delivery off and empties coupons, post coupons and
     * user money.
     */
    private void reloadOrder(OrderGoPayBean orderGoPayBean){
        startAnimtorRight(orderGoPayBean.isOnlineHourChange);
        if (orderGoPayBean.isOnlineHourChange){
            tv_change_hour.setVisibility(View.VISIBLE);
            tv_cancel_change_hour.setVisibility(View.GONE);
            iv_hour_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_order_change_hour));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_hour.getLayoutParams();
            layoutParams.width = UIUtil.dip2px(itemView.getContext(),222);
            rl_hour.setLayoutParams(layoutParams);
        }else{
            tv_change_hour.setVisibility(View.GONE);
            tv_cancel_change_hour.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_hour.getLayoutParams();
            iv_hour_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_order_cancle_hour));
            layoutParams.width = UIUtil.dip2px(itemView.getContext(),178);
            rl_hour.setLayoutParams(layoutParams);
        }
        orderGoPayBean.isOnlineHourChange = !orderGoPayBean.isOnlineHourChange;
        //切换时清空所有优惠金额
        orderGoPayBean.selectCoupon = null;
        orderGoPayBean.selectPostCoupons = null;
        orderGoPayBean.userMoney = 0;
        if(orderGoPayBean.coupons != null) {
            orderGoPayBean.coupons.clear();
        }
        if(orderGoPayBean.postCoupons != null) {
            orderGoPayBean.postCoupons.clear();
        }
    }
}
