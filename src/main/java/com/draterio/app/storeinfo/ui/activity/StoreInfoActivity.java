/*
 * Shows a paged list of stores, found either near the device's current position or by a province,
 * city and district picked in a bottom dialog, with a coupon-specific query when the "isOnline"
 * extra is "0". onCreate reads the intent extras and then builds one DelegateAdapter that stacks a
 * header section (default shop or current position) above the store list section. Location fixes,
 * address picks, permission results and load-more each call the presenter, and results arrive
 * through returnStoreInfoList. Its clear flag decides whether the list is replaced or appended.
 * The fields latitude, longitude, the three area ids and isLatAanLonSelect hold the last query, so
 * load-more can repeat it for the next page.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.Manifest;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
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
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.DefaultShopAdapter;
import com.draterio.app.storeinfo.adapter.SinglePositionAdapter;
import com.draterio.app.storeinfo.adapter.StoreInfoAdapter;
import com.draterio.app.storeinfo.constract.StoreInfoPresenter;
import com.draterio.app.storeinfo.constract.view.StoreInfoView;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.storeinfo.ui.dialog.AddressBottomDialog;
import com.draterio.app.storeinfo.ui.dialog.OnAddressSelectedListener;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.PhoneUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

//门店信息   ---查看其他门店
public class StoreInfoActivity extends AppCompatActivity implements StoreInfoView {

    private TextView toolbarTitle;
    private ImageView toolbarLeft;
    private TextView tvSelectAddress;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadingProgressDialog mLoading;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private SinglePositionAdapter positionAdapter;//定位
    private StoreInfoAdapter storeInfoAdapter;//门店信息
    private DefaultShopAdapter defaultShopAdapter;
    private NeterrorLayout neterrorLayout;
    private StoreInfoPresenter mPresenter;

    //定位相关参数
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mLocationListener;

    /**
     * The same list instance is handed to StoreInfoAdapter in initStoreInfoAdapter. It is only
     * changed in place with clear and addAll, never reassigned, and each change is followed by
     * notifyDataSetChanged on that adapter.
     */
    private ArrayList<StoreInfoEntity> storeInfoList = new ArrayList<>();

    private LinearLayout llSelectAddress;
    private LinearLayout llSearchStore;
    private CardView card_permission;

    private String latitude;
    private String longitude;

    /**
     * True makes load-more page by latitude and longitude, false makes it page by the area ids. A
     * successful location fix sets it true and an address pick sets it false. It is read only when
     * mSelectOnLine is not "0".
     */
    private boolean isLatAanLonSelect = true;//选择是定位还是地址

    /**
     * These ids stay 0 until the user picks an address. The district is reset to 0 when the dialog
     * returns no district. Coupon queries always send all three ids together with the coordinates.
     */
    private int mPrvNumId = 0;//省
    private int mCityNumId = 0;//市
    private int mAareaNumId = 0;//区

    private String mSelectSoreNumId; //选中的门店id
    private String mCallId;
    /**
     * Only the exact value "1" gets the default-shop header in initData, while the query branches
     * test for "0". A value such as "2" therefore gets the position header together with the
     * non-coupon queries.
     */
    private String mSelectOnLine = "1";//"0" 时按优惠券查询门店，否则显示默认门店

    private String exchangeId;//查询优惠券门店时传入


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LwStatusBarUtil.setTranslateColor(StoreInfoActivity.this, ContextCompat.getColor(StoreInfoActivity.this, R.color.color_FFFFFF), 0);
        setContentView(R.layout.activity_store_info);
        // The presenter must exist before initData, because initData can start location, and the
        // location callback calls mPresenter.
        initPst();
        LwUMPushUtil.onAppStart(StoreInfoActivity.this);
        // An extra replaces its field only when it is non-null, so a missing "isOnline" keeps the
        // default "1". mCallId is the one field taken as is, even when null.
        mCallId = getIntent().getStringExtra("callId");
        if (getIntent().getStringExtra("selectStore") != null){
            mSelectSoreNumId = getIntent().getStringExtra("selectStore");
        }
        if (getIntent().getStringExtra("isOnline") != null){
            mSelectOnLine = getIntent().getStringExtra("isOnline");
        }
        if (getIntent().getStringExtra("exchangeId") != null){
            exchangeId = getIntent().getStringExtra("exchangeId");
        }
        JumpUtils.addActivity(StoreInfoActivity.this);
        // Order matters: initData uses the toolbar title, the layout manager and the error layout
        // found in initView, and the listeners attach to views looked up there.
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        if(mPresenter == null){
            mPresenter = new StoreInfoPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(StoreInfoActivity.this,"门店信息页");

    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(StoreInfoActivity.this,"门店信息页");
    }

    private void initView(){
        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvSelectAddress = findViewById(R.id.tv_select_address);
        llSearchStore = findViewById(R.id.ll_search_store);

        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        card_permission = findViewById(R.id.card_permission);

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        llSelectAddress = findViewById(R.id.ll_select_address);

        // Load-more stays off while the loaded rows do not fill the screen, so a short first page
        // cannot trigger a second request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));

        neterrorLayout = findViewById(R.id.error_layout);
    }

    private void initData() {
        toolbarTitle.setText("门店信息");
        // The delegate adapter is attached first and the sections are added in order, so the
        // header section always sits above the store list.
        initDelegateAdapter();
        if (TextUtils.equals(mSelectOnLine,"1")){
            initDefaultShopAdapter();
        }else {
            initPositionAdapter();
        }
        initStoreInfoAdapter();
        delegateAdapter.notifyDataSetChanged();

        // When both permission and location service are missing, only the GPS dialog is shown
        // here. The permission request is reached only when the service is on and permission is
        // absent.
        if (LocationUtils.checkPositionPermission(this) && LocationUtils.isLocServiceEnable(this)) {
            initLocation();
        }else if (!LocationUtils.isLocServiceEnable(StoreInfoActivity.this)) {
            openGpsService();
        } else if (!LocationUtils.checkPositionPermission(StoreInfoActivity.this)) {
            openLocationPermission();
        }

        // When there is no network, the timeout error view is shown, but the location steps above
        // still run.
        if(!NetUtil.checkNet(this)){
            neterrorLayout.onTimeoutError();
        }
    }

    private void initListener(){
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is ignored until a first page has arrived, so paging never starts from
                // an empty query.
                if(storeInfoList == null || storeInfoList.size() == 0){
                    return;
                }
                // This repeats whichever query built the current list and passes false as the last
                // argument, while every fresh query in this class passes true.
                if (TextUtils.equals(mSelectOnLine,"0")){
                    mPresenter.getCouponStoreInfoByPosition(latitude, longitude, exchangeId, mPrvNumId,mCityNumId,mAareaNumId,"", false);
                }else {
                    if(isLatAanLonSelect){
                        mPresenter.getStoreInfo(latitude,longitude, false);
                    }else {
                        mPresenter.getStoreInfoByCity(mPrvNumId,mCityNumId,mAareaNumId, false);
                    }
                }
            }
        });

        llSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectAddress();
            }
        });

        llSearchStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreInfoActivity.this, SearchStoreInfoActivity.class);
                // The call id is forwarded only when non-empty. "isOnline" and "exchangeId" are
                // always forwarded, and exchangeId may be null.
                if(!TextUtils.isEmpty(mCallId)){
                    intent.putExtra("callId",mCallId);
                }
                intent.putExtra("isOnline",mSelectOnLine);
                intent.putExtra("exchangeId",exchangeId);
                // The transition name ties the search bar here to a matching shared element on the
                // search screen for the scene animation.
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        StoreInfoActivity.this, llSearchStore, "search_transaction_name");
                startActivity(intent,activityOptionsCompat.toBundle());
            }
        });

        neterrorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retrying from the error view only re-runs location. initLocation does nothing
                // while permission or the location service is still missing.
                initLocation();
            }
        });
    }

    private void initDelegateAdapter(){
        delegateAdapter  = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 当前定位地址
     */
    private void initPositionAdapter(){
        positionAdapter = new SinglePositionAdapter(this,new SingleLayoutHelper());
        delegateAdapter.addAdapter(positionAdapter);

        // The loading dialog is created lazily on the first refresh tap and reused afterwards.
        // dismissLoading cancels it when a fix fails or a store result arrives.
        positionAdapter.setPositionRefreshCallBack(new SinglePositionAdapter.PositionRefreshCallBack() {
            @Override
            public void clickRefresh() {
                if(mLoading == null){
                    mLoading = LoadingProgressDialog.createDialog(StoreInfoActivity.this,"加载中...");
                }
                mLoading.show();
                initLocation();
            }

            @Override
            public void requestPermission() {
                // This checks permission before the location service, the reverse of the order
                // used in initData and onRequestPermissionsResult.
                if (!LocationUtils.checkPositionPermission(StoreInfoActivity.this)) {
                    openLocationPermission();
                } else if (!LocationUtils.isLocServiceEnable(StoreInfoActivity.this)) {
                    openGpsService();
                }
            }
        });

    }

    /**
     * 默认门店信息
     */
    private void initDefaultShopAdapter(){
        defaultShopAdapter = new DefaultShopAdapter(this,new SingleLayoutHelper());
        // The "default" mark appears when the store passed in equals the offline shop id.
        // TextUtils.equals returns false when mSelectSoreNumId is null and the other id is not.
        if (TextUtils.equals(mSelectSoreNumId,NetworkConfig.getOfflineShopId())){
            defaultShopAdapter.showDefault(true);
        }else {
            defaultShopAdapter.showDefault(false);
        }
        defaultShopAdapter.setCallId(mCallId);
        delegateAdapter.addAdapter(defaultShopAdapter);
    }

    /**
     * 门店信息
     */
    private void initStoreInfoAdapter(){
        storeInfoAdapter = new StoreInfoAdapter(this,new LinearLayoutHelper(),storeInfoList,0,"");
        if(!TextUtils.isEmpty(mCallId)){
            storeInfoAdapter.setCallId(mCallId);
        }
        if (!TextUtils.isEmpty(mSelectSoreNumId)){
            storeInfoAdapter.setSelectSoreNumId(mSelectSoreNumId);
        }
        delegateAdapter.addAdapter(storeInfoAdapter);
    }

    @Override
    public void returnStoreInfoList(ResponseData data,boolean isClear) {
        dismissLoading();
        refreshLayout.finishLoadMore();
        // A fresh query with no rows empties the list and shows the empty-state view. An append
        // with no rows returns at the next check and leaves the list untouched. finishLoadMore has
        // already run above, so the footer stops in both cases.
        if(isClear && (data == null || data.getList() == null || data.getList().size() == 0)){
            storeInfoList.clear();
            storeInfoAdapter.notifyDataSetChanged();
            neterrorLayout.onNullWhiteError("没有搜索到您想要的门店\n换个门店试试哈", R.drawable.lw_icon_empty_two);
            return;
        }
        if(data == null || data.getList() == null || data.getList().size() == 0){
            return;
        }
        // The "nearby" part of the default-shop header turns on only for a fresh, non-empty
        // result. Appended pages leave it as it is.
        if (defaultShopAdapter != null){
            if (isClear){
                defaultShopAdapter.showNearby(true);
                defaultShopAdapter.notifyDataSetChanged();
            }
        }
        neterrorLayout.onConnected();
        // Clearing also calls resetNoMoreData, so a new query can page again after an earlier
        // query reached its last page.
        if (isClear){
            storeInfoList.clear();
            refreshLayout.resetNoMoreData();
        }
        // When the server marks the last page, the footer switches to its no-more-data state and
        // further load-more gestures stop requesting.
        if(data.isLast_page()){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            refreshLayout.finishLoadMore();
        }
        storeInfoList.addAll(data.getList());
        storeInfoAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化定位
     */
    private void initLocation(){
        // Without both permission and an enabled location service, this method returns silently
        // with no query and no callback.
        if(LocationUtils.checkPositionPermission(StoreInfoActivity.this) && LocationUtils.isLocServiceEnable(StoreInfoActivity.this)){
            try {
                mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // An error code of 0 means the fix succeeded. Any other code only logs the
                        // error info and closes the loading dialog, and the old coordinates stay
                        // in place.
                        int errCode = aMapLocation.getErrorCode();
                        if (errCode == 0) {
                            if(positionAdapter != null){
                                positionAdapter.setAddress(aMapLocation.getAddress());
                                positionAdapter.notifyDataSetChanged();
                            }
                            //获取当前经纬度
                            latitude = String.valueOf(aMapLocation.getLatitude());
                            longitude = String.valueOf(aMapLocation.getLongitude());
                            // A successful fix switches paging back to coordinates even after an
                            // address pick. The coupon query still sends the area ids from any
                            // earlier pick.
                            isLatAanLonSelect = true;//如果定位成功了 切换方式
                            if(TextUtils.equals(mSelectOnLine,"0")){
                                mPresenter.getCouponStoreInfoByPosition(latitude, longitude, exchangeId, mPrvNumId,mCityNumId,mAareaNumId,"", true);
                            }else {
                                mPresenter.getStoreInfo(latitude,longitude,true);
                            }
                            // Location stops once a fix has been used. The once-only option set
                            // below would also stop it after a single result.
                            mLocationClient.stopLocation();
                        }else {
                            Log.e("TAG --定位失败", aMapLocation.getErrorInfo());
                            dismissLoading();
                        }
                    }
                };
                //初始化定位
                if(mLocationClient != null){
                    // The previous client is destroyed before a new one is created, so repeated
                    // refresh taps do not leave several clients running.
                    mLocationClient.onDestroy();
                }
                // The application context is used so the client does not keep a reference to this
                // activity.
                mLocationClient = new AMapLocationClient(getApplicationContext());
                //设置定位回调监听
                mLocationClient.setLocationListener(mLocationListener);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置是否只定位一次,默认为false
                mLocationOption.setOnceLocation(true);
                //不使用定位缓存
                mLocationOption.setLocationCacheEnable(false);
                //给定位客户端对象设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.startLocation();
            } catch (Exception e) {
                // Any exception from building or starting the client is printed and swallowed, so
                // no store query is sent for that attempt.
                e.printStackTrace();
            }
        }
    }

    private void dismissLoading() {
        if(mLoading != null){
            // mLoading is null unless the refresh button in the position header was tapped,
            // because that is the only place it is created.
            mLoading.cancel();
        }
    }

    /**
     * 选择地址
     */
    private void setSelectAddress() {
        PhoneUtil.hideSoftInputMode(this, llSelectAddress);
        AddressBottomDialog mDialog = new AddressBottomDialog(StoreInfoActivity.this, null);
        mDialog.setTextSize(14);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo addressPrvInfo, AddressCityInfo addressCityInfo, AddressAreaInfo addressAreaInfo) {
                // A null province or city keeps its previous id, but a null district resets the
                // district to 0. For example, picking only a province and city clears a district
                // chosen earlier.
                if(addressPrvInfo != null){
                    mPrvNumId = addressPrvInfo.prv_num_id;
                }

                if(addressCityInfo != null){
                    mCityNumId = addressCityInfo.city_num_id;
                }

                if(addressAreaInfo != null){
                    mAareaNumId = addressAreaInfo.city_area_num_id;
                }else {
                    mAareaNumId = 0;
                }
                isLatAanLonSelect = false;//如果按照地址选择了门店
                // The coupon query also sends latitude and longitude. These are still null if no
                // location fix has succeeded yet.
                if(TextUtils.equals(mSelectOnLine,"0")){
                    mPresenter.getCouponStoreInfoByPosition(latitude, longitude, exchangeId, mPrvNumId,mCityNumId,mAareaNumId,"", true);
                }else {
                    mPresenter.getStoreInfoByCity(mPrvNumId,mCityNumId,mAareaNumId, true);
                }
                setTextAddress(addressPrvInfo,addressCityInfo,addressAreaInfo);
                if (mDialog != null){
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * With no district, the text is the city name alone when the province name equals the city
     * name, otherwise the province and city joined by a space. With a district, it is the city and
     * district. The city must be non-null, and so must the province when there is no district.
     */
    private void setTextAddress(AddressPrvInfo addressPrvInfo, AddressCityInfo addressCityInfo, AddressAreaInfo addressAreaInfo) {
        String selectAddress;
        if(addressAreaInfo == null){
            if(TextUtils.equals(addressPrvInfo.prv_name,addressCityInfo.city_name)){
                selectAddress = addressCityInfo.city_name;
            }else {
                selectAddress = addressPrvInfo.prv_name + " " + addressCityInfo.city_name;
            }
        }else {
            selectAddress = addressCityInfo.city_name + " " + addressAreaInfo.city_area_name;
        }
        tvSelectAddress.setText(selectAddress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission card is hidden for any result, and the request code is not checked.
        card_permission.setVisibility(View.GONE);
        // A disabled location service is handled first. With permission granted, location starts.
        // Otherwise the query runs with whatever coordinates are stored, possibly null.
        if (!LocationUtils.isLocServiceEnable(StoreInfoActivity.this)) {
            openGpsService();
        }else if (LocationUtils.checkPositionPermission(StoreInfoActivity.this)) {
            initLocation();
        }else if(TextUtils.equals(mSelectOnLine,"0")){
            mPresenter.getCouponStoreInfoByPosition(latitude, longitude, exchangeId, mPrvNumId,mCityNumId,mAareaNumId,"", true);
        }else {
            mPresenter.getStoreInfo(latitude,longitude,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, not only the settings screen launched with 1002, re-runs
        // initLocation. Its own guard decides whether location actually starts.
        initLocation();
        if(LocationUtils.checkPositionPermission(this) && LocationUtils.isLocServiceEnable(this)){
            if(positionAdapter!= null){
                positionAdapter.showNearby(true);
                positionAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openLocationPermission() {
        // Coarse and fine location are requested together under code 1001. The card stays visible
        // until onRequestPermissionsResult hides it.
        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;
        card_permission.setVisibility(View.VISIBLE);
        PermissionUtils.requestPermissions(StoreInfoActivity.this, permissions, 1001);
    }

    public void openGpsService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StoreInfoActivity.this);
        builder.setMessage("尚未开启位置定位服务");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The settings screen is opened for a result, so returning from it lands in
                // onActivityResult, which retries location.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                //设置完成后返回到原来的界面
                startActivityForResult(intent, 1002);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client holds listeners and system resources, so it is released here when
        // the activity goes away.
        if(mLocationClient != null){
            mLocationClient.onDestroy();
        }
        // This matches the JumpUtils.addActivity call in onCreate, so the activity is unregistered
        // when destroyed.
        JumpUtils.removeActivity(StoreInfoActivity.this);
    }
}
