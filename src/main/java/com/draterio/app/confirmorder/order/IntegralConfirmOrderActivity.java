/*
 * Points-order confirmation screen built the same way as the regular one. It has a preload keyed
 * by an int, a presenter that owns the list adapter, and title and payment managers bound to the
 * same key and params. It creates no loading dialog, does not register on EventBus and leaves the
 * store flag untouched. onCreate runs the preload, presenter, layout, view and managers in that
 * order. onDestroy releases the preload and clears the shared request parameters.
 */
package com.draterio.app.confirmorder.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.order.manager.IntegralCoPayManager;
import com.draterio.app.confirmorder.order.manager.IntegralCoTitleManager;
import com.draterio.app.confirmorder.order.presenter.IntegralConfirmOrderPresenter;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.util.Objects;

public class IntegralConfirmOrderActivity extends AppCompatActivity implements IUI {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private IntegralConfirmOrderPresenter mPresenter;
    private IntegralCoTitleManager mUiManager;
    private IntegralCoPayManager mPaymentsManager;

    private String mParams;
    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key from the preload is needed by the presenter and managers; getIntentParams also fills
        // mParams.
        mKey = IntegralConfirmOrderPresenter.preLoad(getIntentParams(), IntegralConfirmOrderActivity.this);
        initPresenter();
        setContentView(R.layout.co_main_activity);
        LwUMPushUtil.onAppStart(IntegralConfirmOrderActivity.this);
        initView();
        initUiManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(IntegralConfirmOrderActivity.this,"订单确认");
        // The payment manager is set in onCreate, before any resume. While a payment is in
        // progress, returning here runs its resume handling.
        if (mPaymentsManager.isPaying) {
            mPaymentsManager.onResumePaySuccess();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(IntegralConfirmOrderActivity.this,"订单确认");
    }

    private void initPresenter() {
        if (mPresenter == null) {
            // An existing presenter is kept; only the activity binding is repeated.
            mPresenter = new IntegralConfirmOrderPresenter(mKey, mParams);
        }
        mPresenter.bindActivity(this);
    }

    private String getIntentParams() {
        mParams = getIntent().getStringExtra("param");
        return TextUtils.isEmpty(mParams) ? "" : mParams;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_view);
        //优化 防止list改变 adapter 更新
        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The cast assumes the default SimpleItemAnimator; requireNonNull throws if the animator
        // was removed.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        //防止item更新闪烁
        Objects.requireNonNull(itemAnimator).setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0);
        // Runs after the adapter is attached, so the presenter can start filling the list.
        mPresenter.onUIReady(this);
    }

    private void initUiManager() {

        mUiManager = new IntegralCoTitleManager(this);
        mUiManager.bindView(mKey, mParams);

        // This payment manager gets only the activity; there is no shared dialog here.
        mPaymentsManager = new IntegralCoPayManager(this);
        mPaymentsManager.bindView(mKey, mParams);

        CoUtils.setStatusBar(IntegralConfirmOrderActivity.this,R.color.color_FFFFFF);

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine viewModel) {
        // IUI callback: a floor's view model asks for its UI, and the presenter refreshes the
        // adapter.
        mPresenter.notifyDataChanged(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preload for this key and clears the singleton request parameters that the
        // regular confirmation screen also uses.
        PreLoader.destroy(mKey);
        CoReqParUtils.getInstance().cleanRequestParam(IntegralConfirmOrderActivity.this);
    }
}
