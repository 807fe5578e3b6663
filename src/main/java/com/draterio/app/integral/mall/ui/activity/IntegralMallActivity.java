/*
 * Hosts the points mall screen: an advertisement banner, the user's points total and a tabbed
 * pager of mall pages. onCreate binds views, asks the presenter whether a flash sale is running
 * and requests banner data. The flash-sale answer decides whether a third tab is placed first, and
 * only then are the tab strip and ViewPager built. Each onResume refreshes the points total, and
 * the record row opens the redemption record screen.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.integral.bean.IntegralMallTab;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.bean.PictureDetail;
import com.draterio.app.integral.mall.adapter.IntrgralMallVpAdapter;
import com.draterio.app.integral.mall.constract.IntegralMallPresenter;
import com.draterio.app.integral.mall.constract.view.IntegralMallView;
import com.draterio.app.integral.mall.ui.view.ScaleTransitionPagerTitleView;
import com.draterio.app.integral.utils.BannerImageLoader;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/***
 * 积分商城
 */

public class IntegralMallActivity extends MvpActivity<IntegralMallView, IntegralMallPresenter> implements IntegralMallView {
    private Banner banner;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Image URLs for the banner, kept index-aligned with the advertisement detail list so a click
     * position maps to the same item.
     */
    private List<String> bannerUrl = new ArrayList<>();
    /**
     * Tab list shared by the navigator adapter and the pager adapter; any flash-sale tab is
     * inserted before initTab appends the fixed ones.
     */
    private List<IntegralMallTab> tabTitles = new ArrayList<>();
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager viewPager;
    private IntrgralMallVpAdapter rankLabelVpAdapter;
    private ImageView actionBack;
    private LinearLayout summaryContainer;
    private TextView actionRecord;
    private TextView tvPoint;
    private LinearLayout actionRecordContainer;

    @Override
    public IntegralMallPresenter createPresenter() {
        return new IntegralMallPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so the total is re-read whenever the screen returns to the
        // foreground.
        presenter.getSelfIntegral(this);
        LwUMPushUtil.onResumePageStart(this, "积分商城页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "积分商城页");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        banner = findViewById(R.id.banner);
        actionBack = findViewById(R.id.action_back);
        summaryContainer = findViewById(R.id.summary_container);
        actionRecord = findViewById(R.id.action_record);
        tvPoint = findViewById(R.id.tv_point);
        actionRecordContainer = findViewById(R.id.action_record_container);
    }

    private void initData() {
        // Tabs are not built here; returnCheckOutSpike calls initTab once the flash-sale check
        // answers.
        presenter.checkOutSpike(this);
        // Without a network the banner is hidden, but the banner request below is still made.
        if (!NetUtil.checkNet(this)) {
            banner.setVisibility(View.GONE);
        }
        initBanner();
    }

    private void initListener() {
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralUtils.startRedemptionRecord(IntegralMallActivity.this);
            }
        });
    }

    /**
     * Appends the two fixed tabs after any flash-sale tab, then wires the one tab list to both the
     * title navigator and the pager adapter. With a flash sale the order is 限时秒杀 (id 2), 兑换好物 (id
     * 0), 兑换预告 (id 1).
     */
    private void initTab() {
        tabTitles.add(new IntegralMallTab("兑换好物", 0));
        tabTitles.add(new IntegralMallTab("兑换预告", 1));

        rankLabelVpAdapter = new IntrgralMallVpAdapter(getSupportFragmentManager(), tabTitles);
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected titles shrink to 85% of full size, which sets the range of the scale
                // transition.
                simplePagerTitleView.setMinScale(0.85f);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10),
                        0, UIUtil.dip2px(context, 10), 0);
                simplePagerTitleView.setText(tabTitles.get(index).name);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffF5341F"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind carries page
                        // changes back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30 dp width set below rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(5);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setColors(Color.parseColor("#ffF5341F"));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolls and page selections drive the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setAdapter(rankLabelVpAdapter);
        // A limit of 3 covers every tab even with the flash-sale tab present, so pages are kept
        // rather than recreated when switching.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initBanner() {
        presenter.getBannerResource();
    }

    /**
     * Only the first advertisement entity is used: its detail images become the banner pages, and
     * each detail's link type and URL drive the click.
     */
    @Override
    public void returnAdvertisement(ArrayList<AdvertisementEntity> bannerResult) {
        // A null or empty list hides the summary area.
        if (bannerResult == null || bannerResult.isEmpty()) {
            summaryContainer.setVisibility(View.GONE);
            return;
        }
        AdvertisementEntity entity = bannerResult.get(0);
        // An entity without details also hides the summary area; otherwise the area is shown.
        if (entity == null || entity.detail_list == null || entity.detail_list.size() == 0) {
            summaryContainer.setVisibility(View.GONE);
            return;
        } else {
            summaryContainer.setVisibility(View.VISIBLE);
        }
        for (PictureDetail item : entity.detail_list) {
            // An empty image URL is stored as "" instead of being skipped, so bannerUrl positions
            // stay equal to the detail_list positions the click handler reads.
            if (!TextUtils.isEmpty(item.advertisement_detail_img_url)) {
                bannerUrl.add(item.advertisement_detail_img_url);
            } else {
                bannerUrl.add("");
            }
        }
        // Held in a final local so the click listener can index it with the banner position.
        final List<PictureDetail> pictureDetailList = entity.detail_list;
        //设置图片集合
        banner.setImages(bannerUrl)
                .setOffscreenPageLimit(3)
                .setPageMargin(UnitUtil.dip2px(15))//设置两边图片的距离
                .setViewPageMargin(UnitUtil.dip2px(15), 0, UnitUtil.dip2px(15), 0)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Delegates navigation to LwJumpUtil with the clicked item's type and URL.
                        LwJumpUtil.startLinkType(IntegralMallActivity.this,
                                pictureDetailList.get(position).advertisement_detail_type,
                                pictureDetailList.get(position).advertisement_detail_url);
                    }
                }).start();
    }

    @Override
    public void returnPoint(IntegralScoreResult selfIntegral) {
        // A null result leaves the previous total on screen.
        if (selfIntegral == null) {
            return;
        }
        tvPoint.setText(selfIntegral.point + "积分");
    }

    @Override
    public void returnCheckOutSpike(boolean spikeResult) {
        // Inserted at index 0 so the flash-sale tab comes first; initTab runs whether or not a
        // sale exists.
        if (spikeResult) {
            tabTitles.add(0, new IntegralMallTab("限时秒杀", 2));
        }
        initTab();
    }
}
