/*
 * Drives the order list screen's three tabs: online, store and ziti. Each tab is backed by a
 * fragment kept in the activity's fragment manager under a tag from mFragmentTag. bindView must
 * run after the activity's layout is set: it parses the optional JSON param, finds the views,
 * selects the starting tab and wires the click handlers. Selecting a tab highlights its label
 * through OrderUtils.changeToNow with a 1-based position and calls switchPage. switchPage adds the
 * tab's fragment on the first visit, shows the existing one on later visits, then hides the other
 * two, so fragments survive tab switches.
 */
package com.draterio.app.ordercenter.orderlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderlist.fragment.OrderOnlineFragment;
import com.draterio.app.ordercenter.orderlist.fragment.OrderZitiFragment;
import com.draterio.app.ordercenter.storelist.OrderStoreFragment;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.lang.ref.WeakReference;

public class OrderCenterManagerUi {
    /**
     * Order matters: indexes 0, 1 and 2 map to the online, store and ziti tabs, to tabPosition
     * values, and to changeToNow positions 1, 2 and 3.
     */
    public static final String[] mFragmentTag = {"online","store","ziti"};
    private OrderCenterParam mCenterParam;
    /**
     * Click listeners reach the activity through this weak reference. View lookups and fragment
     * transactions use mRootView, which onDestroy clears.
     */
    private WeakReference<OrderCenterActivity> mContext;
    private OrderCenterActivity mRootView;
    private LinearLayout mLlBack,mLlTab;
    private TextView mTvOnline,mTvStore,mTvTitle,mTvZiti,mTvAfterSale;
    private String mParam;

    public OrderCenterManagerUi(OrderCenterActivity orderCenterActivity) {
        mContext = new WeakReference(orderCenterActivity);
        mRootView = orderCenterActivity;
    }

    public void bindView(String param) {
        mParam = param;
        Log.e("lcc","OrderCenterManagerUi mParam="+mParam);
        if (!TextUtils.isEmpty(mParam)) {
            // A null or empty param leaves mCenterParam null, and initView then falls back to the
            // online tab.
            mCenterParam = new Gson().fromJson(param, OrderCenterParam.class);
        }
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = mRootView.findViewById(R.id.ll_back);
        mTvOnline = mRootView.findViewById(R.id.tv_online);
        mTvStore = mRootView.findViewById(R.id.tv_store);
        mTvZiti = mRootView.findViewById(R.id.tv_ziti);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        // Each visibility change is also passed to VdsAgent so its view tracking matches. The
        // title and after-sale entry are hidden, and the tab row is shown.
        mTvTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTvTitle, View.GONE);
        mLlTab = mRootView.findViewById(R.id.ll_tab);
        mLlTab.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLlTab, View.VISIBLE);
        mTvAfterSale = mRootView.findViewById(R.id.tv_after_sale);
        mTvAfterSale.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTvAfterSale, View.GONE);

        // tabPosition is a 0-based number held as text and must be 0, 1 or 2. For example, "2"
        // highlights position 3 and switches to the "ziti" tag.
        if(mCenterParam != null && !TextUtils.isEmpty(mCenterParam.tabPosition)){
            OrderUtils.changeToNow(mTvOnline, mTvStore,mTvZiti,
                    Integer.valueOf(mCenterParam.tabPosition)+1);
            switchPage(mFragmentTag[Integer.valueOf(mCenterParam.tabPosition)]);
        }else {
            OrderUtils.changeToNow(mTvOnline, mTvStore,mTvZiti,1);
            switchPage(mFragmentTag[0]);
        }
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.get().finish();
            }
        });

        mTvAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OrderCenterUtils.openAfterSaleList((Context) mContext.get());
            }
        });

        mTvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the online and store taps log an event; the ziti tap does not.
                LwUMPushUtil.onUmengEvent((Context) mContext.get(),"orderlist_online",null);
                OrderUtils.changeToNow(mTvOnline, mTvStore,mTvZiti,1);
                switchPage(mFragmentTag[0]);
            }
        });

        mTvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwUMPushUtil.onUmengEvent((Context) mContext.get(),"orderlist_offline",null);
                OrderUtils.changeToNow(mTvOnline,mTvStore, mTvZiti, 2);
                switchPage(mFragmentTag[1]);
            }
        });

        mTvZiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OrderUtils.changeToNow(mTvOnline, mTvStore, mTvZiti, 3);
                switchPage( mFragmentTag[2]);
            }
        });
    }

    public void switchPage(String tag) {
        // On the first visit to "store" no fragment is found, so a store fragment is created and
        // added. Later visits just show it. In both cases "online" and "ziti" are hidden if they
        // exist.
        Fragment tagFragment = getTagFragment(tag);
        if (tagFragment == null) {
            createTagFragment(tag);
        } else {
            showFragment(tagFragment);
        }
        hideTagElseFragment(tag);
    }

    private Fragment getTagFragment(String tag) {
        return mRootView.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The online and ziti fragments receive the raw param JSON, while the store fragment gets a
     * fixed title string. An unknown tag creates nothing and returns null.
     */
    private Fragment createTagFragment(String tag) {
        Fragment tmpFragment = null;
        if (TextUtils.equals(tag, mFragmentTag[0])) {
            tmpFragment = OrderOnlineFragment.newInstance(mParam);
        } else if (TextUtils.equals(tag, mFragmentTag[1])) {
            tmpFragment = OrderStoreFragment.newInstance("门店订单");
        }else if(TextUtils.equals(tag,mFragmentTag[2])){
            tmpFragment = OrderZitiFragment.newInstance(mParam);
        }
        if (tmpFragment != null) {
            addTagFragment(tmpFragment, tag);
        }
        return tmpFragment;
    }

    private void hideTagElseFragment(String tag) {
        for (String mFragmentTag : mFragmentTag) {
            if (!TextUtils.equals(mFragmentTag, tag)) {
                // getTagFragment returns null for tabs never opened, and hideFragment skips those.
                hideFragment(getTagFragment(mFragmentTag));
            }
        }
    }

    private void addTagFragment(Fragment fragment, String tag) {
        if(fragment == null) {
            return;
        }
        // Each add, show and hide runs in its own transaction.
        FragmentTransaction transaction = mRootView.getSupportFragmentManager().beginTransaction();
        int content = R.id.content;
        FragmentTransaction addTransaction = transaction.add(content, fragment, tag);
        VdsAgent.onFragmentTransactionAdd(transaction, content, fragment, tag, addTransaction);
        // commitAllowingStateLoss lets the switch go ahead even after the activity has saved its
        // state, at the cost that this change may not be restored.
        addTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        if(fragment == null) {
            return;
        }
        mRootView.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        if(fragment == null) {
            return;
        }
        FragmentTransaction transaction = mRootView.getSupportFragmentManager().beginTransaction();
        FragmentTransaction showTransaction = transaction.show(fragment);
        VdsAgent.onFragmentShow(transaction, fragment, showTransaction);
        showTransaction.commitAllowingStateLoss();
    }

    public void onDestroy(){
        // Only the strong activity reference is dropped; methods that use mRootView must not run
        // after this.
        mRootView = null;
    }

    public void refreshListState(){
    }
}
