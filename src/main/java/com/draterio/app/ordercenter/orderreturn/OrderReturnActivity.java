/*
 * Shows one after-sale order's detail in a RecyclerView driven by a floor-based presenter, with
 * data fetched through PreLoader. onCreate starts a preload and keeps its int key, then builds an
 * OrderReturnPresenter with that key. It then inflates the layout, wires the list to the
 * presenter's adapter and creates an OrderReturnManagerUi that listens to the same key for the
 * action buttons. Resumes after the first refresh the key, and onDestroy releases it.
 */
package com.draterio.app.ordercenter.orderreturn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderReturnActivity extends AppCompatActivity implements IUI {

    private int mKey;
    private RecyclerView mRecyclerView;
    private String mParam;
    private RecyclerView.Adapter mAdapter;
    private OrderReturnPresenter mPresenter;
    private OrderReturnManagerUi mManagerUI;
    /**
     * Cleared on the first onResume, so the resume that follows onCreate does not refresh the data
     * the preload has just started fetching.
     */
    private boolean isFistIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preLoad must run before initPresenter: getParams also fills mParam as a side effect, and
        // the presenter needs both the key and mParam.
        mKey = OrderReturnPresenter.preLoad(getParams());
        initPresenter();
        setContentView(R.layout.order_return_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey);
            LwUMPushUtil.onResumePageStart(OrderReturnActivity.this,"");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(OrderReturnActivity.this,"");
    }

    private String getParams() {

        // mParam keeps the raw extra, which may be null, while the preload receives an empty
        // string instead.
        mParam = getIntent().getStringExtra("param");

        if (TextUtils.isEmpty(mParam)) {
            return "";
        } else {
            return mParam;
        }
    }

    private void initPresenter() {
        if (mPresenter == null)
            mPresenter = new OrderReturnPresenter(mKey, mParam);

        mPresenter.bindActivity(this);
    }

    private void initView() {

        mRecyclerView = findViewById(R.id.rv_order_view);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.onUIReady(this);
        mManagerUI = new OrderReturnManagerUi(this, mKey);
        mManagerUI.bindView(mParam);
        OrderUtils.setStatusBarColor(this,R.color.order_FFE100);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        mPresenter.notifyDataChanged(combine);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(mKey);
    }
}
