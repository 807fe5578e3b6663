/*
 * Drives the coupon home screen of a CouponMainActivity. It looks up the title bar, tab indicator
 * and ViewPager from the activity. bindView then links a fragment pager and a tab navigator built
 * from one titles array, so tab clicks and page swipes stay in step. The activity is held through
 * a WeakReference and every use calls get() without a null check, so these methods must run while
 * the activity is alive. The adapters and navigator are made on the first bindView and reused
 * afterward; onDestroy drops them so a later bindView builds new ones.
 */
package com.draterio.app.coupon.mine.mag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.adapter.CouponFragmentAdapter;
import com.draterio.app.coupon.adapter.CouponTableAdapter;
import com.draterio.app.coupon.mine.CouponMainActivity;
import com.draterio.app.lib.widget.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 卡券主页
 */
public class CouponManagerUi {

    private CouponFragmentAdapter mFragmentAdapter;                                                //fragement适配器
    private CouponTableAdapter mTableAdapter;                                                      //表格适配器
    private CommonNavigator mCommonNavigator;                                                      //表格导航
    private final WeakReference<CouponMainActivity> mContext;                                       //上下文
    private LinearLayout mLlBack;                                                                  //返回
    private List<String> mTitleData;                                                               //数据
    private TextView mTvTitle;                                                                     //标题
    private ViewPager mViewPager;                                                                  //切换Fragment
    private MagicIndicator mIndicator;                                                             //表格
    private TextView mTvVoucher;                                                                //入场券

    public CouponManagerUi(CouponMainActivity context) {
        mContext = new WeakReference<>(context);
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mIndicator = getView(R.id.indicator);
        mViewPager = getView(R.id.viewpager);
        mTvVoucher = getView(R.id.tv_voucher);
        mTvTitle.setText(mContext.get().getString(R.string.coupon_title));
        // The same title list feeds both adapters, so pager page i matches tab i.
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.coupon_title));

    }

    private void initListener() {
        mLlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mContext.get().finish();
            }
        });

        //入场券
        mTvVoucher.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Asks the CC component bus, asynchronously, to run the "vouchers" action of
                // "couponComponent"; the call's result is not used here.
                CC.obtainBuilder("couponComponent")
                        .setContext((Context) mContext.get())
                        .setActionName("vouchers")
                        .addParam("param", "123")
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * 绑定数据
     * @param voucherInfo 入场券信息，为空时隐藏入场券入口
     */
    public void bindView(String  voucherInfo) {

        // A null or empty voucherInfo hides the voucher entry.
        if (!TextUtils.isEmpty(voucherInfo)) {
            mTvVoucher.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mTvVoucher, View.VISIBLE);
        }else {
            mTvVoucher.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvVoucher, View.GONE);
        }

        if (mFragmentAdapter == null) {
            mFragmentAdapter = new CouponFragmentAdapter(mContext.get().getSupportFragmentManager());
            // voucherInfo reaches the fragment adapter only on the first bind; later binds change
            // the entry's visibility but not the adapter's tab info.
            mFragmentAdapter.setTableInfo(mTitleData,voucherInfo);
        }

        if (mTableAdapter == null) {
            mTableAdapter = new CouponTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            mTableAdapter.setOnTitleClick(new CouponTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int position) {
                    if (mViewPager != null) {
                        // Tab clicks move the pager, and ViewPagerHelper below carries swipes back
                        // to the indicator.
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
        }

        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        // These steps run on every bind, setting the same adapters and navigator again.
        mViewPager.setAdapter(mFragmentAdapter);
        // Adjust mode makes the tabs share the indicator's width instead of scrolling.
        mCommonNavigator.setAdjustMode(true);       //固定位置
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    public void onDestroy() {
        mFragmentAdapter = null;
        mTableAdapter = null;
        mCommonNavigator = null;
    }

    /**
     * Looks the view up in the activity; the return type is inferred from the assignment, so a
     * wrong type fails with a ClassCastException there.
     */
    public <T extends View> T getView(int resId) {
        return mContext.get().findViewById(resId);
    }
}
