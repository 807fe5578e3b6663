/*
 * Hosts the raffle home list. On its first view creation it registers a preload through
 * RafflePresenter and keeps the returned key in mKey, and the presenter supplies the adapter. Two
 * PreLoader listeners on that key handle the results. The IP data sets paging and load-more, while
 * the resource data chooses between the list, an empty view and a network error view.
 * Pull-to-refresh and the error view both rerun the preload. Scrolling to the bottom asks the
 * presenter for the next page, which answers through onSuccess or onFailed.
 */
package com.draterio.app.raffle.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;
import com.draterio.app.raffle.home.bean.RaffleResResultInfo;
import com.draterio.app.raffle.home.floor.RaffleIpLoadMore;
import com.draterio.app.raffle.home.presenter.RafflePresenter;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RaffleFragment extends Fragment implements IUI, RaffleIpLoadMore {
    /**
     * Bundle key for the mode string; only the value "back" shows the back row.
     */
    private static final String ARG_PARAM_INDEX = "param";
    /**
     * Mode read from the arguments in onCreate; stays null when none were set.
     */
    private String mParam;
    /**
     * Key returned by RafflePresenter.preLoad; the presenter and every PreLoader call here share
     * it.
     */
    private int mKey;

    private View rootView;
    private LinearLayout mLlBack;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NeterrorLayout mViError;

    private RafflePresenter mPresenter;
    private RecyclerView.Adapter mAdapter;

    //总页数
    private int mBigPage = 1;
    //当前页数
    private int mCurrentPage = 1;

    /**
     * Stores fType in the fragment arguments, so it survives re-creation and is read back in
     * onCreate.
     */
    public static RaffleFragment newInstance(String fType) {
        RaffleFragment fragment = new RaffleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_INDEX, fType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty constructor, so state must come from
     * the arguments.
     */
    public RaffleFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The preload is registered once, together with the presenter that keeps its key.
        if (mPresenter == null) {
            // This must run before initPresenter, which builds the presenter with mKey. Otherwise
            // the presenter would receive the default 0.
            mKey = RafflePresenter.preLoad(mParam);
        }
        //绑定presenter
        initPresenter();

        // The inflated view is kept across onCreateView calls. On reuse it is removed from its old
        // parent first, because a view that still has a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.raffle_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // initView runs first because the listeners use the fields it looks up.
        initView();
        initListener();

        return rootView;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mLlBack = (LinearLayout) rootView.findViewById(R.id.ll_back);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        mViError = (NeterrorLayout) rootView.findViewById(R.id.vi_error);

        //自定义下拉刷新动画
        mRefreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));

        // The adapter comes from the presenter rather than being created here, so a reused
        // presenter hands back the same adapter.
        mAdapter = mPresenter.getAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.onUIReady(this);

        // TextUtils.equals is null-safe, so a null mParam just hides the back row.
        if (TextUtils.equals("back", mParam)) {
            mLlBack.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlBack, View.VISIBLE);
        } else {
            mLlBack.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlBack, View.GONE);
        }
    }

    /**
     * 建立监听
     */
    private void initListener() {
        //抽奖 返回按钮--》关闭页面
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
            }
        });

        //抽奖 网络错误--》点击刷新
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Reruns the preload for mKey. New results arrive through the listeners registered
                // below.
                PreLoader.refresh(mKey);
            }
        });

        //抽奖 预加载ip数据
        PreLoader.listenData(mKey, new GroupedDataListener<RaffleIpResultInfo>() {
            @Override
            public void onDataArrived(RaffleIpResultInfo dataDcryOne) {

                // A valid page sets paging and turns load-more on. For example, page_num 1 of
                // pages 3 lets the next scroll request page 2. A missing page turns load-more off
                // but keeps the old page numbers.
                if (dataDcryOne != null && dataDcryOne.data != null) {
                    mCurrentPage = dataDcryOne.data.page_num;
                    mBigPage = dataDcryOne.data.pages;
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }

                // This also runs when the data was missing, so with the initial mBigPage of 1 the
                // footer shows that no more data is left.
                if (mBigPage <= 1) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                return "RaffleIPDataLoad";
            }
        });

        // 抽奖 滑动到底部--》继续加载推荐
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The guard stops requests at the last page. Page 2 of 3 asks for page 3, and page
                // 3 of 3 asks for nothing.
                if (mCurrentPage < mBigPage) {
                    mPresenter.onLoadDataInfo(mCurrentPage + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the reload starts, without waiting for the
                // listeners to receive data.
                PreLoader.refresh(mKey);
                mRefreshLayout.finishRefresh();
            }
        });

        // 监听首页，预加载Resource资源数据
        PreLoader.listenData(mKey, new GroupedDataListener<RaffleResResultInfo>() {
            // Only this resource result decides which view is shown; the IP result affects paging
            // alone.
            @Override
            public void onDataArrived(RaffleResResultInfo dataDcryOne) {
                //如果数据为空 显示空页面
                if (dataDcryOne == null || dataDcryOne.data == null || dataDcryOne.data.size() == 0) {
                    setEmptyData(true);
                } else {
                    setEmptyData(false);
                }
            }

            @Override
            public String keyInGroup() {
                return "RaffleResourceDataLoad";
            }
        });
    }

    /**
     * 设置数据为null
     */
    private void setEmptyData(boolean flag) {
        // Connectivity is checked first, so without a network the timeout error is shown even when
        // data arrived.
        if (!NetUtil.checkNet(getActivity())) {
            mRefreshLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRefreshLayout, View.GONE);
            mViError.onTimeoutError();
        } else if (flag) {
            mRefreshLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRefreshLayout, View.GONE);
            mViError.onNullColorError(
                    getString(R.string.rf_null),
                    R.drawable.lw_icon_empty_two,
                    R.color.c_F7F7F7
            );
        } else {
            // With non-empty data, the list is shown and the error view returns to its connected
            // state.
            mRefreshLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRefreshLayout, View.VISIBLE);
            mViError.onConnected();
        }
    }

    /**
     * 初始化Presenter 业务对象
     */
    private void initPresenter() {
        // The presenter is created once and reused across view re-creations. bindActivity still
        // runs on every onCreateView, each time with the current activity.
        if (mPresenter == null) {
            mPresenter = new RafflePresenter(mKey, this);
        }
        mPresenter.bindActivity(getActivity());
    }

    @Override
    public void onSuccess(RaffleIpResultInfo resultInfo) {
        // A null page leaves the old paging, so the end check below uses the previous numbers.
        if (resultInfo.data != null) {
            mCurrentPage = resultInfo.data.page_num;
            mBigPage = resultInfo.data.pages;
        }

        // Reaching the last page (page_num 3 of pages 3, for example) closes the footer after a
        // 100 ms delay, then blocks further load-more. Otherwise the footer closes and load-more
        // stays available.
        if (mCurrentPage == mBigPage) {
            mRefreshLayout.finishLoadMore(100);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String message) {
        // A failure shows the message and ends loading; the page number stays where it was.
        BLToast.showToast(getActivity(), message);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the preload for mKey once the fragment leaves its activity.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // Hands the combined floor data back to the presenter to apply.
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    /*****
     * 以下是Fragment的生命周期函数
     **********/

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each of these lifecycle hooks calls super first and then reports the same event to
        // VdsAgent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }


}
