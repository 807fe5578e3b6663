/*
 * Hosts the coupon page as a fragment. newInstance stores a string argument that onCreate reads
 * back. onCreateView first starts the coupon preload, then inflates the root view or reuses the
 * cached one, and hands both the argument and the preload key to a single BoxCpnTabUi. The preload
 * runs before bindView so that bindView has a key to listen on. Visibility and lifecycle callbacks
 * are forwarded to VdsAgent.
 */
package com.draterio.app.card.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.coupon.tab.BoxCpnTabUi;
import com.draterio.app.mine.R;

/**
 * 优惠券
 * */
public class BoxCouponFrg extends Fragment {

    /**
     * Bundle key under which newInstance stores the string and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param";
    private String mParam;
    /**
     * Kept across view destruction so later onCreateView calls reuse it instead of inflating
     * again.
     */
    private View rootView;//缓存Fragment view
    /**
     * Preload id from BoxCpnTabUi.preLoad, renewed on every onCreateView and passed to bindView.
     */
    private int mKey;
    private BoxCpnTabUi mCpnTabUi;

    public BoxCouponFrg() {}//必须为空构造函数, 要不保存的参数就无法恢复了

    /**
     * fragment 初始化参数
     * */
    public static BoxCouponFrg newInstance(String visibleId){
        BoxCouponFrg fragment = new BoxCouponFrg();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, visibleId);
        // Arguments are restored by the framework when the fragment is recreated, which is why
        // onCreate reads them and not a field set here.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //提前预加载组件数据
        mKey = BoxCpnTabUi.preLoad(mParam);
        //提高加载界面的速度
        if(null == rootView) {
            //初始化组件图界面
            rootView = inflater.inflate(R.layout.box_coupon_card_fgt,container,false);
        } else {
            // A reused view can still be attached to the old container, and the framework throws
            // if a view that has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        //初始化View
        initView();
        return rootView;
    }

    /**
     * The helper is created once per fragment instance and keeps the cached views, while bindView
     * runs on every view creation so it gets the new key.
     */
    private void initView() {
        //初始化组合原始界面
        if (mCpnTabUi == null) {
            mCpnTabUi = new BoxCpnTabUi(rootView,this);
        }
        //填充组件图数据
        mCpnTabUi.bindView(mParam, mKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the helper's adapter references, but the helper itself is kept, and the next
        // onCreateView binds it again.
        mCpnTabUi.onDestroy();
    }

    /**
     * Each override below calls super first, then reports the same event to VdsAgent.
     */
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
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
