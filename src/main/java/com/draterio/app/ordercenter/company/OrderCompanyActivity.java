/*
 * Shows the express-company picker: onCreate starts a background preload with the incoming param
 * and inflates the layout. It then hands view binding, data listening and result delivery to
 * OrderCompanyManager, which it tears down in onDestroy.
 */
package com.draterio.app.ordercenter.company;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

import static com.draterio.app.ordercenter.constant.OrderConstant.KRY_PARAM;

public class OrderCompanyActivity extends AppCompatActivity {

    private OrderCompanyManager mManagerUI; //UI绑定
    private int mKey;//预缓存标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preload starts before the layout is inflated. mKey must be set before initView,
        // because the manager listens on this key and later destroys the preload by it.
        mKey = OrderCompanyManager.preLoad(getParam());
        setContentView(R.layout.order_company_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    /** * 获取上一个页面传过来的参数 */
    private String getParam() {
        Intent intent = getIntent();
        String param = intent.getStringExtra(KRY_PARAM);
        return param;
    }

    /** * 初始化View */
    private void initView() {
        mManagerUI = new OrderCompanyManager(mKey, getParam(), this);
        mManagerUI.bindView();
        OrderUtils.setStatusBarColor(this, R.color.order_FFE100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload and sends the caller's result.
        mManagerUI.onDestroy();
    }
}
