/*
 * Shows the user's topic list in a RecyclerView, with a spinning loading image and pull-up paging.
 * When the first view is created, the fragment starts a preload task through MineTopicPresenter
 * and keeps its int key. The presenter's adapter fills the list, and a grouped listener on the
 * same key reads page_num and pages from the first result to set up paging. Each pull-up raises
 * mCurrentPage and asks the presenter for that page; the result comes back through onSuccess or
 * onFailed. Every resume after the first, and every MineRefresh event, reruns the preload task for
 * the key.
 */
package com.draterio.app.mine.tab.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.topic.MineTopicResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的话题 TOPIC
 */
public class MineTopicFragment extends Fragment implements IUI, MineTopicLoadMore {

    /**
     * Raw argument string from newInstance, passed unchanged to the preload task and to the
     * presenter.
     */
    private String mParam; //参数
    /**
     * Preload key returned by MineTopicPresenter.preLoad; it is shared by listenData, refresh and
     * destroy.
     */
    private int mKey;
    /**
     * Kept across onCreateView calls so the same inflated view is reused.
     */
    private View rootView;
    private MineTopicPresenter mPresenter;
    private RecyclerView.Adapter mAdapter; //适配器
    private ImageView mIvLoading; //loading
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * mBigPage is the total page count and mCurrentPage the last page requested; both start at 1,
     * so a pull-up before any data arrives only finishes (1 < 1 is false).
     */
    private int mBigPage = 1, mCurrentPage = 1;

    public MineTopicFragment() {
    }

    /**
     * The param is stored under "param", the key onCreate reads back.
     */
    public static MineTopicFragment newInstance(String param) {
        MineTopicFragment fragment = new MineTopicFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The first resume follows the preload started in onCreateView, so only later resumes
        // reload the data.
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey);
        }
    }

    private boolean isFistIn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload task is started only with the first view, and its key is kept for the
        // presenter and listeners of later views.
        if (mPresenter == null) {
            mKey = MineTopicPresenter.preLoad(mParam);
        }
        initPresenter();
        // A reused view may still be attached to its old container; a View can have only one
        // parent, so it is removed before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_topic_view, container, false);
        } else {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineTopicPresenter(mKey, mParam, this);
        }
        // Bound on every view creation so the presenter uses the current activity.
        mPresenter.bindActivity(getActivity());
    }

    private void initView() {
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);

        initListener();
        // Pull-down refresh stays off, and load-more stays off until onDataArrived enables it.
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setEnableLoadMore(false);

        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Passing this as IUI lets the presenter call onCombineRequestInflateUI to redraw.
        mPresenter.onUIReady(this);

        // The spinner stays visible until onDataArrived calls clearLoading.
        startLoading();
    }

    public void startLoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lw_rotate);
        // A linear interpolator keeps the rotation speed constant instead of easing at each turn.
        operatingAnim.setInterpolator(new LinearInterpolator()); //线性插值器
         /*  设置动画 */
        mIvLoading.startAnimation(operatingAnim);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    /**
     * 第一次进入加载
     */
    private void initListener() {

        PreLoader.listenData(mKey, new GroupedDataListener<MineTopicResult>() {
            @Override
            public void onDataArrived(MineTopicResult data) {
                clearLoading();
                // With no result, load-more is disabled and the page values stay as they were.
                if (data == null || data.data == null) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mCurrentPage = data.data.page_num;
                    mBigPage = data.data.pages;
                    mRefreshLayout.setEnableLoadMore(true);
                }

                // Example: pages 3 and page_num 1 leave load-more on; pages 1 turns it off even
                // though data arrived.
                if (mBigPage == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public String keyInGroup() {
                return "Mine_Topic_Data_Load";
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; if the request fails onFailed
                // rolls it back, so the failed page is requested again next time.
                if (mCurrentPage < mBigPage) {
                    mCurrentPage++;
                    mPresenter.onLoadDataInfo(mCurrentPage);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onSuccess(MineTopicResult data) {
        // When data.data is null, the page number raised by the pull-up is kept.
        if (data.data != null) {
            mCurrentPage = data.data.page_num;
            mBigPage = data.data.pages;
        }
        // Example: page_num 3 of pages 3 ends paging; the indicator is finished after a 100 ms
        // delay and load-more is disabled.
        if (mCurrentPage == mBigPage) {
            mRefreshLayout.finishLoadMore(100);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String errorInfo) {
        // The error text is shown as a toast before the page number is rolled back.
        BLToast.showToast(getActivity(), errorInfo);
        mCurrentPage--;
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the preload task for mKey; the key is kept when the view is recreated.
        PreLoader.destroy(mKey);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // The presenter redraws the floors of the given combine.
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefresh refresh) {
        // Paging restarts from page 1; mRefreshLayout can still be null if the event arrives
        // before any view exists.
        mCurrentPage = 1;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // The reloaded result reaches onDataArrived, which sets the page values again.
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
