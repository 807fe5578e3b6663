/*
 * Shows the user's joined raffle entries as a pull-to-refresh, pageable list grouped under sticky
 * status headers. onCreateView binds the views and creates the presenter. onViewCreated then
 * installs the header decoration and the adapter, fires the first refresh and hooks up the refresh
 * and load-more callbacks. The presenter answers through returnJoinList. mDataList is shared by
 * the adapter, the header decoration and the sort, so each change to it is followed by clearing
 * the decoration cache and notifying the adapter. The first page is fetched again when the
 * fragment is unhidden, and, if the list is still empty, when it becomes visible to the user.
 */
package com.draterio.app.raffle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.FreePanicBuyJoinedAdapter;
import com.draterio.app.raffle.constract.FreePanicBuyJoinedPresenter;
import com.draterio.app.raffle.constract.view.FreePanicBuyJoinedView;
import com.draterio.app.raffle.entity.RaffleCodeItem;
import com.draterio.app.raffle.entity.RaffleCodeListData;
import com.draterio.app.raffle.widget.StickyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FreePanicBuyJoinedFragment extends Fragment implements FreePanicBuyJoinedView {

    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private FreePanicBuyJoinedPresenter mPresenter;
    StickyRecycleView recyclerView;
    FreePanicBuyJoinedAdapter freePanicBuyJoinedAdapter;
    /**
     * The one backing list, handed to the adapter and read by position in the group listener; it
     * is only cleared and refilled in place, never reassigned, so both keep seeing the same
     * instance.
     */
    private ArrayList<RaffleCodeItem> mDataList = new ArrayList<>();
    /**
     * Kept as a field so returnJoinList can clear its cached headers after each data change.
     */
    private PowerfulStickyDecoration decoration;

    public FreePanicBuyJoinedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_free_panic_joined, container, false);
        initView(root);
        initPresenter();
        return root;
    }

    /**
     * Creates the presenter only once, so a recreated view reuses the existing instance.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreePanicBuyJoinedPresenter(this);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sends the first request, so it relies on onCreateView having already created
        // mPresenter, which the fragment lifecycle guarantees.
        initData();
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getJoinedList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getJoinedList(true);
            }
        });
    }

    private void initView(View v) {
        refreshLayout = v.findViewById(R.id.refresh_layout);
        tvEmpty = v.findViewById(R.id.tv_empty);
        recyclerView = v.findViewById(R.id.rv);

        LwRefreshHeader header = new LwRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more is not offered while the rows don't fill the screen, so a short first page
        // does not trigger a second request on its own.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    }

    private void initData() {
        decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    // Adjacent rows with equal status strings share one header; because sortList
                    // orders by status, each status forms a single contiguous group.
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return mDataList.get(position).getStatus();
                    }

                    // Positions past the end of mDataList get no header view.
                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (mDataList.size() > position) {
                            View view = getLayoutInflater().inflate(R.layout.item_free_panic_joined_header, null, false);
                            // Status "0" shows the first label and any other status, including
                            // "2", shows the second.
                            String status = "0".equals(mDataList.get(position).getStatus()) ? "进行中" : "已公布";
                            ((TextView) view.findViewById(R.id.tv_joined_status)).setText(status);
                            return view;
                        } else {
                            return null;
                        }
                    }

                })
                .build();

        recyclerView.addItemDecoration(decoration);

        freePanicBuyJoinedAdapter = new FreePanicBuyJoinedAdapter(getContext(), mDataList);
        recyclerView.setAdapter(freePanicBuyJoinedAdapter);

        // Request for the first page; its result comes back through returnJoinList with isRefresh
        // true.
        mPresenter.getJoinedList(true);
    }

    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);

        // Coming back from hidden always refetches the first page, replacing the current rows.
        if (!hidden) {
            mPresenter.getJoinedList(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can run before onCreateView, while mPresenter is still null, so the request is
            // skipped then; later it only loads when nothing is shown yet.
            if (mDataList.size() == 0 && mPresenter != null)
                mPresenter.getJoinedList(true);
        }
    }

    @Override
    public void returnJoinList(RaffleCodeListData data, boolean isRefresh) {
        // Both indicators are stopped because this one callback serves refresh and load-more
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty first page clears the old rows and shows the empty view. An empty
        // load-more page falls through and just adds nothing.
        if (isRefresh && (data == null || data.getList() == null || data.getList().size() == 0)) {
            mDataList.clear();
            decoration.clearCache();
            freePanicBuyJoinedAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
            return;
        }

        // Any other result, including a null load-more answer, hides the empty view.
        tvEmpty.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);

        if (data ==null)
            return;

        // Puts the footer into its no-more-data state, so no further load-more requests fire after
        // the last page.
        if (data.getLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // A refresh starts again from an empty list; a load-more appends to the rows already
        // there.
        if (isRefresh)
            mDataList.clear();
        for (int i=0;i<data.getList().size();i++){
            RaffleCodeItem item = data.getList().get(i);
            // The checks run in order: a status "0" item has its winner status forced to "0"
            // first, so the next check only re-tags items with some other status and winner status
            // "2"; e.g. status "1" with winner "2" becomes status "0".
            if ("0".equals(item.getStatus())) {
                item.setWinner_status("0");
            }
            if ("2".equals( item.getWinner_status())) {
                item.setStatus("0");
            }
            // Only status "0" and "2" rows are kept; e.g. status "1" with winner "1" is dropped.
            if ("0".equals(item.getStatus()) || "2".equals(item.getStatus())) {
                mDataList.add(item);
            }
        }

        // The whole list is sorted after appending, so rows from a load-more page can land inside
        // earlier groups rather than only at the end.
        sortList();

        //刷新recyclerview、重新计算高度
        if (!isRefresh) {
            // On load-more the adapter is first notified with an emptied list, and then the rows
            // are restored and notified again below; this copy holds the rows in between.
            ArrayList list = new ArrayList();
            list.addAll(mDataList);
            mDataList.clear();

            decoration.clearCache();
            freePanicBuyJoinedAdapter.notifyDataSetChanged();

            mDataList.addAll(list);
        }
        // Cached header views are dropped before the final notify, so headers follow the new
        // grouping.
        decoration.clearCache();
        freePanicBuyJoinedAdapter.notifyDataSetChanged();
    }

    //按状态排序，状态为空的按"2"处理
    public void sortList() {
        // Collections.sort is stable, so items with equal status keep their arrival order. A null
        // status is written back into the item as "2" during comparison, so sorting also changes
        // the items. Statuses compare as strings, e.g. ["2", null, "0"] ends as ["0", "2", "2"].
        Collections.sort(mDataList, new Comparator<RaffleCodeItem>() {
            @Override
            public int compare(RaffleCodeItem o1, RaffleCodeItem o2) {
                if (o1.getStatus() == null) {
                    o1.setStatus("2");
                }
                if (o2.getStatus() == null) {
                    o2.setStatus("2");
                }
                return o1.getStatus().compareTo(o2.getStatus());
            }
        });
    }

    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
