/*
 * Shows the stores available for some goods as a header row and a store list, stacked by a
 * DelegateAdapter on a VirtualLayoutManager. A one-shot AMap location fix, or a province/city/area
 * picked in a bottom dialog, triggers a query through GoodsStoreInfoPresenter. The "isOrder" extra
 * picks the query: "1" calls getStoreInfo, whose answer comes back whole in returnStoreInfoList;
 * any other value, or none, calls the paged getConfigStoreInfo, whose pages come back in
 * returnConfigStoreInfoList. The coordinates, region ids and isLatAanLonSelect that the last query
 * used are kept in fields, and pull-to-refresh and load-more reuse them. Intent extras must be
 * read before the adapters are built, because the adapters take them at construction.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.GoodsSinglePositionAdapter;
import com.draterio.app.storeinfo.adapter.GoodsStoreInfoAdapter;
import com.draterio.app.storeinfo.constract.GoodsStoreInfoPresenter;
import com.draterio.app.storeinfo.constract.view.GoodsStoreInfoView;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.entity.ConfigOrderStoreInfoResult;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;
import com.draterio.app.storeinfo.entity.StoreInfoResult;
import com.draterio.app.storeinfo.ui.dialog.AddressBottomDialog;
import com.draterio.app.storeinfo.ui.dialog.OnAddressSelectedListener;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.PhoneUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品门店信息页
 */
public class GoodsStoreInfoActivity extends AppCompatActivity implements GoodsStoreInfoView {
    private RecyclerView recyclerView;
    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private TextView tvSelectAddress;
    private SmartRefreshLayout refreshLayout;
    private NeterrorLayout neterrorLayout;
    private DelegateAdapter delegateAdapter;
    private LoadingProgressDialog mLoading;
    private VirtualLayoutManager layoutManager;
    private LinearLayout llSelectAddress;
    private GoodsSinglePositionAdapter positionAdapter;
    private GoodsStoreInfoPresenter mPresenter;//网络请求
    private GoodsStoreInfoAdapter storeInfoAdapter;
    /**
     * Handed to storeInfoAdapter when it is built and never reassigned afterwards; the activity
     * only clears or appends to it in place, then calls notifyDataSetChanged on that adapter.
     */
    private ArrayList<GoodsStoreInfoEntity> storeInfoList = new ArrayList<>();
    /**
     * True while queries are based on coordinates. A manual region pick sets it false, and the
     * next successful fix sets it true again. Refresh and load-more send its current value.
     */
    private boolean isLatAanLonSelect =true;
    /**
     * Holds String.valueOf of the last successful fix and stays null until one arrives. A manual
     * region query sends "" instead but leaves this field unchanged, so a later refresh still
     * sends the old fix.
     */
    private String latitude;//纬度
    private String longitude;//经度
    /**
     * The three region ids start at 0. Location-based queries send 0 for all three, while refresh,
     * load-more and manual picks send the stored values.
     */
    private int mPrvNumId;//省id
    private int mCityNumId;//市id
    /**
     * Unlike the province and city ids, this id is reset to 0 when a pick has no area, so a
     * city-only pick never keeps an old area.
     */
    private int mAareaNumId;//区/县id
    private AMapLocationClient   mLocationClient;
    private AMapLocationListener       mLocationListener;
    private AMapLocationClientOption   mLocationOption;
    private String mSelectSoreNumId;
    /**
     * Selects the query path: exactly "1" goes to getStoreInfo, and null, empty or any other value
     * goes to getConfigStoreInfo.
     */
    private String isOrder;

    private String itemIds;
    /**
     * Stays null when the "itemIds" extra is absent or is not valid JSON; in that case the stack
     * trace is printed and queries go out with a null array.
     */
    private JSONArray jsonArrayIds;
     private String mCallId;


    /**
     * Both location permissions are checked and requested together as a group.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LwStatusBarUtil.setTranslateColor( GoodsStoreInfoActivity.this,
                ContextCompat.getColor( GoodsStoreInfoActivity.this, R.color.color_FFFFFF ), 0);
        setContentView(R.layout.activity_store_info_goods);
        // Requesting permissions comes first; the grant arrives later through
        // onRequestPermissionsResult, which starts location itself.
        openLocationPermission();
        // Registered here and removed again in onDestroy.
        JumpUtils.addActivity(this);
        // The presenter must exist before initData, because the refresh listener and the location
        // callback both call it.
        initPst();
        LwUMPushUtil.onAppStart( GoodsStoreInfoActivity.this );
        // The extras are read before initView and initData because initPositionAdapter and
        // initStoreInfoAdapter pass isOrder, mCallId and mSelectSoreNumId into their constructors.
        if (getIntent().getStringExtra("callId")!=null){
            mCallId = getIntent().getStringExtra("callId");

        }
        if (getIntent().getStringExtra("isOrder")!=null){
             isOrder = getIntent().getStringExtra("isOrder");
        }

        if(getIntent().getStringExtra("selectStore")!=null){
            mSelectSoreNumId = getIntent().getStringExtra("selectStore");
        }
        if(getIntent().getStringExtra("itemIds")!=null){
              itemIds = getIntent().getStringExtra("itemIds");
            try {
                jsonArrayIds= new JSONArray(itemIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        initView();
        initData();
        initListener();
     }



    /**
     * Creates the presenter only once and passes this activity as its view, so results come back
     * through the two return methods below.
     */
    private void initPst(){
        if(mPresenter==null){
            mPresenter = new GoodsStoreInfoPresenter( this );
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed in onPause, so the two calls bracket the time the
        // page is visible.
        LwUMPushUtil.onResumePageStart( GoodsStoreInfoActivity.this,"门店信息页" );
    }

    public void onPause(){
        super.onPause();
        LwUMPushUtil.onPausePageEnd( GoodsStoreInfoActivity.this,"门店信息页" );
     }

    private void initView() {
        toolbarLeft = findViewById( R.id.toolbar_left );
        toolbarTitle = findViewById( R.id.toolbar_title );
        tvSelectAddress = findViewById( R.id.tv_select_address );
        recyclerView = findViewById( R.id.rv );
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        llSelectAddress = findViewById( R.id.ll_select_address );
        // Load-more fires only when the list is taller than the screen, so a short first page does
        // not request page two at once.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        neterrorLayout = findViewById( R.id.error_layout );
     }

    private void initData() {
        toolbarTitle.setText("门店信息");
        // The header adapter is added before the store-list adapter, so it is the first row of the
        // list.
        initDelegateAdapter();
        initPositionAdapter();
        initStoreInfoAdapter();
        delegateAdapter.notifyDataSetChanged();
        // Location starts here only if both permissions are already granted; otherwise it waits
        // for the permission result.
        if(PermissionUtils.checkPermissionsGroup( GoodsStoreInfoActivity.this, permissions )){
            initLocation();
        }
        // With no network the timeout view is shown, but a location request started above still
        // runs.
        if(!NetUtil.checkNet(GoodsStoreInfoActivity.this)){
            neterrorLayout.onTimeoutError();
        }

    }

    private void initListener() {
        //返回点击
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click to VdsAgent before acting on it, as the other click handlers
                // here do.
                VdsAgent.onClick(this, v);
                finish();
             }
        });
        //选择地址点击
            llSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setSelectAddress();//弹出地址选择弹窗
            }
        });
        //网络请求失败,点击刷新
        neterrorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry only re-runs initLocation, so it does nothing while permission or the
                // location service is missing.
                initLocation();
            }
        });
        //下拉刷新和上拉加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(isOrder)){
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude,false);//获取门店信息
                }else if(TextUtils.equals(isOrder,"1")){//订单页面进入
                    mPresenter.getStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude);//获取门店信息
                } else {
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude,false);//获取门店信息

                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(TextUtils.isEmpty(isOrder)){
                    // Passes isRefresh true, so returnConfigStoreInfoList clears the list before
                    // adding the first page.
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude,true);//获取门店信息
                }else if(TextUtils.equals(isOrder,"1")){//订单页面进入
                    mPresenter.getStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude);//获取门店信息
                } else {
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,latitude, longitude,true);//获取门店信息

                }


            }
        });
    }

    private void initDelegateAdapter() {
        delegateAdapter = new DelegateAdapter( layoutManager,false);
        recyclerView.setAdapter( delegateAdapter );
    }

    private void initPositionAdapter() {
        // The header gets the permission state at the time it is built; showNearby(true) updates
        // it later once permission and service are both available.
        positionAdapter = new GoodsSinglePositionAdapter(this, PermissionUtils.checkPermissionsGroup(  GoodsStoreInfoActivity.this, permissions), new SingleLayoutHelper(),isOrder,mCallId);
        delegateAdapter.addAdapter(positionAdapter);
        positionAdapter.setPositionRefreshCallBack(new GoodsSinglePositionAdapter.PositionRefreshCallBack() {
            @Override
            public void clickRefresh() {//重新定位
                if(mLoading == null){
                    // The loading dialog is created once and reused; it is cancelled in
                    // dismissLoading when location fails or a store result arrives.
                    mLoading = LoadingProgressDialog.createDialog( GoodsStoreInfoActivity.this,"加载中...");
                }
                mLoading.show();
                initLocation();
            }

            @Override
            public void requestPermission() {
                // Asks for permission first; only when that is granted but the location service is
                // off does it show the settings prompt. When both are fine it does nothing.
                if(!LocationUtils.checkPositionPermission(GoodsStoreInfoActivity.this) ){//请求定位权限
                 openLocationPermission();
                }else if(!LocationUtils.isLocServiceEnable(GoodsStoreInfoActivity.this)){//开启定位服务
                 openGpsService();
                 }
            }

            @Override
            public void screeningRefresh(boolean isRefresh) {

            }
        });
    }

    private void initStoreInfoAdapter() {
        // LinearLayoutHelper lays out the stores as a plain vertical list below the header.
        storeInfoAdapter = new GoodsStoreInfoAdapter(this,new LinearLayoutHelper(),storeInfoList,isOrder);
        // The call id and preselected store are passed on only when non-empty.
        if(!TextUtils.isEmpty(mCallId)){
            storeInfoAdapter.setCallId(mCallId);
        }
        if(!TextUtils.isEmpty(mSelectSoreNumId)){
            storeInfoAdapter.setSelectSoreNumId(mSelectSoreNumId);
        }
        delegateAdapter.addAdapter(storeInfoAdapter);
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // The whole method does nothing unless permission is granted and the location service is
        // enabled, so callers cannot rely on it to close the loading dialog.
        if (LocationUtils.checkPositionPermission( GoodsStoreInfoActivity.this ) && LocationUtils.isLocServiceEnable( GoodsStoreInfoActivity.this )) {
            //异步获取定位结果
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Error code 0 marks a successful fix; any other code only logs the error text
                    // and closes the loading dialog, without sending a query.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        if (positionAdapter != null) {
                              // The header shows the address text from the fix.
                              positionAdapter.setAddress( amapLocation.getAddress() );
                            positionAdapter.notifyDataSetChanged();
                        }
                        latitude = String.valueOf(amapLocation.getLatitude());
                        longitude = String.valueOf(amapLocation.getLongitude());
                        isLatAanLonSelect=true;

                        if(TextUtils.isEmpty(isOrder)){
                            // Coordinate queries send 0 for all three region ids, but the stored
                            // ids are left as they are.
                            mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , 0 ,  0 , 0 ,latitude, longitude,true);//获取门店信息
                        }else if(TextUtils.equals(isOrder,"1")){//订单页面进入
                            mPresenter.getStoreInfo( isLatAanLonSelect ,jsonArrayIds , 0 ,  0 , 0 ,latitude, longitude);//获取门店信息
                        }else{
                            mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , 0 ,  0 , 0 ,latitude, longitude,true);//获取门店信息

                        }
                        // Stopping after the first success stops the client from reporting again;
                        // the option below also asks for a single fix.
                        mLocationClient.stopLocation();//停止定位
                    } else {
                        Log.e("TAG --定位失败", amapLocation.getErrorInfo());
                        dismissLoading();
                    }
                }
            };
            // The old client is destroyed before a new one is made, so only one client and
            // listener are active at a time.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            //初始化定位
            try {
                // If construction throws, the stack trace is printed, the loading dialog closed and
                // no location is started.
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoading();
                return;
            }
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置单次定位
            mLocationOption.setOnceLocation(true);
            //关闭缓存机制，参数false
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }

    }


    /**
     * Does nothing if the dialog was never created, which is the case until the header's refresh
     * is first tapped.
     */
    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    //弹出地址选择弹窗
    private  void setSelectAddress(){
        // The soft keyboard is hidden before the bottom dialog opens. Each tap builds a new
        // dialog.
        PhoneUtil.hideSoftInputMode( GoodsStoreInfoActivity.this,llSelectAddress );
        AddressBottomDialog mDialog = new AddressBottomDialog( GoodsStoreInfoActivity.this,null );
        mDialog.setTextSize( 14 );
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color999999);
        mDialog.setOnAddressSelectedListener( new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo prvInfo, @Nullable AddressCityInfo cityInfo, @Nullable AddressAreaInfo areaInfo) {
                // A null province or city leaves the id from the previous pick in place. A null
                // area always resets the area id to 0.
                if(prvInfo!=null){
                     mPrvNumId = prvInfo.prv_num_id;
                }
                if(cityInfo!=null){
                     mCityNumId = cityInfo.city_num_id;
                }

                if(areaInfo!=null){
                    mAareaNumId = areaInfo.city_area_num_id;
                }else {
                    mAareaNumId = 0;
                 }
                // Setting the flag false makes later refresh and load-more calls send it with the
                // stored region ids and the stored coordinates.
                isLatAanLonSelect = false;
                if(TextUtils.isEmpty(isOrder)){
                    // Empty strings replace the coordinates for this query only.
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,"", "",true);//获取门店信息
                }else if(TextUtils.equals(isOrder,"1")){//订单页面进入
                    mPresenter.getStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,"", "");//获取门店信息
                } else {
                    mPresenter.getConfigStoreInfo( isLatAanLonSelect ,jsonArrayIds , mPrvNumId ,  mCityNumId ,mAareaNumId ,"", "",true);//获取门店信息

                }
                // The label is set after the query is issued; it dereferences prvInfo when no area
                // is chosen.
                setTextAddress(prvInfo,cityInfo,areaInfo);//赋值城市显示
                // The dialog is dismissed only after a selection has been handled.
                if(mDialog !=null){
                    mDialog.dismiss();
                }
            }


        });
        mDialog.show();
    }

    /*赋值城市显示*/
    private  void setTextAddress(AddressPrvInfo prvInfo,  AddressCityInfo cityInfo,AddressAreaInfo areaInfo ){
        String str;
        if(areaInfo==null){
            if(cityInfo==null){
                str = prvInfo.prv_name;
            }else if(TextUtils.equals(prvInfo.prv_name,cityInfo.city_name)){
                str = cityInfo.city_name;
            }else {
                str =prvInfo.prv_name +" "+cityInfo.city_name;
            }
        }else {
            str = cityInfo.city_name+" "+areaInfo.city_area_name;
        }
        tvSelectAddress.setText( str);
    }

    /**
     * requestCode is not checked, so every permission result leads here; the permissions parameter
     * also shadows the field in this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // With the location service off, the settings prompt is shown; otherwise initLocation
        // runs, which still does nothing if permission was denied.
        if (!LocationUtils.isLocServiceEnable(GoodsStoreInfoActivity.this)) {//弹出定位服务框
            openGpsService();
        } else {
            initLocation();
         }

        // The nearby state is turned on only when permission and service are both available at
        // this point.
        if(PermissionUtils.checkPermissionsGroup( GoodsStoreInfoActivity.this, permissions ) &&LocationUtils.isLocServiceEnable(GoodsStoreInfoActivity.this)){
             positionAdapter.showNearby( true );
            positionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on return from the location settings screen opened by openGpsService, or from any other
     * result, since requestCode is not checked. It retries location and refreshes the header
     * state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         initLocation();

        if(PermissionUtils.checkPermissionsGroup( GoodsStoreInfoActivity.this, permissions ) &&LocationUtils.isLocServiceEnable(GoodsStoreInfoActivity.this)){
              positionAdapter.showNearby( true );
             positionAdapter.notifyDataSetChanged();
         }
     }


    /**
     * Requests only when at least one of the two permissions is missing; the result comes back
     * through onRequestPermissionsResult.
     */
    private  void openLocationPermission(){

        if(!PermissionUtils.checkPermissionsGroup( GoodsStoreInfoActivity.this, permissions )){//请求权限
            PermissionUtils.requestPermissions(GoodsStoreInfoActivity.this, permissions, 1001);
        }
    }

    //弹窗定位服务
    public void openGpsService() {
        AlertDialog.Builder builder = new AlertDialog.Builder( GoodsStoreInfoActivity.this);
        builder.setMessage("尚未开启位置定位服务");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                VdsAgent.onClick(this, dialog, id);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1002);
             }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                VdsAgent.onClick(this, dialog, id);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The shown dialog is also passed to VdsAgent.showDialog.
        VdsAgent.showDialog((Dialog) alertDialog);
     }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client that initLocation kept in the field.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端
        }
        JumpUtils.removeActivity(this);
    }

    /**
     * Handles the single-page "1" path. An empty or null data list clears the list and shows the
     * empty-area message. Otherwise the list is replaced and load-more is closed, since this path
     * has no further pages.
     */
    @Override
    public void returnStoreInfoList(StoreInfoResult storeInfoResult) {
        dismissLoading();
        refreshLayout.finishRefresh();
        if(storeInfoResult.data ==null|| storeInfoResult.data.size() == 0){
            storeInfoList.clear();
            storeInfoAdapter.notifyDataSetChanged();
            neterrorLayout.onNullWhiteError("当前区域无匹配门店，您可以手动选择其他区域", R.drawable.lw_icon_empty_two);
            return;
        }
        neterrorLayout.onConnected();
         storeInfoList.clear();
        storeInfoList.addAll( storeInfoResult.data );
        storeInfoAdapter.notifyDataSetChanged();
         refreshLayout.finishLoadMoreWithNoMoreData();

    }

    /**
     * Covers four cases. A refresh with no stores clears the list and shows the empty message. A
     * load-more with no stores returns and keeps the list. A refresh with stores clears and then
     * appends them. A load-more with stores only appends them. Refresh and load-more are both
     * finished first in every case.
     */
    @Override
    public void returnConfigStoreInfoList(ConfigOrderStoreInfoResult configOrderStoreInfoResult, boolean isRefresh) {
        dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if(isRefresh&&(configOrderStoreInfoResult==null || configOrderStoreInfoResult.stores_info_list == null ||configOrderStoreInfoResult.stores_info_list.size()<1)){
            storeInfoList.clear();
            storeInfoAdapter.notifyDataSetChanged();
            neterrorLayout.onNullWhiteError("当前区域无匹配门店，您可以手动选择其他区域", R.drawable.lw_icon_empty_two);
            return;
        }
        if(configOrderStoreInfoResult ==null|| configOrderStoreInfoResult.stores_info_list == null ||configOrderStoreInfoResult.stores_info_list.size()<1){
              return;
        }
        if(isRefresh){
            storeInfoList.clear();
        }
        changeAddDataEntity(configOrderStoreInfoResult.stores_info_list);
        storeInfoAdapter.notifyDataSetChanged();
        // Load-more is closed once the last page arrives; for example, page_no 3 with total_page 3
        // stops further load-more events, while page_no 2 keeps them on.
        if(configOrderStoreInfoResult.page_no==configOrderStoreInfoResult.total_page){
            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }
    /**
     * Copies eight fields from each config item into a new GoodsStoreInfoEntity and appends it. It
     * never clears the list, so the caller decides whether this is a replace or an append.
     */
    public void  changeAddDataEntity(List<ConfigOrderStoreItemEntity> configOrderStoreItemEntityList){
        for(int i=0;i<configOrderStoreItemEntityList.size();i++){
            GoodsStoreInfoEntity goodsStoreInfoEntity=new GoodsStoreInfoEntity();
            goodsStoreInfoEntity.address = configOrderStoreItemEntityList.get(i).address;
            goodsStoreInfoEntity.business_hours = configOrderStoreItemEntityList.get(i).business_hours;
            goodsStoreInfoEntity.distance = configOrderStoreItemEntityList.get(i).distance;
            goodsStoreInfoEntity.latitude = configOrderStoreItemEntityList.get(i).latitude;
            goodsStoreInfoEntity.longitude = configOrderStoreItemEntityList.get(i).longitude;
            goodsStoreInfoEntity.phone = configOrderStoreItemEntityList.get(i).phone;
            goodsStoreInfoEntity.sub_unit_name = configOrderStoreItemEntityList.get(i).sub_unit_name;
            goodsStoreInfoEntity.sub_unit_num_id = configOrderStoreItemEntityList.get(i).sub_unit_num_id;
            storeInfoList.add(goodsStoreInfoEntity);
        }
    }
}
