/*
 * Shows a two-tab screen for choosing a store. initData copies the launching intent's callId,
 * item_num_id, shop_type and selectStore extras into fields. initView then builds a MagicIndicator
 * tab strip bound to a ViewPager that holds a store-list fragment and an address fragment, and
 * gives each fragment those same four values as arguments. initData must run before initView,
 * because the argument bundles are filled from those fields.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.adapter.GeneralViewPageAdapter;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.ui.fragment.StoreAddressSelectFragment;
import com.draterio.app.storeinfo.ui.fragment.StoreListSelectFragment;
import com.draterio.app.storeinfo.utils.JumpUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 选择门店和地址 的activity
 */
public class StoreListSelectActivity extends AppCompatActivity {
    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private String callId;    //调用方 - 订单、支付
    private String item_num_id;    //商品编号
    private String shop_type;     //门店自提，送货上门
    private String selectStore;     //选中的门店信息
    private MagicIndicator magicIndicator;
    private CommonNavigator mCommonNavigator;
    private ViewPager vp;
    /**
     * Tab titles in page order. The array length sets the tab count, and index i must match the
     * fragment added at position i of the pager list: 0 for the current-location store list and 1
     * for delivery addresses.
     */
    private String[] titles = {"当前定位","收货地址"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        setContentView(R.layout.activity_store_list_select);

        JumpUtils.addActivity(this);
        // Must come before initView, which copies these fields into the fragment arguments; in the
        // other order both fragments would receive null for every value.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

     @Override
     public void onPause() {
         super.onPause();
     }

     private void initData() {
        // Each extra is copied only when present, so a missing extra leaves its field null, and
        // that null is later put into both fragment bundles as is.
        if (getIntent().getStringExtra("callId") != null){
            callId = getIntent().getStringExtra("callId");
         }

         if (getIntent().getStringExtra("item_num_id") != null){
             item_num_id = getIntent().getStringExtra("item_num_id");
         }

         if (getIntent().getStringExtra("shop_type") != null){
             shop_type = getIntent().getStringExtra("shop_type");
         }

         if (getIntent().getStringExtra("selectStore") != null){
             selectStore = getIntent().getStringExtra("selectStore");
         }
     }

    private void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarLeft = (ImageView) findViewById(R.id.toolbar_left);
        toolbarTitle.setText("门店信息");

        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        vp = (ViewPager) findViewById(R.id.vp);

        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs split the indicator's width instead of sizing to their text,
        // so the two titles get equal halves.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleTransitionPagerTitleView titleView = new SimpleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                // getDimension already returns pixels for the dp_15 resource, so the unit must be
                // PX; passing DP or SP here would scale the size a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                // Tapping a tab moves the pager to the same index; the other direction, from a
                // swipe to the highlighted tab, comes from the ViewPagerHelper binding below.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(StoreListSelectActivity.this);
                // MODE_EXACTLY draws the line at the fixed width set next, 32dp, rather than at
                // each title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 32));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFE100"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator);

        // 当前定位
        StoreListSelectFragment storeFragment = new StoreListSelectFragment();
        // Both fragments get the same four keys, and their values are the possibly null fields
        // from initData.
        Bundle storeBundle = new Bundle();
        storeBundle.putString("callId",callId);
        storeBundle.putString("shop_type",shop_type);
        storeBundle.putString("item_num_id",item_num_id);
        storeBundle.putString("selectStore",selectStore);
        storeFragment.setArguments(storeBundle);

        // 收货地址
        StoreAddressSelectFragment addressSelectFragment = new StoreAddressSelectFragment();
        Bundle addressBundle = new Bundle();
        addressBundle.putString("callId",callId);
        addressBundle.putString("shop_type",shop_type);
        addressBundle.putString("selectStore",selectStore);
        addressBundle.putString("item_num_id",item_num_id);
        addressSelectFragment.setArguments(addressBundle);


        // The order of these adds fixes which page each tab index opens, and it must follow the
        // titles array.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(storeFragment);
        list.add(addressSelectFragment);

        GeneralViewPageAdapter adapter = new GeneralViewPageAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(adapter);
        // Links pager scroll and page-change events to the indicator so the line and title colors
        // follow swipes; without it the indicator would not track the pager.
        ViewPagerHelper.bind(magicIndicator, vp);

        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The back arrow only closes this screen, and no result is set here.
                finish();
            }
        });
    }
}
