/*
 * Drives the fan-type screen of a FanTypeActivity. It finds the back button, title, tab indicator
 * and ViewPager in the activity's layout, hides the title and loads the tab titles from a string
 * array. bindView parses the JSON param, builds a fragment adapter for the pager and a title
 * adapter for the indicator, and links the two so taps and swipes stay in step. It can also jump
 * to a starting page. Adapters are built once and reused on later calls until onDestroy clears
 * them.
 */
package com.draterio.app.fan.mag;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.draterio.app.fan.R;
import com.draterio.app.fan.activity.FanTypeActivity;
import com.draterio.app.fan.adapter.FanFragmentAdapter;
import com.draterio.app.fan.adapter.FanTableAdapter;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.lib.widget.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FanTypeManagerUi {

    /**
     * Held weakly so this helper does not by itself keep the activity reachable; every get()
     * assumes the activity is still alive.
     */
    private WeakReference<FanTypeActivity> mContext;
    private LinearLayout mLlBack;
    private TextView mTvTitle;

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private FanParamInfo mParamInfo;

    private List<String> mTitleData;
    private FanFragmentAdapter mFragmentAdapter;
    private FanTableAdapter mTableAdapter;
    private CommonNavigator mCommonNavigator;

    /**
     * Views are looked up at once, so the activity's layout must already be set, or initView fails
     * on the null title view.
     */
    public FanTypeManagerUi(FanTypeActivity context) {
        this.mContext = new WeakReference<FanTypeActivity>(context);
        this.initView();
        this.initListener();
    }

    private void initView() {
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mTvTitle.setVisibility(View.GONE);
        mIndicator = getView(R.id.indicator);
        mIndicator.setVisibility(View.VISIBLE);
        mViewPager = getView(R.id.viewpager);

        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.fan_title));
    }

    private void initListener() {
        mLlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mContext.get().finish();
            }
        });
    }

    /**
     * An empty param leaves mParamInfo as it was, so the page jump below uses whatever an earlier
     * call parsed, or nothing.
     */
    public void bindView(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, FanParamInfo.class);
        }

        if (mFragmentAdapter == null) {
            mFragmentAdapter = new FanFragmentAdapter(mContext.get().getSupportFragmentManager());
            // This runs only when the adapter is first built, so later calls keep passing the
            // first param to the fragments.
            mFragmentAdapter.setTableInfo(mTitleData, param);
        }

        if (mTableAdapter == null) {
            mTableAdapter = new FanTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            mTableAdapter.setOnTitleClick(new FanTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int pos) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(pos);
                    }
                }
            });
        }

        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        mViewPager.setAdapter(mFragmentAdapter);
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        // Makes the indicator follow pager swipes; the title click listener above covers the other
        // direction.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        if (mParamInfo != null){
            // mPos must be a decimal string, e.g. "2" opens the third tab; a non-numeric or null
            // value throws NumberFormatException.
            mViewPager.setCurrentItem(Integer.parseInt(mParamInfo.mPos));
        }
    }

    /**
     * With the adapters dropped, the next bindView rebuilds them from scratch.
     */
    public void onDestroy(){
        mFragmentAdapter = null;
        mTableAdapter = null;
        mCommonNavigator = null;
    }
    public <T extends View> T getView(int id) {
        return mContext.get().findViewById(id);
    }
}
