/*
 * Hosts the shopping cart screen. It sets its layout, styles the status bar and reports page start
 * and end to LwUMPushUtil under one label. It then places an OrdinaryCartFragment with argument
 * type 1 into R.id.content. Placement goes through commitFragment, which reuses a fragment already
 * registered under the class name instead of adding a second one.
 */
package com.draterio.app.confirmorder.shopcart.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.shopcart.ui.fragment.OrdinaryCartFragment;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class ShoppingCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because commitFragment adds the fragment into
        // R.id.content from this layout.
        setContentView(R.layout.co_shopping_cart);
        LwUMPushUtil.onAppStart(this);
        CoUtils.setStatusBar(this);
        initView();
        initListener();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired: the same label starts here and ends in onPause.
        LwUMPushUtil.onResumePageStart(this, "购物车");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "购物车");
    }

    /**
     * 初始化View
     */
    private void initView() {
        //普通商品界面
        OrdinaryCartFragment ordinaryCartFragment = new OrdinaryCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ordinaryCartFragment.setArguments(bundle);
        commitFragment(ordinaryCartFragment, R.id.content);
    }

    public void commitFragment(Fragment fragment, int resId) {
        // 重新开启一个transaction
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are tagged with their class name, so after the activity is recreated the
        // restored instance is found and shown, and the new instance passed in is discarded.
        Fragment temp = fm.findFragmentByTag(fragment.getClass().getName());
        //为空不存在
        if (temp != null) {
            FragmentTransaction mTransaction = fm.beginTransaction();
            // show is evaluated first as an argument, then VdsAgent receives the transaction, the
            // fragment and that result.
            VdsAgent.onFragmentShow(mTransaction, temp, mTransaction.show(temp));
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved,
            // though the change may then be lost on restore.
            mTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction mTransaction = fm.beginTransaction();
            String fragmentName = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(mTransaction, resId, fragment, fragmentName, mTransaction.add(resId, fragment, fragmentName));
            mTransaction.commitAllowingStateLoss();
        }
    }


    private void initListener() {

    }

}
