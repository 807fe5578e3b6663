/*
 * Shows the home screen: a pull-to-refresh list of floors whose adapter comes from HomePresenter,
 * plus an error layout and a greeting line. One PreLoader group, identified by mKey, drives it.
 * The template result decides between showing the list and an error state, and the staff result
 * triggers a component call that builds the greeting. onCreateView must start the preload before
 * initPresenter, because the presenter is built with mKey, and the cached root view is reused
 * across view recreations. onResume, onHiddenChanged, the error view's retry and pull-to-refresh
 * each refresh the group or one of its loaders, and onDetach destroys the group.
 */
package com.draterio.app.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmStaffInfo;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.fragment.manager.HomeDisManager;
import com.draterio.app.home.fragment.manager.HomeManagerUi;
import com.draterio.app.home.presenter.HomePresenter;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 首页主界面
 */
public class HomeFragment extends Fragment implements IUI {

    private String mParam;
    /**
     * Group id returned by HomePresenter.preLoad; every listener, refresh and the final destroy
     * use it, so it must be set before initPresenter and initListener run.
     */
    private int mKey;
    private View rootView;
    private RecyclerView mRecyclerView;
    private NeterrorLayout mViError;
    private TextView mLoginName;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView.Adapter mAdapter;
    private HomePresenter mPresenter;
    private HomeManagerUi mUIManager;
    private HomeDisManager mDisManager;
    private LoadingProgressDialog mProgressDialog;

    /**
     * Last staff info delivered by the preloader; initLoginStatus reads its MOBILENO to choose the
     * greeting, so it stays null until that loader has answered.
     */
    private HmStaffInfo mStaffInfo;

    public static HomeFragment newInstance(String param) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The preload is started on the first view creation, and its key identifies this fragment's
        // PreLoader group.
        if (rootView == null) {
            mKey = HomePresenter.preLoad(mParam);
        }
        initPresenter();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment, container, false);
        } else {
            // A view can have only one parent, so the cached root is detached from its previous
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Both run on every view creation, so a reused root also gets the loading dialog shown
        // again, new managers, and listeners registered again for the same group.
        initView();
        initListener();
        return rootView;
    }

    /**
     * Refreshes just the group member keyed by the service name, not the whole group as the retry
     * and pull-to-refresh handlers do.
     */
    public void onResume() {
        super.onResume();

        // 页面统计
        LwJumpUtil.onResumePageStart(getActivity(), "首页");

        // 刷新楼层数据
        PreLoader.refresh(mKey, "com.xdl.cn.service.BasicDataCommonQueryService.basicDataCommonQuery");
    }

    /**
     * Runs on both hiding and showing, so the same single-loader refresh happens in both
     * directions.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 刷新楼层数据
        PreLoader.refresh(mKey, "com.xdl.cn.service.BasicDataCommonQueryService.basicDataCommonQuery");
    }


    public void onPause() {
        super.onPause();

        // 页面统计
        LwJumpUtil.onPausePageEnd(getActivity(), "首页");
    }


    private void initView() {
        // 控件初始化
        mLoginName = rootView.findViewById(R.id.tv_login_name);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mViError = rootView.findViewById(R.id.vi_error);
        mRefreshView = rootView.findViewById(R.id.refresh_view);

        // 初始化
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);

        // 开始加载
        startLoading();

        // 新UI版本管理器初始化
        mUIManager = new HomeManagerUi(rootView);
        // Both managers receive the same group id and param as the fragment's own listeners.
        mUIManager.bindView(mKey, mParam);

        // 新UI容器版本数据管理初始化
        mDisManager = new HomeDisManager(rootView, this);
        mDisManager.bindView(mKey, mParam);
    }


    private void initListener() {

        // 楼层数据监听
        PreLoader.listenData(mKey, new GroupedDataListener<HomeInstanceResult>() {

            @Override
            public void onDataArrived(HomeInstanceResult homeInstanceResult) {
                // The dialog is closed on any template result, including a null one; setEmptyData
                // then picks between the list and an error state.
                clearLoading();
                setEmptyData(homeInstanceResult);
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
        });

        // 获取登陆人信息
        PreLoader.listenData(mKey, new GroupedDataListener<HmStaffInfo>() {

            @Override
            public void onDataArrived(HmStaffInfo hmStaffInfo) {

                mStaffInfo = hmStaffInfo;
                // The greeting is rebuilt each time staff info arrives, so every refresh of the
                // whole group also reissues the member-info call.
                initLoginStatus();
            }

            @Override
            public String keyInGroup() {
                return "RfStaffInfoLoad";
            }
        });


        // 网络刷新
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {

                // Retry reloads the whole group, so both the template and staff listeners fire
                // again and the template result closes this dialog.
                startLoading();
                PreLoader.refresh(mKey);
            }
        });

        // 下拉刷新
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                PreLoader.refresh(mKey);
                // The header is closed after a fixed 1000 ms delay, not when the reload finishes;
                // unlike retry, no loading dialog is shown.
                refreshLayout.finishRefresh(1000);
            }
        });

    }


    /**
     * 初始化登录状态显示信息
     */
    private void initLoginStatus() {

        CC.obtainBuilder("loginComponent")
                .setContext(getActivity())
                .setActionName("actionMemberInfo")
                .build().callAsyncCallbackOnMainThread(new IComponentCallback() {

            @Override
            public void onResult(CC cc, CCResult result) {

                // Greeting precedence: a buy_grade_status that parses to 1 wins, then a non-empty
                // staff MOBILENO, then the plain nickname. For example, status 0 with a mobile
                // number gives the 星战士 line. A failed call shows the fixed brand text instead.
                if(result.isSuccess()){
                    String lsData = (String) result.getDataItem("data");
                    LoginMemberInfo infoData = new Gson().fromJson(lsData, LoginMemberInfo.class);
                    if (!TextUtils.isEmpty(infoData.buy_grade_status)
                            && Integer.parseInt(infoData.buy_grade_status) == 1) {

                        mLoginName.setText("Hi~至尊玩＋卡" + infoData.nick_name + "欢迎回来");
                    }else if(mStaffInfo != null && !TextUtils.isEmpty(mStaffInfo.MOBILENO)){

                        mLoginName.setText("Hi~星战士" + infoData.nick_name + "欢迎回来");
                    }else{

                        mLoginName.setText("Hi~" + infoData.nick_name + "欢迎回来");
                    }
                }else{
                    mLoginName.setText("酷乐潮玩");
                }

            }
        });
    }


    /**
     * 设置异常页面显示内容
     * @param homeResult
     */
    private void setEmptyData(HomeInstanceResult homeResult) {

        // The network check comes first, so offline always shows the timeout state even when a
        // result arrived. Online, a missing result, instance or data shows the empty state.
        if (!NetUtil.checkNet(getActivity())) {
            mRecyclerView.setVisibility(View.GONE);
            mViError.onTimeoutError();
        } else if (homeResult == null || homeResult.instance == null || homeResult.instance.data == null) {
            mRecyclerView.setVisibility(View.GONE);
            mViError.onNullColorError(getString(R.string.hm_null), R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mViError.onConnected();
        }
    }


    private void initPresenter() {

        // The presenter is created once and kept across view recreations, while bindActivity runs
        // each time to pick up the current activity.
        if (mPresenter == null) {
            mPresenter = new HomePresenter(mKey);
        }
        mPresenter.bindActivity(getActivity());
    }


    @Override
    public void onDetach() {
        super.onDetach();

        PreLoader.destroy(mKey);
    }


    /**
     * IUI 接口实现方法
     */

    public void runOnUiThread(Runnable runnable) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorCombine) {

        // Floor combines that ask to inflate are passed straight to the presenter, which also
        // supplied the list's adapter.
        mPresenter.notifyDataChanged(floorCombine);
    }


    /**
     * 开始加载数据
     */
    public void startLoading() {

        // The dialog is created once and reused; repeated calls only show it again, and
        // clearLoading cancels it without discarding it.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingProgressDialog.createDialog(getActivity(), "");
        }

        mProgressDialog.show();
    }


    /**
     * 完成加载
     */
    public void clearLoading() {

        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
}
