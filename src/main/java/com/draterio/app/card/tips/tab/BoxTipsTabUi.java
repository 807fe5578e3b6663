/*
 * Drives the header and tabbed pager of the tips-card screen inside BoxTipsCardFrg. The
 * constructor finds the views, styles the obtain link and count panel, and sets its click route.
 * Each bindView then refreshes BoxTipsTabApt with the titles and param, binds the MagicIndicator
 * strip to the pager, selects the requested sub-tab, and listens for the preloaded count to put in
 * the title. onDestroy clears the adapters and navigator, so the next bindView creates them
 * afresh.
 */
package com.draterio.app.card.tips.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.apt.BoxTabTitleApt;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.card.tips.BoxTipsCardFrg;
import com.draterio.app.card.tips.load.BoxTipsCountLoad;
import com.draterio.app.card.util.BoxToolUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.BoxCountsData;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 类 描 述：提示卡视图
 */

public class BoxTipsTabUi {

    /**
     * A weak reference, so a destroyed fragment's context can be collected. The fragment must be
     * attached whenever get() is called.
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    private MagicIndicator mIndicator;
    private ViewPager mVpCard;
    private BoxTipsCardFrg mTipsCardFrg;
    private BoxTabTitleApt mTabTitleApt;
    private BoxTipsTabApt mTipsTabApt;
    private CommonNavigator mCommonNavigator;
    private BoxCardPrm mCardPrm;
    private List<String> mTitleData;
    private TextView mTvTitle;
    private TextView mTvObtain;
    private RelativeLayout mCountDetail;
    private int mKey;

    public BoxTipsTabUi(View rootView,BoxTipsCardFrg frg) {
        mRootView = rootView;
        mTipsCardFrg = frg;
        // The constructor needs an attached fragment, because initView reads resources through
        // this context immediately.
        mContext = new WeakReference<>(frg.getContext());
        initView();
        initListener();
    }

    private void initView(){
        // Shared by the page adapter and the tab-label adapter, so pages and tabs stay equal in
        // number.
        String[] mTableTitle = mContext.get().getResources().getStringArray(R.array.box_used_tab);
        mTitleData = Arrays.asList(mTableTitle);
        mIndicator = mRootView.findViewById(R.id.vi_indicator);
        mVpCard = mRootView.findViewById(R.id.vp_page);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvObtain = mRootView.findViewById(R.id.tv_obtain);
        mCountDetail = mRootView.findViewById(R.id.rl_count_detail);
        mTvObtain.setText("去获取");
        mTvObtain.setTextColor(ContextCompat.getColor(mContext.get(), R.color.box_FDB185));
        mCountDetail.setBackground(ContextCompat.getDrawable(mContext.get(),R.mipmap.box_tips_count));
    }

    private void initListener(){
        mTvObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Logged-out users are sent through the login entry of the integral-info page.
                if (!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startIntegralInfoLogin(mContext.get());
                }else {
                    LwJumpUtil.startIntegralInfo(mContext.get());
                }
            }
        });
    }

    public void bindView(String param,int key){
        mKey = key;
        // On an empty param, mCardPrm keeps the previous bind's value, or stays null on the first
        // bind, so no sub-tab is selected.
        if (!TextUtils.isEmpty(param)){
            mCardPrm = new Gson().fromJson(param,BoxCardPrm.class);
            mCardPrm.propId = "1";
        }
        if (mTipsTabApt == null) {
            // The child fragment manager scopes the page fragments to BoxTipsCardFrg.
            mTipsTabApt = new BoxTipsTabApt(mTipsCardFrg.getChildFragmentManager());
        }
        mTipsTabApt.setTableInfo(mTitleData,param);
        if (mTabTitleApt == null) {
            mTabTitleApt = new BoxTabTitleApt(mContext.get());
            mTabTitleApt.setTableInfo(mTitleData);
            mTabTitleApt.setOnTitleClick(new BoxTabTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int position) {
                    if (mVpCard != null) {
                        mVpCard.setCurrentItem(position);
                    }
                }
            });
        }
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        // The adapter must be set before setCurrentItem below has pages to select.
        mVpCard.setAdapter(mTipsTabApt);
        // Adjust mode spreads the tabs evenly across the strip instead of letting it scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mVpCard);

        if (mCardPrm != null){
            // With two titles, mTwoTabPos of 0 opens the unused-card page and 1 opens the
            // used-card page.
            mVpCard.setCurrentItem(mCardPrm.mTwoTabPos);
        }
        // mKey comes from the preload started in BoxTipsCardFrg.onCreateView, so each bind listens
        // to the request started just before it.
        PreLoader.listenData(mKey, new GroupedDataListener<BoxCountsData>() {
            @Override
            public String keyInGroup() {
                // Shares the loader's constant, so the listener key and the loader key stay equal.
                return BoxTipsCountLoad.BOX_TIPS_COUNT_LOAD;
            }

            @Override
            public void onDataArrived(BoxCountsData data) {
                setTipsTitle(data);
            }
        });

    }

    private void setTipsTitle(BoxCountsData data){
        // With 5 cards left, the title ends in （5）.
        mTvTitle.setText("提示卡（"+ BoxToolUtil.getRemainingCount(data) +"）");
    }

    public static int preLoad(String param){
        return PreLoader.preLoad(new BoxTipsCountLoad(param));
    }

    /**
     * Only the root view reference and the adapters are cleared; the found views and mCardPrm
     * stay. BoxTipsCardFrg keeps this object, so its next bindView rebuilds both adapters and the
     * navigator.
     */
    public void onDestroy(){
        mRootView = null;
        mTabTitleApt = null;
        mTipsTabApt = null;
        mCommonNavigator = null;
    }

}
