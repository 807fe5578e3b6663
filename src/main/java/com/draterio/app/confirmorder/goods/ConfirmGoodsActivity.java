/*
 * Screen that lists an order's goods from a JSON intent extra. onCreate parses the "param" extra
 * into CoGoodsParam, sets the layout, finds the views and calls setData. setData shows a network
 * error, an empty-state message or the list, in that order of checks. The error layout's refresh
 * callback runs setData again, so every retry repeats the same checks. The back row finishes the
 * activity.
 */
package com.draterio.app.confirmorder.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoGoodsParam;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.NetUtil;

public class ConfirmGoodsActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private LinearLayout mLlBlack;
    private TextView mTvTitle;
    private NeterrorLayout mViError;
    private CoGoodsParam mGoodsParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing needs only the intent, so it can run before the layout is set.
        getParams_2();
        setContentView(R.layout.co_goods_activity);
        LwUMPushUtil.onAppStart(ConfirmGoodsActivity.this);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(ConfirmGoodsActivity.this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(ConfirmGoodsActivity.this, "");
    }

    /**
     * A missing or empty extra leaves mGoodsParam null, and setData treats that as an empty order.
     */
    private void getParams_2() {
        String params = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(params)) {
            mGoodsParam = new Gson().fromJson(params, CoGoodsParam.class);
        }
    }


    private void initView() {
        mLlBlack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rv_view);
        mViError = findViewById(R.id.vi_error);
        mTvTitle.setText("商品列表");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setData();
        CoUtils.setStatusBar(this);
    }

    private void setData() {
        // With no network the list is hidden and the timeout error is shown, even when the goods
        // are already in the parsed extra.
        if (!NetUtil.checkNet(this)) {
            mRecyclerView.setVisibility(View.GONE);
            mViError.onTimeoutError();
            return;
        }
        // A null parameter object or an empty cart list shows the empty-state text and icon
        // instead of the list.
        if (mGoodsParam == null || mGoodsParam.mCartBeans.size() == 0) {
            mViError.onNullWhiteError(getString(R.string.co_null),R.drawable.lw_icon_empty_two);
            return;
        }
        // Each successful call attaches a new adapter, so a retry replaces the previous one.
        CoGoodsAdapter coGoodsAdapter = new CoGoodsAdapter(mGoodsParam.mCartBeans);
        mRecyclerView.setAdapter(coGoodsAdapter);
        mViError.onConnected();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A retry from the error view simply runs setData again with the same parsed parameters.
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                setData();
            }
        });
    }

}
