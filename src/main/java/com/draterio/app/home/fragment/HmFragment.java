/*
 * Runs a home feed screen: a RecyclerView of floors that a presenter fills from a PreLoader group
 * identified by mKey, with pull-to-refresh, an error or empty view, a location prompt and a browse
 * countdown. onCreateView builds the preload key, the presenter, the UI managers and the listeners
 * in that order. PreLoader listeners receive the template and staff info. EventBus events and
 * lifecycle callbacks refresh single named members of the group. A one-shot AMap location fix
 * stores coordinates in HomeLocationEntity and posts UpdateActivityLocationEvents, which this
 * fragment handles by reloading the template. EventBus lives from onCreate to onDestroy, and the
 * preload group lives until onDetach.
 */
package com.draterio.app.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.address.floor.UpdateActivityLocationEvents;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.EmployeeInfo;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.floor.member.HmMemberFloorHeightEvent;
import com.draterio.app.home.floor.member.UpdateTitleBgEvent;
import com.draterio.app.home.floor.pubu.HmPubuFloor;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.home.fragment.manager.HmDisManager;
import com.draterio.app.home.fragment.manager.HmManagerUi;
import com.draterio.app.home.presenter.HmPresenter;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.event.HomeImageRefresh;
import com.draterio.app.lib.widget.event.HomeRefreshScrollPosition;
import com.draterio.app.lib.widget.event.LoginEvent;
import com.draterio.app.lib.widget.event.LoginSuccessRefresh;
import com.draterio.app.lib.widget.event.UpdateActivityEvents;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.draterio.app.util.track.TraceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HmFragment extends Fragment implements IUI {
    /**
     * Name of the SharedPreferences file for the location consent flag. The flag is only ever
     * written as true and is read with a default of false.
     */
    private static final String SP_LOCATION_CONSENT = "sp_location_consent";


    private static final String KEY_HOME_LOCATION_CONSENT = "key_home_location_consent";
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once per instance.
     */
    private View rootView;
    private String mParam;
    private ParentRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView.Adapter mAdapter;
    private NeterrorLayout mViError;
    private LoadingProgressDialog mProgressDialog;
    private HmPresenter mPresenter;
    private HmManagerUi mUIManager;
    /**
     * Id of the PreLoader group, made in onCreateView and passed to the presenter, both managers
     * and every listener. It is destroyed in onDetach.
     */
    private int mKey;
    private HmDisManager mDisManager;




    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private RoundTextView tv_open_location;
    private RoundRelativeLayout layout_location;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Both location permissions are checked as a group and requested together under request code
     * 1008.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private CardView card_permission;

    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;
    /**
     * Store id seen at the last onResume, compared there to detect that another store was chosen.
     */
    private String storeNumId = NetworkConfig.getShopId();
    /**
     * First visible item position from the previous scroll callback, used to post
     * HomeImageRefresh(1) only when the list leaves the top.
     */
    private int scrollPosition=0;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Seconds still to count down. totalTimer keeps the starting value so the progress fraction
     * can be computed.
     */
    private int timer = 0;  //默认开始秒数
    private int totalTimer = 0;  //默认开始秒数
    private Runnable runnable;
    /**
     * Lets onResume skip the search-key refresh on the first resume only.
     */
    private boolean isHomeFirstEnter = true;

    /**
     * Static, so it is shared by every instance for the life of the process. Automatic location
     * from onCreateView runs at most once per process.
     */
    private static boolean sHomeAutoLocated = false;
    private boolean isFirstLocServiceEnable = false;


    // 是否已登录
    private boolean loginStatus = false;





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(UpdateActivityLocationEvents updateActivityEvents) {
        if (mUIManager != null&&!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
            if(mUIManager.isHomeTag()){
                mUIManager.setAddressHide();
                layoutParams.bottomMargin = UIUtil.dip2px(getActivity(), 0);
                mRecyclerView.setLayoutParams(layoutParams);
            }

            // Refreshes only the template member of the group, which the HomeTempleLoad listener
            // in initListener receives.
            PreLoader.refresh(mKey, "HomeTempleLoad");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessRefresh loginSuccessRefresh) {
        if (mUIManager != null) {
            Log.e("HmLog","onLoginSuccessEvent");

            PreLoader.refresh(mKey, "HomeRewardInfoLoad");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollTopEvent(HomeRefreshScrollPosition home_refresh_scroll_position) {
        if (mUIManager != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(UpdateActivityEvents updateActivityEvents) {
        if (mUIManager != null) {
            PreLoader.refresh(mKey, "HomeTempleLoad");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBgUpdateEvent(UpdateTitleBgEvent bgEvent) {
        Log.e("HmLog","onBgUpdateEvent="+bgEvent.position);
        if (mUIManager != null) {
            mUIManager.UpdateBg(bgEvent.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberFloorHeightEvent(HmMemberFloorHeightEvent bgEvent) {
        // Both the manager and the event are null-checked before the height is applied to every
        // background.
        if (mUIManager != null && bgEvent != null) {
            mUIManager.updateAllBgHeight(bgEvent.height);
        }
    }

    /**
     * The param is stored under "param" and read back in onCreate into mParam, which later feeds
     * preLoad and both managers' bindView.
     */
    public static HmFragment newInstance(String param) {
        HmFragment fragment = new HmFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the subscribers alive while the
        // view is torn down and rebuilt. Each handler therefore guards on mUIManager.
        super.onCreate(savedInstanceState);


        GrowingIO.getInstance().setPageName(this, "集市页");
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
        EventBus.getDefault().register(this);
     }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload key is made once per fragment instance, before the presenter and listeners
        // that capture it are built, and destroyed in onDetach.
        if (mPresenter == null) {
            // Runs only while no presenter exists, so the key is made once per instance and keeps
            // the same value when the view is recreated.
            mKey = HmPresenter.preLoad(mParam);
        }
        // A reused root view may still be attached to the old container. A view can have only one
        // parent, so it is detached before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hm_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mViError = rootView.findViewById(R.id.vi_error);
        mRefreshView = rootView.findViewById(R.id.refresh_view);
        rl_count_down = rootView.findViewById(R.id.rl_count_down);
        brose_timer = rootView.findViewById(R.id.brose_timer);
        magic_progress = rootView.findViewById(R.id.magic_progress);
        tv_open_location = rootView.findViewById(R.id.tv_open_location);
        layout_location = rootView.findViewById(R.id.layout_location);
        card_permission = rootView.findViewById(R.id.card_permission);


        // Order matters: initView reads the presenter's adapter and creates mUIManager, which the
        // following lines dereference. initListener needs the views and the key.
        initPresenter();
        initView();
        initListener();

        // Captured so the location event can later zero the list's bottom margin.
        layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();


        if(mUIManager.isHomeTag()) {
            // On the home tab the shared shop entity is reset to the default shop id with
            // shop_flag and buyType set to 1.
            HomeLocationShopEntity.getInstance().sub_unit_name = "酷乐潮玩云店";
            HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();
            HomeLocationShopEntity.getInstance().shop_flag = 1;
            HomeLocationShopEntity.getInstance().buyType = 1;
        }

        if (mUIManager != null && mUIManager.isHomeTag()) {
            TraceUtil.jsPageView("集市页");
            // Locates automatically only when consent was saved, both permissions are granted and
            // the location service is on. Otherwise the location banner is shown, for example on a
            // first launch with no saved consent.
            if (hasHomeLocationConsent()
                    && PermissionUtils.checkPermissionsGroup(getActivity(), permissions)
                    && LocationUtils.isLocServiceEnable(getActivity())) {
                // A later instance in the same process does not locate again. It shows the banner
                // only while no latitude is stored.
                if (sHomeAutoLocated) {
                    layout_location.setVisibility(TextUtils.isEmpty(HomeLocationEntity.latitude) ? View.VISIBLE : View.GONE);
                } else {
                    sHomeAutoLocated = true;
                    initLocation();
                }
            } else {
                layout_location.setVisibility(View.VISIBLE);
            }
        } else {
            layout_location.setVisibility(View.GONE);
        }

        // Snapshot of the login state, which onHiddenChanged compares against to detect a login
        // since then.
        if (MemberInfoUtil.isLogin()) {
            loginStatus = true;
        } else {
            loginStatus = false;
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("HmLog"," onRequestPermissionsResult  requestCode===="+requestCode);
        // The explanatory permission card is hidden for any result code.
        card_permission.setVisibility(View.GONE);
        if (requestCode == 1008) {
            // Success is judged by grantResults[0], the coarse location entry in the requested
            // order. An empty result array counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 开启定位
                Log.e("HmLog"," 开始定位");
                saveHomeLocationConsent();
                initLocation();
            } else {
                Log.e("HmLog","权限请求失败");
                layout_location.setVisibility(View.VISIBLE);

                //shouldShowRequestPermissionRationale 第一次请求权限时返回false 第二次返回true 第二次请求之后返回false 如果选择了 不再提示 按钮返回false
                if (getActivity() != null && permissions.length > 0
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                    LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity())
                            .setMessage("位置权限被禁用，请到设置中授于酷乐潮玩允许访问位置权限")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivityForResult(intent, 2002);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create();
                    dialog.show();
                }


            }
        }
    }

    // 打开应用权限设置页面结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings (2002) locates only if the permissions and the location
        // service are now both enabled. Otherwise the banner stays.
        if (requestCode == 2002) {
            if (PermissionUtils.checkPermissionsGroup(getActivity(), permissions)
                    && LocationUtils.isLocServiceEnable(getActivity())) {
                Log.e("HmLog", "设置页返回，权限已开启，开始定位");
                saveHomeLocationConsent();
                layout_location.setVisibility(View.GONE);
                initLocation();
            }
        }else if(requestCode == 1002){
            Log.e("HmLog","位置权限开启，开始定位");
            // For code 1002, the permission request under 1008 is made only if the location
            // service is now on.
            if(LocationUtils.isLocServiceEnable(getActivity())){
                PermissionUtils.requestPermissions(HmFragment.this, permissions, 1008);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("HmLog","HmFragment onResume");
        // The home tab refreshes unread counts on every resume. The search-key refresh is skipped
        // on the first resume, when the group has just loaded.
        if (mUIManager != null && mUIManager.isHomeTag()) {
            mUIManager.getTypeUnReadCount();
            mUIManager.getIMUnReadCount();
            if (!isHomeFirstEnter) {
                PreLoader.refresh(mKey, "HomeSearchKeyLoad");
            }
            isHomeFirstEnter = false;
        }
        if (mUIManager != null) {
            mUIManager.resetFromArea();
        }
        // Hides the location banner if location became possible while the fragment was in the
        // background.
        refreshLocationFloatVisibility();


        // Reloads the template when the shared store id changed since the last resume. Example:
        // storeNumId "A" and sub_unit_num_id "B" cause a refresh, and storeNumId becomes "B". An
        // empty id never triggers a refresh but still overwrites storeNumId.
        if(!HomeLocationShopEntity.getInstance().sub_unit_num_id.isEmpty()&&!TextUtils.equals(HomeLocationShopEntity.getInstance().sub_unit_num_id,storeNumId)){
            PreLoader.refresh(mKey, "HomeTempleLoad");
        }
        storeNumId = HomeLocationShopEntity.getInstance().sub_unit_num_id;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden&& mUIManager != null && mUIManager.isHomeTag()) {
            mUIManager.getTypeUnReadCount();
            mUIManager.getIMUnReadCount();
            Log.e("HmLog","onHiddenChanged");
            PreLoader.refresh(mKey, "HomeSearchKeyLoad");
        }
        if (!hidden) {
            refreshLocationFloatVisibility();
        }

        // The countdown starts once per raised flag. Clearing the flag keeps the next show from
        // restarting it.
        if(!hidden && BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }

        if (!hidden) {
            // On the IP tab, the integral is refreshed once the user has logged in since
            // loginStatus was last false. After that loginStatus stays true.
            if (mUIManager != null && mUIManager.isIpTag()) {
                if (!loginStatus) {
                    //之前未登录，现已登录时刷新积分
                    if (MemberInfoUtil.isLogin()) {
                        loginStatus = true;
                        PreLoader.refresh(mKey, "HomeRevisedIntegralLoad");
                    }
                }
            }
        }
    }


    private boolean hasHomeLocationConsent() {
        // Returns false when the fragment is not attached or the flag was never saved.
        return getActivity() != null
                && SharedPreferenceUtil.getBooleanValueFromSP(getActivity(), SP_LOCATION_CONSENT, KEY_HOME_LOCATION_CONSENT, false);
    }

    private void saveHomeLocationConsent() {
        if (getActivity() != null) {
            // apply() writes asynchronously. The in-memory preference value is updated at once, so
            // a read right after already sees true.
            getActivity().getSharedPreferences(SP_LOCATION_CONSENT, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(KEY_HOME_LOCATION_CONSENT, true)
                    .apply();
        }
    }

    /**
     * Only ever hides the banner. It returns early when detached, off the home tab, missing a
     * permission, or when the location service is off.
     */
    private void refreshLocationFloatVisibility() {
        if (getActivity() == null) return;
        if (layout_location == null) return;
        if (mUIManager == null || !mUIManager.isHomeTag()) return;
        if (!PermissionUtils.checkPermissionsGroup(getActivity(), permissions)
                || !LocationUtils.isLocServiceEnable(getActivity())) {
            return;
        }

        layout_location.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending countdown tick so it cannot run after the fragment is gone.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }

        // Destroys only the waterfall floors among the currently attached children. Holders not on
        // screen are not visited.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            ParentRecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if (viewHolder instanceof HmPubuFloor) {
                ((HmPubuFloor) viewHolder).destroy();
            }
        }

        EventBus.getDefault().unregister(this);

        // Stops and releases the location client and clears the field.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    private void initView() {
        // The adapter is owned by the presenter and survives view recreation together with it.
        mAdapter = mPresenter.getAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            //改变生成的布局参数的宽度
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.initLayoutManager(getActivity());
        mUIManager = new HmManagerUi(rootView, mKey, mRecyclerView);
        mUIManager.setLifecycleOwner(getViewLifecycleOwner());
        mUIManager.bindView(mKey, mParam);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this fragment as the presenter's IUI, through which floor data comes back in
        // onCombineRequestInflateUI.
        mPresenter.onUIReady(this);
        try {
            // The loading dialog is shown only when no cached home JSON is stored. When a cache
            // exists, the template listener still calls clearLoading.
            String dataJson = SharedPreferenceUtil.getStringValueFromSP(getActivity(), "HOME_DATA", "homeData", "");
            if (TextUtils.isEmpty(dataJson)) {
                startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new HmDisManager is built on every view creation and bound to the same key and param
        // as the UI manager.
        mDisManager = new HmDisManager(rootView, this);
        mDisManager.bindView(mKey, mParam);
    }


    private void initListener() {
        //系统模板
        PreLoader.listenData(mKey, new GroupedDataListener<HmInstanceResult>() {
            @Override
            public void onDataArrived(HmInstanceResult info) {
                // The dialog is dismissed on every template arrival, and setEmptyData then picks
                // which view is visible.
                clearLoading();
                setEmptyData(info);
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
        });

        //员工信息
        PreLoader.listenData(mKey, new GroupedDataListener<EmployeeInfo>() {
            @Override
            public void onDataArrived(EmployeeInfo info) {
                LoginMemberInfo memberInfo = MemberInfoUtil.getMemberInfo(getActivity());
                boolean update = false;

                // A user counts as staff only when staff info arrived with a non-empty mobile.
                // When info is null, staffName keeps its previous value.
                ConstantsUtil.isStaff = info != null && !TextUtils.isEmpty(info.mobile);
                if (info != null) {
                    ConstantsUtil.staffName = info.name;
                }
                // No member is logged in (the login part keeps no member info): nothing to update.
                if (memberInfo == null) {
                    return;
                }

                // With no staff info, status is set to "0" and the employee id and type are
                // cleared. The organization and shop fields are left unchanged.
                if (info == null) {
                    if (!"0".equals(memberInfo.status)) {
                        memberInfo.status = "0";
                        update = true;
                    }

                    if (!TextUtils.isEmpty(memberInfo.employee_id)) {
                        memberInfo.employee_id = "";
                        update = true;
                    }

                    if (!TextUtils.isEmpty(memberInfo.employee_type)) {
                        memberInfo.employee_type = "";
                        update = true;
                    }


                } else {
                    // lock maps to status "0" and an unlocked record to "1". For example, lock
                    // false with a stored "0" sets "1" and marks update.
                    if (!TextUtils.equals(memberInfo.status, info.lock ? "0" : "1")) {
                        memberInfo.status = info.lock ? "0" : "1";
                        update = true;
                    }
                    if (!TextUtils.equals(memberInfo.employee_id, info.employee_id)) {
                        memberInfo.employee_id = info.employee_id;
                        update = true;
                    }
                    if (!TextUtils.equals(memberInfo.employee_type, info.type)) {
                        memberInfo.employee_type = info.type;
                        update = true;
                    }
                    if (!TextUtils.equals(memberInfo.organization_id, info.organization_id)) {
                        memberInfo.organization_id = info.organization_id;
                        update = true;
                    }
                    if (!TextUtils.equals(memberInfo.organization, info.organization)) {
                        memberInfo.organization = info.organization;
                        update = true;
                    }
                    if (!TextUtils.equals(memberInfo.shop_code, info.shop_code)) {
                        memberInfo.shop_code = info.shop_code;
                        update = true;
                    }
                }


                // Saves through the login component only when at least one field differs, so
                // unchanged info does not trigger a write. The call is asynchronous.
                if (update) {
                    CC.obtainBuilder("loginComponent")
                            .setContext(getActivity())
                            .addParam("data", new Gson().toJson(memberInfo))
                            .addParam("fresh", true)
                            .setActionName("saveMemberInfo")
                            .build()
                            .callAsync();
                }
            }

            @Override
            public String keyInGroup() {
                return "RfStaffInfoLoad";
            }
        });

        //网络刷新
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Shows the loading dialog again and refreshes every member of the group. The
                // template listener dismisses the dialog afterwards.
                startLoading();
                PreLoader.refresh(mKey);
            }
        });

        //拉取刷新
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mUIManager != null && mUIManager.isHomeTag()) {
                    mUIManager.getTypeUnReadCount();
                    mUIManager.getIMUnReadCount();
                }
                PreLoader.refresh(mKey);
                // Ends the refresh indicator after 1000 ms, whether or not data has arrived by
                // then.
                refreshLayout.finishRefresh(1000);
            }
        });

        tv_open_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the location service off, the tap opens system location settings (1002).
                // With the service on, it either locates at once, saving consent, or shows the
                // card and requests permissions (1008).
                if (!LocationUtils.isLocServiceEnable(getActivity())) { //定位服务没开启
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivityForResult(intent, 1002);
                } else {
                    if (PermissionUtils.checkPermissionsGroup(getActivity(), permissions)) {
                        card_permission.setVisibility(View.GONE);
                        saveHomeLocationConsent();
                        layout_location.setVisibility(View.GONE);
                        initLocation();
                    } else {
                        card_permission.setVisibility(View.VISIBLE);
                        PermissionUtils.requestPermissions(HmFragment.this, permissions, 1008);
                    }
                }
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取第一个可见 view 的位置
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Assumes the list's layout manager is a LinearLayoutManager.
                int i = linearManager.findFirstVisibleItemPosition();
                // Example: a move from position 0 to 2 posts HomeImageRefresh(1) once, and 2 to 3
                // posts nothing. HomeImageRefresh(0) is posted on every callback while the first
                // visible position is 0.
                if(i>=1&&scrollPosition==0){
                    EventBus.getDefault().post(new HomeImageRefresh(1));
                }
                if(i==0){
                    EventBus.getDefault().post(new HomeImageRefresh(0));
                }

                int firstPosition = i;
                scrollPosition = firstPosition;

            }
        });
    }

    private void setEmptyData(HmInstanceResult info) {
        // Offline with no cached result, the timeout error is shown. Otherwise the list is shown
        // only when instance data exists, and the empty view is shown for anything else.
        if (!NetUtil.checkNet(getActivity()) && (info == null || !info.isCache)) {
            mRecyclerView.setVisibility(View.GONE);
            mViError.onTimeoutError();
        } else {
            if (info != null && info.instance != null && info.instance.data != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mViError.onConnected();
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mViError.onNullColorError(getString(R.string.hm_null), R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
            }
        }
    }

    private void initPresenter() {
        // The presenter is built once per instance and reused across view recreation. Only its
        // activity binding is renewed on each call.
        if (mPresenter == null) {
            mPresenter = new HmPresenter(mKey);
            mPresenter.setParentRecyeView(mRecyclerView);
        }
        mPresenter.bindActivity(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //组合请求整体的key
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine module) {
        // Forwards each combined floor module to the presenter, which updates its adapter.
        mPresenter.notifyDataChanged(module);
    }

    @Override
    public void runOnUiThread(Runnable action) {

    }

    public void startLoading() {
        // The dialog is created lazily once and reused for later loads.
        if (mProgressDialog == null)
            mProgressDialog = LoadingProgressDialog.createDialog(getActivity(), "");
        mProgressDialog.show();
    }

    public void clearLoading() {
        // Does nothing when startLoading was never called.
        if (mProgressDialog != null)
            mProgressDialog.cancel();
    }

    /*登陆成功回调消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // A login event rebinds every item so that floors can redraw their login-dependent
        // content.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }


    private void initLocation() {

        // On a fix, the banner is hidden, the coordinates are stored as strings and
        // UpdateActivityLocationEvents is posted, which reloads the template through
        // onChangeEvent. A failure is only logged and leaves the banner as it was.
        AMapLocationListener mapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {//可在其中解析amapLocation获取相应内容。
                    layout_location.setVisibility(View.GONE);
                    String latitude = String.valueOf(amapLocation.getLatitude());
                    String longitude = String.valueOf(amapLocation.getLongitude());
                    Log.e("HmLog","latitude="+latitude);
                    Log.e("HmLog","longitude="+longitude);


                    HomeLocationEntity.setHomeLocationData(latitude,longitude);
                    EventBus.getDefault().post(new UpdateActivityLocationEvents());

                } else {
                    //定位失败
                    Log.e("TAG --定位失败", amapLocation.getErrorInfo());
                }
            }
        };

        // If creating the client throws, mLocationClient stays null and no location is started.
        try {
            // The client is built once and reused. The listener and options are replaced on each
            // call.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mLocationClient == null) {
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mapLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // A single fix with the location cache disabled, so each call asks for a fresh position
        // and then stops.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }



    /**
     * Reads the duration from BroseTaskIdData. With down_timer 15, the first tick runs at once
     * with 0% progress. Each tick raises the progress and lowers timer, so the tick at timer 1
     * shows 14/15. About 15 s after start, the label changes, progress reaches 100% and the
     * integral reward call runs once. The label is set only once before the first tick.
     */
    private void setCountDownView(){
        // A previous countdown is cancelled first, so two runnables never tick at the same time.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }
        timer =  BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        if(timer>0){
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览"+timer+"秒获得奖励");
            runnable= new Runnable() {
                @Override
                public void run() {
                    // 更新 UI
                    if(timer>0){
                        // totalTimer equals the starting timer, which is above zero on this path,
                        // so the division is never by zero.
                        magic_progress.setPercent((float)(totalTimer-timer)/(float)totalTimer);
                        timer--;
                        // 在延迟一秒后再次运行自己
                        handler.postDelayed(this, 1000);
                    }else {
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent((float)1);
                        LwJumpUtil.onCollarIntegral(getActivity(), BroseTaskIdData.task_id);

                    }
                }
            };
            // 开始执行倒计时
            handler.postDelayed(runnable, 0);
        }else {
            // A duration of zero or less hides the countdown and starts no runnable.
            rl_count_down.setVisibility(View.GONE);
        }

        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the countdown reaches zero. After that a tap opens the
                // integral page and hides the countdown.
                if(timer>0){
                    return;
                }
                LwJumpUtil.startIntegralInfo(getActivity());
                rl_count_down.setVisibility(View.GONE);
            }
        });




    }

}
