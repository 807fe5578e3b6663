/*
 * Shows one tab of the coupon list. The tab status comes from the "type" argument; it picks a
 * preload task, and the presenter's adapter fills the RecyclerView. onCreateView starts the
 * preload once and builds the presenter with its key. It also reuses the inflated root view and
 * wires the listeners. The data listener hides the spinner and switches between the list and the
 * NeterrorLayout error or empty state. Refreshes re-run the preload under the same key: on each
 * resume after the first, on retry, and on a RefreshUnUsedCouponsEvent from the EventBus
 * registered in onCreate and unregistered in onDestroy.
 */
package com.draterio.app.coupon.mine.fmt;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CouponListResult;
import com.draterio.app.coupon.mine.load.CouponListDataLoader;
import com.draterio.app.coupon.mine.pst.CouponListPresenter;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.event.RefreshUnUsedCouponsEvent;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.util.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券列表Fragment
 */
public class CouponFragment extends Fragment implements IUI {

    private String mParam;                           //传过来的参数
    private ImageView mIvLoading;
    private NeterrorLayout mNetError;
    private RecyclerView mRecyclerView;
    private View rootView;                           //布局
    private RecyclerView.Adapter mAdapter;           //适配器
    private CouponListPresenter mPresenter;          //数据
    /**
     * Key of this fragment's PreLoader group, returned by CouponListPresenter.preLoad and shared
     * by the presenter, the listeners, the refreshes and onDetach.
     */
    private int mKey;
    private String mTabStatus;
    /**
     * Skips the refresh on the first onResume, because onCreateView has just started the preload;
     * every later resume refreshes the group.
     */
    private boolean isFistIn = true;

    /**
     * @param param1 卡券类型，存为 "type"
     * @param param2 参数，存为 "param"
     */
    public static CouponFragment newInstance(String param1, String param2) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("param", param2);
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCoupon(RefreshUnUsedCouponsEvent event) {
        Log.e("licc", "RefreshUnUsedCouponsEvent");

        // Refreshes only the loader whose key in the group is COUPON_LIST_LOADER, while onResume
        // and the retry button refresh the whole group.
        PreLoader.refresh(mKey, CouponListDataLoader.COUPON_LIST_LOADER);
    }

    public CouponFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            String type = getArguments().getString("type");
            // A missing or empty type is passed as "" so getCouponStatus never receives null; if
            // there are no arguments at all, mTabStatus stays null.
            if (!TextUtils.isEmpty(type)){
                mTabStatus = CouponUtils.getCouponStatus(getContext(),type);
            }else {
                mTabStatus = CouponUtils.getCouponStatus(getContext(),"");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preload and key are made only once, on the first view creation, together with the
        // presenter that holds the key; the listener below uses the same key.
        if (mPresenter == null) {
            // Must run before initPresenter, because the presenter is built with mKey; without it
            // the presenter would get the default 0.
            mKey = CouponListPresenter.preLoad(mTabStatus);
        }
        initPresenter();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cp_fragment, container, false);
        }else {
            // A reused root view can still be attached to the previous container, and a view with
            // a parent cannot be added to another one, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, so onUIReady, the spinner and listenData are repeated
        // against the same key each time.
        initView();
        initListener();
        return rootView;
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey);
        }
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mNetError = rootView.findViewById(R.id.vi_error);
        mIvLoading = rootView.findViewById(R.id.iv_loading);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        // The spinner is cleared only by onDataArrived.
        startLoading();
    }

    public void startLoading() {
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.lw_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        mIvLoading.startAnimation(rotate);
        mIvLoading.setVisibility(View.VISIBLE);
    }

    public void clearLoading() {
        mIvLoading.clearAnimation();
        mIvLoading.setVisibility(View.GONE);
    }

    private void initListener() {
        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                PreLoader.refresh(mKey);
            }
        });

        // The listener receives the result of the loader in the mKey group whose keyInGroup
        // matches the value returned below.
        PreLoader.listenData(mKey, new GroupedDataListener<CouponListResult>() {
            @Override
            public void onDataArrived(CouponListResult data) {
                clearLoading();
                // The network is checked when the data arrives, so with no connection the timeout
                // error is shown whatever the data holds.
                if (!NetUtil.checkNet(getActivity())){
                    mNetError.onTimeoutError();
                    setEmptyView(true);
                }else {
                    // A null result, a non-zero code or null items all give the empty state and
                    // return early, before items is read.
                    if (data == null || data.code != 0 || data.items == null){
                        setEmptyView(true);
                        mNetError.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                        return;
                    }
                    // An empty list gets the same empty state; otherwise the list is shown and the
                    // error layout is switched to its connected state.
                    if (data.items.size() == 0){
                        setEmptyView(true);
                        mNetError.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
                    }else {
                        setEmptyView(false);
                        mNetError.onConnected();
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return CouponListDataLoader.COUPON_LIST_LOADER;
            }
        });
    }

    private void initPresenter() {
        // The presenter is created only once and keeps the key from the first creation.
        if (mPresenter == null) {
            mPresenter = new CouponListPresenter(mKey, mTabStatus);
        }
        // Called on every view creation so the presenter is bound to the current activity.
        mPresenter.bindActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Destroys this fragment's preload group.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine iFloorCombine) {
        mPresenter.notifyDataChanged(iFloorCombine);
    }


    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    private void setEmptyView(boolean isEmpty) {
        RecyclerView contentTv = mRecyclerView;
        // true hides the list and false shows it; VdsAgent is told the same visibility.
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        contentTv.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) contentTv, visibility);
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
