package com.draterio.app.onlinemall.suitable.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.suitable.coupon.loader.MallShopLoad;
import com.draterio.app.onlinemall.suitable.coupon.presenter.MallSuitablePresenter;
import com.draterio.app.onlinemall.utils.OmViewUtils;

/**
 * 优惠券适用商品页: the coupon (or promotion) header and the goods it applies to, opened with the
 * coupon's MallSuitablePar as JSON in the "param" extra (itemNumIds holds the goods).
 */
public class MallSuitableActivity extends AppCompatActivity implements IUI {

    private int mKey;
    private MallSuitablePresenter mPresenter;
    private GridLayoutManager mGridManage;
    private boolean isFistIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String param = getIntent().getStringExtra("param");
        // Preloading starts before the layout inflates; the presenter is keyed by its group.
        mKey = MallSuitablePresenter.preLoad(this, param);
        mPresenter = new MallSuitablePresenter(mKey, param);
        mPresenter.bindActivity(this);

        setContentView(R.layout.mall_suitable_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    private void initView() {
        ImageView imBack = findViewById(R.id.im_back);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        findViewById(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OmViewUtils.startShop(MallSuitableActivity.this);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler);
        mGridManage = new GridLayoutManager(this, 2);
        // The coupon header spans both columns; each goods item takes one.
        mGridManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? mGridManage.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(mGridManage);
        recyclerView.setAdapter(mPresenter.getAdapter());
        mPresenter.onUIReady(this);
        OmViewUtils.setStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preloader has just fetched everything on the first resume; later resumes reload
        // the cart, which may have changed on another screen.
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey, MallShopLoad.MALL_SHOP_LOAD);
        }
        LwUMPushUtil.onResumePageStart(this, "优惠券适用商品页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "优惠券适用商品页");
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorRecord) {
        mPresenter.notifyDataChanged(floorRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(mKey);
    }
}
