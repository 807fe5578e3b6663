/*
 * Shows a user's works in a two-column staggered grid fed by a PreLoader task identified by mKey.
 * onCreateView starts that task on first creation, builds the presenter, and initView registers
 * the data listener, attaches the presenter's adapter and starts a spinner. Each preloaded result
 * sets the page counters and turns load-more on or off, and later pages are requested through the
 * presenter, with results returning through onSuccess or onFailed. A MineRefresh event restarts
 * from page 1, and when type is "0" a banner ad is loaded into fl_native.
 */
package com.draterio.app.mine.tab.works;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cj.mobile.CJBanner;
import cj.mobile.listener.CJBannerListener;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.thirdpay.bean.ThirdAdResult;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.thirdpay.utils.ThirdAdUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.video.MineVideoResult;
import com.draterio.app.mine.constant.MineVideoLoadMore;
import com.draterio.app.mine.event.RefreshAdEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineWorksFragment  extends Fragment implements IUI, MineVideoLoadMore {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private View rootView;
    /**
     * PreLoader task id returned by preLoad; listenData, refresh and destroy all use it, and the
     * presenter is built with it.
     */
    private int mKey;

    private MineWorksPresenter mPresenter;

    private RecyclerView.Adapter mAdapter;

    private String mParam;
    /**
     * Total page count from the last response; load-more only asks for another page while
     * mCurrentPage is below it, so page_num 1 with pages 3 allows requests for pages 2 and 3.
     */
    private int mBigPage = 1;
    private int mCurrentPage = 1;
    private TextView mTvNull;
    /**
     * Stays null when the "param" argument is empty; setNullView and initAd read its type field.
     */
    private MineParamInfo mParamInfo;
    private CJBanner banner = new CJBanner();
    private ImageView mIvLoading;
    private FrameLayout fl_native;

    public MineWorksFragment() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdData(RefreshAdEvent event) {
        initAd();
    }

    public static MineWorksFragment newInstance(String param1) {
        MineWorksFragment fragment = new MineWorksFragment();

        Bundle args = new Bundle();
        args.putString("param", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(MineWorksFragment.this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");

            if(!TextUtils.isEmpty(mParam)){
                // The argument string is JSON and is parsed with Gson into MineParamInfo.
                mParamInfo = new Gson().fromJson(mParam, MineParamInfo.class);
            }
        }
        if ((!EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A preload task is started only on the first view creation; a recreated view keeps the
        // key the presenter was built with.
        if (mPresenter == null) {
            mKey = MineWorksPresenter.preLoad(mParam);
        }
        // The presenter is created once with mKey, but is bound again to the current activity on
        // every view creation.
        initPresenter();
        // onDestroyView unregisters, so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(MineWorksFragment.this)) {
            EventBus.getDefault().register(MineWorksFragment.this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_recycle_view, container, false);
        } else {
            // A reused root view must be detached from its old parent, because Android refuses to
            // add a view that already has a parent to another container.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every view creation, so the listener, adapter, spinner and ad request are all
        // set up again for the new view.
        initView();
        return rootView;
    }

    private void initPresenter() {

        if (mPresenter == null) {
            mPresenter = new MineWorksPresenter(mKey, mParam, this);
        }
        mPresenter.bindActivity(getActivity());
    }

    private void initView() {
        mTvNull = (TextView) rootView.findViewById(R.id.tv_null);
        mIvLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        mRecyclerView = rootView.findViewById(R.id.recycler);

        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);

        fl_native = rootView.findViewById(R.id.fl_native);
        initListener();
        // Pull-to-refresh stays off, and load-more stays off until the first data arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setHasFixedSize(false);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        startLoading();
        initAd();
    }



    /**
     * 开始加载动画
     */
    public void startLoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.lw_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant instead of easing in and out on
        // each cycle.
        operatingAnim.setInterpolator(lin);
        mIvLoading.startAnimation(operatingAnim);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 清除加载动画
     */
    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initListener() {
        PreLoader.listenData(mKey, new GroupedDataListener<MineVideoResult>() {

            @Override
            public void onDataArrived(MineVideoResult mineVideoResult) {
                clearLoading();
                // A null result or null data turns load-more off and leaves both page counters at
                // their previous values.
                if(mineVideoResult != null && mineVideoResult.data != null){
                    mCurrentPage = mineVideoResult.data.page_num;
                    mBigPage = mineVideoResult.data.pages;
                    mRefreshLayout.setEnableLoadMore(true);
                }else{
                    mRefreshLayout.setEnableLoadMore(false);
                }

                // With only one page, the footer is put into the no-more-data state and kept below
                // the last item.
                if (mBigPage == 1) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                }

                setNullView(mineVideoResult);

            }

            @Override
            public String keyInGroup() {
                return "Mine_Works_Data_Load";
            }

        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With mCurrentPage 2 and mBigPage 3 this requests page 3; once the counters are
                // equal, only the load-more animation is ended.
                if (mCurrentPage < mBigPage) {
                    mCurrentPage++;
                    mPresenter.onLoadDataInfo(mCurrentPage);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Receives each later page through the presenter; counters come from the response, and when
     * page_num equals pages (for example 3 of 3), load-more finishes after 100 ms and is disabled.
     * A null data field leaves the counters unchanged.
     */
    @Override
    public void onSuccess(MineVideoResult data) {

        if (data.data != null) {
            mCurrentPage = data.data.page_num;
            mBigPage = data.data.pages;
        }
        if (mCurrentPage == mBigPage) {
            mRefreshLayout.finishLoadMore(100);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String msg) {
        // Shows the message and ends the load-more animation so the footer can be pulled again.
        BLToast.showToast(getActivity(), msg);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters when the view is destroyed; onCreateView registers again when the view is
        // recreated.
        EventBus.getDefault().unregister(MineWorksFragment.this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the preload task for mKey and unregisters from EventBus if this instance is
        // still registered.
        PreLoader.destroy(mKey);
        if (EventBus.getDefault().isRegistered(MineWorksFragment.this)) {
            EventBus.getDefault().unregister(MineWorksFragment.this);
        }
    }

    public void setNullView(MineVideoResult data) {
        // The empty-state text is shown for a null result, a nonzero code, missing data, or a null
        // or empty list; each visibility change is also passed to VdsAgent.
        if (data == null || data.code != 0 || data.data == null || data.data.list == null || data.data.list.size() == 0) {
            mTvNull.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNull, View.VISIBLE);
        } else {
            mTvNull.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvNull, View.GONE);
        }

        // Type "0" shows the invitation-to-share text, and any other type shows the no-works text.
        if(TextUtils.equals("0",mParamInfo.type)){
            mTvNull.setText("你过得那么精彩分享一下吧~");
        }else{
            mTvNull.setText("TA还没有作品哦~");
        }
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // Forwards the combine's inflate request to the presenter so it can update the adapter.
        mPresenter.notifyDataChanged(combine);
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.e("works_debug", "MineWorksFragment onHiddenChanged");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefresh event) {
        // Restarts at page 1 and reruns the preload task, so the new result arrives through
        // onDataArrived; the null check covers events received before a view exists.
        mCurrentPage = 1;
        PreLoader.refresh(mKey);
        if (mRefreshLayout != null) {
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initAd() {
        // Ads are requested only for type "0"; a failed request does nothing, and an empty ad id
        // hides the ad container.
        if (mParamInfo.type.equals("0")) {
            ThirdAdUtil.getAdInfo(AdCommon.AD_TYPE_MINE, new CommendCallBack<ThirdAdResult>() {
                @Override
                public void onFailed(String msg) {

                }

                @Override
                public void onSuccess(ThirdAdResult data) {
                    if (!data.third_ad_num_id_android.isEmpty()) {
                        loadBannerAd(data);
                    } else {
                        fl_native.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(fl_native, View.GONE);
                    }
                }
            });
        }
    }


    private void loadBannerAd(ThirdAdResult data) {
        // Height is width / 3.4, so a 1020-pixel-wide container gets a 300-pixel banner.
        banner.loadAd(getActivity(), data.third_ad_num_id_android, fl_native.getWidth(), (int) (fl_native.getWidth() / 3.4), new CJBannerListener() {
            @Override
            public void onLoad() {
                // Old banner views are removed before the new ad is shown; onClose hides the whole
                // container.
                fl_native.removeAllViews();
                banner.showAd(fl_native);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {
                fl_native.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(fl_native, View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
