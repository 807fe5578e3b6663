/*
 * Drives the header and tabbed pager of the pass-card screen inside BoxPassCardFrg. The
 * constructor finds the views and wires the obtain link. bindView runs after preLoad has started
 * the count request: it fills the ViewPager through BoxPassTabApt, links it to the MagicIndicator
 * strip through BoxTabTitleApt and CommonNavigator, picks the starting sub-tab, and listens for
 * the loaded count to write into the title. onDestroy drops the adapters and the navigator, so the
 * next bindView builds new ones.
 */
package com.draterio.app.card.pass.tab;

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
import com.draterio.app.card.pass.BoxPassCardFrg;
import com.draterio.app.card.pass.load.BoxPassCountLoad;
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
 * 类 描 述：透视卡视图
 */

public class BoxPassTabUi {

    /**
     * Held weakly so this helper does not keep the fragment's context alive. Every use calls
     * get(), so the fragment must still be attached.
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    private MagicIndicator mIndicator;
    private ViewPager mVpCard;
    private BoxPassCardFrg mPassCardFrg;
    private BoxTabTitleApt mTabTitleApt;
    private BoxPassTabApt mPassTabApt;
    private CommonNavigator mCommonNavigator;
    private BoxCardPrm mCardPrm;
    private List<String> mTitleData;
    private TextView mTvTitle;
    private TextView mTvObtain;
    private RelativeLayout mCountDetail;
    private int mKey;

    public BoxPassTabUi(View rootView, BoxPassCardFrg frg) {
        mRootView = rootView;
        mPassCardFrg = frg;
        // getContext must be non-null here, so the helper has to be built while the fragment is
        // attached; initView reads resources through it at once.
        mContext = new WeakReference<>(frg.getContext());
        initView();
        initListener();
    }

    private void initView(){
        // One title array feeds both the page adapter and the tab-label adapter, so the page count
        // and the tab count match.
        String[] mTableTitle = mContext.get().getResources().getStringArray(R.array.box_used_tab);
        mTitleData = Arrays.asList(mTableTitle);
        mIndicator = mRootView.findViewById(R.id.vi_indicator);
        mVpCard = mRootView.findViewById(R.id.vp_page);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvObtain = mRootView.findViewById(R.id.tv_obtain);
        mCountDetail = mRootView.findViewById(R.id.rl_count_detail);
        mTvObtain.setText("去获取");
        mTvObtain.setTextColor(ContextCompat.getColor(mContext.get(), R.color.box_6BBAFF));
        mCountDetail.setBackground(ContextCompat.getDrawable(mContext.get(),R.mipmap.box_pass_count));
    }

    private void initListener(){
        mTvObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Logged-out users go to the login variant of the integral-info page; logged-in
                // users go straight to it.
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
        if (!TextUtils.isEmpty(param)){
            // With an empty param, mCardPrm keeps whatever an earlier bind parsed. On the first
            // bind it stays null, and no sub-tab is preselected.
            mCardPrm = new Gson().fromJson(param,BoxCardPrm.class);
        }
        if (mPassTabApt == null) {
            // Using the child fragment manager ties the page fragments to BoxPassCardFrg's
            // lifecycle.
            mPassTabApt = new BoxPassTabApt(mPassCardFrg.getChildFragmentManager());
        }
        mPassTabApt.setTableInfo(mTitleData,param);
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
        // setCurrentItem below can only select a page once the adapter is set.
        mVpCard.setAdapter(mPassTabApt);
        // Adjust mode makes the navigator share the strip width among the tabs instead of
        // scrolling them.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mVpCard);

        if (mCardPrm != null){
            // mTwoTabPos chooses the starting sub-tab. With two titles, a value of 1 opens the
            // used-card page.
            mVpCard.setCurrentItem(mCardPrm.mTwoTabPos);
        }

        PreLoader.listenData(mKey, new GroupedDataListener<BoxCountsData>() {
            @Override
            public String keyInGroup() {
                // Must equal the key that BoxPassCountLoad reports, or the count loaded under mKey
                // never reaches setPassTitle.
                return "BoxPassCountLoad";
            }

            @Override
            public void onDataArrived(BoxCountsData data) {
                setPassTitle(data);
            }
        });
    }

    private void setPassTitle(BoxCountsData data){
        // A remaining count of 3 puts （3） after the card name.
        mTvTitle.setText("透视卡（"+ BoxToolUtil.getRemainingCount(data) +"）");
    }

    public static int preLoad(String param){
        return PreLoader.preLoad(new BoxPassCountLoad(param));
    }

    public void onDestroy(){
        mRootView = null;
        mTabTitleApt = null;
        mPassTabApt = null;
        mCommonNavigator = null;
    }
}
