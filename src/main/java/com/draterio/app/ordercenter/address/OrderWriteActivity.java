/*
 * Hosts the address-entry screen for an order and hands the view logic to OrderWriteManager. It
 * starts loading data before the layout is set, builds the manager once the views exist, forwards
 * page start and end events to the push utility, and releases the manager when the activity is
 * destroyed.
 */
package com.draterio.app.ordercenter.address;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderWriteActivity extends AppCompatActivity {

    private int mKey;
    private OrderWriteManager mManagerUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloading before setContentView lets the data load overlap layout inflation. The
        // returned key links the manager's listener to this load and frees it later.
        mKey = OrderWriteManager.preLoad(getParams_2());
        setContentView(R.layout.order_write_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    private void initView() {
        mManagerUI = new OrderWriteManager(mKey, this);
        mManagerUI.bindView();
        OrderUtils.setStatusBar(this);
    }




    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }


    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }


    private String getParams_2() {
        // Returns the JSON string passed as the "param" extra, or null if the intent carries none.
        return getIntent().getStringExtra("param");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preloaded data for mKey and drops the manager's strong activity reference.
        mManagerUI.onDestroy();
    }
}
