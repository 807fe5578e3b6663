/*
 * Shows the fan list in a pull-to-refresh RecyclerView whose adapter comes from a FanPresenter.
 * The first page arrives through a PreLoader keyed by mKey, started in onCreateView before the
 * presenter is built with that key; its listener closes the loading dialog and sets the paging
 * state. Load-more asks the presenter for the next page, which reports back through onSuccess or
 * onFailed, and pull-to-refresh re-runs the preload. mPageNum and mPages are shared by all three
 * paths, and onDetach destroys the preload key.
 */
package com.draterio.app.fan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.fan.bean.FanResultInfo;
import com.draterio.app.fan.presenter.FanPresenter;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.fan.utils.OnFanLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FanMainFragment extends Fragment implements IUI, OnFanLoadMoreInfo {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView.Adapter mAdapter;
    private FrameLayout mFrBox;
    private TextView mTvSearch;

    private FanPresenter mPresenter;
    private FanParamInfo mParamInfo;
    private LoadingProgressDialog mLoading;//加载框
    private View rootView;
    /**
     * mPages stays 0 until data arrives, so a load-more before then does nothing because 1 < 0
     * fails.
     */
    private int mKey, mPageNum = 1,mPages;
    private String mParam;

    /**
     * The param string is stored under "param" and read back in onCreate, where a non-empty value
     * is also parsed as JSON into FanParamInfo.
     */
    public static FanMainFragment newInstance(String param) {
        FanMainFragment fragment = new FanMainFragment();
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
            if(!TextUtils.isEmpty(mParam)){
                mParamInfo = new Gson().fromJson(mParam,FanParamInfo.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload key is created once per fragment instance and destroyed in onDetach.
        if (mPresenter == null) {
            mKey = FanPresenter.preLoad(mParam);
        }
        initPresenter();

        // The inflated view is kept across view recreation; a reused view is first removed from
        // its old parent, since Android refuses to add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fan_fragment, container, false);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.rv_view);
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mFrBox = rootView.findViewById(R.id.fr_box);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        initRefreshView();

        // Needs mPresenter, which is why initPresenter runs before initView in onCreateView.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.onUIReady(this);
        // The dialog is created and shown only on the first pass, so a recreated view does not
        // show it again; the preload listener cancels it.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(getActivity(), "");
            mLoading.show();
        }
    }

    private void initPresenter(){
        // The presenter keeps the preload key it was built with.
        if (mPresenter == null) {
            mPresenter = new FanPresenter(mKey,mParam, this);
        }
        // Rebinds to the current activity on every onCreateView, even when the presenter is
        // reused.
        mPresenter.bindActivity(getActivity());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        PreLoader.destroy(mKey);
    }

    @Override
    public void runOnUiThread(Runnable data) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floor) {
        mPresenter.notifyDataChanged(floor);
    }


    /**
     * 设置下拉刷新
     */
    private void initRefreshView() {
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more starts disabled and is turned on by the preload listener only after a
        // non-empty page.
        mRefreshView.setEnableLoadMore(false);
        //开启下拉刷新
        mRefreshView.setEnableRefresh(true);
        //下拉刷新条件
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests only while pages remain, e.g. page 2 of 3 asks for page 3; at page 3
                // nothing is requested.
                if (mPageNum < mPages) {
                    mPageNum++;
                    mPresenter.onLoadFanListInfo(mPageNum);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-runs the preload for mKey, whose result comes back through the listener set
                // in initListener; the header closes after 1000 ms whatever the result.
                PreLoader.refresh(mKey);
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initListener(){
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FanUtils.startFansSearch(getActivity(),mParam);
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<FanResultInfo>() {
            @Override
            public void onDataArrived(FanResultInfo share) {
                mLoading.cancel();
                if(share.code != 0 || share.data == null || share.data.list.size() == 0){
                    mRefreshView.setEnableLoadMore(false);
                }else {
                    mRefreshView.setEnableLoadMore(true);
                }

                if (share.data != null) {
                    // Paging follows the response, e.g. page_num 1 and pages 3 lets the next
                    // load-more ask for page 2.
                    mPageNum = share.data.page_num;
                    mPages = share.data.pages;
                }
                // A single page marks the footer as having no more data; otherwise the no-more
                // state is reset so load-more works again after a refresh.
                if(mPages == 1){
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else {
                    mRefreshView.resetNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                return "FanDataLoad";
            }
        });
    }

    @Override
    public void onSuccess(FanResultInfo info) {
        if(info.data != null){
            mPageNum = info.data.page_num;
            mPages = info.data.pages;
            // Reaching or passing the last page, e.g. page 3 of 3, closes the footer and marks no
            // more data; otherwise the footer just closes.
            if(mPageNum >= mPages){
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            }else {
                mRefreshView.finishLoadMore();
            }
        }else {
            // Without data the page numbers are left unchanged.
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String failed) {
        // A failed page closes the footer and steps mPageNum back, so the next load-more asks
        // for the same page again.
        mPageNum--;
        mRefreshView.finishLoadMore();
    }

    /**
     * Each lifecycle and visibility hook passes the event to VdsAgent after the framework call.
     */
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
