/*
 * Hosts the order-confirmation list screen. onCreate starts a PreLoader job for the intent's
 * "param" string and keeps its key. It then builds the presenter, the RecyclerView and a BoxCfmUi
 * helper, all tied to that key. The presenter supplies the adapter and is told when the UI is
 * ready. When a combine later asks the screen to inflate, the request is handed back to the
 * presenter. onDestroy releases the helper and destroys the preload job by the same key.
 */
package com.draterio.app.boxorder.confirm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.confirm.mgr.BoxCfmUi;
import com.draterio.app.boxorder.confirm.pst.BoxCfmPst;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class BoxCfmOrderAvy extends AppCompatActivity implements IUI {

    private RecyclerView mRvOrder;
    private RecyclerView.Adapter mAdapter;

    private BoxCfmPst mPresenter;
    private BoxCfmUi mBoxOrderUi;

    private int mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mKey must be set here, before initPresenter and initView, because both pass it on to the
        // presenter and to BoxCfmUi.
        mKey = BoxCfmPst.preLoad(getParams_2());
        setContentView(R.layout.box_cfm_order_avy);
        initPresenter();
        initView();
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new BoxCfmPst(mKey);
        }
        mPresenter.bindActivity(this);
    }

    /**
     * 初始化 View
     */
    private void initView() {
        mRvOrder = findViewById(R.id.rv_order);
        mAdapter = mPresenter.getAdapter();
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        if (mBoxOrderUi == null) {
            // The helper gets the same raw "param" string that was used to start the preload.
            mBoxOrderUi = new BoxCfmUi(this, getParams_2());
        }
        mBoxOrderUi.bindView(mKey);
        BoxIntentUtil.setStatusBar(this);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine iFloorCombine) {
        mPresenter.notifyDataChanged(iFloorCombine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBoxOrderUi.onDestroy();
        // Releases the PreLoader entry started in onCreate under this key.
        PreLoader.destroy(mKey);
    }
}
