/*
 * Shows one pull-to-refresh, pageable list of entries fetched through FreePanicBuyToStarPresenter,
 * with dividers between rows and an empty-state view. onCreateView binds the views and creates the
 * presenter. onViewCreated then gives the list an adapter with no rows, requests the first page
 * and registers the refresh and load-more callbacks. Results come back through
 * returnPanicBuyToStartList: a refresh replaces the rows, a load-more appends them, and an empty
 * refresh shows the empty view. The lifecycle and visibility overrides only report to the tracking
 * agent and never trigger loading.
 */
package com.draterio.app.raffle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.FreePanicBuyToStartAdapter;
import com.draterio.app.raffle.constract.FreePanicBuyToStarPresenter;
import com.draterio.app.raffle.constract.view.FreePanicBuyToStartView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FreePanicBuyToStartFragment extends Fragment implements FreePanicBuyToStartView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    FreePanicBuyToStartAdapter freePanicBuyToStartAdapter;
    private TextView tvEmpty;
    private FreePanicBuyToStarPresenter mPresenter;

    public FreePanicBuyToStartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_free_panic_buying, container, false);
        initView(root);
        initPresenter();
        return root;
    }

    /**
     * Creates the presenter only on the first call, so later view creations keep the same
     * instance.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreePanicBuyToStarPresenter(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request goes out in initData, which depends on the presenter created in
        // onCreateView.
        initData();
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getPanicBuyToStartList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getPanicBuyToStartList(true);
            }
        });
    }

    private void initView(View v) {
        recyclerView = v.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = v.findViewById(R.id.refresh_layout);
        tvEmpty = v.findViewById(R.id.tv_empty);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The custom drawable replaces the default divider between rows.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_free_panic_buy));
        recyclerView.addItemDecoration(decoration);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more is disabled while the rows don't fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    }

    private void initData() {
        // No rows at first; returnPanicBuyToStartList fills them.
        freePanicBuyToStartAdapter = new FreePanicBuyToStartAdapter(null);
        recyclerView.setAdapter(freePanicBuyToStartAdapter);

        mPresenter.getPanicBuyToStartList(true);
    }

    @Override
    public void returnPanicBuyToStartList(FreePanicStartData data, boolean isRefresh) {
        // Both indicators are stopped because the same callback answers refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty or failed refresh shows the empty view and clears the previous rows.
        if (isRefresh && (data == null || data.getList() == null || data.getList().size() == 0)) {
            freePanicBuyToStartAdapter.setNewData(null);
            tvEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
            return;
        }
        // A non-empty refresh, or any load-more result, even a null one, hides the empty view.
        tvEmpty.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);

        if (data ==null)
            return;

        // On the last page the footer switches to no-more-data, and further load-more is not
        // requested.
        if (data.getLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // A null list on load-more leaves the rows as they are; on refresh that case returned
        // above.
        if (data.getList() != null) {
            if (isRefresh)
                freePanicBuyToStartAdapter.setNewData(data.getList());
            else
                freePanicBuyToStartAdapter.addData(data.getList());
        }
    }

    /**
     * Only reports the change to the tracking agent; becoming visible again does not reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
