/*
 * Drives the coupon page views. The constructor finds the views in the fragment's root, loads tab
 * titles from a string array and wires the obtain link. bindView runs on every view creation: it
 * parses the optional param into BoxCardPrm, builds the pager and title adapters once, joins them
 * through CommonNavigator and MagicIndicator, selects the requested tab, and listens on the
 * preload key so that arriving coupon data fills the title count. onDestroy drops the adapters, so
 * the next bindView builds them again.
 */
package com.draterio.app.card.coupon.tab;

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
import com.draterio.app.card.coupon.BoxCouponFrg;
import com.draterio.app.card.coupon.load.BoxCouponLoad;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.card.data.BoxCouponResult;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 优惠券
 * */
public class BoxCpnTabUi {

    private View mRootView;
    private BoxCouponFrg mCouponFrg;
    private BoxTabTitleApt mTabTitleApt;
    private CommonNavigator mCommonNavigator;
    private BoxCpnTabApt mCpnTabApt;
    private MagicIndicator   mIndicator;
    private ViewPager mVpCard;
    private List<String> mTitleData;
    private BoxCardPrm mCardPrm;
    /**
     * Held weakly, and each use calls get() directly, so these paths run while the fragment's
     * context is alive.
     */
    private WeakReference<Context> mContext;

    private int mKey;
    private TextView mTvTitle;
    private TextView mTvObtain;
    private RelativeLayout mCountDetail;

    public BoxCpnTabUi(View rootView,BoxCouponFrg couponFrg) {
        this.mRootView = rootView;
        this.mCouponFrg = couponFrg;
        // getContext is read here, so the fragment must already be attached when onCreateView
        // builds this helper.
        this.mContext = new WeakReference<>(couponFrg.getContext());
        initView();
        initListener();
    }

    private void initView() {
        // The number of entries in this array sets the pager's page count through BoxCpnTabApt.
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.box_coupon_tab));
        mIndicator = (MagicIndicator) mRootView.findViewById(R.id.vi_indicator);
        mVpCard = (ViewPager) mRootView.findViewById(R.id.vp_page);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvObtain = (TextView) mRootView.findViewById(R.id.tv_obtain);
        mCountDetail = (RelativeLayout) mRootView.findViewById(R.id.rl_count_detail);
        mTvObtain.setText("领券中心");
        mTvObtain.setTextColor(ContextCompat.getColor(mContext.get(),R.color.box_FFCA00));
        mCountDetail.setBackground(ContextCompat.getDrawable(mContext.get(),R.mipmap.box_coupon_count));
    }

    private void initListener() {
        mTvObtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startVouchersCouponAvy(mContext.get());
            }
        });
    }

    /**
     * Also called again after onDestroy, so it rebuilds whatever adapters are null and reattaches
     * them.
     */
    public void bindView(String param,int key){
        //解析参数
        mKey = key;
        // An empty param leaves mCardPrm as it was, which is null on the first bind. For example,
        // {"mTwoTabPos":1} opens the pager on its second page.
        if(!TextUtils.isEmpty(param)) {
            mCardPrm = new Gson().fromJson(param, BoxCardPrm.class);
        }
        //添加fragment
        if (mCpnTabApt == null){
            // The child fragment manager makes the pages children of the coupon fragment.
            mCpnTabApt = new BoxCpnTabApt(mCouponFrg.getChildFragmentManager());
        }
        //绑定tabFrg界面
        mCpnTabApt.setTableInfo(mTitleData,param);

        if (mTabTitleApt == null){
            mTabTitleApt = new BoxTabTitleApt(mContext.get());
            mTabTitleApt.IndicatorColor("#333333");
            mTabTitleApt.lineWidth(6);
            mTabTitleApt.setTableInfo(mTitleData);
            // Tapping a title moves the pager to the same index.
            mTabTitleApt.setOnTitleClick(new BoxTabTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int pos) {
                    if (mVpCard != null) {
                        mVpCard.setCurrentItem(pos);
                    }
                }
            });
        }
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        // The pager adapter is attached before ViewPagerHelper.bind and setCurrentItem, so the
        // selection refers to existing pages.
        mVpCard.setAdapter(mCpnTabApt);
        // Adjust mode spreads the titles over the indicator's full width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mVpCard);
        if(mCardPrm != null){
            mVpCard.setCurrentItem(mCardPrm.mTwoTabPos);
        }
        // The listener's keyInGroup matches the loader's key, so the BoxCouponLoad result for mKey
        // reaches setPassTitle.
        PreLoader.listenData(mKey, new GroupedDataListener<BoxCouponResult>() {
            @Override
            public void onDataArrived (BoxCouponResult result) {
                setPassTitle(result);
            }

            @Override
            public String keyInGroup () {
                return BoxCouponLoad.BOX_COUPON_LOAD;
            }
        });
    }


    /**设置可用优惠券数量标题，无数据时显示0*/
    private void setPassTitle(BoxCouponResult result) {
        // A null result or null items shows a count of zero, and five items shows a count of 5.
        if(null == result || null == result.items)  mTvTitle.setText("优惠券（0）");
        else mTvTitle.setText("优惠券（"+result.items.size()+"）");
    }

    /**
     * Starts BoxCouponLoad and returns the preloader id that bindView later listens on.
     */
    public static int preLoad(String param){
        return PreLoader.preLoad(new BoxCouponLoad());
    }

    /**
     * Only references are cleared, and the views found in initView stay held.
     */
    public void onDestroy() {
        mRootView = null;
        mTabTitleApt = null;
        mCpnTabApt = null;
        mCommonNavigator = null;
    }
}
