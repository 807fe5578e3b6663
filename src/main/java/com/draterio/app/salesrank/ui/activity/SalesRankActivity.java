/*
 * Screen with a banner, a TabLayout and a ViewPager. onCreate binds the views, attaches a
 * SalesRankPresenter and asks it for adverts and labels; the answers come back through the two
 * SalesRankView callbacks. returnAdvertisement flattens every advert's picture list into one list,
 * which backs both the banner images and taps by position. returnLabelList puts one pager page per
 * label under the tabs. The presenter is detached in onDestroy, pairing the attach in onCreate.
 */
package com.draterio.app.salesrank.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.salesrank.R;
import com.draterio.app.salesrank.adapter.vp.SalesRankLabelVpAdapter;
import com.draterio.app.salesrank.constract.SalesRankPresenter;
import com.draterio.app.salesrank.constract.view.SalesRankView;
import com.draterio.app.salesrank.entity.AdvertisementEntity;
import com.draterio.app.salesrank.entity.PictureDetail;
import com.draterio.app.salesrank.entity.TitleTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行榜: banner advertisements over one tab per goods label, each tab a ranked goods list.
 * A support-library FragmentActivity, since the label pager is a support FragmentStatePagerAdapter;
 * the presenter is attached while the screen lives.
 */
public class SalesRankActivity extends FragmentActivity implements SalesRankView {

    private SalesRankPresenter presenter;

    private Banner mBanner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_rank_activity);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBanner = findViewById(R.id.banner);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp);
        // The views are looked up before the presenter is attached and asked, so the callbacks
        // find them set.
        presenter = new SalesRankPresenter();
        presenter.attachView(this);
        presenter.getBannerResource();
        presenter.getLabelList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void returnAdvertisement(List<AdvertisementEntity> list) {
        // details is final so the click listener can read it. The image urls are built from it in
        // the same order, so banner page n maps to details.get(n).
        final List<PictureDetail> details = new ArrayList<>();
        if (list != null) {
            for (AdvertisementEntity entity : list) {
                // Adverts without a detail list add nothing. E.g. adverts with 2, none and 3
                // pictures give 5 banner pages.
                if (entity.getDetail_list() != null) {
                    details.addAll(entity.getDetail_list());
                }
            }
        }
        // No picture: the banner area is left out.
        if (details.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        List<String> images = new ArrayList<>();
        for (PictureDetail detail : details) {
            images.add(detail.getAdvertisement_detail_img_url());
        }
        // Shown again because an earlier call may have hidden it.
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setImages(images)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each page is cropped to fill the banner, and a failed load shows the
                        // default product picture.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(context).load(path).error(R.mipmap.image_rank_product_default).into(imageView);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes the same list the images came from.
                        PictureDetail detail = details.get(position);
                        LwJumpUtil.startLinkType(SalesRankActivity.this, detail.getAdvertisement_detail_type(),
                                detail.getAdvertisement_detail_url());
                    }
                })
                .start();
    }

    @Override
    public void returnLabelList(List<TitleTypeEntity> list) {
        // Each call sets a new adapter, replacing the earlier pages. setupWithViewPager then
        // rebuilds the tabs from that adapter.
        mViewPager.setAdapter(new SalesRankLabelVpAdapter(getSupportFragmentManager(), list));
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
