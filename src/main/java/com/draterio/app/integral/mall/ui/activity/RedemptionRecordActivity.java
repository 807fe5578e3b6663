/*
 * Shows the exchange records as a pull-to-refresh, load-more list. onCreate builds a vlayout
 * DelegateAdapter holding one RedemptionRecordAdapter over mRecordList, then starts an automatic
 * refresh. Refresh and load-more both call RedemptionRecordPresenter.getListRecord, with true and
 * false respectively. Each page comes back through returnListRecord, which clears or appends to
 * mRecordList, shows an empty state when a refresh returns nothing, and stops load-more once the
 * last page arrives.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.bean.PageResponse;
import com.draterio.app.integral.mall.adapter.RedemptionRecordAdapter;
import com.draterio.app.integral.mall.constract.RedemptionRecordPresenter;
import com.draterio.app.integral.mall.constract.view.RedemptionRecordView;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.UnitUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class RedemptionRecordActivity extends AppCompatActivity implements RedemptionRecordView
{
    private RedemptionRecordPresenter mPresenter;

    private LinearLayout mLlBack;

    private SmartRefreshLayout refreshLayout;
    private NeterrorLayout errorLayout;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;

    private RecyclerView recyclerView;
    private RedemptionRecordAdapter recordAdapter;

    /**
     * Passed to RedemptionRecordAdapter at construction and afterwards only cleared and appended,
     * never reassigned, so the instance handed to the adapter stays the one being filled.
     */
    private List<CouponExchangeRecordItem> mRecordList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_record);
        // The presenter exists before any listener that calls it is registered.
        initPst();
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        // Order matters: initView creates layoutManager and refreshLayout, which initData and
        // initListener both use.
        initView();
        initData();
        initListener();
    }

    private void initPst(){
        if(null == mPresenter){
            mPresenter = new RedemptionRecordPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initView(){
        recyclerView = findViewById(R.id.rv);
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mLlBack = findViewById(R.id.ll_back);
        refreshLayout = findViewById(R.id.refresh_layout);
        errorLayout = findViewById(R.id.error_layout);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));
        // SmartRefreshLayout does not trigger load-more while the content is shorter than the
        // screen, so a short first page does not immediately ask for the next one.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initData(){
        initDelegateAdapter();
        initContentList();
        delegateAdapter.notifyDataSetChanged();
        // The first page is requested through the refresh path, which shows the refresh header and
        // ends in onRefresh.
        refreshLayout.autoRefresh();
    }

    private void initListener(){
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // false asks for the following page, which returnListRecord appends.
                mPresenter.getListRecord(RedemptionRecordActivity.this, false, 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // true reloads from the start, and returnListRecord clears the list before adding.
                mPresenter.getListRecord(RedemptionRecordActivity.this, true, 10);
            }
        });

        if(recordAdapter == null){
            return;
        }
    }

    private void initDelegateAdapter()
    {
        // Needs layoutManager from initView. initContentList adds the record adapter to this
        // adapter, so it must run after this method.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initContentList()
    {
        LinearLayoutHelper goodsHelper = new LinearLayoutHelper();
        // A 15dp gap between records and 15dp above and below the list, converted to pixels by
        // UnitUtil.dip2px.
        goodsHelper.setDividerHeight(UnitUtil.dip2px(15.0F));
        goodsHelper.setMarginTop(UnitUtil.dip2px(15.0F));
        goodsHelper.setMarginBottom(UnitUtil.dip2px(15.0F));
        recordAdapter = new RedemptionRecordAdapter(goodsHelper, this, mRecordList);
        delegateAdapter.addAdapter(recordAdapter);
    }

    @Override
    public void returnListRecord(PageResponse<List<CouponExchangeRecordItem>> pageResponse, boolean isRefresh)
    {
        // Both spinners are stopped whatever the outcome, because either a refresh or a load-more
        // may have led here.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A refresh with no rows shows the empty state and returns before clearing, so rows from
        // an earlier load stay in mRecordList. Any other response hides the error view.
        if (isRefresh && (pageResponse == null || pageResponse.list == null || pageResponse.list.size() == 0)) {
            errorLayout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
            return;
        } else {
            errorLayout.onConnected();
        }
        // Reached only on load-more here: a null page or list ends paging without touching the
        // data.
        if (pageResponse == null || pageResponse.list == null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Example: a refresh returns 10 rows with last_page false, so the list holds 10. A
        // load-more then returns 4 with last_page true, so the list holds 14 and load-more is
        // disabled.
        if (isRefresh) {
            mRecordList.clear();
        }
        mRecordList.addAll(pageResponse.list);
        recordAdapter.notifyDataSetChanged();
        // A non-final page leaves load-more enabled, even when it held no rows.
        if (pageResponse.last_page) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void toastShow(String msg){
        BLToast.showToast(this, msg);
    }
}
