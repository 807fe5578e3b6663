/*
 * Activity that shows a group-buy order detail as a RecyclerView of floors fed by PreLoader.
 * onCreate starts preloading from the "param" intent extra and gets back an integer key, which the
 * presenter, the floor manager and PreLoader calls all share. The presenter supplies the adapter.
 * Floor combines report rebuilt floors through onCombineRequestInflateUI, and the presenter then
 * updates the list. The data under the key is refreshed on each resume after the first and
 * released in onDestroy.
 */
package com.draterio.app.ordercenter.groupdetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.groupdetail.mgr.OrGpDtlMgr;
import com.draterio.app.ordercenter.groupdetail.pst.OrGpDtlPst;
import com.draterio.app.ordercenter.utils.OrderUtils;

/**
 * 团购订单详情页
 */
public class OrderGroupDtl extends AppCompatActivity implements IUI {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private OrGpDtlPst mPresenter;
    /**
     * Key returned by OrGpDtlPst.preLoad; it identifies this screen's preloaded data for the
     * presenter, the manager and PreLoader refresh and destroy calls.
     */
    private int mKey;
    private boolean isFistIn = true;
    private OrGpDtlMgr mManagerUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must exist before initPresenter, because the presenter is constructed with it.
        mKey = OrGpDtlPst.preLoad(getParams_2());
        initPresenter();
        setContentView(R.layout.or_gp_dtl_avy);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume directly follows onCreate, where preloading has just started, so only
        // later resumes (returning to this screen) refresh the data under mKey.
        if (isFistIn) isFistIn = false;
        else PreLoader.refresh(mKey);
    }

    private String getParams_2() {
        // Returns null when the intent has no "param" extra; the same value feeds both preLoad and
        // the manager's bindView.
        String param = getIntent().getStringExtra("param");
        return param;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrGpDtlPst(mKey);
        }
        // Binding runs even when a presenter already exists, so it always points at the current
        // activity.
        mPresenter.bindActivity(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_order_view);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Called only after the adapter is attached, so the presenter can push floors into a list
        // that is already set up.
        mPresenter.onUIReady(this);

        // The manager uses the same key as the presenter, so both work on the same preloaded data.
        if (mManagerUI == null) mManagerUI = new OrGpDtlMgr(this, mKey);
        mManagerUI.bindView(getParams_2());

        OrderUtils.setStatusBarColor(this, R.color.order_FFE100);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preloaded data for mKey; refresh calls with this key are not expected after
        // this point.
        PreLoader.destroy(mKey);
    }
}
