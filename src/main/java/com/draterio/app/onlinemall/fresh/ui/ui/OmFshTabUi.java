/*
 * Builds the category tabs and the fragment pager of the fresh-mall page from preloaded category
 * data. bindView stores the preload key and listens for the grouped category result; setLeveeTab
 * creates the pager and title adapters on the first non-empty result, hooks them to the navigator,
 * indicator and pager, and selects the first tab. preLoad starts the group of four loaders and
 * returns the key that bindView expects.
 */
package com.draterio.app.onlinemall.fresh.ui.ui;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeInfoBean;
import com.draterio.app.onlinemall.fresh.OmFreshFgt;
import com.draterio.app.onlinemall.fresh.load.OmFshCircleLoad;
import com.draterio.app.onlinemall.fresh.load.OmFshCountLoad;
import com.draterio.app.onlinemall.fresh.load.OmFshLeveeLoad;
import com.draterio.app.onlinemall.fresh.load.OmFshResLoad;
import com.draterio.app.onlinemall.fresh.ui.tab.OmFgtAdapter;
import com.draterio.app.onlinemall.fresh.ui.tab.OmTitleAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OmFshTabUi {
    private WeakReference<Context> mContext;
    private View mRootView;
    private OmFreshFgt mFragment;
    private OmTitleAdapter mTableAdapter;
    private OmFgtAdapter mFragmentAdapter;
    private CommonNavigator mCommonNavigator;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private int mKey;

    public OmFshTabUi(View view, OmFreshFgt fragment) {
        this.mRootView = view;
        this.mFragment = fragment;
        this.mContext = new WeakReference<>(mRootView.getContext());
        initView();
    }

    private void initView() {
        mIndicator = getView(R.id.indicator);
        mViewPager = getView(R.id.viewpage);
    }

    /**
     * Only the result whose group key matches "OmFshLeveeLoad" reaches this listener; the others
     * in the same group are handled elsewhere.
     */
    public void bindView(final int key, String url_key) {
        this.mKey = key;
        PreLoader.listenData(key, new GroupedDataListener<MallTypeInfoBean>() {
            @Override
            public void onDataArrived(MallTypeInfoBean typeBeans) {
                setLeveeTab(typeBeans);
            }

            @Override
            public String keyInGroup() {
                return "OmFshLeveeLoad";
            }
        });
    }

    public void setLeveeTab(MallTypeInfoBean typeBeans) {
        // A null or empty result leaves the tabs unchanged. Both adapters are created only once,
        // so later results rebind the same adapters and keep the first category list.
        if(typeBeans != null && typeBeans.categorys != null && typeBeans.categorys.size() > 0) {
            if(mFragmentAdapter == null) {
                mFragmentAdapter = new OmFgtAdapter(mFragment.getChildFragmentManager());
                mFragmentAdapter.setTableInfo(typeBeans.categorys);
            }
            if(mTableAdapter == null) {
                mTableAdapter = new OmTitleAdapter(mContext.get());
                mTableAdapter.setTableInfo(typeBeans.categorys);
                // Tapping a title moves the pager to the same position, so titles and pages share
                // indexes.
                mTableAdapter.setOnTitleClick(new OmTitleAdapter.OnTitleClickListener() {
                    @Override
                    public void onClick(int position) {
                        if(mViewPager != null) {
                            mViewPager.setCurrentItem(position);
                        }
                    }
                });
            }
            if(mCommonNavigator == null) {
                mCommonNavigator = new CommonNavigator(mContext.get());
            }
            mViewPager.setAdapter(mFragmentAdapter);
            // With adjust mode off, titles keep their natural widths and scroll instead of being
            // stretched to fill the bar.
            mCommonNavigator.setAdjustMode(false);
            mCommonNavigator.setAdapter(mTableAdapter);

            mIndicator.setNavigator(mCommonNavigator);
            // Binding lets page swipes move the indicator's selection; title taps go the other way
            // through the click listener above.
            ViewPagerHelper.bind(mIndicator, mViewPager);
            mViewPager.setCurrentItem(0);
        }
    }

    // Moves the pager to the next tab, if any
    public void changeTab() {
        if(mViewPager != null) {
            List<MallTableInfoEntity> tableInfo = mFragmentAdapter.getTableInfo();
            if(mViewPager.getCurrentItem() + 1 > tableInfo.size()) {
                return;
            }
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
        }
    }

    /**
     * Starts all four loaders as one group and returns the id that the later listenData calls use
     * to receive their results.
     */
    public static int preLoad(String url) {
        return PreLoader.preLoad(new OmFshResLoad(),
                new OmFshLeveeLoad(), new OmFshCircleLoad(), new OmFshCountLoad());
    }

    public <T extends View> T getView(int treeId) {
        return mRootView.findViewById(treeId);
    }

    /**
     * Only the root view and context references are cleared; the adapters and pager stay as they
     * are.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
