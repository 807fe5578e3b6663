/*
 * Fills one goods-details spec floor from a GoodsInfoEntity: the price row, name, subtitle,
 * shipping and pickup notes, commission bar, activity banner and sku picture strip. The
 * constructor looks up every view once. bind may then run many times on the same holder, so most
 * rows get their visibility set on every call. bind first picks one of four pricing modes: member
 * welfare, flash sale, points plus cash, or normal. Each mode sends the main price through
 * setPrice and the struck-through price through setRightPrice. After that, bind sets the shared
 * rows and attaches click listeners that capture the current entity. The share button's text also
 * acts as state, and its click handler reads it back.
 */
package com.draterio.app.goodsdetails.floor.format;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.GoodsSkuPicAdapter;
import com.draterio.app.goodsdetails.bean.ExchangeGoodsEntity;
import com.draterio.app.goodsdetails.popup.ActivitysBottomFragment;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.ShareInstructionsDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;

/**
 * 商品规格楼层
 */
public class GoodsFormatFloor extends BaseFloorHolder<Floor<GoodsInfoEntity>> {

    /**
     * Container of the price row. It is looked up here but not otherwise touched in this class.
     */
    private final LinearLayout mRlPrice;
    private final TextView mTvTitle;
    private final TextView mTvSign;
    private final TextView mPrice;
    private final TextView mTvPriceRight;
    private final TextView mName;
    private final TextView mTvFree;
    /**
     * Badge shown when the goods is restricted or has draw_status 1.
     */
    private final ImageView limit_tag;

    /**
     * Tag icon next to the struck price. setRightPrice hides it whenever its third argument is
     * true.
     */
    private final ImageView ivTag;

    private RecyclerView rv_style;
    private final LinearLayout ll_sku;
    /**
     * Row for the player-card exclusive price, used only in the normal pricing branch.
     */
    private RelativeLayout viewWjk;
    private TextView tv_wjk_price;
    private RelativeLayout rl_ziti;
    private final TextView sub_title;
    private LinearLayout ll_exchange;
    private TextView tvStock,tvSellLimit,tvBuyLimit;
    private RelativeLayout rl_commission;

    /**
     * Activity banner. Its texts, background and click target all come from entity.activityList.
     */
    private RelativeLayout ll_in_activity;
    private TextView tv_act_detail;
    private TextView tv_act_free;
    private TextView tv_activity_btn;
    private TextView tv_prize_money;
    private RoundTextView tv_prize_share;
    private ImageView tv_prize_rule;

    /**
     * Created on the first bind that has sku pictures, then reused. Later binds only swap its
     * list.
     */
    private GoodsSkuPicAdapter mAdapter;
    /**
     * Position of the sku picture the user last tapped, written by the adapter callback.
     */
    private int scrollPosition = 0;


    public GoodsFormatFloor(View view) {
        super(view);
        mRlPrice = view.findViewById(R.id.rl_price);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvSign = view.findViewById(R.id.tv_sign);
        mPrice = view.findViewById(R.id.tv_price);
        mTvPriceRight = view.findViewById(R.id.tv_price_right);
        mName = view.findViewById(R.id.tv_name);
        mTvFree = view.findViewById(R.id.tv_free);
        limit_tag=view.findViewById(R.id.limit_tag);
        sub_title=view.findViewById(R.id.sub_title);

        ll_exchange=view.findViewById(R.id.ll_exchange);
        tvStock=view.findViewById(R.id.tv_stock);
        tvSellLimit=view.findViewById(R.id.tv_sell_limit);
        tvBuyLimit=view.findViewById(R.id.tv_buy_limit);
        ivTag = view.findViewById(R.id.iv_tag);

        rv_style=view.findViewById(R.id.rv_style);
        ll_sku=view.findViewById(R.id.ll_sku);
        viewWjk=view.findViewById(R.id.wjk);
        tv_wjk_price=view.findViewById(R.id.tv_wjk_price);

        rl_ziti=view.findViewById(R.id.rl_ziti);

        tv_act_detail=view.findViewById(R.id.tv_act_detail);
        tv_act_free=view.findViewById(R.id.tv_act_free);
        tv_activity_btn=view.findViewById(R.id.tv_activity_btn);
        ll_in_activity=view.findViewById(R.id.ll_in_activity);

        rl_commission=view.findViewById(R.id.rl_commission);
        tv_prize_money=view.findViewById(R.id.tv_prize_money);
        tv_prize_share=view.findViewById(R.id.tv_prize_share);
        tv_prize_rule=view.findViewById(R.id.tv_prize_rule);

    }

    @Override
    public void bind(Floor<GoodsInfoEntity> data) {
        // From here on, entity and several of its members (employeeInfo, activityList) are
        // dereferenced without null checks. Numeric string fields are parsed with parseDouble,
        // which throws on null, empty or non-numeric text.
        GoodsInfoEntity entity = data.getData();
        //设置会员价文案
        if (!TextUtils.isEmpty(entity.mWelfare) && TextUtils.equals("welfare", entity.mWelfare)) {
            // Welfare branch: the title row shows the member-price label, the member price becomes
            // the main price, and the market price is struck through. The tag icon stays hidden
            // because the third argument is true.
            setTitle("当前会员价", R.color.gs_FFFFFF, 15);
            setTitleVisible(true);
            setPrice(entity, GoodsUtils.connerPrices(Double.parseDouble(entity.mMemberPrice)));
            setRightPrice(entity.mktPrice, false, true);
        } else if (!TextUtils.isEmpty(entity.is_spike) && TextUtils.equals("1", entity.is_spike)) {
            //秒杀
            if (TextUtils.equals("2", entity.status)) {
                // Flash sale in status "2" and sold out, for everyone or for this user: show
                // this_promotion_price when positive, otherwise fall back to the market price, and
                // strike through the regular price in both cases.
                if (entity.seckill_qty_sold_out || entity.person_seckill_qty_sold_out) {
                    if (entity.this_promotion_price > 0) {
                        setPrice(entity, GoodsUtils.connerPrices(entity.this_promotion_price));
                        setRightPrice(entity.price, false, true);
                    } else {
                        setPrice(entity, GoodsUtils.connerPrices(Double.parseDouble(entity.mktPrice)));
                        setRightPrice(entity.price, false, true);
                    }
                } else {
                    // Not sold out: the flash price is the main price and the market price is
                    // struck through.
                    setPrice(entity, GoodsUtils.connerPrices(Double.parseDouble(entity.spikePrice)));
                    setRightPrice(entity.mktPrice, false, true);
                }
            } else {
                // Any status other than "2" shows the market price alone, with no struck-through
                // price.
                setPrice(entity, GoodsUtils.connerPrices(Double.parseDouble(entity.mktPrice)));
                mTvPriceRight.setVisibility(View.GONE);
            }
            if (entity.is_rapidly) {
                // The icon is appended first and the name follows after an en quad (U+2000) as a
                // separator. The name is written again further down with the same rule, so both
                // writes give the same text.
                LwSpanUtils.with(mName).appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_big), 2)
                        .append("\u2000" + entity.name)
                        .create();
            } else {
                setTvMsg(mName, entity.name);
            }
        } else if (!TextUtils.isEmpty(entity.mGiftGiving) && TextUtils.equals("GiftGiving", entity.mGiftGiving)) {
            //积分加现金
            if (TextUtils.isEmpty(entity.mGiftAmount) || Double.parseDouble(entity.mGiftAmount) == 0) {
                // An empty or zero cash part shows points only. For example, 500 points with
                // amount "0" shows "500 积分 ".
                setPrice(entity, entity.mGiftIntegral + " 积分 ");
            } else {
                setPrice(entity, entity.mGiftIntegral + " 积分 + ¥" + GoodsUtils.connerPrices(Double.parseDouble(entity.mGiftAmount)));
            }
            // This must come after setPrice, because setPrice always makes the ¥ sign visible.
            // Points pricing shows its own currency text instead.
            mTvSign.setVisibility(View.GONE);
            mTvPriceRight.setVisibility(View.VISIBLE);
            // Reference value treats 100 points as one yuan, for example 500 points plus 2 yuan
            // gives 5 + 2 = ¥7. An empty mGiftAmount counts as zero here.
            mTvPriceRight.setText("¥" + GoodsUtils.connerPrices(Double.parseDouble(entity.mGiftIntegral) / 100 + (TextUtils.isEmpty(entity.mGiftAmount) ? 0 : Double.parseDouble(entity.mGiftAmount))));
            // Strike-through is added by OR-ing the flag, so the paint flags that are already set
            // are kept.
            mTvPriceRight.setPaintFlags(mTvPriceRight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            // The player-card row only appears in the normal pricing branch. The other branches
            // leave its visibility as it was.
            if (entity.whether_player_card_rights_and_interests){
                viewWjk.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString("¥"+GoodsUtils.connerPrices(entity.player_card_exclusive_price));
                // Shrinks only the first character, the ¥ sign, to 6dp so the digits stand out.
                // For example, "¥12.50" draws the sign small and "12.50" at the view's size.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(6, true);
                ss.setSpan(ass, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_wjk_price.setText(ss);
            }else {
                viewWjk.setVisibility(View.GONE);
            }
            //普通商品
            if (entity.prome_price > 0) {
                // With a positive promotion price, the regular price is struck through. When the
                // two are equal, equal is true, which hides both the struck price and the tag. The
                // string from colverPrices is parsed again inside setRightPrice, so it must be
                // numeric.
                boolean equal = GoodsUtils.doubleEqual(Double.parseDouble(entity.price), entity.prome_price);
                setRightPrice(LwToolUtil.colverPrices(Double.parseDouble(entity.price)), equal, equal);
                setPrice(entity, GoodsUtils.connerPrices(entity.prome_price));
            } else {
                if (entity.price != null) {
                    setPrice(entity, GoodsUtils.connerPrices(Double.parseDouble(entity.price)));
                }
                // Without a promotion, the market price is struck through only when it differs
                // from the sale price. For example, price "99" and mktPrice "129" show ¥129
                // struck, while equal values hide it.
                if (entity.price != null && entity.mktPrice != null) {
                    boolean equal = GoodsUtils.doubleEqual(Double.parseDouble(entity.price), Double.parseDouble(entity.mktPrice));
                    setRightPrice(entity.mktPrice, equal, equal);
                }
            }
            // Only the welfare branch turns the title row on. The normal branch turns it off here.
            setTitleVisible(false);
        }

        /**
         * 是否显示线下自提
         */
        if (entity.is_shop_service==0){
            // A value of 0 hides the in-store pickup row. Any other value shows it.
            rl_ziti.setVisibility(View.GONE);
        }else {
            rl_ziti.setVisibility(View.VISIBLE);
        }

        /**
         * 设置分销方案(没有加入门店或者已经停用的门店不显示)
         */

        if (!TextUtils.isEmpty(entity.distribute_amount) && !TextUtils.isEmpty(entity.employeeInfo.employee_id) && !entity.employeeInfo.lock && entity.employeeInfo.status != 0){
            // The outer check requires an amount, a staff id, an unlocked account and a non-zero
            // status. Even then, an amount of zero or less hides the bar. For example, "3.5" shows
            // 【分享返现 约3.5元】, with the amount drawn in a different colour from the brackets.
            if (Double.valueOf(entity.distribute_amount) <=0) {
                rl_commission.setVisibility(View.GONE);
            }else{
                rl_commission.setVisibility(View.VISIBLE);
                LwSpanUtils.with(tv_prize_money).append("【分享返现 约")
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.gs_8b3633))
                        .append(entity.distribute_amount +"元")
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.cp_f5341f))
                        .append("】")
                        .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.gs_8b3633))
                        .create();
            }

        }else {
            rl_commission.setVisibility(View.GONE);
        }


        // This text is also the state the share click handler reads: "立即登录" starts login, "报名推荐官"
        // opens the sign-up page, and anything else shares.
        if (!MemberInfoUtil.isLogin()) {
            tv_prize_share.setText("立即登录");
        } else {
            tv_prize_share.setText("立即分享 >");
        }
        if (entity.is_rapidly) {
            LwSpanUtils.with(mName).appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_big), 2)
                    .append("\u2000" + entity.name)
                    .create();
        } else {
            setTvMsg(mName, entity.name);
        }

        // The animator is inflated and started on the share button on every bind, so each rebind
        // restarts it.
        AnimatorSet sports_anim = (AnimatorSet) AnimatorInflater.loadAnimator(itemView.getContext(), R.anim.emp_animtor_start);
        sports_anim.setTarget(tv_prize_share);
        sports_anim.start();

        //副标题
        if (!TextUtils.isEmpty(entity.sub_title)) {
            sub_title.setVisibility(View.VISIBLE);
            sub_title.setText(entity.sub_title);
        } else {
            sub_title.setVisibility(View.GONE);
        }

        // Empty mOrderMoney falls back to generic text. Otherwise the threshold is shown, for
        // example "99" gives 满99元包邮.
        if (TextUtils.isEmpty(entity.mOrderMoney)) {
            mTvFree.setText("满金额包邮");
        } else {
            mTvFree.setText("满" + entity.mOrderMoney + "元包邮");
        }
        if (entity.restricted==1 || entity.draw_status == 1){
            limit_tag.setVisibility(View.VISIBLE);
        }else {
            limit_tag.setVisibility(View.GONE);
        }


        // Only the first activity decides the banner wording and background. Type 1 is a
        // free-order draw, and any other type is a points exchange.
        if (entity.activityList.size()>0){
            ll_in_activity.setVisibility(View.VISIBLE);
            if (entity.activityList.get(0).type==1){
                tv_act_detail.setText("参与活动赢");
                tv_act_free.setText("免单机会");
                tv_activity_btn.setText("立即参与");
                ll_in_activity.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.good_activity_bg));
            }else{
                tv_act_detail.setText("积分当钱花");
                tv_act_free.setText("兑换活动");
                tv_activity_btn.setText("前往兑换");
                ll_in_activity.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.goods_activity_limit_bg));

            }
        }else {
            ll_in_activity.setVisibility(View.GONE);
        }

        //规格图片列表
        if (entity.isSkuData) {
            // When isSkuData is false, ll_sku keeps the visibility it had from an earlier bind.
            if (entity.item_spec_list != null && entity.item_spec_list.size() > 0) {

                ll_sku.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    // The horizontal layout manager and the adapter are set up once, when mAdapter
                    // is null.
                    LinearLayoutManager hmanager = new LinearLayoutManager(itemView.getContext());
                    hmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_style.setLayoutManager(hmanager);

                    // The callback is created only once, so it keeps the entity from the bind that
                    // created the adapter. Later binds replace the list but not this callback.
                    mAdapter = new GoodsSkuPicAdapter(itemView.getContext(), entity.item_spec_list, new GoodsSkuPicAdapter.OnSelectOnclick() {
                        @Override
                        public void onPicSelect(int position, long goods) {
                            scrollPosition = position;
                            entity.refreshEvent.onRefreshClick(goods);
                        }
                    });
                    rv_style.setAdapter(mAdapter);
                } else {
                    mAdapter.setListData(entity.item_spec_list);
                }
            } else {
                ll_sku.setVisibility(View.GONE);
            }
        }


        tv_prize_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareInstructionsDialog shareInstructionsDialog = new ShareInstructionsDialog(itemView.getContext(), 1);
                shareInstructionsDialog.show();
            }
        });

        tv_prize_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler branches on the button's current text, so the labels here must match
                // the ones set in bind and in the login callback exactly.
                if (tv_prize_share.getText().equals("立即登录")) {
                    CC.obtainBuilder("loginComponent")
                            .setContext(itemView.getContext())
                            .setActionName("actionLoginForResult")
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // After a successful login, the button becomes a share button only for
                            // users with a staff id and employee status "1". Everyone else gets
                            // the sign-up label. A failed login leaves the text unchanged.
                            if (result.isSuccess()) {
                                if (!TextUtils.isEmpty(MemberInfoUtil.getEmployeeId()) && TextUtils.equals(MemberInfoUtil.getEmployeeStatus(), "1")) {
                                    tv_prize_share.setText("立即分享 >");
                                } else {
                                    tv_prize_share.setText("报名推荐官");
                                }
                            }
                        }
                    });
                } else if (tv_prize_share.getText().equals("报名推荐官")) {
                    LwJumpUtil.startFeaturedInfo(itemView.getContext(), "725051500030001");
                } else {
                    entity.refreshEvent.onShareClick(itemView.getContext());

                }
            }
        });

        ll_in_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list does nothing. One activity jumps straight to it. Two or more open
                // a bottom sheet listing them all.
                if (entity.activityList.size() == 0) {
                    return;
                } else if (entity.activityList.size() == 1) {
                    if (entity.activityList.get(0).type == 1) {
                        // A free-order draw with activity_type 3 opens a web page built from the
                        // H5 base URL and the draw code. Other draws go through the raffle
                        // component with the same code.
                        if (entity.activityList.get(0).activity_type==3){
                            String url = NetworkConfig.getH5Url()+"taskLottery?code="+entity.activityList.get(0).raffle_activity_code;
                            LwJumpUtil.startWebView(itemView.getContext(), url);
                        }else {
                            CC.obtainBuilder("raffleComponent")
                                    .setContext(itemView.getContext())
                                    .setActionName("openIpLottery")
                                    .addParam("code",entity.activityList.get(0).raffle_activity_code)
                                    .build().callAsync();
                        }
                    } else {
                        LwJumpUtil.openIntegralGoodsDetail(itemView.getContext(), entity.activityList.get(0).point_exchange_ticket_code);
                    }
                } else {
                    // The cast requires the item view's context to be a FragmentActivity, or this
                    // throws ClassCastException.
                    new ActivitysBottomFragment()
                            .showFragment(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), entity.activityList);
                }

            }
        });
    }


    /**
     * 设置价格
     *
     * @param title 价格
     */
    public void setPrice(GoodsInfoEntity entity, String title) {
        mTvSign.setVisibility(View.VISIBLE);
        mTvSign.setText("¥");
        // An active limited-prize activity wins over the given title when its price text differs
        // from entity.price. For example, price "99" with activity price "79" shows the formatted
        // 79 whatever title is passed. An empty activity price shows "0".
        if (entity.prizeLimitedEntity != null && !TextUtils.isEmpty(entity.prizeLimitedEntity.activity_id) && !TextUtils.equals(entity.prizeLimitedEntity.goods_activity_price, entity.price)) {
            setTvMsg(mPrice, !TextUtils.isEmpty(entity.prizeLimitedEntity.goods_activity_price) ? GoodsUtils.connerPrices(Double.parseDouble(entity.prizeLimitedEntity.goods_activity_price)) : "0");
        } else {
            // An empty title shows "0" rather than leaving the price blank.
            setTvMsg(mPrice, !TextUtils.isEmpty(title) ? title : "0");
        }
        mPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 设置title是否可见
     */
    public void setTitleVisible(boolean isVisibility) {
        // GONE rather than INVISIBLE, so the hidden title takes no space.
        mTvTitle.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置title颜色
     *
     * @param title     标题
     * @param colorRes, 字体颜色
     * @param size      字体大小
     */
    public void setTitle(String title, int colorRes, int size) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        // setTextSize without a unit treats the size as sp.
        mTvTitle.setTextSize(size);
    }

    /**
     * Despite its name, isVisibility hides the struck-through price when it is true.
     * isVisibilityTag hides the tag icon in the same way. money is parsed with Double.valueOf, so
     * it must be a numeric string.
     */
    private void setRightPrice(String money, boolean isVisibility, boolean isVisibilityTag) {
        mTvPriceRight.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        mTvPriceRight.setText("¥" + GoodsUtils.connerPrices(Double.valueOf(money)));
        mTvPriceRight.setPaintFlags(mTvPriceRight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ivTag.setVisibility(isVisibilityTag ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置文案控制 防止空异常
     *
     * @param view 控件 不能为空 否则设置不了
     * @param msg  文案
     */
    public void setTvMsg(TextView view, String msg) {
        // Null and empty messages both clear the view, so old text from an earlier bind never
        // remains.
        if (!TextUtils.isEmpty(msg)) {
            view.setText(msg);
        } else {
            view.setText("");
        }
    }

    /**
     * Builds the stock, daily-sale and per-person limit lines for exchange goods.
     */
    private void setStockLimit(ExchangeGoodsEntity goodsEntity){
        tvStock.setText("● 库存"+goodsEntity.stock_qty+"件");
        tvSellLimit.setText("● 每日限售"+goodsEntity.day_limit+"件");
        if (TextUtils.equals(goodsEntity.activity_type,"1")){
            // Activity type "1" always shows a fixed one-per-person limit and ignores limit_type.
            tvBuyLimit.setText("● 每人限购1张");
        }else {
            StringBuilder builder = new StringBuilder();
            // limit_type picks the period: 1 is per day, 7 is per week, 30 is per month, and any
            // other value has no period. For example, limit_type 7 with type_limit 2 gives "●
            // 每人每周限购2件".
            if (goodsEntity.limit_type == 1) {
                builder.append("● 每人每日限购");
                builder.append(goodsEntity.type_limit);
                builder.append("件");
            } else if (goodsEntity.limit_type == 7) {
                builder.append("● 每人每周限购");
                builder.append(goodsEntity.type_limit);
                builder.append("件");
            } else if (goodsEntity.limit_type == 30) {
                builder.append("● 每人每月限购");
                builder.append(goodsEntity.type_limit);
                builder.append("件");
            } else {
                builder.append("● 每人限购");
                builder.append(goodsEntity.type_limit);
                builder.append("件");
            }

            tvBuyLimit.setText(builder.toString());
        }
    }
}
