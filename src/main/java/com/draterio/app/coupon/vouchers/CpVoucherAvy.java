/*
 * Voucher list screen. CpVoucherPst loads the data, and the results come back through
 * onSuccessData or onErrorData, which either rebuild the rows or switch to the empty state.
 * onCreate must run initPst, initView, initData and initListener in that order, because initData
 * uses the presenter and views, and the listeners attach to views found in initView. The adapter
 * shares the mItems list, so the list is cleared and refilled in place. The first load,
 * pull-to-refresh and the error layout's retry all call getVoucherData.
 */
package com.draterio.app.coupon.vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CpVchInfo;
import com.draterio.app.coupon.bean.CpVchResult;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CpVoucherAvy extends AppCompatActivity implements CpVoucherView {

    private CpVoucherPst mVoucherPst;
    private RecyclerView mRcyView;
    private LwBaseItemAdapter mAdapter;
    private List<LwCommonItem> mItems;
    private LoadingProgressDialog mLoading;
    private SmartRefreshLayout mRefreshView;
    private NeterrorLayout mViError;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mMinCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cp_vch_avy);
        LwUMPushUtil.onAppStart(this);

        initPst();
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        // The guard keeps an existing presenter if this is called again.
        if (mVoucherPst == null) {
            mVoucherPst = new CpVoucherPst(this);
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

    public void initData(){
        // Without a network no request is made: the error layout shows its timeout state and the
        // list container is hidden until the user retries from that layout.
        if (NetUtil.checkNet(this)){
            this.mVoucherPst.getVoucherData();
            showLoading(true);
        }else {
            mViError.onTimeoutError();
            setEmptyView(true);
        }
    }

    private void initView(){
        CouponUtils.setStatusBar(this);
        mRcyView = (RecyclerView) findViewById(R.id.rv_view);
        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        mViError = (NeterrorLayout) findViewById(R.id.vi_error);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mMinCoupon = (TextView) findViewById(R.id.tv_min_coupon);
        mTvTitle.setText("领券中心");
        mRefreshView.setRefreshHeader(new LwRefreshHeader(this));
        // Load-more is off, so the rows are only ever replaced, never appended to.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);

        mItems = new ArrayList<>();
        this.mAdapter = new LwBaseItemAdapter();
        // The adapter holds this same list instance, so changes to mItems followed by
        // notifyDataSetChanged are what it displays.
        this.mAdapter.setItems(this.mItems);
        mRcyView.setAdapter(this.mAdapter);
        mRcyView.setLayoutManager(new LinearLayoutManager(this));
        this.mLoading = LoadingProgressDialog.createDialog(this, "");
        // A non-empty param from the launching Intent hides the coupon-list link; null or empty
        // shows it.
        if (!TextUtils.isEmpty(getParams_2())){
            mMinCoupon.setVisibility(View.GONE);
        }else {
            mMinCoupon.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMinCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the couponComponent component to run its couponList action asynchronously,
                // with this Activity as context.
                CC.obtainBuilder("couponComponent").setContext(CpVoucherAvy.this).setActionName("couponList").build().callAsync();
            }
        });

        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry shows the loader and requests again without checking the network first.
                showLoading(true);
                mVoucherPst.getVoucherData();
            }
        });

        this.mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mVoucherPst.getVoucherData();
                // The header closes after a fixed 1000 ms delay, whenever the request answers; the
                // data arrives separately in onSuccessData or onErrorData.
                refreshLayout.finishRefresh(1000);
            }
        });
    }


    @Override
    public void onSuccessData(Object object, boolean status) {
        showLoading(false);
        // A null result or an empty card_tickets list counts as no data and shows the empty state.
        CpVchResult result = (CpVchResult) object;
        if (result != null && result.card_tickets != null && result.card_tickets.size()>0){
            setEmptyView(false);
            mViError.onConnected();
            // Clearing first makes a refresh replace the rows instead of appending to them. The
            // footer is added last, so 3 tickets give 4 rows.
            this.mItems.clear();
            for (CpVchInfo info : result.card_tickets){
                this.mItems.add(new CpVoucherItem(info));
            }
            this.mItems.add(new CpNullVchItem());
            this.mAdapter.notifyDataSetChanged();
        }else {
            setEmptyData();
        }
    }

    @Override
    public void onErrorData(Object object) {
        showLoading(false);
        // object is expected to be the message String; any other type makes this cast throw.
        BLToast.showToast(this,(String)object);
        setEmptyData();
    }

    private void setEmptyView(boolean show){
        // Hiding the refresh layout leaves the error layout to show the empty or error state.
        mRefreshView.setVisibility(show == true ? View.GONE : View.VISIBLE);
    }

    private void setEmptyData(){
        setEmptyView(true);
        mViError.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
    }

    /**
     * 加载
     */
    private void showLoading(boolean open){
        // Does nothing before initView has created the dialog; the isShowing checks make repeated
        // show or hide calls harmless.
        if(mLoading == null) return;
        if(open) {
            if (!mLoading.isShowing())
                mLoading.show();
        } else {
            if(mLoading.isShowing())
                mLoading.cancel();
        }
    }

    private String getParams_2(){
        Intent intent = getIntent();
        // Returns null when the Intent carries no param extra.
        String param = intent.getStringExtra("param");
        return param;
    }


}
