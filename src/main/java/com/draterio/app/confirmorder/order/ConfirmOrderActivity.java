/*
 * Order confirmation screen whose content is built by a presenter from preloaded data. Title and
 * payment managers are bound to the same preload key and params. onCreate creates the loading
 * dialog, starts the preload from the "param" extra and registers on EventBus. It then sets the
 * shared store flag and builds the presenter, view and managers, in that order. EventBus messages
 * about paying one order, list count changes, pay type selection and coupon refresh go to the
 * payment manager. onDestroy unregisters, destroys the preload by its key and clears the shared
 * request parameters.
 */
package com.draterio.app.confirmorder.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.events.RefreshCouponsEvents;
import com.draterio.app.confirmorder.order.event.OrderListCountChangeEvent;
import com.draterio.app.confirmorder.order.event.OrderToPayEvent;
import com.draterio.app.confirmorder.order.event.PayTypeSelectedEvent;
import com.draterio.app.confirmorder.order.manager.CoPayManager;
import com.draterio.app.confirmorder.order.manager.CoTitleManager;
import com.draterio.app.confirmorder.order.presenter.ConfirmOrderPresenter;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认
 */

public class ConfirmOrderActivity extends AppCompatActivity implements IUI {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private ConfirmOrderPresenter mPresenter;
    private CoTitleManager mUiManager;
    private CoPayManager mPaymentsManager;

    private String mParams;
    private LoadingProgressDialog mLoading;
    /**
     * Key returned by preLoad; the presenter, both managers and PreLoader.destroy all use it.
     */
    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog must exist before preLoad and the presenter receive it.
        initLoading();

        // The preload must start before the presenter is built, because the presenter takes the
        // returned key; getIntentParams also fills mParams as a side effect.
        mKey = ConfirmOrderPresenter.preLoad(getIntentParams(), ConfirmOrderActivity.this,mLoading);
        // mPaymentsManager is only set later, in initUiManager, which is why most subscribers
        // check it for null.
        EventBus.getDefault().register(this);

        // A missing or empty extra parses to a null params object, which counts as not store
        // stock.
        CoParam params = new Gson().fromJson(mParams, CoParam.class);

        // Only a shop_stock of exactly "1" sets the singleton flag. Any other value, including
        // null params, sets it false, so a value left by an earlier screen is always overwritten.
        if (params != null && TextUtils.equals(params.shop_stock, "1")) {
            CoReqParUtils.getInstance().isStore = true;
        } else {
            CoReqParUtils.getInstance().isStore = false;
        }
        // The presenter must exist before initView, which takes its adapter.
        initPresenter();
        setContentView(R.layout.co_main_activity);
        LwUMPushUtil.onAppStart(ConfirmOrderActivity.this);
        initView();
        initUiManager();

    }

    /**
     * Creates the dialog only once; later calls keep the existing one.
     */
    private void initLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(ConfirmOrderActivity.this,"订单确认");
        // mPaymentsManager was created in onCreate, so it is set here. While a payment is in
        // progress, coming back to this screen lets the manager run its resume handling.
        if (mPaymentsManager.isPaying) {
            mPaymentsManager.onResumePaySuccess();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(ConfirmOrderActivity.this,"订单确认");
    }

    private void initPresenter() {
        if (mPresenter == null) {
            // An existing presenter is reused, but it is bound to the activity again on every
            // call.
            mPresenter = new ConfirmOrderPresenter(mKey, mParams,mLoading);
        }
        mPresenter.bindActivity(this);
    }

    private String getIntentParams() {
        mParams = getIntent().getStringExtra("param");
        // The raw extra, which may be null, stays in mParams; only the returned value is replaced
        // by "" when missing.
        return TextUtils.isEmpty(mParams) ? "" : mParams;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_view);
        //优化 防止list改变 adapter 更新
        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Assumes the default animator is a SimpleItemAnimator; requireNonNull throws if the
        // RecyclerView has no animator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        //防止item更新闪烁
        Objects.requireNonNull(itemAnimator).setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0);
        // Called only after the adapter is attached, so the presenter can fill the list right
        // away.
        mPresenter.onUIReady(this);
    }

    private void initUiManager() {
        mUiManager = new CoTitleManager(this);
        mUiManager.bindView(mKey, mParams);
        // The payment manager shares the same loading dialog as the preload and presenter.
        mPaymentsManager = new CoPayManager(this, null, null,mLoading);
        mPaymentsManager.bindView(mKey, mParams);
        CoUtils.setStatusBar(ConfirmOrderActivity.this,R.color.color_FFFFFF);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine viewModel) {
        mPresenter.notifyDataChanged(viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoPayMessage(OrderToPayEvent event) {
        if (mPaymentsManager != null) {
            mPaymentsManager.singeOrderToPay(event.mPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChangeMessage(OrderListCountChangeEvent event) {
        if (mPaymentsManager != null) {
            mPaymentsManager.OrderListChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeSelected(PayTypeSelectedEvent event) {
        if (mPaymentsManager != null) {
            mPaymentsManager.updatePaySummary(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLoadCoupon(RefreshCouponsEvents events) {
        // The flag is set on the shared singleton first, so it is already true when
        // onRefreshCoupons runs.
        CoReqParUtils.getInstance().isExchangeRefresh = true;
        mPaymentsManager.onRefreshCoupons();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Releases the preloaded data stored under this screen's key.
        PreLoader.destroy(mKey);
        CoReqParUtils.getInstance().cleanRequestParam(ConfirmOrderActivity.this);
    }
}
