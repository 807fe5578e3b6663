/*
 * Hosts the order list screen: it sets the layout, hands tab building to OrderCenterManagerUi with
 * the intent's "param" extra, and reports app start and page start and end to the push helper
 * under the page name 订单列表.
 */
package com.draterio.app.ordercenter.orderlist;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderCenterActivity extends FragmentActivity {

    private OrderCenterManagerUi mManagerUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"订单列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"订单列表");
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    /**
     * This runs after setContentView because the manager looks up its views on this activity.
     */
    private void initView() {
        mManagerUI = new OrderCenterManagerUi(this);
        mManagerUI.bindView(getParams_2());
        OrderUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager's strong reference to this activity.
        mManagerUI.onDestroy();
    }

}
