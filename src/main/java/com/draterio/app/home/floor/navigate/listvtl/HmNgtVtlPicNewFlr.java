/*
 * Binds one floor that shows a row of tabs above a ViewPager, with one goods grid (NgtVtlLastView)
 * per navigation tab. On each bind it applies the background and side margins, sizes the pager
 * from the screen height, and rebuilds the page list from mGoodsParam.navs. Page views are cached
 * by nav_name across binds and reused when they are still inside the pager. The page on screen is
 * always handed to parentRecycView through setChildRecyclerView, both on bind and on every page
 * change. Tab clicks drive the pager through the shared currentViewPagePosition.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.navigate.pic.vtl.HmBoxTabPicApt;
import com.draterio.app.home.floor.pubu.view.ChildRecyclerView;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.home.view.CustomScrollViewPager;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 多列样式 带布局
 */
public class HmNgtVtlPicNewFlr extends BaseFloorHolder<Floor<HmGoodEntity>> {

    public HmBoxTabPicApt mHmBoxTabPicApt;
    public HmGoodsParam mGoodsParam;
    public HmGoodEntity mGoodsInfo;
    public FrameLayout mFrTwinView;
    /**
     * Survives rebinds, so the same tab index is reopened after the holder is bound again.
     */
    private int currentViewPagePosition = 0;
    public int currentTab = 0;
    private ChildRecyclerView mCurrentRecyclerView;
    public int mGoodsCols;
    public RecyclerView mViIndicator;
    public LinearLayoutManager mLayoutManager;
    /**
     * Keyed by nav_name and never cleared, so a tab's grid, with its loaded goods and paging
     * state, outlives a single bind.
     */
    private HashMap<String, NgtVtlLastView> cacheVies = new HashMap<>();
    /**
     * Rebuilt on every bind in tab order; the page listener reads it, so index i here is ViewPager
     * page i.
     */
    private ArrayList<NgtVtlLastView> viewList = new ArrayList<>();
    private CustomScrollViewPager vp_ngt;
    public ImageView mImBg;

    public HmNgtVtlPicNewFlr(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        mViIndicator = itemView.findViewById(R.id.vi_indicator);
        mFrTwinView = itemView.findViewById(R.id.fr_twin_view);
        vp_ngt = itemView.findViewById(R.id.vp_ngt);
        // The listener is added once per holder and can fire before the first bind, which is why
        // it checks for an empty list and a null mGoodsInfo.
        vp_ngt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentViewPagePosition = position;
                if (!viewList.isEmpty()) {
                    mCurrentRecyclerView = viewList.get(position);
                    if (mGoodsInfo != null && mGoodsInfo.parentRecycView != null) {
                        mGoodsInfo.parentRecycView.setChildRecyclerView(mCurrentRecyclerView);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tab indicator scrolls horizontally, one item per entry in navs.
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViIndicator.setLayoutManager(mLayoutManager);
    }

    @Override
    public void bind(Floor<HmGoodEntity> data) {
        mGoodsInfo = data.getData();
        mGoodsParam = mGoodsInfo.mGoodsParam;
        setTitleData(mGoodsInfo);//设置背景
        setLayoutMargin(mGoodsParam);//设置边距
        LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) vp_ngt.getLayoutParams();
        // The pager fills the screen height less 115dp; for example, a 2000px screen at density 3
        // gives 2000 - 345 = 1655px.
        linearparams.height = ScreenUtil.getScreenHeight(itemView.getContext()) - UIUtil.dip2px(itemView.getContext(), 115);
        vp_ngt.setLayoutParams(linearparams);

        // Cleared rather than replaced, because the same list object is handed to the new pager
        // adapter below.
        viewList.clear();
        for (int i = 0; i < mGoodsParam.navs.size(); i++) {
            NgtVtlLastView ngtVtlLastView = cacheVies.get(mGoodsParam.navs.get(i).nav_name);
            // A cached grid is reused only while it is still attached to this pager; it then
            // reloads from page one. Otherwise a fresh grid for tab i is built and replaces the
            // cache entry.
            if (ngtVtlLastView != null && ngtVtlLastView.getParent() == vp_ngt) {
                ngtVtlLastView.refreshGoods();
            } else {
                ngtVtlLastView = new NgtVtlLastView(itemView.getContext(), mGoodsParam, mGoodsInfo, i);
                cacheVies.put(mGoodsParam.navs.get(i).nav_name, ngtVtlLastView);
            }
            viewList.add(ngtVtlLastView);
        }

        // A remembered page index beyond the new tab count falls back to the first page.
        if (currentViewPagePosition >= viewList.size()) {
            currentViewPagePosition = 0;
        }
        mCurrentRecyclerView = viewList.get(currentViewPagePosition);
        // Re-registers the visible grid with the parent list, because the page list may have been
        // rebuilt.
        mGoodsInfo.parentRecycView.setChildRecyclerView(mCurrentRecyclerView);
        mCurrentRecyclerView.setItemAnimator(null);
        // A new adapter is set on each bind so the pager picks up the rebuilt list; the saved page
        // is then restored without a scroll animation.
        vp_ngt.setAdapter(new NgtVtlLastViewPagerAdapter(viewList));
        vp_ngt.setCurrentItem(currentViewPagePosition, false);
        // The tab adapter and its click listener are created once and then only given the new navs
        // on later binds.
        if (mHmBoxTabPicApt == null) {
            mHmBoxTabPicApt = new HmBoxTabPicApt();
            mHmBoxTabPicApt.setBoxTabBeans(mGoodsParam.navs);
            mHmBoxTabPicApt.setOnTitleClick(new HmBoxTabPicApt.OnTitleClickListener() {
                @Override
                public void onClick(int index) {
                    // A click marks the tab, records the index and scrolls the pager with
                    // animation; onPageSelected then swaps the child recycler.
                    mHmBoxTabPicApt.setIndexSel(index);
                    currentViewPagePosition = index;
                    vp_ngt.setCurrentItem(index);
                }
            });
            mViIndicator.setAdapter(mHmBoxTabPicApt);
        } else {
            mHmBoxTabPicApt.setBoxTabBeans(mGoodsParam.navs);
            mViIndicator.setAdapter(mHmBoxTabPicApt);
        }
    }

    /**
     * 设置背景图片或背景颜色
     */
    public void setTitleData(HmGoodEntity data) {
        HmGoodsParam paramInfo = data.mGoodsParam;
        // A radio of 0 shows the uploaded image over a transparent frame. Any other value hides
        // the image and uses color_picker, which Color.parseColor must accept, for example
        // "#FF8800", or transparent when it is empty.
        if (paramInfo.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(paramInfo.upload_img, mImBg);
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(paramInfo.color_picker)) {
                mFrTwinView.setBackgroundColor(Color.parseColor(paramInfo.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }

    /**
     * 设置边距
     */
    public void setLayoutMargin(HmGoodsParam item) {
        // page_margins must be empty (no margin) or an integer string; other text throws
        // NumberFormatException. The margin is applied to the left and right only.
        int margin = TextUtils.isEmpty(item.page_margins) ? 0 : Integer.parseInt(item.page_margins);
        HmViewUtil.setMargins(mFrTwinView, margin, 0, margin, 0);
    }
}
