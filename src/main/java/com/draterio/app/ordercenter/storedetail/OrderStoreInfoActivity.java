/*
 * Hosts the list of detail sections for an in-store order, with every section fed through one
 * PreLoader key. onCreate starts the preload from the "param" intent extra before setting the
 * layout, and builds the presenter from the same JSON. It then gives the presenter's adapter to
 * the RecyclerView and signals UI readiness. Two listeners here react to the order data and to a
 * raffle result: one switches between the list and an error or empty view, the other scrolls
 * toward the raffle section. Coming back to the screen refreshes the key, and destroying the
 * activity releases it.
 */
package com.draterio.app.ordercenter.storedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderlist.OrderGoodInfoBean;
import com.draterio.app.ordercenter.bean.store.OrderStoreData;
import com.draterio.app.ordercenter.storedetail.presenter.OrderStoreInfoPresenter;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.raffle.entity.OrderRaffleResult;
import com.draterio.app.util.NetUtil;

/**
 * 实体订单详情
 */
public class OrderStoreInfoActivity extends AppCompatActivity implements IUI {

    private OrderStoreInfoPresenter mPresenter;
    private NeterrorLayout mNetError;
    private FrameLayout mLlBlack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Key returned by preLoad; every refresh, listener and the final destroy use it, so it must be
     * assigned before initPresenter and initListener run.
     */
    private int mKey;
    private String params;
    /**
     * Lets the first onResume skip the refresh, since onCreate has just started the load; every
     * later resume reloads the data.
     */
    private boolean isFistIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getParams_2();
        mKey = OrderStoreInfoPresenter.preLoad(params);
        initPresenter();
        setContentView(R.layout.order_store_info_view);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFistIn){
            isFistIn = false;
        }else{
            PreLoader.refresh(mKey);
        }
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    private void initPresenter() {
        Gson gson = new Gson();
        OrderGoodInfoBean goodInfoBean = gson.fromJson(params, OrderGoodInfoBean.class);
        // The presenter is only created once, but bindActivity still runs on every call.
        if(mPresenter == null)
            mPresenter = new OrderStoreInfoPresenter(mKey,goodInfoBean);
        mPresenter.bindActivity(this);
    }

    private void initView(){
        mLlBlack = (FrameLayout) findViewById(R.id.ll_black);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("订单详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_view);
        mNetError = (NeterrorLayout) findViewById(R.id.vi_error);

        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached; this activity is passed as the IUI, whose
        // onCombineRequestInflateUI sends combines back to the presenter.
        mPresenter.onUIReady(this);

        OrderUtils.setStatusBarColor(this,R.color.order_F7F7F7);
    }

    private void initListener(){
        mLlBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                PreLoader.refresh(mKey);
            }
        });

        // Listens in the "OrderPosPrizesLoad" group of the same key. When a raffle chance exists
        // and server_date is still before expire_time, the list jumps to the item three from the
        // end; for example, with 10 items it scrolls to position 7.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderRaffleResult>() {

            @Override
            public void onDataArrived(OrderRaffleResult dataEntity) {
                if (dataEntity != null && dataEntity.has_opportunity && dataEntity.server_date < (dataEntity.expire_time)) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 3);
                }

            }

            @Override
            public String keyInGroup() {
                return "OrderPosPrizesLoad";
            }
        });

        //订单详情数据回调
        PreLoader.listenData(mKey, new GroupedDataListener<OrderStoreData>() {
            @Override
            public void onDataArrived(OrderStoreData dataEntity) {
                // The network check comes first, so with no connection the timeout error is shown
                // and the list hidden, whatever dataEntity holds. The list is only shown when code
                // is 0 and order_ticket_dto exists. Every other case, including a null entity,
                // shows the empty state.
                boolean isNet = NetUtil.checkNet(OrderStoreInfoActivity.this);
                if(!isNet){
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                }else if(dataEntity != null && dataEntity.code == 0 && dataEntity.data != null && dataEntity.data.order_ticket_dto != null){
                    setEmptyView(false);
                    mNetError.onConnected();
                }else{
                    setEmptyView(true);
                    mNetError.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.order_F7F7F7);
                }

            }

            @Override
            public String keyInGroup() {
                return "OrderStoreInfoLoader";
            }
        });
    }

    /**
     * 请求数据为空 设置空页面
     * @param isEmpty
     */
    private void setEmptyView(boolean isEmpty){
        // true hides the list with GONE and false shows it; the change is also reported to
        // VdsAgent.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        mRecyclerView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mRecyclerView, visibility);
    }


    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // Each combine that asks to be inflated is passed to the presenter's notifyDataChanged.
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload work held under mKey; a new key is made on the next onCreate.
        PreLoader.destroy(mKey);
    }
}
