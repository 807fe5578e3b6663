/*
 * Shows a paged list of stores for store delivery. The list is filtered either by the device's
 * location or by a province, city and district the user picks, and the user can also open store
 * search. On view creation it asks for location permission and copies its arguments. It then
 * builds a vlayout DelegateAdapter with a header filter adapter above the store list adapter, and
 * either starts a one-shot AMap location or queries at once. Every query goes through
 * StoreAddressSelectPresenter.getConfigStoreInfo, which reads the shared mode, region, coordinate,
 * item and filter fields at call time, and the answer returns through returnConfigStoreInfoList,
 * which fills storeInfoList and drives the refresh footer.
 */
package com.draterio.app.storeinfo.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.GoodsSinglePositionAdapter;
import com.draterio.app.storeinfo.adapter.GoodsStoreInfoAdapter;
import com.draterio.app.storeinfo.constract.StoreAddressSelectPresenter;
import com.draterio.app.storeinfo.constract.view.StoreAddressSelectView;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;
import com.draterio.app.storeinfo.ui.activity.SearchStoreInfoActivity;
import com.draterio.app.storeinfo.ui.dialog.AddressBottomDialog;
import com.draterio.app.storeinfo.ui.dialog.OnAddressSelectedListener;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.PhoneUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店配送
 */
public class StoreListSelectFragment extends Fragment implements StoreAddressSelectView{

    private RelativeLayout rl_title;
    private TextView toolbarTitle;
    /** 选择地址 */
    private TextView tvSelectAddress;
    private LinearLayout llSelectAddress;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_search_store;

    /** 省id */
    private int mPrvNumId;
    /** 市id */
    private int mCityNumId;
    /** 区id */
    private int mAareaNumId;

    /**
     * Handed to the store adapter only when non-empty, so the adapter can mark the store that was
     * already chosen.
     */
    private String mSelectSoreNumId;//传递进来选中的门店

    /** 渲染器 */
    private VirtualLayoutManager layoutManager;

    /** 网络错误 */
    private NeterrorLayout neterrorLayout;
    /** presenter  */
    private StoreAddressSelectPresenter mPresenter;

    private LoadingProgressDialog mLoading;

    /** 高德地图定位 */
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    //声明mLocationClient对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationListener监听器
    private AMapLocationListener mLocationListener;

    /** 头布局列表 */
    private DelegateAdapter delegateAdapter;
    /** 自提点信息适配器 */
    private GoodsStoreInfoAdapter storeInfoAdapter;
    /** 自提点筛选适配器 */
    private GoodsSinglePositionAdapter positionAdapter;

    /** 自提点信息集合 */
    private ArrayList<GoodsStoreInfoEntity> storeInfoList = new ArrayList<>();

    private String adr_num_id; //门店配送  选中门店 adr_num_id

    /**
     * Set by the header's screening callback and sent with every later query, so refresh and
     * load-more keep the same filter.
     */
    private boolean queryStore = false;   //筛选参数

    /**
     * Defaults to true, is set to true again on each successful location fix, and is set to false
     * when the user picks a region in the address dialog.
     */
    private boolean isLatAanLonSelect = true;  //是否是高德定位的方式  true 是高德定位 false 是手动选择省市的传地址

    /**
     * Copied from the arguments; item_num_id goes with every query and to search, and mCallId goes
     * to search and to both adapters.
     */
    private String item_num_id;
    private String mCallId;
    private String shop_type;

    /**
     * Text form of the last location fix; both stay null until a fix arrives but are still passed
     * with every query, manual-region ones included.
     */
    private String latitude;
    private String longitude;

    /**
     * Inflates the layout and sets the status bar color to white through LwStatusBarUtil.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_store_info_goods, container, false);
        LwStatusBarUtil.setTranslateColor(getActivity(),
                ContextCompat.getColor(getActivity(), R.color.color_FFFFFF), 0);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The permission request runs asynchronously, with its answer arriving in
        // onRequestPermissionsResult, so initData below checks the permission again itself.
        openLocationPermission();
        initPst();
        // Each argument is copied only when present, so absent keys leave the field null;
        // getArguments() itself must not be null here.
        if (getArguments().getString("callId") != null){
            mCallId = getArguments().getString("callId");
        }
        if (getArguments().getString("shop_type") != null){
            shop_type = getArguments().getString("shop_type");
        }
        if (getArguments().getString("item_num_id") != null){
            item_num_id = getArguments().getString("item_num_id");
        }
        if (getArguments().getString("selectStore") != null){
            mSelectSoreNumId = getArguments().getString("selectStore");
        }
        // initView must run first because initData needs recyclerView and layoutManager, and
        // initListener needs the views it finds.
        initView(view);
        initData();
        initListener();
    }

    /**
     * Creates the presenter only once and hands it this fragment as its view, so results come back
     * through returnAddressList and returnConfigStoreInfoList.
     */
    private void initPst() {
        if (mPresenter == null){
            mPresenter = new StoreAddressSelectPresenter(this);
        }
    }

    private void initView(View view) {
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tvSelectAddress = view.findViewById(R.id.tv_select_address);
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        llSelectAddress = view.findViewById(R.id.ll_select_address);
        neterrorLayout = view.findViewById(R.id.error_layout);
        ll_search_store = view.findViewById(R.id.ll_search_store);
        // The title bar is hidden, and the visibility change is also reported to VdsAgent.
        rl_title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) rl_title, View.GONE);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getActivity()));
    }

    private void initData() {
        // The header adapter is added before the store adapter, so the filter row sits above the
        // store rows.
        initDelegateAdapter();
        initPositionAdapter(); //头部筛选列表
        initStoreInfoAdapter();
        delegateAdapter.notifyDataSetChanged(); //提示数据改变刷新adapter
        // With permission, the first query waits for the location listener in initLocation;
        // without it, the stores are queried at once in location mode with null coordinates.
        if(PermissionUtils.checkPermissionsGroup(getActivity(),permissions)){
            initLocation();
        }else {
            mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id,queryStore,true);
        }
        // Runs after a query or location request has already been started, and swaps in the
        // timeout view when there is no network.
        if (!NetUtil.checkNet(getActivity())) neterrorLayout.onTimeoutError();
    }

    private void initListener() {
        ll_search_store.setOnClickListener(new View.OnClickListener() { //搜索门店
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), SearchStoreInfoActivity.class);
                if(!TextUtils.isEmpty(mCallId)){
                    intent.putExtra("callId",mCallId);
                }
                // is_new_list and itemNumId are always sent, while callId is sent only when it is
                // non-empty; the shared-element name must match the one used in the search screen
                // for the transition to animate.
                intent.putExtra("is_new_list",1);
                intent.putExtra("itemNumId",item_num_id);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ll_search_store, "search_transaction_name");
                startActivity(intent, compat.toBundle());
            }
        });
        llSelectAddress.setOnClickListener(new View.OnClickListener() {//选择地址监听
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setSelectAddress();;
            }
        });
        neterrorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retrying from the error view only restarts location; a successful fix then
                // issues a fresh query.
                initLocation();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) { //加载更多
                // Passes isRefresh false so returnConfigStoreInfoList appends the result instead
                // of clearing the list.
                mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id,queryStore,false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes isRefresh true, so an empty answer clears the list and shows the empty
                // view.
                mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id,queryStore,true);
            }
        });
    }


    private void initDelegateAdapter(){
        delegateAdapter = new DelegateAdapter(layoutManager,false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initPositionAdapter(){  //筛选条件列表
        // The header gets the permission state as it is at build time; the location listener later
        // switches it to true with setPermission.
        positionAdapter = new GoodsSinglePositionAdapter(getActivity(),
                PermissionUtils.checkPermissionsGroup(getActivity(),permissions),
                new SingleLayoutHelper(), shop_type,mCallId);
        delegateAdapter.addAdapter(positionAdapter);
        positionAdapter.setPositionRefreshCallBack(new GoodsSinglePositionAdapter.PositionRefreshCallBack() {
            @Override
            public void clickRefresh() {
                // The loading dialog is shown only when initLocation can really start a fix,
                // because otherwise it returns silently and nothing would close the dialog.
                if (LocationUtils.checkPositionPermission(getActivity()) && LocationUtils.isLocServiceEnable(getActivity())) {
                    if (mLoading == null) mLoading = LoadingProgressDialog.createDialog(getActivity(),"加载中...");
                    mLoading.show();
                }
                initLocation();
            }

            @Override
            public void requestPermission() {  //判断定位权限
                // Asks for the permission first and checks the location service only once the
                // permission is held, offering the settings dialog when the service is off.
                if(!LocationUtils.checkPositionPermission(getActivity())){
                    openLocationPermission();
                }else {
                    if (!LocationUtils.isLocServiceEnable(getActivity())){
                        openGpsService();
                    }
                }
            }

            @Override
            public void screeningRefresh(final boolean screen) { //筛选刷新
                // Stored in the field so later load-more and refresh calls keep this filter;
                // resetNoMoreData re-enables load-more after an earlier last page turned it off.
                queryStore = screen;
                refreshLayout.resetNoMoreData();//恢复上拉状态
                mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id, queryStore,true);
            }
        });
    }

    private void initStoreInfoAdapter(){ //信息列表
        storeInfoAdapter = new GoodsStoreInfoAdapter(getActivity(),new LinearLayoutHelper(), storeInfoList,shop_type);
        if(!TextUtils.isEmpty(mCallId)){
            storeInfoAdapter.setCallId(mCallId);
        }
        if(!TextUtils.isEmpty(mSelectSoreNumId)){
            storeInfoAdapter.setSelectSoreNumId(mSelectSoreNumId);
        }
        delegateAdapter.addAdapter(storeInfoAdapter);
    }

    //用于判断定位的权限
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /** 定位初始化 */
    private void initLocation() {
        // Guards against running after the fragment has been detached, for example from a late
        // retry or permission callback.
        if (getActivity() == null) return;
        // Does nothing when the permission is missing or the location service is off; callers deal
        // with those cases separately.
        if(LocationUtils.checkPositionPermission(getActivity())) { //有权限
            if (LocationUtils.isLocServiceEnable(getActivity())) { //定位服务已开启
                /** 权限和定位服务都处理好之后开始定位 */
                //初始化定位
                mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if(aMapLocation.getErrorCode() == 0){
                            if(positionAdapter != null) {
                                positionAdapter.setAddress(aMapLocation.getAddress());
                                positionAdapter.setPermission(true);
                                positionAdapter.notifyDataSetChanged();
                            }
                            latitude = String.valueOf(aMapLocation.getLatitude());
                            longitude = String.valueOf(aMapLocation.getLongitude());
                            isLatAanLonSelect = true;
                            mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id,queryStore,true);
                            // Stops the client after the first good fix, matching the one-shot
                            // option set below.
                            mLocationClient.stopLocation();
                        } else {
                            //定位失败
                            Log.e("TAG --定位失败",aMapLocation.getErrorInfo());
                            dismissLoading();
                        }
                    }
                };
                // If the constructor throws, location is not started and the loading dialog is
                // closed.
                if (mLocationClient != null) {
                    // Destroys any earlier client before making a new one, so that repeated calls
                    // from refresh, retry or a permission result leave at most one client held in
                    // the field.
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                }
                try {
                    mLocationClient = new AMapLocationClient(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    return;
                }
                // 设置定位回调监听
                mLocationClient.setLocationListener(mLocationListener);
                /** 初始化定位参数 */
                mLocationOption = new AMapLocationClientOption();
                // 设置是否只定位一次
                mLocationOption.setOnceLocation(true);
                // With the cache disabled, each request asks for a fresh fix rather than the last
                // stored position.
                mLocationOption.setLocationCacheEnable(false);
                // 给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            }
        }
    }


    /** 关闭 */
    private void dismissLoading(){
        // Cancels only if the dialog was ever created, because it is built lazily in the header's
        // refresh callback.
        if(mLoading != null)
            mLoading.cancel();
    }




    /**
     * 选择地址选择 （不同的是 有区那一级）
     */
    private void setSelectAddress() {
        // Hides the soft keyboard before the bottom dialog opens over the screen.
        PhoneUtil.hideSoftInputMode(getActivity(),llSelectAddress);
        final AddressBottomDialog mDialog = new AddressBottomDialog(getActivity(),null);
        mDialog.setTextSize(14.0F);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo prvInfo, AddressCityInfo cityInfo, AddressAreaInfo areaInfo) {
                // Province and city keep their earlier ids when the dialog returns null for them,
                // but the district is reset to 0 when none is chosen, so a stale district is not
                // sent. For example, picking province 11 and city 1101 with no district queries
                // with 11, 1101, 0.
                if (prvInfo != null) {
                    mPrvNumId = prvInfo.prv_num_id;
                }
                if (cityInfo != null) {
                    mCityNumId = cityInfo.city_num_id;
                }
                if (areaInfo != null) {
                    mAareaNumId = areaInfo.city_area_num_id;
                }else {
                    mAareaNumId = 0;
                }
                // Manual mode stays in force for later refresh and load-more calls until a new
                // location fix sets the flag back to true.
                isLatAanLonSelect = false;
                mPresenter.getConfigStoreInfo(isLatAanLonSelect,"",mPrvNumId,mCityNumId,mAareaNumId,latitude,longitude,item_num_id,queryStore,true);
                // setTextAddress reads prvInfo and cityInfo without null checks, so the dialog
                // must return both of them.
                setTextAddress(prvInfo, cityInfo,areaInfo);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * 判断地址
     */
    private void setTextAddress(AddressPrvInfo prvInfo, AddressCityInfo cityInfo,AddressAreaInfo areaInfo) {
        StringBuilder address = new StringBuilder();
        // With no district it shows just the city when the province and city names are equal, or
        // else "province city"; with a district it shows "city district" and leaves the province
        // out.
        if(null == areaInfo){
            if (TextUtils.equals(prvInfo.prv_name, cityInfo.city_name)) {
                address.append(cityInfo.city_name);
            } else {
                address.append(prvInfo.prv_name);
                address.append(" ");
                address.append(cityInfo.city_name);
            }
        }else {
            address.append(cityInfo.city_name);
            address.append(" ");
            address.append(areaInfo.city_area_name);
        }
        tvSelectAddress.setText(address.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("dev_log","onRequestPermissionsResult");
        // A disabled location service takes priority over the permission result: the service
        // dialog is shown and the grant is not looked at.
        if (!LocationUtils.isLocServiceEnable(getActivity())) { //开启定位服务
            openGpsService();
            return;
        }else {
            // Only the first result is read, which belongs to the coarse-location entry of the
            // requested array; an empty result array, as when the request is interrupted, does
            // nothing.
            if ( grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //获取到权限
                    initLocation();
                    return;
                } else {
                    //被禁止授权
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        return;
                    }else {
                        //初始化弹框对话框
                        LwAverageDialog alertDialog = new LwAverageDialog.Builder(getActivity())
                                .setMessage("位置权限被禁用，请到设置中授于示例商城允许访问位置权限")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:"+getActivity().getPackageName()));
                                        // Opens this app's details page in system settings under
                                        // request code 2002.
                                        startActivityForResult(intent,2002);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        }).create();
                        alertDialog.show();
                        VdsAgent.showDialog((Dialog) alertDialog);
                    }
                }
            }
        }
    }

    /** 打开定位权限 */
    private void openLocationPermission() {
        //先判断有没有权限
        if(!PermissionUtils.checkPermissionsGroup(getActivity(),permissions)) {
            // Requests both location permissions together with request code 1001, and only when at
            // least one is missing.
            requestPermissions(permissions,1001);
        }

    }

    /** 开启gps服务 */
    public void openGpsService() {
        // Builds a dialog whose positive button opens the system location settings with request
        // code 1002; the negative button only reports the click.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("尚未开启位置定位服务");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1002);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the location client when the view goes away; the null check covers the case
        // where location never started.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Address list results are not used on this screen.
     */
    @Override
    public void returnAddressList(List<AddressInfoBean> data) {

    }


    @Override
    public void returnConfigStoreInfoList(AddressSelectStoreResult result, boolean isRefresh) {
        // Both footer and header states are finished on every answer, whichever action started the
        // query, and the loading dialog is closed.
        refreshLayout.finishRefresh();//传入false表示刷新失败
        refreshLayout.finishLoadMore();//传入false表示加载失败
        dismissLoading(); //关闭loading框
        // An empty refresh clears the rows and shows the empty-area message. An empty load-more
        // just returns and keeps the rows already shown.
        if(isRefresh && (result == null || result.records == null || result.records.size() < 1)){
            storeInfoList.clear();
            storeInfoAdapter.notifyDataSetChanged();
            neterrorLayout.onNullWhiteError("当前区域无匹配门店，您可以手动选择其他区域",
                    R.drawable.lw_icon_empty_two);
            return;
        }
        if (result == null || result.records == null || result.records.size() < 1) return;
        if(isRefresh)
            storeInfoList.clear();
        changeAddDataEntity(result.records);
        storeInfoAdapter.notifyDataSetChanged();
        // Turns off further loading on the last page, for example when page_num 3 equals pages 3.
        if(result.page_num == result.pages){
            refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将不会再触发加载事件
        }
    }

    /***
     * 转换实体类----用于显示
     * @param list
     */
    public void changeAddDataEntity(List<ConfigOrderStoreItemEntity> list){
        // Copies the display fields of each record into a new GoodsStoreInfoEntity and appends it
        // to storeInfoList; clearing on refresh is left to the caller.
        for (int i = 0;i < list.size();i ++){
            GoodsStoreInfoEntity infoEntity = new GoodsStoreInfoEntity();
            infoEntity.address = list.get(i).address;
            infoEntity.business_hours = list.get(i).business_hours;
            infoEntity.distance = list.get(i).distance;
            infoEntity.latitude = list.get(i).latitude;
            infoEntity.longitude = list.get(i).longitude;
            infoEntity.phone = list.get(i).phone;
            infoEntity.sub_unit_name = list.get(i).sub_unit_name;
            infoEntity.sub_unit_num_id = list.get(i).sub_unit_num_id;
            infoEntity.stock = list.get(i).stock;
            infoEntity.shop_flag = list.get(i).shop_flag;
            infoEntity.is_store_rush = list.get(i).is_store_rush;
            infoEntity.is_store_pick = list.get(i).is_store_pick;
            storeInfoList.add(infoEntity);
        }
    }

    /**
     * This hook and the visibility, pause and resume hooks below call the framework first and then
     * forward the same event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
