/*
 * Shows the privileges of the signed-in member's card. It has a pager of rights pages with a dot
 * indicator, plus a card name, discount, offer icon and points rate chosen from the stored member
 * info. onCreate builds the views, fills them once from the vip_type_num_id value, and wires the
 * back button and the button that opens the equity-card screen. onResume and onPause report page
 * start and end to LwUMPushUtil under the same page name.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.CardRightsVpAdapter;
import com.draterio.app.storeinfo.utils.JumpUtils;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class CardMemberCenterActivity extends AppCompatActivity {
    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private TextView tvCardName;

    private TextView tvPointsAccumulation;
    private ImageView ivPriceDiscount;
    private ImageView ivExclusiveOffer;
    private TextView tvOpenPlus;
    private TextView tvGoodsDiscount;
    private LinearLayout priceDiscountContainer;
    private LinearLayout goodsExclusiveContainer;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_member_center);

        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF),0);

        // initView must come first, because setViewData writes into the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This name must match the one in onPause so the start and end calls pair up.
        LwUMPushUtil.onResumePageStart(this, "会员特权页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "会员特权页");
    }


    private void initView(){
        toolbarLeft = (ImageView) findViewById(R.id.toolbar_left);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("会员特权");

        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvPointsAccumulation = (TextView) findViewById(R.id.tv_points_accumulation);
        ivPriceDiscount = (ImageView) findViewById(R.id.iv_price_discount);
        ivExclusiveOffer = (ImageView) findViewById(R.id.iv_exclusive_offer);
        tvOpenPlus = (TextView) findViewById(R.id.tv_open_plus);
        tvGoodsDiscount = (TextView) findViewById(R.id.tv_goods_discount);

        priceDiscountContainer = (LinearLayout) findViewById(R.id.price_discount_container);
        goodsExclusiveContainer = (LinearLayout) findViewById(R.id.goods_exclusive_container);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setCardRights();
    }

    private void  setCardRights(){
        // The adapter is set before the indicator attaches, so the indicator has the pager's pages
        // to count when attachToPager runs.
        viewPager.setAdapter(new CardRightsVpAdapter(getSupportFragmentManager(), false));
        ScrollingPagerIndicator indicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
        indicator.attachToPager(viewPager);
    }

    private void initData(){
        // Runs only from onCreate, so a change to the member's card type shows only when the
        // screen is opened again.
        setViewData();
    }

    private void setViewData(){
        // The card type is kept as a string. Each branch below compares it with TextUtils.equals,
        // which returns false for null.
        String cardNum = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        // Types "0" and "1" both get the Family card view. The price-discount and exclusive-goods
        // containers are set INVISIBLE rather than GONE, so they keep their space and the layout
        // does not shift.
        if(TextUtils.equals("1",cardNum)||TextUtils.equals("0",cardNum)){
            priceDiscountContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(priceDiscountContainer, View.INVISIBLE);
            goodsExclusiveContainer.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(goodsExclusiveContainer, View.INVISIBLE);

            tvCardName.setText("Family卡");
            ivPriceDiscount.setImageResource(R.mipmap.icon_undiscount_nine_five);
            tvGoodsDiscount.setText("95折");

            ivExclusiveOffer.setImageResource(R.mipmap.icon_card_month_price_none);
            tvPointsAccumulation.setText("1元1积分");

        }else{
            // Any other value, including null, makes both containers visible. Only "2", "3" and
            // "4" then set texts and icons, so an unknown type keeps whatever the layout defines.
            priceDiscountContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(priceDiscountContainer, View.VISIBLE);
            goodsExclusiveContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(goodsExclusiveContainer, View.VISIBLE);
            // Types "2" and "3" share the discount and offer icons and the 95折 label. They differ
            // only in name and points rate: 1元1积分 for "2" and 1元2积分 for "3".
            if(TextUtils.equals("2",cardNum)){
                tvCardName.setText("买乐卡");
                ivPriceDiscount.setImageResource(R.mipmap.st_discount);
                tvGoodsDiscount.setText("95折");

                ivExclusiveOffer.setImageResource(R.mipmap.st_exclusive_offer);
                tvPointsAccumulation.setText("1元1积分");
            }else if(TextUtils.equals("3",cardNum)){
                tvCardName.setText("买乐星级卡");
                ivPriceDiscount.setImageResource(R.mipmap.st_discount);
                tvGoodsDiscount.setText("95折");

                ivExclusiveOffer.setImageResource(R.mipmap.st_exclusive_offer);
                tvPointsAccumulation.setText("1元2积分");
            }else if(TextUtils.equals("4",cardNum)){
                //88卡(VIP卡)
                tvCardName.setText("88折VIP卡");
                // Type "4" uses the same icons but an 88折 label and 1元1积分.
                ivPriceDiscount.setImageResource(R.mipmap.st_discount);
                tvGoodsDiscount.setText("88折");

                ivExclusiveOffer.setImageResource(R.mipmap.st_exclusive_offer);
                tvPointsAccumulation.setText("1元1积分");
            }
        }
    }

    private void initListener(){
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        tvOpenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the equity-card screen without calling finish, so this activity stays in
                // the back stack.
                JumpUtils.toEquityCardActivity(CardMemberCenterActivity.this);
            }
        });
    }



}
