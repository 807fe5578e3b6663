/*
 * Hosts the group-buy order list screen. onCreate inflates the layout and builds an
 * OrderGroupMgrUi, which binds the view using the intent's "param" string extra, and then styles
 * the status bar. onDestroy forwards the destroy call to that same manager.
 */
package com.draterio.app.ordercenter.grouplist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.grouplist.mgr.OrderGroupMgrUi;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderGroupAvy extends AppCompatActivity {

    private OrderGroupMgrUi mManagerUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_group_avy);
        initView();
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    private void initView() {
        mManagerUI = new OrderGroupMgrUi(this);
        mManagerUI.bindView(getParams_2());
        OrderUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManagerUI is assigned in initView during onCreate, so it is already set by the time
        // this runs.
        mManagerUI.onDestroy();
    }

}
