/*
 * Wires the card page's tab strip to its pager. The constructor finds views in the activity layout
 * and makes the back button finish the activity. bindView then creates the pager adapter, the
 * title adapter and the navigator once, and feeds them all the same titles from the box_card_tab
 * string array. Title clicks move the pager, and ViewPagerHelper keeps the indicator in step with
 * swipes. The activity's layout must already be set when this object is constructed.
 */
package com.draterio.app.boxorder.card.main.tab;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.apt.BoxTabTitleApt;
import com.draterio.app.boxorder.card.main.BoxCardCouponAvy;
import com.draterio.app.boxorder.data.BoxCardPrm;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Description 卡券页面的分类tab逻辑
 */
public class BoxCardTabUi {

    /**
     * Held weakly, so this helper alone does not keep the activity alive; onDestroy drops the
     * reference entirely.
     */
    private WeakReference<BoxCardCouponAvy> mContext;

    private MagicIndicator mIndicator;
    private ViewPager mVpCard;
    private LinearLayout mLlBack;

    private CommonNavigator mCommonNavigator;

    private List<String> mTitleData;
    private BoxTabTitleApt mTabTitleApt;

    private BoxCardTabApt mCardTabApt;
    private BoxCardPrm mCardPrm;

    public BoxCardTabUi(BoxCardCouponAvy cardCouponActivity) {
        mContext = new WeakReference<>(cardCouponActivity);
        initView();
        initListener();
    }

    private void initView() {
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.box_card_tab));

        mLlBack = mContext.get().findViewById(R.id.ll_back);
        View tvTitle = mContext.get().findViewById(R.id.tv_title);
        // The shared title bar's text title is hidden here, and the same visibility change is
        // passed to VdsAgent.
        tvTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
        mIndicator = mContext.get().findViewById(R.id.vi_indicator);
        mVpCard = mContext.get().findViewById(R.id.vp_card);
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.get().finish();
            }
        });
    }

    /**
     * The raw param goes to the page adapter as JSON, while the parsed copy is only used to pick
     * the opening tab. When param is null or empty, the parsed copy keeps whatever value it
     * already had.
     */
    public void bindView(String param) {
        if(!TextUtils.isEmpty(param)) {
            mCardPrm = new Gson().fromJson(param, BoxCardPrm.class);
        }
        if(mCardTabApt == null) {
            mCardTabApt = new BoxCardTabApt(mContext.get().getSupportFragmentManager());
        }
        // The adapter receives the same title list as the tab strip, so page count and tab count
        // always match.
        mCardTabApt.setTableInfo(mTitleData, param);

        if(mTabTitleApt == null) {
            mTabTitleApt = new BoxTabTitleApt(mContext.get());
            mTabTitleApt.setTableInfo(mTitleData);
            mTabTitleApt.setOnTitleClick(new BoxTabTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int key) {
                    if(mVpCard != null) {
                        mVpCard.setCurrentItem(key);
                    }
                }
            });
        }

        if(mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        mVpCard.setAdapter(mCardTabApt);
        // Keeps one page on each side alive, so the neighbouring tab's fragment is built before it
        // is shown.
        mVpCard.setOffscreenPageLimit(1);
        // Adjust mode spreads the titles evenly across the strip's width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mVpCard);
        // mOneTabPos selects the first-level tab; for instance, 1 opens the tips page, following
        // BoxCardTabApt.getItem.
        if(mCardPrm != null) {
            mVpCard.setCurrentItem(mCardPrm.mOneTabPos);
        }
    }

    public void onDestroy() {
        mContext = null;
    }
}
