/*
 * Shows a pull-to-refresh, pageable list of box orders for the status carried in a JSON argument.
 * The user can tick orders one by one or all at once, and the ticked ones go to the confirm
 * screen. Data comes back from BoxOrderRecordPst through the BoxOrderRecordView callbacks
 * onSuccess and onFreight, which fill mItems and the price bar held by BoxReceiveUi. Selection
 * lives in each order's isCheck flag, and refreshAllPrice rebuilds mOrderIfs and the totals from
 * those flags. A BoxRefreshData event on EventBus triggers a reload.
 */
package com.draterio.app.boxorder.record.receive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.draterio.app.boxorder.record.receive.item.BoxReceiveItem;
import com.draterio.app.boxorder.record.receive.ui.BoxReceiveUi;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.boxorder.util.BoxToolUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.util.LwSpanUtils;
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

public class BoxReceiveFrg extends Fragment implements BoxOrderRecordView {

    /**
     * mParam holds the raw JSON. mOrderPrm is parsed from it and stays null when the argument is
     * missing or empty.
     */
    private String mParam;
    /**
     * Holds the orders that were ticked at the last price recount; these are handed to the confirm
     * screen. It is null until the first recount.
     */
    private List<BoxOrderInfo> mOrderIfs;
    private View rootView;
    private RecyclerView mRvCard;
    private NeterrorLayout mNetLayout;
    /**
     * This backing list is shared with mAdapter. Every entry is a BoxReceiveItem, which the casts
     * below rely on.
     */
    private List<LwCommonItem> mItems;
    private SmartRefreshLayout mRefreshLayout;
    private LwBaseItemAdapter mAdapter;

    private TextView mTvSelect;
    private TextView mTvReceive;
    private BoxOrderPrm mOrderPrm;
    private BoxReceiveUi mManagerUi;
    private BoxOrderRecordPst mPresenter;

    /**
     * Puts the JSON parameter in the arguments so that it comes back with the fragment.
     */
    public static BoxReceiveFrg newInstance(String param) {
        BoxReceiveFrg fragment = new BoxReceiveFrg();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; onCreateView registers it again when
        // the view is recreated without a new onCreate.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            if (!TextUtils.isEmpty(mParam)) {
                // Gson maps the JSON onto BoxOrderPrm, whose status chooses which orders the
                // presenter loads.
                mOrderPrm = new Gson().fromJson(mParam, BoxOrderPrm.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is first detached from its old
        // parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.box_receive_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views are bound before the first load (offline, it shows the error page at once), and
        // the presenter exists before initListener so the refresh callbacks have a target.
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

    private void initPst() {
        // The presenter is made once and reused, but the freight fee and the first page are
        // requested on every view creation.
        if (mPresenter == null) {
            mPresenter = new BoxOrderRecordPst(this);
        }
        mPresenter.getCfmFreight();
        netListData(true);
    }

    /**
     * Events arrive on a background thread, so the refresh is posted to the UI thread. autoRefresh
     * fires onRefresh, which reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTabEvent(BoxRefreshData msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initView() {
        mRvCard = rootView.findViewById(R.id.rv_card);
        mNetLayout = (NeterrorLayout) rootView.findViewById(R.id.error_layout);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mTvSelect = (TextView) rootView.findViewById(R.id.tv_select);
        mTvReceive = (TextView) rootView.findViewById(R.id.tv_receive);

        // The select-all label starts unticked.
        setSelectImage(R.mipmap.br_unselect_icon);

        if (mManagerUi == null) {
            mManagerUi = new BoxReceiveUi(rootView, BoxReceiveFrg.this);
        }
        // mParam is passed as raw JSON, and BoxReceiveUi reads it itself.
        mManagerUi.bindView(mParam);


        LwRefreshHeader lwModleHeader = new LwRefreshHeader(getContext());
        mRefreshLayout.setRefreshHeader(lwModleHeader);
        //去掉内容不满一页时强制开启上拉加载功能
        mRefreshLayout.setEnableRefresh(true);
        // With this off, a list shorter than the screen does not start load-more on its own.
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
                // Retrying from the error page reloads only when a connection is found; otherwise
                // the error page stays.
                if (NetUtil.checkNet(getContext())) {
                    mNetLayout.onConnected();
                    netListData(true);
                }
            }
        });

        //点击全选
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The label's selected state is the toggle. Each tap flips it, ticks or unticks
                // every loaded order, and swaps the icon.
                if (!mTvSelect.isSelected()) {
                    mTvSelect.setSelected(true);
                    refreshAllStatus(true);
                    setSelectImage(R.mipmap.br_select_icon);
                } else {
                    mTvSelect.setSelected(false);
                    refreshAllStatus(false);
                    setSelectImage(R.mipmap.br_unselect_icon);
                }
            }
        });
        mTvReceive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing opens until at least one order is ticked. For example, after select-all
                // on a list of two, both orders are passed on.
                if (mOrderIfs != null && mOrderIfs.size() > 0) {
                    BoxIntentUtil.openBoxConfirmOrderAvy(getActivity(), mOrderIfs);
                }
            }
        });
    }

    public void setSelectImage(int resourceId) {
        // Rebuilds the label as icon, gap and text, with 2 and 10 passed straight to LwSpanUtils.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resourceId);
        LwSpanUtils.with(mTvSelect)
                .appendImage(drawable, 2)
                .appendSpace(10)
                .append("全选")
                .create();
    }

    private void netListData(boolean isRefresh) {
        // A refresh first drops the current selection and zeroes the totals, since the rows are
        // about to be replaced.
        if (isRefresh) {
            if (mOrderIfs != null) {
                mOrderIfs.clear();
            }
            mTvSelect.setSelected(false);
            mManagerUi.setTotalPrice("0", "0");
            setSelectImage(R.mipmap.br_unselect_icon);
        }
        // Only a refresh stops when offline, showing the timeout page; a load-more still goes to
        // the presenter.
        if (!NetUtil.checkNet(getContext()) && isRefresh) {
            mRefreshLayout.finishRefresh();
            mNetLayout.onTimeoutError();
            return;
        }
        mPresenter.getOrderDataList(mOrderPrm.status, isRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view is kept for reuse, but the UI helper is released and the bus subscription
        // dropped; onCreateView registers again.
        mManagerUi.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object object, boolean isRefresh) {
        // Both the refresh and the load-more indicators are stopped, whichever gesture started the
        // request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        BoxOrderResult boxGoodsResult = (BoxOrderResult) object;
        // An empty or missing page on refresh clears the list, shows the empty page and ends
        // load-more. On load-more it changes nothing, so earlier pages stay.
        if (boxGoodsResult == null || boxGoodsResult.list == null || boxGoodsResult.list.size() == 0) {
            if (isRefresh) {
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mNetLayout.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // A refresh replaces the rows, while a load-more appends; for example, 10 rows plus a page
        // of 5 gives 15.
        if (isRefresh) {
            mItems.clear();
        }
        List<BoxOrderInfo> goodList = boxGoodsResult.list;
        for (BoxOrderInfo boxOrderInfo : goodList) {
            // Each row reports back through this callback, so ticking a single order recomputes
            // the totals.
            mItems.add(new BoxReceiveItem(boxOrderInfo, mOrderPrm, new BoxReceiveItem.IReceiveItem() {
                @Override
                public void onSuccess(Object o) {
                    refreshAllPrice();
                }
            }));
        }
        mAdapter.notifyDataSetChanged();

        // On the last page, further load-more is turned off.
        if (boxGoodsResult.lastPage) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFreight(Object msg) {
        // The freight reply is passed on to the UI helper unchanged.
        mManagerUi.setFreightPrice(msg);
    }

    /**
     * 全选全取消
     */
    private void refreshAllStatus(boolean isCheck) {
        // With no rows there is nothing to tick, and the totals are left as they were.
        if (mItems == null || mItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            BoxReceiveItem boxReceiveItem = (BoxReceiveItem) mItems.get(i);
            // The flag is set on the order object that refreshAllPrice reads, and updateItem
            // redraws that row.
            boxReceiveItem.getBoxOrderInfo().isCheck = isCheck;
            mAdapter.updateItem(boxReceiveItem);
        }
        //计算总价格
        refreshAllPrice();
    }

    /**
     * 刷新总价格
     */
    private void refreshAllPrice() {
        if (mItems == null || mItems.size() <= 0) {
            return;
        }
        //收集已选中的订单
        mOrderIfs = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            BoxReceiveItem boxReceiveItem = (BoxReceiveItem) mItems.get(i);
            BoxOrderInfo boxOrderInfo = boxReceiveItem.getBoxOrderInfo();
            if (boxOrderInfo.isCheck) {
                mOrderIfs.add(boxOrderInfo);
            }
        }
        //计算订单总价格
        if (mOrderIfs.size() > 0) {
            String totalPrice = BoxToolUtil.getTotalPrice(mOrderIfs);
            String totalSize = BoxToolUtil.getTotalSize(mOrderIfs);
            mManagerUi.setTotalPrice(totalPrice, totalSize);
        } else {
            mManagerUi.setTotalPrice("0", "0");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes are forwarded to VdsAgent after the base call, as resume and pause
        // are.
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
        // The visibility hint is also forwarded to VdsAgent after the base call.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
