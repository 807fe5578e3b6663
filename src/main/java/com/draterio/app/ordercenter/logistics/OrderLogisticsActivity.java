/*
 * Shows the logistics of an order. onCreate starts a preload group from the intent's "param" extra
 * before inflating the layout, then builds the presenter, views and listeners. When the parcel
 * list arrives, it fills a horizontal parcel strip and points the tracking loader at the first
 * parcel or at empty values. It then refreshes only that loader. When the tracking result arrives,
 * the tracking number and carrier fill the header. Tapping another parcel moves the selection and
 * refreshes the tracking loader again. onDestroy tears the group down.
 */
package com.draterio.app.ordercenter.logistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.logistics.dataload.OrderLogisticsDataLoader;
import com.draterio.app.ordercenter.logistics.floor.DoubleParcelAdapter;
import com.draterio.app.ordercenter.logistics.floor.OrderParcelGoodsList;
import com.draterio.app.ordercenter.logistics.floor.OrderParcelResult;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsActivity extends AppCompatActivity implements IUI {

    /**
     * Key of the preload group. The presenter, both listeners, the parcel click handler and
     * onDestroy all address the group through it.
     */
    private int mKey;
    private OrderLogisticsPresenter mPresenter;
    private OrderLogisticsParamBean mParamBean;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RecyclerView rv_parcel;
    private LinearLayout ll_title;
    private DoubleParcelAdapter parcelAdapter;
    private TextView mTvShipper, mTvCode;
    private FrameLayout mFlCopy;
    private String mParams;
    private RecyclerView.Adapter mAdapter;
    /**
     * Parcel entries shown in the strip. The list is changed in place and the adapter is notified
     * after each change.
     */
    private List<OrderParcelGoodsList> listBeans = new ArrayList<OrderParcelGoodsList>();
    /**
     * Index of the selected parcel. It starts at 0, which matches the first entry that
     * onDataArrived marks as selected.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preLoad has to run before initPresenter, because the presenter is built with mKey and
        // mParams. getParams_2 also sets mParams and mParamBean.
        mKey = OrderLogisticsPresenter.preLoad(getParams_2());
        initPresenter();
        // The layout is inflated only after the presenter exists, because initView asks the
        // presenter for its adapter.
        setContentView(R.layout.order_logistics_view);
        //友盟
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /**
     * Parses the "param" extra into mParamBean only when it is non-empty. It always returns the
     * raw extra, which may be null.
     */
    private String getParams_2() {
        mParams = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(mParams)) {
            mParamBean = new Gson().fromJson(mParams, OrderLogisticsParamBean.class);
        }
        return mParams;
    }


    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderLogisticsPresenter(mKey, mParams);
        }
        mPresenter.bindActivity(this);
    }

    private void initView() {
        this.mTvTitle = getView(R.id.tv_title);
        this.mLlBack = getView(R.id.ll_back);
        this.mRecyclerView = getView(R.id.rv_view);
        this.rv_parcel = getView(R.id.rv_parcel);
        this.mTvShipper = getView(R.id.tv_shipper);
        this.mTvCode = getView(R.id.tv_code);
        this.mFlCopy = getView(R.id.fl_copy);
        this.ll_title = getView(R.id.ll_title);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_parcel.setLayoutManager(manager);
        parcelAdapter = new DoubleParcelAdapter(this, listBeans, new DoubleParcelAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                // Tapping the parcel that is already selected returns early, so the tracking data
                // is not fetched again.
                if (pos == currentPosition) {
                    return;
                }
                // For example, with entry 0 selected, tapping entry 2 clears 0's flag, sets 2's
                // flag, stores 2 as currentPosition, and then reloads tracking with entry 2's
                // number and carrier.
                listBeans.get(currentPosition).is_select = false;
                listBeans.get(pos).is_select = true;
                currentPosition = pos;
                parcelAdapter.notifyDataSetChanged();
                // The loader instance registered in the group is fetched by its key. It gets the
                // new parcel's number and carrier, and only that loader is refreshed, so the
                // parcel list is not reloaded.
                OrderLogisticsDataLoader loader = (OrderLogisticsDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,"OrderLogisticsDataLoader");
                loader.setExpInfo(listBeans.get(pos).exp_no,listBeans.get(pos).exp_name);
                PreLoader.refresh(mKey, "OrderLogisticsDataLoader");
            }
        });
        rv_parcel.setAdapter(parcelAdapter);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Signals the presenter only after the floor adapter is attached to the RecyclerView.
        mPresenter.onUIReady(this);

        OrderUtils.setStatusBar(this);
    }


    private void initListener() {
        mTvTitle.setText("查看物流");
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mFlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies whatever tracking number is currently displayed. An empty field shows a
                // toast instead.
                String text = mTvCode.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    OrderUtils.copyText(OrderLogisticsActivity.this, text, "复制成功");
                } else {
                    BLToast.showToast(OrderLogisticsActivity.this, "快递单号空");
                }
            }
        });
        // Receives the parcel loader's result, matched by the "OrderDoubleParcelDataLoader" key.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderParcelResult>() {
            @Override
            public void onDataArrived(OrderParcelResult orderPagerResult) {
                if (orderPagerResult != null && orderPagerResult.data.shipped_packages != null) {
                    listBeans.addAll(orderPagerResult.data.shipped_packages);
                }

                if (orderPagerResult != null && orderPagerResult.data.unshipped_items != null) {
                    if (orderPagerResult.data.unshipped_items.size() > 0) {
                        // All unshipped items are gathered into one extra entry with is_deliver
                        // false, placed after the shipped packages. For example, 2 packages plus 3
                        // unshipped items give 3 entries.
                        OrderParcelGoodsList bean = new OrderParcelGoodsList();
                        bean.is_deliver = false;
                        bean.items = orderPagerResult.data.unshipped_items;
                        listBeans.add(bean);
                    }
                }

                // The parcel strip and its title are shown only when there is more than one entry
                // to choose from.
                if (listBeans.size() > 1) {
                    ll_title.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_title, View.VISIBLE);
                    rv_parcel.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_parcel, View.VISIBLE);
                } else {
                    ll_title.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_title, View.GONE);
                    rv_parcel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_parcel, View.GONE);
                }

                // With several entries whose first has both a number and a carrier, that first
                // entry is marked selected and its data drives the tracking load. Any other case,
                // including a single entry, reloads tracking with empty strings.
                if(listBeans.size() > 1 && !TextUtils.isEmpty(listBeans.get(0).exp_no) && !TextUtils.isEmpty(listBeans.get(0).exp_name)){
                    OrderLogisticsDataLoader loader = (OrderLogisticsDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,"OrderLogisticsDataLoader");
                    listBeans.get(0).is_select = true;
                    loader.setExpInfo(listBeans.get(0).exp_no,listBeans.get(0).exp_name);
                    PreLoader.refresh(mKey, "OrderLogisticsDataLoader");
                }else{
                    OrderLogisticsDataLoader loader = (OrderLogisticsDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,"OrderLogisticsDataLoader");
                    loader.setExpInfo("","");
                    PreLoader.refresh(mKey, "OrderLogisticsDataLoader");
                }

                // Runs after both the list and the selection flag have changed, so the strip
                // redraws with the first entry highlighted.
                parcelAdapter.notifyDataSetChanged();

            }

            @Override
            public String keyInGroup() {
                return "OrderDoubleParcelDataLoader";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<OrderLogisticsResult>() {
            @Override
            public void onDataArrived(OrderLogisticsResult orderLogisticsResult) {
                // The loader's first run (before a parcel is chosen) delivers null.
                if (orderLogisticsResult == null) return;
                // The result's exp_no becomes the code and its company becomes the shipper, in
                // that argument order.
                setShipperCode(orderLogisticsResult.exp_no,orderLogisticsResult.company);
            }

            @Override
            public String keyInGroup() {
                return "OrderLogisticsDataLoader";
            }
        });
    }


    /**
     * A null or empty value clears its text view, so old tracking data does not remain after a
     * parcel switch.
     */
    public void setShipperCode(String code, String shipper) {
        if (TextUtils.isEmpty(code)) {
            this.mTvCode.setText("");
        } else {
            this.mTvCode.setText(code);
        }

        if (TextUtils.isEmpty(shipper)) {
            this.mTvShipper.setText("");
        } else {
            this.mTvShipper.setText(shipper);
        }

    }

    /**
     * Unchecked cast: assigning the result to the wrong view type throws ClassCastException at the
     * call site.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload group. After this, mKey no longer refers to live loaders.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // A floor that asks for its UI to be inflated is handed to the presenter, which updates
        // the adapter.
        mPresenter.notifyDataChanged(combine);
    }
}
