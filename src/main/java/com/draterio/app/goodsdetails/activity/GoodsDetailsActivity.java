/*
 * Goods detail screen that turns the launch intent into a parameter string, starts preloading
 * under a key, and hands that key and string to a presenter (list adapter and floors), a UI
 * manager (bottom view, location requests, load-more) and a tab manager. Data is refreshed by
 * PreLoader.refresh calls on named loaders: after onCreate's preload, on each later resume, after
 * a location fix, or when the UI manager asks. Location permission and service checks lead either
 * to a one-shot AMap fix that updates the shared location entities, or to dialogs that open system
 * settings. An optional browse countdown, started by the global BroseTaskIdData flags, ticks once
 * a second and then opens the reward. onDestroy sends the change flag back to the CC caller and
 * tears down the preloader, the EventBus registration, the timers, the video player and the
 * location client.
 */
package com.draterio.app.goodsdetails.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.android.preloader.PreLoader;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.constant.OnGoodLoadMoreListener;
import com.draterio.app.goodsdetails.floor.banner.GoodsVideoManager;
import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;
import com.draterio.app.goodsdetails.manager.GoodsTabManager;
import com.draterio.app.goodsdetails.manager.GoodsUiManager;
import com.draterio.app.goodsdetails.presenter.GoodsPresenter;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.event.RequestMLocationPermissionEvents;
import com.draterio.app.lib.widget.event.RequestPermissionEvents;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.ActivityUtil;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 * */
public class GoodsDetailsActivity extends AppCompatActivity implements IUI
        , OnGoodLoadMoreListener {

    private RecyclerView mRecyclerView;
    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    /**
     * Comes from the "ccId" extra; onDestroy sends the CC result under this id, so it stays null
     * when the screen was opened without one.
     */
    private String ccId;
    /**
     * Key returned by GoodsPresenter.preLoad; every PreLoader.refresh here and the final
     * PreLoader.destroy use it to reach this screen's loaders.
     */
    private int mKey;
    private GoodsUiManager mUIManager;
    private GoodsTabManager mTabManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Raw launch parameter set by getIntentParams; it can stay null even when getIntentParams
     * returns "", and it is what the presenter and both managers receive.
     */
    private String mParam;
    private GoodsPresenter mPresenter;
    /**
     * Cleared on the first onResume, so the refreshes in onResume only run when the user comes
     * back to this screen, not right after onCreate has started the initial load.
     */
    private boolean isFistIn = true;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private CardView card_permission;
    private FrameLayout mLlBlack;
    /**
     * Checked as a group by PermissionUtils in requestClick before a location fix is attempted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private TextView tv_permission;

    /**
     * Shows the permission card with the picture-permission text; onRequestPermissionsResult hides
     * it again. The null check matters because registration in onCreate happens before the views
     * are looked up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermission(RequestPermissionEvents et){
        if(null != card_permission){
            card_permission.setVisibility(View.VISIBLE);
            tv_permission.setText(getResources().getString(R.string.permission_pic));
        }
    }

    /**
     * Same as requestPermission, but with the location-permission text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestsLocationPermissionsEvent(RequestMLocationPermissionEvents et){
        if(null != card_permission){
            card_permission.setVisibility(View.VISIBLE);
            tv_permission.setText(getResources().getString(R.string.permission_location));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy; the two subscribers above can be called from here on.
        EventBus.getDefault().register(this);
        if(null != getIntent().getStringExtra("ccId") ){
            ccId = getIntent().getStringExtra("ccId");
        }
        // Order matters: getIntentParams fills mParam and preLoad returns mKey, and initPresenter
        // and initUiManager read both; initView must follow initPresenter because it takes the
        // adapter from the presenter.
        String param = getIntentParams();
        mKey = GoodsPresenter.preLoad(this, param);
        setContentView(R.layout.gs_info_activity);
        GrowingIO.getInstance().setPageName(this, "商品详情页");
        mRecyclerView = findViewById(R.id.rv_goods_view);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
        card_permission = findViewById(R.id.card_permission);
        tv_permission = findViewById(R.id.tv_permission);
        mLlBlack = findViewById(R.id.ll_black);
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initPresenter();
        initView();
        // The flag is cleared once used, so the countdown starts only on the detail page opened
        // for the browse task, not on later pages unless the flag is set again.
        if(BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
        initUiManager ();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "商品详情");
        if(isFistIn) {
            isFistIn = false;
        } else {

            // On a return to the screen, shop info, cart data (only for a logged-in member),
            // floors, the bottom view and the search keyword are reloaded so that changes made on
            // other screens show up.
            if( mTabManager != null ) {
                mTabManager.setShopInfo();
            }

            if( MemberInfoUtil.isLogin() ) {
               PreLoader.refresh(mKey, "GoodsShopCarDataLoader");
            }

            mPresenter.onFloorNotifyDataChange();

            if( mUIManager != null ) {
                mUIManager.refreshBottomView();
                PreLoader.refresh(mKey, "GoodsSearchKeyLoad");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "商品详情");
    }

    /**
     * 获取参数
     **/
    private String getIntentParams() {
        // A view intent (a link) sets the global shop entity to fixed values (buy type 1, the
        // configured shop id, a fixed shop name, shop flag 1) and builds the parameter from the
        // URI; any other launch reads the "param" extra.
        String action = getIntent().getAction();
        String url = Intent.ACTION_VIEW;

        if (url == action) {
            HomeLocationShopEntity.getInstance().buyType = 1;
            HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();
            HomeLocationShopEntity.getInstance().sub_unit_name = "酷乐潮玩云店";
            HomeLocationShopEntity.getInstance().shop_flag = 1;

            mParam = getIntentUri();
        } else {
            mParam = getIntent().getStringExtra("param");
        }

        // Null or empty becomes "", so preLoad never receives null.
        return TextUtils.isEmpty(mParam) ? "" : mParam;
    }

    private String getIntentUri() {
        // Builds a JSON parameter from the link query, e.g. ?id=12&usr_num_id=34&item_num_id=56
        // gives styleNumId "12", shareUserId "34", item_num_id "56" and isShareFromWeb true;
        // without URI data the result is "".
        Uri data = getIntent().getData();
        String param = "";

        if( data != null ) {
            JsonObject jsonObject = new JsonObject();
            String wxGroupNumId = data.getQueryParameter("usr_num_id");
            // Records the web origin and the sharer's usr_num_id in GoodsFromPageData.
            GoodsFromPageData.setIsFromWeb("是",wxGroupNumId ,"");
            String goodsId = data.getQueryParameter("id");
            jsonObject.addProperty("styleNumId",goodsId);
            jsonObject.addProperty("shareUserId",wxGroupNumId);
            jsonObject.addProperty("item_num_id", data.getQueryParameter("item_num_id"));
            jsonObject.addProperty("isShareFromWeb",true);
            param = jsonObject.toString();
        }

        return param;
    }

    private void initPresenter() {

        // The presenter is created only once, but bindActivity runs on every call.
        if( mPresenter == null ) {
            mPresenter = new GoodsPresenter(mKey,mParam,this);
        }

        mPresenter.bindActivity(this);
    }

    private void initView() {

        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, floors updated through notifyDataChanged redraw in place without
        // the default change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        // Called only after the adapter is attached to the list.
        mPresenter.onUIReady(this);
    }

    private void initUiManager () {
        // requestClick either gets a fresh location, whose listener then refreshes the hour-tag
        // and inventory loaders, or, when permission is missing or the location service is off,
        // refreshes inventory at once with the location already stored.
        mUIManager = new GoodsUiManager(this, null, mKey,ccId, new GoodsUiManager.OnRequestClick() {
            @Override
            public void requestClick() {
                boolean i = PermissionUtils.checkPermissionsGroup(GoodsDetailsActivity.this, permissions);
                if(i && isLocServiceEnable(GoodsDetailsActivity.this)){
                    initLocation();
                }else{
                    PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                }
            }

            @Override
            public void onLoadMoreClick(int floorIndex, List<String> styleNumIdlist, String brandStoreNumId) {
                // Load-more clicks from a floor are forwarded to the presenter with the floor
                // index, style ids and brand store id.
                mPresenter.onLoadMoreListInfo(floorIndex, styleNumIdlist, brandStoreNumId);
            }
        }, mPresenter);
        mUIManager.bindView(mParam);

        mTabManager = new GoodsTabManager(this, null, mKey);
        mTabManager.bindView(mParam);

        LwStatusBarUtil.setTransparentForImageView(this, null);
        LwStatusBarUtil.setLightMode(this);

        // Lets a swipe from the left close the screen, using SmartSwipe's sliding-back consumer
        // with relative move factor 0.5.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft()
        ;
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floor) {
        // A floor asks for its UI to be inflated; the presenter updates the adapter for that
        // floor.
        mPresenter.notifyDataChanged(floor);
    }

    @Override
    public void onSuccess(GoodsTwoEntity goodsTwoEntity) {

    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns the UI manager's hasChange flag to the CC caller under the key "data" before the
        // managers are torn down.
        CC.sendCCResult(ccId,CCResult.success("data",mUIManager.hasChange));
        // Destroys the loaders registered under mKey so no more results arrive for this screen.
        PreLoader.destroy(mKey);

        EventBus.getDefault().unregister(this);
        // Stops the UI manager's countdown timer and removes its pending handler callback so
        // neither runs after the activity is gone.
        if(null != mUIManager.countDownTimer){
            mUIManager.countDownTimer.cancel();
        }

        if( mUIManager.runnable != null ) {
            if(mUIManager != null){
                mUIManager.handler.removeCallbacks(mUIManager.runnable);
            }
        }
        // Releases the player held by the GoodsVideoManager instance.
        if(GoodsVideoManager.instance() != null){
            GoodsVideoManager.instance().releaseVideoPlayer();
        }

        // Destroys a location client that may still be waiting for its fix.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        // Removes the browse countdown tick, which otherwise keeps reposting itself every second.
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
        super.onBackPressed();
    }

    public void finishActivity () {
        ActivityUtil.getInstance().finishActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result first hides the explanation card. The location service check
        // comes before the grant check, so with services off the user is sent to turn them on even
        // if permission was granted.
        card_permission.setVisibility(View.GONE);
        boolean isLocServiceEnable = isLocServiceEnable(GoodsDetailsActivity.this);
        if(!isLocServiceEnable){
            openGpsService();
        }else {
            // Only the first result and the first requested permission are examined; permissions
            // here is the parameter, which hides the field of the same name.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                initLocation();
            }else{
                Log.e("licc","noLocationRecommendShop");
                // The rationale check is false once the user has chosen not to be asked again, so
                // only then is the dialog shown that opens this app's settings page; otherwise
                // nothing more happens.
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                if (b) return;
                LwAverageDialog dialog = new LwAverageDialog.Builder(GoodsDetailsActivity.this)
                        .setMessage("位置权限被禁用，请到设置中授于酷乐潮玩允许访问位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2002);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        }
    }

    /**
     * 提示开启定位服务
     */
    public void openGpsService() {
        // The positive button opens the system location source settings; cancel only closes the
        // dialog.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(GoodsDetailsActivity.this);
        normalDialog.setMessage("尚未开启位置定位服务");
        normalDialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1002);
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 显示
        normalDialog.show();
    }

    public static boolean isLocServiceEnable(Context context) {
        try {
            // Returns true only when both the GPS and the network provider are enabled; any
            // exception, such as a null location service, gives false.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //是否打开了GPS定位功能
            Boolean isNetWorkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //是否打开了网络定位功能
            if (isGps && isNetWorkEnable) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
    }

    private void initLocation() {
        // Handles the single fix: on success it stores the coordinates in HomeLocationEntity,
        // recomputes the distance to the selected shop if that shop's longitude is known, and
        // refreshes the hour-tag and inventory loaders; on failure it only logs.
        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                    String lat = String.valueOf(aMapLocation.getLatitude());
                    String lng = String.valueOf(aMapLocation.getLongitude());

                    HomeLocationEntity.setHomeLocationData(lat, lng);

                    if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().longitude)) {
                        // Arguments go longitude first: user lng, user lat, shop lng, shop lat.
                        // The result times 1000 is stored on the shop entity as a string, e.g.
                        // 1.25 becomes "1250.0", and the floors are then redrawn.
                        Double distance = LocationUtils.getDistance(
                                Double.valueOf(lng),
                                Double.valueOf(lat),
                                Double.valueOf(HomeLocationShopEntity.getInstance().longitude),
                                Double.valueOf(HomeLocationShopEntity.getInstance().latitude)
                        ) * 1000;

                        HomeLocationShopEntity.getInstance().distance = String.valueOf(distance);

                        Log.e("licc", "mDistance=====" + String.valueOf(distance));

                        mPresenter.onFloorNotifyDataChange();
                    }

                    PreLoader.refresh(mKey, "GoodsHourTagLoader");
                    PreLoader.refresh(mKey, "GoodsInventoryDataLoader");

                } else {
                    //定位失败
                    Log.e("TAG --定位失败", aMapLocation.getErrorInfo());
                }
            }
        };

        // Any earlier client is destroyed first, so repeated calls never leave two clients
        // running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        //声明mLocationClient对象
        try {
            // If construction throws, mLocationClient stays null and location is skipped.
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // One-shot mode with the cache off asks for a single fresh fix rather than a cached one.
        mLocationOption.setOnceLocation(true);

        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Seconds still left to count.
     */
    private int timer = 0;
    /**
     * Starting count, used as the denominator of the progress ratio.
     */
    private int totalTimer = 0;
    private Runnable runnable;
    /**
     * Created on the main thread together with the activity, so the countdown ticks run on the UI
     * thread and can update views.
     */
    private Handler handler = new Handler();

    private void setCountDownView() {
        // With down_timer 10, the label reads "浏览10秒获得奖励" and is not changed per tick. The first
        // run shows progress 0 and counts down to 9, the run at timer 1 shows 0.9 and reaches 0,
        // and the next run a second later shows "去领奖", full progress, and opens the reward for
        // task_id.
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if(timer > 0){
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");

            runnable = new Runnable() {

                @Override

                public void run() {

                    if(timer > 0) {

                        // totalTimer equals the starting timer, which is above zero in this
                        // branch, so the divisor is never zero.
                        float perCen = (float) (totalTimer - timer) / totalTimer;

                        magic_progress.setPercent(perCen);

                        timer--;

                        // Reposts itself once a second until timer reaches 0; onDestroy removes
                        // any pending post.
                        handler.postDelayed(this, 1000);

                    } else {

                        brose_timer.setText("去领奖");

                        magic_progress.setPercent(1);

                        LwJumpUtil.onCollarIntegral(GoodsDetailsActivity.this,BroseTaskIdData.task_id);
                    }
                }
            };

            // Delay 0 makes the first tick, at progress 0, run as soon as the main loop reaches
            // it.
            handler.postDelayed(runnable, 0);

        } else {
            // Hidden when down_timer is 0 or less, and no runnable is created then.
            rl_count_down.setVisibility(View.GONE);
        }

        // While counting, taps on the banner are ignored; once timer is 0 a tap closes the screen.
        rl_count_down.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick (View view){
                if(timer > 0){
                    return;
                }
                finish();
            }
        });

    }


}
