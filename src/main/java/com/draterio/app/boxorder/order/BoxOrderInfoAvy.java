/*
 * Runs the order detail screen. It reads the "param" extra, passes it to BoxOrderPst.preLoad to
 * start loading, and keeps the returned key. It then builds the presenter and BoxOrderUi around
 * that same key. The presenter supplies the RecyclerView adapter. Floor combines report back
 * through onCombineRequestInflateUI, which forwards them to the presenter. The key also ties
 * loading to the activity's lifecycle: it is refreshed on later resumes and destroyed with the
 * activity.
 */
package com.draterio.app.boxorder.order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.order.mgr.BoxOrderUi;
import com.draterio.app.boxorder.order.pst.BoxOrderPst;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 订单详情页面
 */
public class BoxOrderInfoAvy extends AppCompatActivity implements IUI {

    private int mKey;
    private RecyclerView mRvOrder;
    private RecyclerView.Adapter mAdapter;
    private BoxOrderPst mPresenter;
    private BoxOrderUi mBoxOrderUi;
    private boolean isFistIn=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String intentData = getParams_2();
        // Must run before initPresenter and initView, because both the presenter and BoxOrderUi
        // are built with mKey.
        mKey = BoxOrderPst.preLoad(intentData);
        setContentView(R.layout.box_order_info_avy);
        initPresenter();
        initView();
    }

    private String getParams_2(){
        String data = getIntent().getStringExtra("param");
        return  data;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, where the preload has just started, so only later
        // resumes call refresh.
        if(isFistIn==true){
            isFistIn=false;
        }else{
            PreLoader.refresh(mKey);
        }

    }

    /**
     * 初始化presenter
     */
    private void initPresenter(){
        if(mPresenter == null){
            mPresenter = new BoxOrderPst(mKey);
        }
        mPresenter.bindActivity(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRvOrder = findViewById(R.id.rv_order);
        mAdapter = mPresenter.getAdapter();
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.setAdapter(mAdapter);
        // Called after the adapter is attached, so the floors it fills have a list to show in.
        mPresenter.onUIReady(this);
        if(mBoxOrderUi == null){
            mBoxOrderUi = new BoxOrderUi(this);
        }
        mBoxOrderUi.bindView(mKey);
        BoxIntentUtil.setStatusBar(this);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorCombine) {
        mPresenter.notifyDataChanged(floorCombine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBoxOrderUi.onDestroy();
        // Releases the preload data held under this key; the combines listen on the same key.
        PreLoader.destroy(mKey);
    }
}
