/*
 * Shows MineVideoResult pages in a two-column staggered grid, with load more for later pages.
 * onCreateView starts a PreLoader task for the JSON param, and the key it returns ties together
 * the presenter, the grouped listener for the first page, and every refresh and destroy. Later
 * pages go through the presenter, and their outcome returns through onSuccess and onFailed. Those
 * two methods keep mCurrentPage and mBigPage in step with the server's page_num and pages. A
 * MineRefresh event, or any resume after the first, re-runs the preload from page one.
 */
package com.draterio.app.mine.tab.love;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.video.MineVideoResult;
import com.draterio.app.mine.constant.MineVideoLoadMore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineLoveFragment extends Fragment implements IUI, MineVideoLoadMore {

    /**
     * Key of the preload task from MineLovePresenter.preLoad; the listener, refreshes and destroy
     * all use it, so it must be set before initView runs initListener.
     */
    private int mKey;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    private MineParamInfo mParamInfo;
    private MineLovePresenter mPresenter;
    /**
     * Total page count from the server's pages field; load more stays off while it is 1.
     */
    private int mBigPage = 1;
    /**
     * Last page loaded, taken from page_num; onLoadMore advances it before requesting and onFailed
     * steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * True until the first onResume, which is skipped because onCreateView has just started the
     * preload.
     */
    private boolean isFistIn = true;
    private TextView mTvNull;
    private ImageView mIvLoading;
    private String mParam;

    private View rootView;

    public static MineLoveFragment newInstance(String param) {
        MineLoveFragment fragment = new MineLoveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParamInfo is only set when a non-empty param arrives; otherwise it stays null.
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            if (!TextUtils.isEmpty(mParam))
                mParamInfo = new Gson().fromJson(mParam, MineParamInfo.class);
        }
        // EventBus throws if the same subscriber registers twice, hence the check; onDetach undoes
        // this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (isFistIn) {
            isFistIn = false;
            return;
        }
        // Each later resume re-runs the loader for mKey, so returning to the screen reloads page
        // one and onDataArrived fires again.
        PreLoader.refresh(mKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preload task and key are created once, on the first view creation, together with
        // the presenter that keeps that key, because initPresenter only creates it once.
        if (mPresenter == null) mKey = MineLovePresenter.preLoad(mParam);
        initPresenter();
        // The root view is inflated once and reused by later onCreateView calls, but initView
        // still runs each time and rebinds views, listener and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_recycle_view, container, false);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineLovePresenter(mKey, mParam, this);
        }
        // Bound on every view creation so the presenter refers to the current activity.
        mPresenter.bindActivity(getActivity());
    }

    private void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mIvLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        mTvNull = (TextView) rootView.findViewById(R.id.tv_null);

        initListener();

        // Pull-to-refresh stays off for good, and load more stays off until onDataArrived gets
        // data with more than one page.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = mPresenter.getAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is told the UI is ready only after the adapter is attached; the spinner
        // then shows until onDataArrived clears it.
        this.mPresenter.onUIReady(this);

        startLoading();
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    public void startLoading() {
        // The linear interpolator keeps the rotation at a constant speed.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.lw_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        mIvLoading.startAnimation(anim);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initListener() {
        // Results are matched to this listener by the keyInGroup string, so it must equal the one
        // the loader for this key returns.
        PreLoader.listenData(mKey, new GroupedDataListener<MineVideoResult>() {

            @Override
            public void onDataArrived(MineVideoResult data) {
                clearLoading();

                // Page numbers update only when the body is present, and a null result keeps the
                // previous mBigPage. Example: page_num 1 with pages 3 enables load more, while
                // pages 1 turns it off again just below.
                if (data != null && data.data != null) {
                    mCurrentPage = data.data.page_num;
                    mBigPage = data.data.pages;
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }

                if (mBigPage == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                setNullView(data);
            }

            @Override
            public String keyInGroup() {
                return "Mine_Love_Data_Load";
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page only while pages remain: with mCurrentPage 2 and mBigPage
                // 3 it asks for page 3.
                if (mCurrentPage < mBigPage) {
                    mCurrentPage++;
                    mPresenter.onLoadDataInfo(mCurrentPage);
                }
            }
        });
    }

    @Override
    public void onSuccess(MineVideoResult data) {
        // Called after a later page loads; data must not be null because data.data is read at
        // once.
        if (data.data != null) {
            mCurrentPage = data.data.page_num;
            mBigPage = data.data.pages;
        }
        // On the last page the footer closes after a 100 ms delay and load more is switched off;
        // otherwise the footer just closes, ready for the next pull.
        if (mCurrentPage == mBigPage) {
            mRefreshLayout.finishLoadMore(100);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String msg) {
        BLToast.showToast(getActivity(), msg);
        // Steps back the page advanced in onLoadMore, so the next pull retries the same page.
        mCurrentPage--;
        mRefreshLayout.finishLoadMore();
    }

    public void setNullView(MineVideoResult data) {
        // A missing layer, a non-zero code or an empty list all count as empty.
        if (data == null || data.code != 0 || data.data == null || data.data.list == null
                || data.data.list.size() == 0) {
            mTvNull.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mTvNull, View.VISIBLE);
        } else {
            mTvNull.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvNull, View.GONE);
        }
        // Type "0" picks the first-person empty text, and any other value picks the third-person
        // one.
        if (TextUtils.equals("0", mParamInfo.type)) {
            mTvNull.setText("你的点赞和助力的内容都会在这里哦~");
        } else {
            mTvNull.setText("TA还没有喜欢的作品~");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Destroys the preload task for this fragment's key.
        PreLoader.destroy(mKey);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorCombine) {
        // Forwards the combine's request to redraw to the presenter.
        this.mPresenter.notifyDataChanged(floorCombine);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefresh refresh) {
        // Starts over at page one. The layout is null if the event arrives before onCreateView.
        // Load more is switched on here, and onDataArrived turns it off again when only one page
        // comes back.
        mCurrentPage = 1;
        if (mRefreshLayout != null)
            mRefreshLayout.setEnableLoadMore(true);
        PreLoader.refresh(mKey);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
