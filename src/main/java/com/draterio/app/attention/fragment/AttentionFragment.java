/*
 * Shows a refreshable, paged list: the first page arrives through PreLoader under a key, and later
 * pages are requested from AttentionPresenter, which reports back through onSuccess and onFailed.
 * mPageNum and mPages are the shared state that decides whether load-more asks for another page
 * and how the footer ends. onCreate parses the JSON argument, and onCreateView then takes the
 * preload key, builds the presenter, inflates or reuses the root view and wires the views and the
 * data listener. onDetach destroys the preload for that key.
 */
package com.draterio.app.attention.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AttentionListInfo;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.attention.bean.AttentionResultInfo;
import com.draterio.app.attention.presenter.AttentionPresenter;
import com.draterio.app.attention.utils.AttentionUtils;
import com.draterio.app.attention.utils.OnAttentionLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AttentionFragment extends Fragment implements IUI, OnAttentionLoadMoreInfo {
    /**
     * Preload key from AttentionPresenter.preLoad, used for listening, refreshing and destroying.
     */
    private int mKey;
    private boolean mPreloaded;
    private String mParam;
    private View rootView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView.Adapter mAdapter;
    private AttentionPresenter mPresenter;
    private AttentionParamInfo mParamInfo;
    /**
     * Last page loaded, 1-based; mPages is the total page count reported with the data.
     */
    private int mPageNum = 1;
    private TextView mTvSearch;
    private int mPages;
    private LoadingProgressDialog mLoading;
    private FrameLayout mFrBox;

    //初始化fragment并传递参数
    public static AttentionFragment newInstance(String param) {
        AttentionFragment aFragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        aFragment.setArguments(bundle);
        return aFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            mParam = getArguments().getString("param");
            if (!TextUtils.isEmpty(mParam)){
                // Parsed only when non-empty; Gson throws JsonSyntaxException on malformed JSON.
                mParamInfo = new Gson().fromJson(mParam, AttentionParamInfo.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A preload key is taken on the first view creation and reused afterwards, so the
        // listener and refresh below always target this key.
        if (!mPreloaded) {
            mKey = AttentionPresenter.preLoad(mParam);
            mPreloaded = true;
        }
        // Must run after the key is set, because the presenter is built with mKey, and before
        // initView, which asks the presenter for the adapter.
        initPresenter();
        if (rootView == null){
            //找到fragment的布局文件
            rootView = inflater.inflate(R.layout.attention_fragment,container,false);
        }else{
            // 避免多次从xml中加载布局文件
            ViewParent parent = rootView.getParent();
            // A view can have only one parent, so the reused root is detached from its old
            // container before being returned again.
            if (parent != null) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(rootView);
            }
        }
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.rv_view);
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mFrBox = rootView.findViewById(R.id.search_title_layout);

        initRefreshView();
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached so the presenter can fill it.
        mPresenter.onUIReady(this);
        // The dialog is created and shown only once per fragment instance; onDataArrived cancels
        // it.
        if (mLoading == null){
            mLoading = LoadingProgressDialog.createDialog(getActivity(), "");
            mLoading.show();
        }
    }

    private void initPresenter() {
        if (mPresenter == null){
            mPresenter = new AttentionPresenter(mKey, mParam, this);
        }
        // Rebinds on every view creation so the presenter holds the current activity.
        mPresenter.bindActivity(getActivity());
    }

    @Override
    public void runOnUiThread(Runnable r) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine mFloorCombine) {
        mPresenter.notifyDataChanged(mFloorCombine);
    }

    private void initRefreshView() {
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more starts disabled and is enabled only when the first data arrives with a
        // non-empty list.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // E.g. page 1 of 3 requests page 2; on the last page nothing is requested.
                if (mPageNum < mPages){
                    mPageNum = mPageNum + 1;
                    mPresenter.onLoadAttentListInfo(mPageNum);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reruns the preload under the same key, whose result comes back through the data
                // listener; the spinner closes after 1000 ms whatever the outcome.
                PreLoader.refresh(mKey);
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initListener() {
        mTvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AttentionUtils.startAttentionSearch(getActivity(), mParam);
            }
        });

        // This runs for the first load and for every refresh, and keyInGroup selects which entry
        // of the grouped preload result it receives.
        PreLoader.listenData(mKey, new GroupedDataListener<AttentionResultInfo>() {
            @Override
            public void onDataArrived(AttentionResultInfo attentionResultInfo) {
                mLoading.cancel();
                if (attentionResultInfo.data != null && attentionResultInfo.data.list.size() != 0) {
                    mRefreshView.setEnableLoadMore(true);
                }else {
                    mRefreshView.setEnableLoadMore(false);
                }
                if (null != attentionResultInfo.data){
                    mPageNum = attentionResultInfo.data.page_num;
                    mPages = attentionResultInfo.data.pages;
                }
                // A single page marks the footer as having no more data; otherwise resetting lets
                // load-more work again after a refresh.
                if (mPages == 1){
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else {
                    mRefreshView.resetNoMoreData();
                }
            }

            @Override
            public String keyInGroup() {
                return "AttentionDataLoad";
            }
        });
    }

    @Override
    public void onSuccess(AttentionResultInfo attentionResultInfo) {
        AttentionListInfo dataBean = attentionResultInfo.data;
        if (dataBean != null) {
            mPageNum = dataBean.page_num;
            mPages = dataBean.pages;
            // E.g. page_num 3 of pages 3 ends loading after 100 ms and then marks no more data.
            if (mPageNum >= mPages) {
                mRefreshView.finishLoadMore(100);
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onFailed(String error) {
        // Steps back so the next load-more asks for the same page again, e.g. a failed page 2
        // returns mPageNum to 1 and the retry requests 2; page 1 is never decremented.
        if (mPageNum > 1) {
            mPageNum = mPageNum - 1;
        }
        mRefreshView.finishLoadMore();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the ones below make the framework call first and then pass the same
        // event to VdsAgent.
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
