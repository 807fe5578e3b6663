/*
 * Drives the nested used/unused tabs and the count header of a card-type fragment. The constructor
 * takes the fragment's inflated root view, finds the header and pager views, and makes the obtain
 * button open the integral info page. bindView sets up the adapters and navigator once, selects
 * the second-level tab from the param, and subscribes to the preload key so the header title shows
 * the remaining count when BoxPassCountLoad finishes. preLoad must run first, since it produces
 * the key that bindView receives.
 */
package com.draterio.app.boxorder.card.pass.tab;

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
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.apt.BoxTabTitleApt;
import com.draterio.app.boxorder.card.pass.BoxPassCardFrg;
import com.draterio.app.boxorder.card.pass.load.BoxPassCountLoad;
import com.draterio.app.boxorder.data.BoxCardPrm;
import com.draterio.app.boxorder.data.BoxCountsData;
import com.draterio.app.boxorder.util.BoxToolUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BoxPassTabUi {

    private WeakReference<Context> mContext;
    private View mRootView;
    private MagicIndicator mIndicator;
    private ViewPager mVpCard;
    private TextView mTvTitle;
    private TextView mTvObtain;
    private RelativeLayout mCountDetail;

    private CommonNavigator mCommonNavigator;

    private List<String> mTitleData;
    private BoxTabTitleApt mTabTitleApt;

    private BoxPassTabApt mPassTabApt;
    private BoxCardPrm mCardPrm;

    private BoxPassCardFrg mPassCardFrg;
    private int mKey;

    public BoxPassTabUi(View rootView, BoxPassCardFrg cardFrg) {
        mRootView = rootView;
        mPassCardFrg = cardFrg;
        // Only the context is held weakly; the fragment itself is held by a strong field.
        mContext = new WeakReference<>(mPassCardFrg.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.box_used_tab));
        mIndicator = mRootView.findViewById(R.id.vi_indicator);
        mVpCard = mRootView.findViewById(R.id.vp_page);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvObtain = mRootView.findViewById(R.id.tv_obtain);
        mCountDetail = mRootView.findViewById(R.id.rl_count_detail);
        // The obtain label, its colour and the header background are set in code here rather than
        // taken from the layout.
        mTvObtain.setText("\u53bb\u83b7\u53d6");
        mTvObtain.setTextColor(ContextCompat.getColor(mContext.get(), R.color.box_6BBAFF));
        mCountDetail.setBackground(ContextCompat.getDrawable(mContext.get(), R.mipmap.box_pass_count));
    }

    private void initListener() {
        mTvObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Signed-out members go to the login variant of the integral info page; signed-in
                // members go straight to it.
                if(!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startIntegralInfoLogin(mContext.get());
                }else{
                    LwJumpUtil.startIntegralInfo(mContext.get());
                }
            }
        });
    }

    /**
     * The key must come from preLoad for this fragment's param; otherwise the listener below would
     * be waiting on a different load.
     */
    public void bindView(String param, int key) {
        mKey = key;
        if(!TextUtils.isEmpty(param)) {
            mCardPrm = new Gson().fromJson(param, BoxCardPrm.class);
        }
        if(mPassTabApt == null) {
            // The child fragment manager is used because these pages are nested inside
            // BoxPassCardFrg, not placed directly in the activity.
            mPassTabApt = new BoxPassTabApt(mPassCardFrg.getChildFragmentManager());
        }
        mPassTabApt.setTableInfo(mTitleData, param);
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
        mVpCard.setAdapter(mPassTabApt);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mVpCard);
        // mTwoTabPos picks the second-level tab: 0 shows unused cards and any other value shows
        // used cards, following BoxPassTabApt.getItem.
        if(mCardPrm != null) {
            mVpCard.setCurrentItem(mCardPrm.mTwoTabPos);
        }

        // The listener's keyInGroup must equal the loader's key, or the grouped result would not
        // be delivered here. A new listener is registered on every bindView call.
        PreLoader.listenData(mKey, new GroupedDataListener<BoxCountsData>() {
            @Override public void onDataArrived(BoxCountsData data) {
                setPassTitle(data);
            }
            @Override public String keyInGroup() {
                return BoxPassCountLoad.BOX_PASS_COUNT_LOAD;
            }
        });
    }

    /**
     * The remaining count computed by BoxToolUtil from the loaded data is inserted inside the
     * fixed title text.
     */
    private void setPassTitle(BoxCountsData data) {
        mTvTitle.setText("\u900f\u89c6\u5361\uff08" + BoxToolUtil.getRemainingCount(data) + "\uff09");
    }

    /**
     * Starts BoxPassCountLoad in the background and returns the preload key that bindView later
     * listens on.
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(new BoxPassCountLoad(param));
    }

    /**
     * Drops the root view, the adapters and the navigator. bindView null-checks the adapters and
     * navigator, so it creates them again on its next call.
     */
    public void onDestroy() {
        mRootView = null;
        mTabTitleApt = null;
        mPassTabApt = null;
        mCommonNavigator = null;
    }
}
