/*
 * Floor holder for a tabbed goods block: a background image or color, a tab strip driven by
 * HmBoxTabTitleApt through CommonNavigator, and a ViewPager with one NgtVtlLastView page per nav
 * entry. bind builds or reuses those pages, keyed by nav_name, and registers the visible page with
 * mGoodsInfo.parentRecycView. The page-change listener set in the constructor keeps that
 * registration and currentViewPagePosition current as the user swipes, so the next bind restores
 * the same tab.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.navigate.title.HmBoxTabTitleApt;
import com.draterio.app.home.floor.pubu.view.ChildRecyclerView;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.home.view.CustomScrollViewPager;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HmNgtTitVtlNewFlr extends BaseFloorHolder<Floor<HmGoodEntity>> {
    public ImageView mImBg;
    private RelativeLayout rl_tab;
    public HmBoxTabTitleApt mTabTitleApt;
    public CommonNavigator mNavigator;
    public MagicIndicator mViIndicator;
    public FrameLayout mFrTwinView;
    public int currentTab = 0;
    public HmGoodsParam mGoodsParam;
    private CustomScrollViewPager vp_ngt;
    private ChildRecyclerView mCurrentRecyclerView;
    public HmGoodEntity mGoodsInfo;
    public int mGoodsCols;
    //viewpager里的view做缓存
    private HashMap<String, NgtVtlLastView> cacheVies = new HashMap<>();
    //viewpager吊起的view集合
    private ArrayList<NgtVtlLastView> viewList = new ArrayList<>();
    //viewpager当前item位置
    private int currentViewPagePosition = 0;

    public HmNgtTitVtlNewFlr(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        rl_tab = itemView.findViewById(R.id.rl_tab);
        mViIndicator = itemView.findViewById(R.id.vi_indicator);
        mFrTwinView = itemView.findViewById(R.id.fr_twin_view);
        vp_ngt = itemView.findViewById(R.id.vp_ngt);
        // The indicator is bound to the pager once here; later binds only swap adapters.
        ViewPagerHelper.bind(mViIndicator, vp_ngt);
        vp_ngt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentViewPagePosition = position;
                // viewList is empty until the first bind, so the check prevents an index error
                // from an early page event.
                if (!viewList.isEmpty()) {
                    mCurrentRecyclerView = viewList.get(position);
                    if (mGoodsInfo != null) {
                        if (mGoodsInfo.parentRecycView != null) {
                            mGoodsInfo.parentRecycView.setChildRecyclerView(mCurrentRecyclerView);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bind(Floor<HmGoodEntity> data) {
        mGoodsInfo = data.getData();
        mGoodsParam = mGoodsInfo.mGoodsParam;
        // layout must be numeric, or parseInt throws.
        mGoodsCols = Integer.parseInt(mGoodsParam.layout);
        setTitleData(mGoodsInfo);
        setLayoutMargin(mGoodsParam);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vp_ngt.getLayoutParams();
        // Pager height is screen height minus 95 dp, e.g. a 1920 px screen at density 3 gives 1920
        // - 285 = 1635 px.
        params.height = ScreenUtil.getScreenHeight(itemView.getContext()) - UIUtil.dip2px(itemView.getContext(), 95);
        vp_ngt.setLayoutParams(params);

        // The page list is rebuilt on every bind. A cached view is reused and refreshed only while
        // it is still attached to this pager; otherwise a new view replaces the cache entry. Navs
        // that share a nav_name also share a key, so only the last view created for it stays
        // cached.
        viewList.clear();
        for (int i = 0; i < mGoodsParam.navs.size(); i++) {
            String nav_name = mGoodsParam.navs.get(i).nav_name;
            NgtVtlLastView vtlLastView = cacheVies.get(nav_name);
            if (vtlLastView != null && vtlLastView.getParent() == vp_ngt) {//说明view已经加入到了viewpager上
                vtlLastView.refreshGoods();
            } else {
                vtlLastView = new NgtVtlLastView(itemView.getContext(), mGoodsParam, mGoodsInfo, i);
                cacheVies.put(nav_name, vtlLastView);
            }
            viewList.add(vtlLastView);
        }

        // Falls back to the first page when the nav count shrank, e.g. tab 3 saved but only 2 navs
        // now; navs must not be empty, or get(0) throws.
        if (currentViewPagePosition >= viewList.size()) {
            currentViewPagePosition = 0;
        }
        mCurrentRecyclerView = viewList.get(currentViewPagePosition);
        // Unlike the page listener, this path needs parentRecycView to be non-null.
        mGoodsInfo.parentRecycView.setChildRecyclerView(mCurrentRecyclerView);
        mCurrentRecyclerView.setItemAnimator(null);
        vp_ngt.setAdapter(new NgtVtlLastViewPagerAdapter(viewList));

        mTabTitleApt = new HmBoxTabTitleApt(itemView.getContext());
        mTabTitleApt.setTableInfo(mGoodsParam.navs);
        // A title click moves the indicator and the pager together and records the tab in
        // currentTab.
        mTabTitleApt.setOnTitleClick(new HmBoxTabTitleApt.OnTitleClickListener() {
            @Override
            public void onClick(int position) {
                mViIndicator.onPageSelected(position);
                currentTab = position;
                vp_ngt.setCurrentItem(position);
            }
        });
        // The navigator is created once and reused, while its tab adapter is replaced on every
        // bind.
        if (mNavigator == null) {
            mNavigator = new CommonNavigator(itemView.getContext());
        }
        mNavigator.setAdapter(mTabTitleApt);
        mViIndicator.setNavigator(mNavigator);
        // Restores the page that was shown before this bind.
        vp_ngt.setCurrentItem(currentViewPagePosition);
    }

    /**
     * 设置默认标题
     */
    public void setTitleData(HmGoodEntity entity) {
        HmGoodsParam mGoodsParam = entity.mGoodsParam;
        // A radio of 0 shows the uploaded image over a transparent frame. Otherwise the image is
        // hidden and color_picker, if present, is parsed by Color.parseColor, which throws on an
        // unknown format; an empty value leaves the frame transparent.
        if (mGoodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(mGoodsParam.upload_img, mImBg);
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            //纯颜色
            if (!TextUtils.isEmpty(mGoodsParam.color_picker)) {
                mFrTwinView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }

    /**
     * 设置外间距
     */
    public void setLayoutMargin(HmGoodsParam mGoodsParam) {
        // page_margins must be empty (no margin) or numeric. It is applied equally to the left
        // and right edges.
        int margin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 : Integer.parseInt(mGoodsParam.page_margins);
        // Top and bottom are always 0, so only horizontal insets change: "12" gives 12 on each
        // side, in the unit HmViewUtil.setMargins uses.
        HmViewUtil.setMargins(mFrTwinView, margin, 0, margin, 0);
    }
}
