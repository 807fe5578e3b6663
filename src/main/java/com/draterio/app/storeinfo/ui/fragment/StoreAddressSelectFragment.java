/*
 * Fragment that lists the user's saved addresses and, below them, pages of stores matched to the
 * chosen address, with all loading done through StoreAddressSelectPresenter. Each onResume asks
 * for the address list. returnAddressList rebuilds that list with a trailing "add address" entry
 * and queries stores for the first address. returnConfigStoreInfoList then either replaces or
 * appends store rows. Pull-to-refresh, load-more, an address click and the adapter's select toggle
 * all re-query with the shared adr_num_id, item_num_id and queryStore fields. Both adapters sit in
 * one DelegateAdapter, with addresses above stores.
 */
package com.draterio.app.storeinfo.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.AddressSelectStoreAdapter;
import com.draterio.app.storeinfo.adapter.GoodsStoreInfoAdapter;
import com.draterio.app.storeinfo.constract.StoreAddressSelectPresenter;
import com.draterio.app.storeinfo.constract.view.StoreAddressSelectView;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StoreAddressSelectFragment extends Fragment implements StoreAddressSelectView {

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;
    private ImageView toolbarLeft;
    private RelativeLayout rl_title;
    private LinearLayout ll_store_search;
    private String latitude;
    private String longitude;
    private NeterrorLayout neterrorLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView toolbarTitle;
    private TextView tvSelectAddress;

    private AddressSelectStoreAdapter positionAdapter;
    /**
     * Address id used for every store query. It stays null until an address list with entries
     * arrives or an address is clicked.
     */
    private String adr_num_id;
    private String mCallId;
    private GoodsStoreInfoAdapter storeInfoAdapter;
    private ArrayList<GoodsStoreInfoEntity> storeInfoList = new ArrayList<>();
    private StoreAddressSelectPresenter mPresenter;
    private LoadingProgressDialog mLoading;
    private ArrayList<AddressInfoBean> addressList = new ArrayList<>();
    private String shop_type;
    private String mSelectSoreNumId;
    /**
     * Filter flag sent with each store query. onSelectRefresh changes it, so later refreshes and
     * load-mores keep the same value.
     */
    private boolean queryStore = false;
    private String item_num_id;
    private String itemIds;
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_store_info_goods, container, false);
        LwStatusBarUtil.setTranslateColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.color_FFFFFF), 0);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before anything else so onResume can call it. initPst keeps an
        // existing presenter if the view is created again.
        initPst();
        // getArguments() must be non-null. Each field is set only when its key holds a value,
        // otherwise it keeps its current value.
        if(getArguments().getString("callId") != null){
            mCallId = getArguments().getString("callId");
        }
        if(getArguments().getString("shop_type") != null){
            shop_type = getArguments().getString("shop_type");
        }
        if(getArguments().getString("item_num_id") != null){
            item_num_id = getArguments().getString("item_num_id");
        }
        if(getArguments().getString("selectStore") != null){
            mSelectSoreNumId = getArguments().getString("selectStore");
        }
        // Arguments must be read first because initData hands mCallId, shop_type and
        // mSelectSoreNumId to the adapters when they are built.
        initView(view);
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new StoreAddressSelectPresenter(this);
        }
    }

    private void initView(View view) {
        toolbarLeft = (ImageView) view.findViewById(R.id.toolbar_left);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        ll_store_search = (LinearLayout) view.findViewById(R.id.ll_store_search);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        tvSelectAddress = (TextView) view.findViewById(R.id.tv_select_address);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        neterrorLayout = (NeterrorLayout) view.findViewById(R.id.error_layout);
        // The shared layout's title bar and search row are hidden in this screen.
        rl_title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_title, View.GONE);
        ll_store_search.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_store_search, View.GONE);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getActivity()));

    }

    private void initData() {
        // The DelegateAdapter must exist before sub-adapters are added. The order in which they
        // are added sets the order on screen.
        initDelegateAdapter();
        initPositionAdapter();
        initStoreInfoAdapter();
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The address list is fetched again on every resume, and each non-empty result starts a
        // fresh store query.
        mPresenter.getAddressList();
    }

    @Override
    public void returnAddressList(List<AddressInfoBean> addressInfoBean) {
        // Both null and empty results go to the else branch, which shows only the add-address row
        // and leaves the store list as it was.
        if(addressInfoBean != null && addressInfoBean.size() > 0){
            addressList.clear();
            addressList.addAll(addressInfoBean);
            // Example: two saved addresses give three rows, with this entry, adr_type 1 and the
            // prompt text, in the last position.
            AddressInfoBean entity = new AddressInfoBean();
            entity.adr_type = 1;
            entity.cont_empe = "请新增收货地址";
            addressList.add(entity);//用户任意添加一个默认地址最后一个都是新增地址
            positionAdapter.notifyDataSetChanged();
            // The first server address, never the appended entry, becomes the default for the
            // store query.
            adr_num_id = String.valueOf(addressInfoBean.get(0).adr_num_id);
            // The final argument is true for a fresh query here, in onRefresh and in both adapter
            // callbacks. Only onLoadMore passes false.
            mPresenter.getConfigStoreInfo(false,adr_num_id,0,0,0,""
                    ,"",item_num_id,queryStore,true);
        }else{
            addressList.clear();
            AddressInfoBean entity = new AddressInfoBean();
            entity.adr_type = 1;
            entity.cont_empe = "请新增收货地址";
            addressList.add(entity);//用户任意添加一个默认地址最后一个都是新增地址
            positionAdapter.notifyDataSetChanged();
        }

    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current adr_num_id, which can still be null if no address has been
                // loaded.
                mPresenter.getConfigStoreInfo(false,adr_num_id,0,0,0,""
                        ,"",item_num_id,queryStore,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getConfigStoreInfo(false,adr_num_id,0,0,0,""
                        ,"",item_num_id,queryStore,true);
            }
        });
    }

    private void initDelegateAdapter() {
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initPositionAdapter() {
        positionAdapter = new AddressSelectStoreAdapter(getActivity(), addressList, mCallId, new AddressSelectStoreAdapter.OnAddressSelectChangeListener() {
            @Override
            public void onClick(AddressInfoBean bean) {
                //触发点击刷新表格数据
                adr_num_id = String.valueOf(bean.adr_num_id);
                // Clears any no-more-data state from the previous address so load-more works again
                // for the new one.
                refreshLayout.resetNoMoreData();
                mPresenter.getConfigStoreInfo(false,adr_num_id,0,0,0,""
                        ,"",item_num_id,queryStore,true);
            }

            @Override
            public void onSelectRefresh(boolean select_state) {
                queryStore = select_state;
                // Changing the filter restarts paging, just as a new address does.
                refreshLayout.resetNoMoreData();
                mPresenter.getConfigStoreInfo(false,adr_num_id,0,0,0,""
                        ,"",item_num_id,queryStore,true);
            }
        },shop_type);
        delegateAdapter.addAdapter(positionAdapter);
    }

    private void initStoreInfoAdapter() {
        storeInfoAdapter = new GoodsStoreInfoAdapter(getActivity(), new LinearLayoutHelper(), storeInfoList, shop_type);
        // Optional values are set only when non-empty.
        if (!TextUtils.isEmpty(mCallId)) {
            storeInfoAdapter.setCallId(mCallId);
        }
        if (!TextUtils.isEmpty(mSelectSoreNumId)) {
            storeInfoAdapter.setSelectSoreNumId(mSelectSoreNumId);
        }
        delegateAdapter.addAdapter(storeInfoAdapter);
    }


    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    /**
     * With no area: if province and city names match, only the city is shown. For example,
     * province "A" and city "A" give "A", while province "A" and city "B" give "A B". With an area
     * the province is dropped, giving "city area". The city bean must be non-null in every case,
     * and the province bean too when there is no area.
     */
    private void setTextAddress(AddressPrvInfo nowSelectProBean, AddressCityInfo nowSelectCityBean, AddressAreaInfo nowSelectAreaBean) {
        String address;
        if(nowSelectAreaBean == null) {
            if (TextUtils.equals(nowSelectProBean.prv_name, nowSelectCityBean.city_name)) {
                address = nowSelectCityBean.city_name;
            } else {
                address = nowSelectProBean.prv_name + " " + nowSelectCityBean.city_name;
            }
        } else {
            address = nowSelectCityBean.city_name + " " + nowSelectAreaBean.city_area_name;
        }

        tvSelectAddress.setText(address);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void returnConfigStoreInfoList(AddressSelectStoreResult configOrderStoreInfoResult, boolean dataRefresh) {
        // Both indicators are ended because this callback does not say which gesture started the
        // query.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (dataRefresh) {
            //如果数据为空，刷新列表为空
            if (configOrderStoreInfoResult == null || configOrderStoreInfoResult.records == null || configOrderStoreInfoResult.records.size() < 1) {
                storeInfoList.clear();
                storeInfoAdapter.notifyDataSetChanged();
                neterrorLayout.onNullWhiteError
                        ("当前区域无匹配门店，您可以手动选择其他区域", R.drawable.lw_icon_empty_two);
                return;
            }
        }
        // During load-more an empty page changes nothing: no rows are added and the no-more-data
        // state is not set.
        if (configOrderStoreInfoResult != null && configOrderStoreInfoResult.records != null && configOrderStoreInfoResult.records.size() >= 1) {
            if (dataRefresh) {
                // The list is cleared only on a fresh query, so load-more pages are added after
                // earlier rows.
                storeInfoList.clear();
            }
            changeAddDataEntity(configOrderStoreInfoResult.records);
            storeInfoAdapter.notifyDataSetChanged();
            // Hides any empty-state message left by an earlier empty result.
            neterrorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(neterrorLayout, View.GONE);

            // When the current page equals the total page count, for example page 3 of 3,
            // load-more is switched off until resetNoMoreData is called.
            if (configOrderStoreInfoResult.page_num == configOrderStoreInfoResult.pages) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Copies selected fields of each record into a new GoodsStoreInfoEntity, appended in record
     * order. It does not notify the adapter; the caller does that.
     */
    public void changeAddDataEntity(List<ConfigOrderStoreItemEntity> records) {
        for (int i = 0; i < records.size(); i++) {
            GoodsStoreInfoEntity pointBean = new GoodsStoreInfoEntity();
            pointBean.address = records.get(i).address;
            pointBean.business_hours = records.get(i).business_hours;
            pointBean.distance = records.get(i).distance;
            pointBean.latitude = records.get(i).latitude;
            pointBean.longitude = records.get(i).longitude;
            pointBean.phone = records.get(i).phone;
            pointBean.sub_unit_name = records.get(i).sub_unit_name;
            pointBean.sub_unit_num_id = records.get(i).sub_unit_num_id;
            pointBean.stock = records.get(i).stock;
            pointBean.shop_flag = records.get(i).shop_flag;
            pointBean.is_store_rush = records.get(i).is_store_rush;
            pointBean.is_store_pick = records.get(i).is_store_pick;
            storeInfoList.add(pointBean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
