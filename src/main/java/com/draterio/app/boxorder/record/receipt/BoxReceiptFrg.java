/*
 * Shows one tab of box orders as a paged, pull-to-refresh list. The tab's settings arrive as a
 * JSON argument parsed into BoxOrderPrm, and its status is sent with every list request.
 * Pull-down, the error page's retry and a posted BoxRefreshData event reload page 1, while pull-up
 * asks the presenter for the next page. Results come back through onSuccess, which replaces or
 * extends mItems with one BoxReceiptItem per order and shows the empty page or ends load-more as
 * needed.
 */
package com.draterio.app.boxorder.record.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.data.BoxOrderResult;
import com.draterio.app.boxorder.record.parm.BoxOrderPrm;
import com.draterio.app.boxorder.record.parm.BoxRefreshData;
import com.draterio.app.boxorder.record.pst.BoxOrderRecordPst;
import com.draterio.app.boxorder.record.pst.BoxOrderRecordView;
import com.draterio.app.boxorder.record.receipt.item.BoxReceiptItem;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表页签
 */

public class BoxReceiptFrg extends Fragment implements BoxOrderRecordView {
    /**
     * Kept across view re-creations so the inflated layout is reused. It is detached from its old
     * parent first, because a view cannot have two parents.
     */
    private View rootView;

    private String mParam;
    private BoxOrderPrm mOrderPrm;
    private BoxOrderRecordPst mPresenter;

    private NeterrorLayout mNetLayout;
    private RecyclerView mRvCard;
    private List<LwCommonItem> mItems;
    private LwBaseItemAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public BoxReceiptFrg() {}

    /**
     * Stores param as the argument that onCreate reads back as BoxOrderPrm JSON.
     */
    public static BoxReceiptFrg newInstance(String param) {
        BoxReceiptFrg fragment = new BoxReceiptFrg();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            if(!TextUtils.isEmpty(mParam))
                mOrderPrm = new Gson().fromJson(mParam, BoxOrderPrm.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.box_receipt_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, so returning to this fragment reloads page 1. The views are
        // bound first: offline, the first load shows the error page at once.
        initView();
        initPst();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    /**
     * The presenter is created once per fragment and reports back through BoxOrderRecordView.
     * Every call then starts a reload of page 1.
     */
    private void initPst() {
        if(mPresenter == null) {
            mPresenter = new BoxOrderRecordPst(this);
        }
        netListData(true);
    }

    private void initView() {
        mRvCard = rootView.findViewById(R.id.rv_card);
        mNetLayout = rootView.findViewById(R.id.error_layout);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        mRefreshLayout.setEnableRefresh(true);
        // While the rows do not fill the screen, load-more is off, so a short first page does not
        // trigger a request for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter();
        mAdapter.setItems(mItems);
        mRvCard.setAdapter(mAdapter);
        mRvCard.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                netListData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                netListData(true);
            }
        });
        mNetLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry acts only once a connection is detected. It then hides the error page and
                // reloads page 1.
                if(NetUtil.checkNet(getContext())) {
                    mNetLayout.onConnected();
                    netListData(true);
                }
            }
        });
    }

    /**
     * 操作后，更新列表
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTabEvent(BoxRefreshData event) {
        // The event arrives on a background thread, so the refresh is posted to the UI thread.
        // autoRefresh shows the header and ends in onRefresh, which reloads page 1.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void netListData(boolean isRefresh) {
        // Being offline only blocks refreshes, which stop the spinner and show the timeout page. A
        // load-more still goes to the presenter, whose failure path returns an empty result and
        // steps the page back.
        if (!NetUtil.checkNet(getContext()) && isRefresh) {
            mRefreshLayout.finishRefresh();
            mNetLayout.onTimeoutError();
        } else {
            mPresenter.getOrderDataList(mOrderPrm.status, isRefresh);
        }
    }

    @Override
    public void onSuccess(Object data, boolean isRefresh) {
        // Both spinners are stopped whichever request this answers, because failures are reported
        // here too.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        BoxOrderResult orderResult = (BoxOrderResult) data;
        // An empty result, which includes any failure, clears the list and shows the empty page on
        // a refresh. On a load-more it leaves the existing rows as they are.
        if(orderResult == null || orderResult.list == null || orderResult.list.size() == 0) {
            if(isRefresh) {
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mNetLayout.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // A refresh replaces the rows and a load-more appends to them. For example, a first page
        // of 20 plus a second page of 20 gives 40 rows.
        if(isRefresh) {
            mItems.clear();
        }
        for (BoxOrderInfo bean : orderResult.list) {
            mItems.add(new BoxReceiptItem(bean, mOrderPrm));
        }
        mAdapter.notifyDataSetChanged();
        // The server's lastPage flag stops further load-more. Otherwise pull-up stays active.
        if(orderResult.lastPage) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Freight templates are not used by this list.
     */
    @Override
    public void onFreight(Object freight) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
