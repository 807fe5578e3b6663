/*
 * Shows goods details in a full-screen bottom sheet: onCreateDialog inflates the layout, reads the
 * "params" argument, preloads data under a key and wires a GoodsPresenter into the RecyclerView
 * and the view managers. EventBus subscribers, live between onStart and onStop, show a permission
 * card or close the sheet, and sheet state changes are posted as GoodDetailScrollEvent. When the
 * UI manager asks for location and access is available, a one-shot AMap fix stores the
 * coordinates, computes the shop distance and refreshes loaders keyed by mKey. onDestroyView
 * returns the change flag through CC and releases the preloader, timers, video player and location
 * client.
 */
package com.draterio.app.goodsdetails.popup;

import android.Manifest;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.constant.OnGoodLoadMoreListener;
import com.draterio.app.goodsdetails.event.CloseLiveGoodDetailEvent;
import com.draterio.app.goodsdetails.floor.banner.GoodsVideoManager;
import com.draterio.app.goodsdetails.floor.goods.GoodsTwoEntity;
import com.draterio.app.goodsdetails.manager.GoodsTabManager;
import com.draterio.app.goodsdetails.manager.GoodsUiManager;
import com.draterio.app.goodsdetails.presenter.GoodsPresenter;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.event.GoodDetailScrollEvent;
import com.draterio.app.lib.widget.event.LiveGoodDetailShowEvent;
import com.draterio.app.lib.widget.event.LiveRoomShowEvent;
import com.draterio.app.lib.widget.event.RequestMLocationPermissionEvents;
import com.draterio.app.lib.widget.event.RequestPermissionEvents;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.ScreenUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情Fragment
 */
public class GoodsDetailBottomFragment extends BottomSheetDialogFragment implements IUI, OnGoodLoadMoreListener {
    private RecyclerView mRecyclerView;
    private GoodsPresenter mPresenter;
    private RecyclerView.Adapter mAdapter;
    private View view_status_height;
    /**
     * Key returned by GoodsPresenter.preLoad; every PreLoader.refresh call and the final
     * PreLoader.destroy reach the preloaded data through it.
     */
    private int mKey;
    private String mParam;
    private FixHeightBottomSheetDialog dialog;
    private View parentView;
    /**
     * Stays true until the first onResume, which uses it to skip the refresh because
     * onCreateDialog has just loaded everything.
     */
    private boolean isFistIn = true;
    private TextView brose_timer;
    private GoodsUiManager mUIManager;
    private GoodsTabManager mTabManager;
    private FrameLayout mLlBlack;
    private View view;
    private RelativeLayout rl_count_down;
    private MagicProgressBar magic_progress;
    private CardView card_permission;
    private TextView tv_permission;
    /**
     * Passed to PermissionUtils.checkPermissionsGroup in the request-click callback before a
     * location fix is started.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private RelativeLayout rl_live_hua_layout;
    private LinearLayout ll_bottom_view;
    private TXCloudVideoView pusher_tx_cloud_view;
    /**
     * Replaced on every initLocation call and destroyed and nulled in onDestroyView.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private Handler handler = new Handler();
    private String ccId;
    private Runnable runnable;
    private int timer = 0;
    private int totalTimer = 0;

    /**
     * Shows the permission card with the permission_pic text; the null check ignores the event if
     * the card has not been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermission(RequestPermissionEvents events) {
        if (card_permission != null) {
            card_permission.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) card_permission, View.VISIBLE);
            tv_permission.setText(getResources().getString(R.string.permission_pic));
        }
    }

    /**
     * Same as requestPermission but with the location text; LocationPermissFragment's cancel
     * button posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestsLocationPermissionsEvent(RequestMLocationPermissionEvents events) {
        if (card_permission != null) {
            card_permission.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) card_permission, View.VISIBLE);
            tv_permission.setText(getResources().getString(R.string.permission_location));
        }
    }

    /**
     * Dismisses the sheet only while the fragment is added to its host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePopEvent(CloseLiveGoodDetailEvent events) {
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread, and it only logs.
     */
    @Subscribe
    public void onGoodsScrollTop(LiveGoodDetailShowEvent events) {
        Log.e("licc", "onGoodsScrollTop");
    }

    /**
     * Stores params in the arguments bundle under "params", the key initView reads back, so the
     * fragment should be created here.
     */
    public static GoodsDetailBottomFragment newInstance(String params) {
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        GoodsDetailBottomFragment fragment = new GoodsDetailBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state, so events posted while stopped are not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class returns a bottom sheet dialog; its content is replaced below with the
        // inflated layout.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        view = View.inflate(getContext(), R.layout.gs_info_activity, null);
        // -1 is MATCH_PARENT, so the layout fills the sheet in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Binds views and builds the presenter and managers before the content is attached to the
        // dialog.
        initView(view);
        dialog.setContentView(view);
        // Called by hand with the inflated view, since the content is built here rather than in
        // onCreateView.
        onViewCreated(view, savedInstanceState);
        // The parent exists only after setContentView; it is the sheet container inside a
        // CoordinatorLayout, and its layout params carry the BottomSheetBehavior cast below.
        View parent = (View) view.getParent();
        parentView = parent;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setHideable(false);
        // A peek height equal to the screen height makes the collapsed state already full-screen,
        // and with hideable off dragging cannot hide the sheet; it closes through the mLlBlack tap
        // or CloseLiveGoodDetailEvent.
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()));
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 在这里监听BottomSheet的状态变化
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    Log.e("licc", "mBottomSheetBehavior top");
                    EventBus.getDefault().post(new GoodDetailScrollEvent(true));
                } else {
                    EventBus.getDefault().post(new GoodDetailScrollEvent(false));
                    Log.e("licc", "mBottomSheetBehavior nonono top");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        //控制背景透明
        parent.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;

    }

    private void initView(View view) {
        // Reading the arguments first lets preLoad start fetching before any view is wired.
        mParam = getArguments().getString("params");
        mKey = GoodsPresenter.preLoad(getContext(), mParam);
        // Tags this page for GrowingIO analytics.
        GrowingIO.getInstance().setPageName(this, "商品详情页");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_goods_view);
        rl_count_down = (RelativeLayout) view.findViewById(R.id.rl_count_down);
        brose_timer = (TextView) view.findViewById(R.id.brose_timer);
        magic_progress = (MagicProgressBar) view.findViewById(R.id.magic_progress);
        card_permission = (CardView) view.findViewById(R.id.card_permission);
        tv_permission = (TextView) view.findViewById(R.id.tv_permission);
        mLlBlack = (FrameLayout) view.findViewById(R.id.ll_black);
        rl_live_hua_layout = (RelativeLayout) view.findViewById(R.id.rl_live_hua_layout);
        ll_bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_view);
        pusher_tx_cloud_view = view.findViewById(R.id.pusher_tx_cloud_view);
        //顶部view
        view_status_height = view.findViewById(R.id.view_status_height);
        // The status-bar spacer is hidden inside the sheet; each VdsAgent visibility call mirrors
        // a setVisibility for GrowingIO tracking.
        view_status_height.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view_status_height, View.GONE);
        // Tapping mLlBlack closes the sheet.
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Order matters: initView takes the adapter from mPresenter, and initUiManager hands the
        // same presenter to GoodsUiManager.
        initPresenter();
        initView();
        initUiManager();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateDialog, which has just loaded the data, so the refresh
        // below runs only on later resumes, such as after returning from a settings screen.
        if (isFistIn) {
            isFistIn = false;
            return;
        }
        if (mTabManager != null) {
            mTabManager.setShopInfo();
        }
        //已登录时刷新购物车数据
        if (MemberInfoUtil.isLogin()) {
            PreLoader.refresh(mKey, "GoodsShopCarDataLoader");
        }
        mPresenter.onFloorNotifyDataChange();
        if (mUIManager != null) {
            mUIManager.refreshBottomView();
            // The search key loader is refreshed only when the UI manager exists.
            PreLoader.refresh(mKey, "GoodsSearchKeyLoad");
        }
    }

    private void initPresenter() {
        // An existing presenter is reused, but bindActivity runs on every call so it points at the
        // current activity.
        if (mPresenter == null) {
            mPresenter = new GoodsPresenter(mKey, mParam, this);
        }
        mPresenter.bindActivity(getActivity());
    }


    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, floor updates redraw with no change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is set, so the presenter gets a UI whose list is ready.
        mPresenter.onUIReady(this);
    }

    private void initUiManager() {
        // ccId is handed to GoodsUiManager, and the same id receives the CC result in
        // onDestroyView.
        mUIManager = new GoodsUiManager(getActivity(), view, mKey, ccId, new GoodsUiManager.OnRequestClick() {
            @Override
            public void requestClick() {
                // A new fix needs the permission group and both location providers; otherwise only
                // the inventory loader is refreshed, without a new fix.
                if (PermissionUtils.checkPermissionsGroup(getContext(), permissions) && isLocServiceEnable(getContext())) {
                    initLocation();
                } else {
                    PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                }
            }

            @Override
            public void onLoadMoreClick(int position, List<String> data, String type) {
                // Load-more clicks go straight to the presenter with the row position, data and
                // type.
                mPresenter.onLoadMoreListInfo(position, data, type);
            }
        }, mPresenter);
        mUIManager.bindView(mParam);
        // The tab manager shares the root view and mKey with the UI manager and binds the same
        // params.
        mTabManager = new GoodsTabManager(getActivity(), view, mKey);
        mTabManager.bindView(mParam);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine result) {
        mPresenter.notifyDataChanged(result);
    }

    @Override
    public void onSuccess(GoodsTwoEntity data) {
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted as the view goes away, before the cleanup below.
        EventBus.getDefault().post(new LiveRoomShowEvent());
        // Sends the UI manager's hasChange flag back to the CC caller identified by ccId, under
        // the key "data".
        CC.sendCCResult(ccId, CCResult.success("data", mUIManager.hasChange));
        // The client is nulled after onDestroy so the check in initLocation does not destroy it a
        // second time.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Releases everything preloaded under mKey.
        PreLoader.destroy(mKey);
        // Stops the UI manager's countdown and pending handler callback so neither fires after the
        // view is gone.
        if (mUIManager.countDownTimer != null) {
            mUIManager.countDownTimer.cancel();
        }
        if (mUIManager.runnable != null && mUIManager != null) {
            mUIManager.handler.removeCallbacks(mUIManager.runnable);
        }
        // The shared video player is released only when GoodsVideoManager has an instance.
        if (GoodsVideoManager.instance() != null) {
            GoodsVideoManager.instance().releaseVideoPlayer();
        }
        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission card is hidden as soon as any result arrives.
        card_permission.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) card_permission, View.GONE);
        // When either location provider is off, the GPS dialog is shown and the grant result is
        // not looked at, even if permission was granted.
        if (!isLocServiceEnable(getActivity())) {
            // 没开启GPS模块的时候，跳转到Settings.ACTION_LOCATION_SOURCE_SETTINGS
            openGpsService();
            return;
        }
        // Only the first entry is checked; grantResults follows the order of the requested
        // permissions, and the empty array of a cancelled request counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            //没有授权
            Log.e("licc", "noLocationRecommendShop");
            //判断是否反复询问以及勾选不再询问，那么需要弹窗对用户进行提示。
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), permissions[0]);
            // After a denial, false means the system will not show the prompt again, so the user
            // is pointed to the app's details page instead.
            if (!rationale) {
                LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity()).setMessage("位置权限被禁用，请到设置中授于示例商城允许访问位置权限")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // The package: URI selects this app's page in system settings.
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivityForResult(intent, 2002);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    //跳转GPS设置
    public void openGpsService() {
        //对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The positive button opens the location source settings with request code 1002; the
        // negative button only records the click.
        builder.setMessage("尚未开启位置定位服务");
        builder.setPositiveButton("开启", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                //跳转到位置服务设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1002);
            }
        });
        builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 判断定位服务是否开启，GPS与网络定位都开启才认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        try {
            // Both providers must be on: GPS on and network off returns false.
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // GPS卫星定位
            Boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            // WLAN或移动网络定位
            Boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Any exception, such as a missing location service, is caught and the method returns
            // false.
            return gps && network;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //定位
    private void initLocation() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //aMapLocation.getErrorCode() = 0：表示成功
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String currentLat = String.valueOf(aMapLocation.getLatitude());
                    String currentLon = String.valueOf(aMapLocation.getLongitude());
                    HomeLocationEntity.setHomeLocationData(currentLat, currentLon);
                    // Distance is computed only when the shop longitude is set, passing longitude
                    // before latitude and the current position first; the result times 1000 is
                    // stored as text, so 1.5 becomes "1500.0".
                    if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().longitude)) {
                        double distance = LocationUtils.getDistance(Double.valueOf(currentLon), Double.valueOf(currentLat)
                                , Double.valueOf(HomeLocationShopEntity.getInstance().longitude), Double.valueOf(HomeLocationShopEntity.getInstance().latitude));
                        HomeLocationShopEntity.getInstance().distance = String.valueOf(distance * 1000);
                        Log.e("licc", "mDistance=====" + String.valueOf(distance * 1000));
                        mPresenter.onFloorNotifyDataChange();
                    }
                    // Both loaders refresh after every successful fix, whether or not a distance
                    // was computed; a failed fix only logs.
                    PreLoader.refresh(mKey, "GoodsHourTagLoader");
                    PreLoader.refresh(mKey, "GoodsInventoryDataLoader");
                } else {
                    //定位失败
                    Log.e("TAG --定位失败", aMapLocation.getErrorInfo());
                }
            }
        };

        // The previous client is destroyed before a new one replaces it, and the new one is set to
        // deliver a single fix with caching off, so each request gets a fresh position.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位客户端
        try {
            // The constructor can throw; the exception is only printed.
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //声明AMapLocationOption
        mLocationOption = new AMapLocationClientOption();
        // 设置单次定位
        mLocationOption.setOnceLocation(true);
        // 关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端设置定位参数，让定位客户端根据参数定位
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
