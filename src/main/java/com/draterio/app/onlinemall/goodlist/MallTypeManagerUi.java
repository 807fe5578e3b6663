/*
 * Turns a JSON parameter into the header, tab strip and pager of the goods list. The constructor
 * looks up the views and wires the back and search clicks. bindView then parses the parameter,
 * chooses a search-bar or title header, stamps shared fields onto each category entry and prepends
 * an aggregate tab. It hands that same list to both adapters, so tab index and page index stay in
 * step. The search click reads mParamBean, so it acts only after bindView has run.
 */
package com.draterio.app.onlinemall.goodlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.goodlist.adapter.MallTypeFragmentAdapter;
import com.draterio.app.onlinemall.goodlist.adapter.MallTypeTableAdapter;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.track.data.SearchData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONArray;

public class MallTypeManagerUi {

    private MallTypeInfoActivity mRootView;
    private LinearLayout mLlBack;
    private RelativeLayout mRlSearch;
    private TextView mTvSearch, mTvTitle;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    private MallTypeFragmentAdapter mPageAdapter;
    private MallTypeTableAdapter mTableAdapter;
    private CommonNavigator mCommonNavigator;

    private MallTypeParamBean mParamBean;

    /**
     * Weak handle to the same activity as mRootView. Click handlers and adapters reach the
     * activity through it, and onDestroy clears only mRootView.
     */
    private WeakReference<MallTypeInfoActivity> mGoodsDetails;

    public MallTypeManagerUi(MallTypeInfoActivity rootView) {
        mGoodsDetails = new WeakReference<>(rootView);
        mRootView = rootView;
        // Listeners are attached to the views that initView has just looked up, so the order
        // matters.
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = mRootView.findViewById(R.id.ll_back);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvSearch = mRootView.findViewById(R.id.tv_search);
        mRlSearch = mRootView.findViewById(R.id.rl_search);

        mIndicator = mRootView.findViewById(R.id.indicator);
        mViewPager = mRootView.findViewById(R.id.viewpager);
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mGoodsDetails.get().finish();
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Does nothing until bindView has parsed a parameter with category entries.
                if (mParamBean == null || mParamBean.mInfoEntities == null)
                    return;
                List<String> catIds = new ArrayList<>();
                for (MallTableInfoEntity entity : mParamBean.mInfoEntities) {
                    // Entries with an empty cat_id are left out, so the id list can be shorter
                    // than the tab count.
                    if (!TextUtils.isEmpty(entity.cat_id))
                        catIds.add(entity.cat_id);
                }
                // These two calls run before the open call, whose last two arguments read
                // SearchData.currentEnter and currentType at that moment.
                SearchData.typeSearch();
                SearchData.enterSC();
                OmViewUtils.openSearchCatIds((Context) mGoodsDetails.get(), mParamBean.mCallId, catIds, "", SearchData.currentEnter, SearchData.currentType);
            }
        });
    }

    public void bindView(String param) {
        mParamBean = new Gson().fromJson(param, MallTypeParamBean.class);
        // The search-bar header is shown only when there is no call id but there is a category
        // name. For example, mCallId "" with mCatName "Shoes" shows the search bar with a hint
        // naming Shoes, while any non-empty mCallId shows the fixed title.
        if (TextUtils.isEmpty(mParamBean.mCallId) && !TextUtils.isEmpty(mParamBean.mCatName)) {
            mTvSearch.setHint("在\"" + mParamBean.mCatName + "\"下搜索关键词");
            mRlSearch.setVisibility(View.VISIBLE);
            // Each visibility change is reported to the tracking agent right after it is made.
            VdsAgent.onSetViewVisibility(mRlSearch, View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTitle, View.GONE);
        } else {
            mTvTitle.setText("商品列表");
            mTvTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTitle, View.VISIBLE);
            mRlSearch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlSearch, View.GONE);
        }
        // Without entries the header is still set up, but no adapters or pager are attached.
        if (mParamBean.mInfoEntities == null)
            return;
        //1.刷新数据源
        List<MallTableInfoEntity> tableInfoEntities = mParamBean.mInfoEntities;
        JSONArray catIds =new JSONArray();
        for (int i=0;i<tableInfoEntities.size();i++) {
            MallTableInfoEntity infoEntity = tableInfoEntities.get(i);
            // The parameter's call id overrides an entry's own only when it is non-empty; the type
            // is always copied.
            if (!TextUtils.isEmpty(mParamBean.mCallId))
                infoEntity.mCallId = mParamBean.mCallId;
            infoEntity.mType =mParamBean.mType;
            catIds.put(infoEntity.cat_id);
        }
        // Example: entries with cat_id "1" and "2" gain an aggregate tab at index 0 holding catIds
        // ["1","2"], so there are three tabs. The list is changed in place, so
        // mParamBean.mInfoEntities also holds the extra entry.
        if (tableInfoEntities.size() != 0) {
            // "全部" tab covering all category ids
            MallTableInfoEntity infoEntity = new MallTableInfoEntity();
            if (!TextUtils.isEmpty(mParamBean.mCallId))
                infoEntity.mCallId = mParamBean.mCallId;
            infoEntity.mType = mParamBean.mType;
            infoEntity.cat_name = "全部";
            infoEntity.cat_all_name =mParamBean.mCatName;
            infoEntity.catIds=catIds;
            tableInfoEntities.add(0, infoEntity);
        }

        // Adapters are created only on the first bind. Both receive this same list object, which
        // keeps title i and page i pointing at the same entry.
        if (mPageAdapter == null) {
            mPageAdapter = new MallTypeFragmentAdapter(mRootView.getSupportFragmentManager());
            mPageAdapter.setTableInfo(tableInfoEntities);
        }
        if (mTableAdapter == null) {
            mTableAdapter = new MallTypeTableAdapter(mGoodsDetails.get());
            mTableAdapter.setTableInfoData(tableInfoEntities);
        }
        // Replaced on every bind. A title tap moves the pager and logs the tapped name when it is
        // not empty.
        mTableAdapter.setOnTitleClick(new MallTypeTableAdapter.OnTitleClickListener() {
            @Override
            public void onClick(int position, String catName) {
                if (mViewPager != null)
                    mViewPager.setCurrentItem(position);
                if (!TextUtils.isEmpty(catName))
                    LwUMPushUtil.onUmengEventTitle((Context) mGoodsDetails.get(), "goodslist_page", catName);
            }
        });

        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mGoodsDetails.get());
        }
        mViewPager.setAdapter(mPageAdapter);
        // Non-adjust mode lets titles keep their natural width in a scrollable strip instead of
        // being stretched to fill it.
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        // Forwards pager scroll and selection events to the indicator, so swipes update the
        // selected title. The page then opened is mParamBean.mPosition, which counts the aggregate
        // tab: 0 opens it and 1 opens the first real category.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        //2.赋值
        if (mParamBean == null)
            mViewPager.setCurrentItem(0);
        else
            mViewPager.setCurrentItem(mParamBean.mPosition);
    }

    /**
     * Drops the activity and adapter references; the weak reference and the view fields are left
     * as they are.
     */
    public void onDestroy() {
        mRootView = null;
        mPageAdapter = null;
        mTableAdapter = null;
        mCommonNavigator = null;
    }

}
