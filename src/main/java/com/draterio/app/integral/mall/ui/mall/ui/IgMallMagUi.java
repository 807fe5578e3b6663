/*
 * Drives the header of the points-mall activity: the back button, the rule and point-detail links,
 * the point balance and an advertisement banner. The constructor looks up the views on the
 * activity and attaches click handlers. bindView then registers two PreLoader listeners under the
 * caller's key: one for IgResLoad's advertisement and one for IgToTalLoad's score. The activity is
 * held through a WeakReference and read with get() at each use, and onDestroy clears that field.
 */
package com.draterio.app.integral.mall.ui.mall.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.AdvertisementEntity;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.bean.PictureDetail;
import com.draterio.app.integral.mall.ui.mall.IgIntegralMallAvy;
import com.draterio.app.integral.mall.ui.mall.load.IgResLoad;
import com.draterio.app.integral.mall.ui.mall.load.IgToTalLoad;
import com.draterio.app.integral.utils.BannerImageLoader;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IgMallMagUi {

    /**
     * Id passed to PreLoader.listenData; the loaders for this screen must run under the same id
     * for their data to reach these listeners.
     */
    private int mKey;
    /**
     * A weak reference, so this helper does not keep the activity alive; every use dereferences it
     * with get().
     */
    private WeakReference<IgIntegralMallAvy> mContext;
    private Banner banner;
    private LinearLayout mLlBack;
    private LinearLayout summaryContainer;
    private TextView tvPoint;
    private TextView tv_rule;

    /**
     * Banner image URLs, one per advertisement detail, in list order, so that banner positions
     * line up with detail_list indices.
     */
    private List<String> mBannerUrl;

    /**
     * initView must run before initListener, because the listeners are set on the views that
     * initView finds.
     */
    public IgMallMagUi(int key, IgIntegralMallAvy avy) {
        mKey = key;
        mContext = new WeakReference<>(avy);
        initView();
        initListener();
    }

    /**
     * All views are looked up on the activity, so the activity must have set its layout before
     * this object is constructed.
     */
    private void initView() {
        banner = mContext.get().findViewById(R.id.banner);
        mLlBack = mContext.get().findViewById(R.id.ll_back);
        summaryContainer = mContext.get().findViewById(R.id.summary_container);
        tvPoint = mContext.get().findViewById(R.id.tv_point);
        tv_rule = mContext.get().findViewById(R.id.tv_rule);
        mBannerUrl = new ArrayList<>();
    }

    private void initListener() {

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mContext.get().finish();
            }
        });


        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Both links open a web view at the configured H5 base URL with a fixed path
                // appended.
                LwJumpUtil.startWebView(mContext.get(), NetworkConfig.getH5Url() + "integal-rule");
            }
        });

        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startWebView(mContext.get(), NetworkConfig.getH5Url() + "point_detail");
            }
        });

    }


    /**
     * Listeners are matched to loaders by keyInGroup, so each key returned here must equal the
     * constant that the matching loader reports.
     */
    public void bindView() {

        PreLoader.listenData(mKey, new GroupedDataListener<AdvertisementEntity>() {
            @Override
            public void onDataArrived(AdvertisementEntity advertisementEntity) {
                setResInfo(advertisementEntity);
            }

            @Override
            public String keyInGroup() {
                return IgResLoad.IG_MALL_RES_LOAD;
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<IntegralScoreResult>() {
            @Override
            public void onDataArrived(IntegralScoreResult scoreResult) {
                // A null score is skipped and the text stays unchanged. Double.parseDouble throws
                // if point is null or not numeric. For example, a point of "1280" parses to
                // 1280.0, is formatted by LwToolUtil.colverPrices, and is shown at size 35
                // followed by ">" at size 13.
                if (scoreResult != null) {
                    LwSpanUtils.with(tvPoint)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(scoreResult.point)))
                            .setFontSize(35, true)
                            .append(">")
                            .setFontSize(13, true)
                            .create();
                }
            }

            @Override
            public String keyInGroup() {
                return IgToTalLoad.IG_TOTAL_INTEGRAL_LOAD;
            }
        });


    }

    /**
     * 设置广告信息
     */
    private void setResInfo(AdvertisementEntity entity) {

        // A missing entity, a null list or an empty list hides the whole summary area and returns
        // before the banner is touched.
        if (entity == null || entity.detail_list == null || entity.detail_list.size() == 0) {
            summaryContainer.setVisibility(View.GONE);
            // Each visibility change is followed by the matching VdsAgent call with the same
            // value.
            VdsAgent.onSetViewVisibility(summaryContainer, View.GONE);
            return;
        }

        summaryContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(summaryContainer, View.VISIBLE);
        // Details with an empty or null image URL are added as "" rather than skipped, so banner
        // position n still matches detail_list entry n in the click handler. For example, three
        // details where the second has no image give URLs [a, "", c].
        for (PictureDetail detail : entity.detail_list) {
            if (!TextUtils.isEmpty(detail.advertisement_detail_img_url)) {

                mBannerUrl.add(detail.advertisement_detail_img_url);
            } else {
                mBannerUrl.add("");
            }
        }
        // The list is held in a local so the anonymous listener can read it; clicks index into it
        // by banner position.
        List<PictureDetail> pictureDetailList = entity.detail_list;
        // The 15dp page margins are converted to pixels with UnitUtil before they are passed to
        // the banner.
        banner.setImages(mBannerUrl)
                .setOffscreenPageLimit(3)
                .setPageMargin(UnitUtil.dip2px(15))
                .setViewPageMargin(UnitUtil.dip2px(15), 0, UnitUtil.dip2px(15), 0)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        // Each click is reported with the page names, the banner position as a
                        // string, the fixed position code and the image URL, and then the
                        // goods-source flags are set before the jump.
                        TraceUtil.nativeClick("points_exchange_page", "积分商城", "广告位", String.valueOf(position), "", "800011", pictureDetailList.get(position).advertisement_detail_img_url);
                        GoodsFromPageData.setTypeGoodAdv();
                        GoodsFromPageData.setFromArea("800011");
                        // The jump uses the clicked detail's link type and URL, with the activity
                        // as context.
                        LwJumpUtil.startLinkType(mContext.get(), pictureDetailList.get(position).advertisement_detail_type,
                                pictureDetailList.get(position).advertisement_detail_url, "", "");
                    }
                })
                .start();
    }


    public void onDestroy() {
        // Only the activity reference is cleared here; the PreLoader listeners and the banner are
        // not released by this method.
        mContext = null;
    }
}
