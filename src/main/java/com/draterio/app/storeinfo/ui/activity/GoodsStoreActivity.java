/*
 * Shows the name, price, code, stock and image of one scanned item at a store picked by location
 * or by hand. onCreate reads the scan text from the intent, registers the observers, then starts
 * the permission and GPS checks. A successful location fix asks the view model for a store at
 * those coordinates. Each store that storeData emits triggers a goods load for that store and the
 * scan text. Picking a store through the component call reloads the goods directly with the new
 * store id. The goods observer either fills the card or, on null, swaps it for an empty-stock
 * message.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;

/**
 * 商品查询
 *
 */
public class GoodsStoreActivity extends AppCompatActivity {
    ImageView iv;
    /**
     * This is the scan text from the launch intent, sent with every goods load.
     */
    String scanResult;
    private TextView tv_store_name;
    /**
     * This is the id of the store on screen, set from storeData or from the store picker, and
     * passed back to the picker as the current selection.
     */
    private String mSubUnitNumId;
    private View rl_content;
    private NeterrorLayout vi_error;
    /** 声明AMapLocationClient类对象 */
    private AMapLocationClient mLocationClient = null;
    /** 声明定位回调监听器 */
    private AMapLocationListener mLocationListener;
    /** 声明AMapLocationClientOption对象 */
    private AMapLocationClientOption mLocationOption  = null;
    private GoodsStoreVm vm;
    private View changeStoreView;
    /**
     * These hold the coordinates of the last successful fix as strings.
     */
    private String latitude;
    private String longitude;


    /**
     * The scan text travels under the "scan" extra. Android needs NEW_TASK when a context that is
     * not an Activity starts an activity.
     */
    public static void go(Context context, String result){
        Intent intent = new Intent(context, GoodsStoreActivity.class);
        intent.putExtra("scan", result);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非Activity，需要附加Flag
        }
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_scan);
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF),0);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("商品查询");
        View backView = findViewById(R.id.back);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvStore = findViewById(R.id.tv_store);
        TextView tvUnit = findViewById(R.id.tv_unit);
        iv =findViewById(R.id.iv);
        rl_content = findViewById(R.id.rl_content);
        tv_store_name = findViewById(R.id.tv_store_name);
        changeStoreView = findViewById(R.id.change_stroe);
        vi_error = findViewById(R.id.vi_error);
        vm = new ViewModelProvider(this).get(GoodsStoreVm.class);
        // A non-null store starts a goods load and becomes the current store. A null store is
        // ignored, so the old store name stays on screen.
        vm.storeData.observe(this, (StoreInfoEntity storeInfoEntity) -> {
           if (storeInfoEntity != null){
               vm.loadGoods(storeInfoEntity,scanResult);
               mSubUnitNumId = storeInfoEntity.getSub_unit_num_id();
               tv_store_name.setText(storeInfoEntity.getSub_unit_name());
           }
        });
        vm.goodsData.observe(this, dto -> {
            if (dto != null){
                tvName.setText(dto.getItem_name());
                tvPrice.setText("¥"+dto.getPrice());
                tvUnit.setText("商品编号: "+dto.getBarcode());
               // Staff see the exact count. The (int) cast drops any fraction, so 3.7 shows as 3.
               if (ConstantsUtil.isStaff){
                   tvStore.setText("库存"+(int) dto.getAval_qty());
               } else{
                   // Other users see a band. A quantity of 5 or more takes the first message, a
                   // quantity above 0 and below 5 (for example 2) takes the second, and 0 or less
                   // takes the third.
                   if (dto.getAval_qty() >= 5){
                       tvStore.setText("库存充足");
                   }else if (dto.getAval_qty() > 0){
                       tvStore.setText("库存紧张");
                   }else {
                       tvStore.setText("缺货中");
                   }

               }
                // The grey colour serves as both placeholder and error image, and the image fades
                // in over 1000 ms.
                Glide.with(this)
                        .load(ImUrlUtil.onChangeUrl(dto.getShowUrl(),iv))
                        .placeholder(R.color.c_F7F7F7)
                        .error(R.color.c_F7F7F7)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(iv);
                rl_content.setVisibility(View.VISIBLE);
                // Each setVisibility call here is followed by a VdsAgent call with the same view
                // and value, so keep them paired when changing visibility.
                VdsAgent.onSetViewVisibility(rl_content, View.VISIBLE);
                vi_error.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vi_error, View.GONE);
            }else{
                // A null goods result fills the error layout with the empty-stock message and
                // icon, then hides the card.
                vi_error.onNullColorError("该门店暂无库存,请更换门店试试吧", R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                rl_content.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_content, View.GONE);
                vi_error.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vi_error, View.VISIBLE);
            }
        });

        changeStoreView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            choseStore();
        });

        backView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        // LiveData delivers only once the activity is started, which is after onCreate returns, so
        // scanResult is set before any observer can call loadGoods.
        scanResult = getIntent().getStringExtra("scan");
        getLocationInfo();
    }

    public void choseStore(){
        // This opens the store picker through the "storeInfoComponent" component, passing the
        // current store id. The callback runs on the main thread, so it can update views directly.
        CC.obtainBuilder("storeInfoComponent")
                .setContext(this)
                .setActionName("storeInfoActivity")
                .addParam("selectStore", mSubUnitNumId)
                .addParam("result", true)
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    // On success, the picked name and id are read from the data map. The card is
                    // hidden until the next goods result arrives, and loadGoods gets the id string
                    // instead of a store entity. A result that is not a success changes nothing.
                    if(result.isSuccess()){
                        String mSubUnitName = (String) result.getDataMap().get("sub_unit_name");
                        mSubUnitNumId = (String) result.getDataMap().get("sub_unit_num_id");
                        tv_store_name.setText(mSubUnitName);
                        rl_content.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rl_content, View.GONE);
                        vm.loadGoods(mSubUnitNumId,scanResult);
                    }
                });
    }

    /**
     * 获取位置信息
     */
    public void getLocationInfo(){
        // Location is initialised only when permission and GPS are available; otherwise the
        // permission and settings callbacks call initLocation or getLocationInfo again.
        if(!LocationUtils.checkPositionPermission(this)){
            openLocationPermission();
        }else if(!LocationUtils.isLocServiceEnable(this)){
            openGpsService();
        }else{
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs for any request code and any grant outcome, and goes straight to the GPS
        // check.
        if(!LocationUtils.isLocServiceEnable(this)){
            openGpsService();
        }else{
            initLocation();
        }
    }

    /**
     * 开启Gps服务
     */
    public void openGpsService(){
        // While GPS is off, the store-name text shows the prompt, and the dialog is shown under
        // the tag "no_gps".
        tv_store_name.setText("请开启定位权限");
        NoGpsDialog noGpsDialog = NoGpsDialog.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        noGpsDialog.show(fragmentManager,"no_gps");
        VdsAgent.showDialogFragment(noGpsDialog, fragmentManager, "no_gps");
    }

    /**
     * 权限申请
     */
    private void openLocationPermission() {
        // The request code is 1001, and the answer arrives in onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE},1001);
    }

    /**
     * A fresh one-shot client is built on every call. Any earlier client is destroyed first, so
     * repeated calls from the permission and settings paths never leave two clients running. Any
     * exception while building or starting the client is only printed, which leaves the screen
     * with no store.
     */
    private void initLocation(){
        try {
            //初始化定位
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    VdsAgent.onLocationChanged(this, aMapLocation);
                    // Error code 0 means success. The fix is stored as strings, the view model is
                    // asked for the store at that position, and the client is stopped. Any other
                    // code is only logged, with no retry.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可以在回调中解析amapLocation获取相应内容。
                        latitude = String.valueOf(aMapLocation.getLatitude());
                        longitude = String.valueOf(aMapLocation.getLongitude());

                        vm.getStoreInfoByPosition(latitude,longitude,true);
                        mLocationClient.stopLocation();
                    }else{
                       Log.e("TAG --定位失败",aMapLocation.getErrorInfo());
                    }
                }
            };
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            // The client is built on the application context, so it is not tied to this activity
            // instance.
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否开启定位缓存机制
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 10 reruns the whole permission and GPS check. Other request
        // codes are ignored.
        if (requestCode== 10){
            getLocationInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The client is released here. It is still null if location was never initialised.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
