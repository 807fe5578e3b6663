/*
 * Shows one pull-to-refresh, pageable list of entries fetched through FreePanicBuyOverPresenter,
 * with dividers between rows and an empty-state view. onCreateView binds the views and creates the
 * presenter. onViewCreated then sets an adapter with no rows, asks for the first page and installs
 * the refresh and load-more callbacks. The presenter answers through returnPanicBuyOverList, which
 * replaces the adapter's rows on refresh and appends them on load-more. Data is fetched only on
 * creation and on the user's refresh or load-more gestures. The visibility, pause and resume
 * callbacks only report to the tracking agent.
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
import com.draterio.app.raffle.adapter.FreePanicBuyOverAdapter;
import com.draterio.app.raffle.constract.FreePanicBuyOverPresenter;
import com.draterio.app.raffle.constract.view.FreePanicBuyOverView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FreePanicBuyOverFragment extends Fragment implements FreePanicBuyOverView {

    SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    RecyclerView recyclerView;
    FreePanicBuyOverAdapter freePanicBuyOverAdapter;
    private FreePanicBuyOverPresenter mPresenter;

    public FreePanicBuyOverFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_free_panic_buying, container, false);
        initView(root);
        initPresenter();
        return root;
    }

    /**
     * Creates the presenter only once, so a recreated view keeps the same instance.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreePanicBuyOverPresenter(this);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sends the first request, so it must follow onCreateView, where mPresenter is
        // created.
        initData();
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getPanicBuyOverList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getPanicBuyOverList(true);
            }
        });
    }

    private void initView(View v) {
        recyclerView = v.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = v.findViewById(R.id.refresh_layout);
        LwRefreshHeader header = new LwRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(header);

        tvEmpty = v.findViewById(R.id.tv_empty);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The custom drawable replaces the default divider between rows.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_free_panic_buy));
        recyclerView.addItemDecoration(decoration);

        // Load-more stays off while the rows don't fill the screen, so a short first page doesn't
        // immediately request another.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initData() {
        // The adapter starts without rows; they arrive in returnPanicBuyOverList.
        freePanicBuyOverAdapter = new FreePanicBuyOverAdapter(null);
        recyclerView.setAdapter(freePanicBuyOverAdapter);

        mPresenter.getPanicBuyOverList(true);
    }


    @Override
    public void returnPanicBuyOverList(FreePanicStartData data, boolean isRefresh) {
        // Both indicators are stopped because the same callback answers refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty or failed refresh shows the empty view and clears the previous rows from the
        // adapter.
        if (isRefresh && (data == null || data.getList() == null || data.getList().size() == 0)) {
            freePanicBuyOverAdapter.setNewData(null);
            tvEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
            return;
        }

        // A non-empty refresh, or any load-more answer, even a null one, hides the empty view.
        tvEmpty.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);

        if (data == null)
            return;

        // After the last page the footer shows no more data, and no further pages are requested.
        if (data.getLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // A null list on load-more adds nothing; a null or empty list on refresh was already
        // handled above.
        if (data.getList() != null) {
            if (isRefresh)
                freePanicBuyOverAdapter.setNewData(data.getList());
            else
                freePanicBuyOverAdapter.addData(data.getList());
        }
    }

    /**
     * Only forwards the change to the tracking agent; showing the fragment again does not refetch.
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
