/*
 * Routes the tool-and-service entries of the profile page to their destinations. The constructor
 * only stores the root view, the fragment and a weak context; bindView must be called before any
 * entry reacts, because it finds the six entry views and attaches their click listeners. Every
 * listener passes a fixed string key to onTypeClick. For five of the keys, onTypeClick runs a
 * login check before navigating. For the points shop it checks the network and picks a login or
 * non-login mall entry.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.NetUtil;

import java.lang.ref.WeakReference;

/**
 * 工具服务
 */
public class MyToolsServicesUi {

    private View        mRootView;
    private WeakReference<Context> mContext;
    private LinearLayout mLlPrize;
    private LinearLayout mLlAddress;
    private LinearLayout mLlStore;
    private LinearLayout mLlBusiness;
    private LinearLayout mLlService;
    private MineFragment mFragment;
    private LinearLayout llIntegral;

    /**
     * Does no view lookup; call bindView afterwards.
     */
    public MyToolsServicesUi(View v,MineFragment fragment){
        mRootView = v;
        mFragment = fragment;
        mContext = new WeakReference<>(v.getContext());

    }

    /**
     * initView must come first, because initListener dereferences the fields it assigns.
     */
    public void bindView() {
        initView();
        initListener();
    }

    private void initView() {
        mLlPrize = getView(R.id.ll_prize);
        mLlAddress = getView(R.id.ll_address);
        mLlStore = getView(R.id.ll_store);
        mLlBusiness = getView(R.id.ll_business);
        mLlService = getView(R.id.ll_service);
        llIntegral = getView(R.id.ll_integral);
    }

    private void initListener() {
        mLlPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the prize entry logs an event before routing.
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_prizeLibrary", null);
                onTypeClick("prizeLib");
            }
        });

        mLlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick("address");
            }
        });

        mLlStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick("store");
            }
        });

        mLlBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick("business");
            }
        });

        mLlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick("service");
            }
        });


        llIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick("integralShop");
            }
        });

    }

    /**
     * Keys are matched exactly with String equality, and an unknown key falls to default and does
     * nothing. The method is public, so other code can trigger the same routing by key.
     */
    public void onTypeClick(String type){
        switch (type){
            case "prizeLib":
                // A failed login check returns from the whole method, not just from this case.
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                LwJumpUtil.startPrizeStore(mContext.get());
                break;
            case "address":
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                MineViewUtil.openAddressView(mContext.get());
                break;
            case "store":
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                MineViewUtil.openStoreInfoActivity(mContext.get());
                break;
            case "business":
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                // The business page is the H5 base plus "business" and opens through startWebView,
                // while the service page below uses startWebViewLocal.
                LwJumpUtil.startWebView(mContext.get(),NetworkConfig.getH5Url()+"business","商务合作页");
                break;
            case "service":
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                LwJumpUtil.startWebViewLocal(mContext.get(),NetworkConfig.getH5Url()+"custom","客服页");
                break;
            case "integralShop":
                // The points shop needs a network but not a login. Users who are not logged in go
                // to a login variant of the mall instead of being stopped, and the check uses
                // MemberInfoUtil.isLogin rather than whetherLogin.
                if (!NetUtil.checkNet(mContext.get())){
                    BLToast.showToast(mContext.get(), "网络异常.");
                    return;
                }
                if (!MemberInfoUtil.isLogin()){
                    LwJumpUtil.openIntegralMallHomeLogin(mContext.get());
                }else{
                    LwJumpUtil.openIntegralMallHome(mContext.get());
                }
                break;

            default:
                break;
        }

    }

    /**
     * findViewById
     */
    public <T extends View> T getView(int viewId) {
        // T is inferred from the assignment target; a mismatched type throws ClassCastException
        // there.
        return mRootView.findViewById(viewId);
    }

    /**
     * After this, any click that calls mContext.get() would throw NullPointerException.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
