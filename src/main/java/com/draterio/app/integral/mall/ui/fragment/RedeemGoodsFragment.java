/*
 * Shows a two-column staggered grid of redeemable items for one tab, loaded page by page through
 * RedeemGoodsPresenter, which calls back into returnDataList to replace or append rows. Fragment
 * arguments are read in initData before the views are built, and the category and order popups are
 * created in initView before initListener wires the clicks. Category choice, sort key and
 * isFirstType are held in fields and sent with every request, so changing any of them reloads page
 * one. An UpdateSelectEvent for this tab's position triggers a refresh, and the adapter's
 * countdown timers are cancelled on each refresh and in onDestroy.
 */
package com.draterio.app.integral.mall.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.IntegralSelectEntity;
import com.draterio.app.integral.bean.IntegralSelectListEntity;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.integral.event.RefreshTypeChangeEvent;
import com.draterio.app.integral.event.UpdateSelectEvent;
import com.draterio.app.integral.mall.adapter.IntegralGridItemAdapter;
import com.draterio.app.integral.mall.constract.RedeemGoodsPresenter;
import com.draterio.app.integral.mall.constract.view.RedeemGoodslView;
import com.draterio.app.integral.pop.CustomSelectOrderPopup;
import com.draterio.app.integral.pop.CustomSelectTypePopup;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.StaggeredDividerItemDecoration;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedeemGoodsFragment extends Fragment implements RedeemGoodslView {


    private NeterrorLayout errorLayout;
    private LinearLayout ll_empty;
    private LinearLayout ll_layout_tab;
    private RoundTextView tv_order;
    private RoundTextView tv_type,tv_get_integral;
    /**
     * tabType is passed to the adapter and checked on item click; tabPosition identifies this tab
     * in events, in requests and when choosing the category label.
     */
    private int tabType, tabPosition;
    public ArrayList<IntegralSelectEntity> mSelectList;
    private CustomSelectTypePopup mSelectPop;
    private CustomSelectOrderPopup mOrderPop;
    private RedeemGoodsPresenter mPresenter;
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ArrayList<ExchangeCouponEntity> redeemGoodsList = new ArrayList<>();
    private IntegralGridItemAdapter redeemGoodsAdapter;

    /**
     * Sent with every request and replaced by whatever the category popup reports.
     */
    private boolean isFirstType = true;
    /**
     * cat_id starts empty and is overwritten by the category_id argument or by the category popup;
     * category_name stays null unless the argument is given.
     */
    private String category_name, cat_id = "";
    /**
     * Matches order type 0 in the order popup, so the default request uses the same key as that
     * choice.
     */
    private String sortStr = "saleDesc";

    /**
     * 筛选回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopCartEvent(UpdateSelectEvent event) {
        // Events for other tabs are ignored; autoRefresh goes through onRefresh and so reaches
        // netListData(true).
        if (tabPosition == event.position) {
            mSelectList = event.mDataList;
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopCartEvent(RefreshTypeChangeEvent event) {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_goods_lable, container, false);
        // onCreateView can run again when the view is rebuilt, while unregistering happens only in
        // onDestroy, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run first because initView reads tabType, tabPosition, category_name and
        // cat_id.
        initData();
        initView(view);
        // The presenter has to exist before any netListData call, all of which come from
        // listeners.
        initPst();
        return view;
    }

    private void initPst() {
        // Keeps the same presenter when the view is recreated for a fragment that already has one.
        if (mPresenter == null) {
            mPresenter = new RedeemGoodsPresenter(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more is disabled while the items do not fill the screen, so a short first page does
        // not fetch the next page by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        tv_get_integral = view.findViewById(R.id.tv_get_integral);
        ll_empty = view.findViewById(R.id.ll_empty);
        tv_type = view.findViewById(R.id.tv_type);
        tv_order = view.findViewById(R.id.tv_order);
        ll_layout_tab = view.findViewById(R.id.ll_layout_tab);
        initContentList();
        // Positions above 1 show the category name passed in the arguments; positions 0 and 1 show
        // the generic all-categories label.
        if (tabPosition > 1) {
            tv_type.setText(category_name);
        } else {
            tv_type.setText("全部分类");
        }
        refreshLayout.autoRefresh();
        if (mSelectPop == null) {
            // Created only once with the starting tabPosition and cat_id; a selection stores the
            // new id and isFirstType, updates the label and reloads page one directly, without the
            // pull animation.
            mSelectPop = new CustomSelectTypePopup(getActivity(), tabPosition, cat_id, new CustomSelectTypePopup.OnSelectTypeClickListener() {
                @Override
                public void onclick(String categoryName, String categoryId, boolean isFirst) {
                    cat_id = categoryId;
                    isFirstType = isFirst;
                    tv_type.setText(categoryName);
                    netListData(true);
                }
            });
        }
        if (mOrderPop == null) {
            mOrderPop = new CustomSelectOrderPopup(getActivity(), new CustomSelectOrderPopup.OnSelectTypeClickListener() {
                @Override
                public void onclick(int type) {
                    // Maps the popup index to a sort key and label, e.g. type 2 gives pointAsc; an
                    // unknown index keeps the previous key but still reloads.
                    if (type == 0) {
                        sortStr = "saleDesc";
                        tv_order.setText("综合排序");
                    } else if (type == 1) {
                        sortStr = "pointDesc";
                        tv_order.setText("积分从高到低");
                    } else if (type == 2) {
                        sortStr = "pointAsc";
                        tv_order.setText("积分从低到高");
                    } else if (type == 3) {
                        sortStr = "moneyDesc";
                        tv_order.setText("价格从高到低");
                    } else if (type == 4) {
                        sortStr = "moneyAsc";
                        tv_order.setText("价格从低到高");
                    }
                    netListData(true);
                }
            });
        }
    }

    private void initListener() {
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The arrow switches to the up icon with 5dp padding while the popup is open; the
                // dismiss listener below switches it back.
                mSelectPop.showAsDropDown(ll_layout_tab);
                VdsAgent.showAsDropDown(mSelectPop, ll_layout_tab);
                UnitUtil.setDrawableRight(getActivity(), tv_type,
                        R.mipmap.cp_icon_up_two, UIUtil.dip2px(getActivity(), 5));
            }
        });
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOrderPop.showAsDropDown(ll_layout_tab);
                VdsAgent.showAsDropDown(mOrderPop, ll_layout_tab);
                UnitUtil.setDrawableRight(getActivity(), tv_order,
                        R.mipmap.cp_icon_up_two, UIUtil.dip2px(getActivity(), 5));
            }
        });

        // Both popups are non-null here because initView created them before onViewCreated runs.
        mOrderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UnitUtil.setDrawableRight(getActivity(), tv_order,
                        R.mipmap.cp_icon_up, UIUtil.dip2px(getActivity(), 5));
            }
        });
        mSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UnitUtil.setDrawableRight(getActivity(), tv_type,
                        R.mipmap.cp_icon_up, UIUtil.dip2px(getActivity(), 5));
            }
        });

        // Pull-down reloads from the first page; reaching the bottom asks the presenter for the
        // next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                netListData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                netListData(true);
            }
        });

        errorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry only hides the error view and reloads when a network is present; otherwise
                // the error view stays.
                if (NetUtil.checkNet(getContext())) {
                    errorLayout.onConnected();
                    netListData(true);
                }
            }
        });

        tv_get_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startIntegralInfo(requireActivity());
            }
        });
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    //重新加载数据
    private void netListData(boolean isRefresh) {
        // With no network a refresh stops its spinner and shows the timeout error; a load-more
        // still goes to the presenter. Pages hold 10 items.
        if (!NetUtil.checkNet(getContext()) && isRefresh) {
            refreshLayout.finishRefresh();
            errorLayout.onTimeoutError();
            return;
        }
        mPresenter.getDataList(getContext(), isRefresh, tabPosition, 10, cat_id, sortStr, isFirstType);
    }

    private void initData() {
        // Arguments are required; a fragment created without them fails here.
        tabType = getArguments().getInt("tabType", 0);
        tabPosition = getArguments().getInt("tabPosition", 0);

        if (getArguments().getString("category_name") != null) {
            category_name = getArguments().getString("category_name");
        }
        if (getArguments().getString("category_id") != null) {
            cat_id = getArguments().getString("category_id");
        }

        Log.e("dev","tabPosition="+tabPosition+"   category_name="+category_name+"   category_id="+cat_id);
        if (getArguments().getString("selectList") != null) {
            // The selectList argument is JSON for IntegralSelectListEntity, and only its list is
            // kept.
            mSelectList = new Gson().fromJson(getArguments().getString("selectList"), IntegralSelectListEntity.class).list;
        }
    }

    /**
     * 初始化商品列表
     */
    private void initContentList() {
        // Two vertical columns; with GAP_HANDLING_NONE the scroll listener below calls
        // invalidateSpanAssignments so spans are recomputed on the next layout.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //配置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //设置Item的分割线
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 10f, 2));
        // The adapter holds redeemGoodsList itself, so returnDataList edits this list and then
        // notifies the adapter.
        redeemGoodsAdapter = new IntegralGridItemAdapter(getActivity(), tabType, redeemGoodsList);
        recyclerView.setAdapter(redeemGoodsAdapter);
        redeemGoodsAdapter.setItemListener(new IntegralGridItemAdapter.ItemChildClickListener() {
            @Override
            public void onItemClick(int position, ExchangeCouponEntity goods) {
                // Either tab type opens the detail screen with the item's ticket code and exchange
                // id; the click is then tracked with a 1-based position.
                if (tabType == 1) {
                    IntegralUtils.startRedeemDetail(getActivity(), goods.point_exchange_ticket_code, goods.point_exchange_id);
                } else {
                    IntegralUtils.startRedeemDetail(getActivity(), goods.point_exchange_ticket_code, goods.point_exchange_id);
                }
                TraceUtil.nativeClick("points_exchange_page", "积分商城"
                        , "兑换列表", String.valueOf(position + 1)
                        , goods.point_exchange_ticket_code, "", goods.ticket_name);

            }

            @Override
            public void onTimeLastFinish() {
                // When the adapter reports that an item's countdown has ended, page one is
                // reloaded straight through the presenter, without the network check in
                // netListData.
                mPresenter.getDataList(getContext(), true, tabPosition, 10, cat_id, sortStr, isFirstType);
            }
        });
    }


    @Override
    public void returnDataList(PageResponse<List<ExchangeCouponEntity>> listPageResponse, boolean isReflash) {
        // Both indicators are stopped for every response, so a load-more that returns nothing also
        // stops spinning and keeps the current rows.
        int start = 0;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (isReflash) {
            // On refresh the no-more-data flag is cleared so paging can resume, and the old rows'
            // timers are cancelled before the list is replaced.
            refreshLayout.resetNoMoreData();
            if (redeemGoodsAdapter != null) {
                redeemGoodsAdapter.cancelAllTimers();
            }
        }
        // The empty view is hidden first and shown again only when a refresh returns no items.
        ll_empty.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
        // A null response, a null list or an empty list all count as no data.
        if (listPageResponse == null || listPageResponse.list == null || listPageResponse.list.size() == 0) {
            if (isReflash) {
                redeemGoodsList.clear();
                redeemGoodsAdapter.notifyDataSetChanged();

                errorLayout.onConnected();
                ll_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(errorLayout, View.GONE);
            if (isReflash) {
                redeemGoodsList.clear();
                start = 0;
            } else {
                // start is the row count before appending, e.g. 10 rows shown and 10 more arriving
                // gives notifyItemRangeInserted(10, 10).
                start = start + redeemGoodsList.size();
            }
            redeemGoodsList.addAll(listPageResponse.list);

            if (isReflash) {
                redeemGoodsAdapter.notifyDataSetChanged();
            } else {
                redeemGoodsAdapter.notifyItemRangeInserted(start, listPageResponse.list.size());
            }

            // The last page locks load-more until the next refresh calls resetNoMoreData.
            if (listPageResponse.last_page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreateView; cancelling timers stops
        // countdowns that would otherwise keep running after the fragment is gone.
        EventBus.getDefault().unregister(this);
        if (redeemGoodsAdapter != null) {
            redeemGoodsAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes are passed on to VdsAgent together with the super call.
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
        // The visibility hint is passed on to VdsAgent after the framework handles it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
