/*
 * Hosts the after-sale order list: it inflates a layout with a back bar and a title, shows an
 * OrderListFragment built with the after-sale title string in the content container, and reports
 * page start and end to LwUMPushUtil on resume and pause.
 */
package com.draterio.app.ordercenter.orderlist;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderlist.fragment.OrderListFragment;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderAfterSaleActivity extends AppCompatActivity {

    private TextView mTvTitle;
    private LinearLayout mLlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_return_list_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(OrderAfterSaleActivity.this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(OrderAfterSaleActivity.this,"");
    }

    /**
     * 初始化View
     */
    private void initView() {
        mLlBack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("售后订单");
        // The back bar only closes this activity; the header offers no other navigation.
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is built with the after-sale title and false, then committed into
        // R.id.content, so the list itself lives in the fragment rather than in this activity.
        OrderUtils.commitFragment(OrderAfterSaleActivity.this,
                OrderListFragment.newInstance(getString(R.string.order_title_aftersale), false), R.id.content);
        OrderUtils.setStatusBar(this);
    }
}
