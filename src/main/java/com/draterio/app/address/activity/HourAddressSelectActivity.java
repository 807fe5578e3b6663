/*
 * Shows the hour-delivery address picker as three stacked delegate adapters in one RecyclerView:
 * an add row, the usable addresses, then the unusable ones. Both list adapters share this
 * activity's two lists and the component call id, so they can answer the waiting call themselves.
 * Every onResume asks the presenter for the list for mSubUnitName. getListSuccess then refills
 * both lists in place and notifies both adapters. A list adapter's refresh callback repeats the
 * same fetch.
 */
package com.draterio.app.address.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.adapter.HourAddressAddAdapter;
import com.draterio.app.address.adapter.HourAddressListAdapter;
import com.draterio.app.address.bean.AddressListNewBean;
import com.draterio.app.address.presenter.HourAddressPresenter;
import com.draterio.app.address.presenter.iview.HourAddressView;
import com.draterio.app.address.utils.AddressJumpUtil;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时达地址选择: an "add address" row, the addresses the store delivers to within the hour, then
 * the ones it does not. Picking a usable address answers the waiting component call ("callId").
 */
public class HourAddressSelectActivity extends AppCompatActivity implements HourAddressView {

    /**
     * Handed to both list adapters; picking a usable address answers the call with this id.
     */
    private String mCallId;
    /**
     * Scopes the fetched list and is passed on to the add row and to both list adapters.
     */
    private String mSubUnitName;
    private HourAddressPresenter mPresenter;
    private DelegateAdapter mDelegateAdapter;
    private HourAddressListAdapter mUsableAdapter, mUnusableAdapter;
    /**
     * Final and handed to the adapters by reference, so getListSuccess must clear and refill them
     * rather than replace them.
     */
    private final List<AddressInfoNewBean> mUsableList = new ArrayList<>();
    private final List<AddressInfoNewBean> mUnusableList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_hour_select_activity);
        mCallId = getIntent().getStringExtra("callId");
        mSubUnitName = getIntent().getStringExtra("subUnitName");
        AddressJumpUtil.setStatusBar(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择收货地址");
        LinearLayout llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the VdsAgent tracker before handling it.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mDelegateAdapter);

        // Reads mPresenter only when it is called, so creating the presenter at the end of
        // onCreate is enough.
        HourAddressListAdapter.onClickRefreshListener refresh = new HourAddressListAdapter.onClickRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getHourAddressList(mSubUnitName);
            }
        };
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(new HourAddressAddAdapter(this, mSubUnitName));
        adapters.add(mUsableAdapter = new HourAddressListAdapter(this, mCallId, mUsableList, true, mSubUnitName, refresh));
        adapters.add(mUnusableAdapter = new HourAddressListAdapter(this, mCallId, mUnusableList, false, mSubUnitName, refresh));
        // The adapters show in list order: add row first, then usable, then unusable.
        mDelegateAdapter.setAdapters(adapters);

        mPresenter = new HourAddressPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after coming back from adding or editing an address.
        mPresenter.getHourAddressList(mSubUnitName);
    }

    @Override
    public void getListSuccess(AddressListNewBean addressList) {
        mUsableList.clear();
        mUnusableList.clear();
        // Null records leave both lists empty, so only the add row shows. Each address goes to
        // exactly one list by its use_available flag.
        if (addressList.records != null) {
            for (AddressInfoNewBean bean : addressList.records) {
                if (bean.use_available) {
                    mUsableList.add(bean);
                } else {
                    mUnusableList.add(bean);
                }
            }
        }
        mUsableAdapter.notifyDataSetChanged();
        mUnusableAdapter.notifyDataSetChanged();
    }
}
