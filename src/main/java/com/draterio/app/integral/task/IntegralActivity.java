/*
 * Points home screen that shows the floors supplied by IntegralPresenter in a vertical
 * RecyclerView. onCreate first starts a PreLoader task under mKey using the "param" extra. It then
 * builds the presenter with that key, inflates the layout, attaches the presenter's adapter and
 * reports that the UI is ready. Every onResume after the first refreshes the preloaded data, and
 * onDestroy destroys it. The title bar background changes with the accumulated scroll distance.
 */
package com.draterio.app.integral.task;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.integral.R;
import com.draterio.app.integral.task.pst.IntegralPresenter;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class IntegralActivity extends AppCompatActivity implements IUI {

    private IntegralPresenter mPresenter;
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private int mKey;
    private RecyclerView.Adapter mAdapter;
    private LinearLayout mTitleView;
    /**
     * Skips the refresh on the first onResume, which directly follows the preload that onCreate
     * just started.
     */
    private boolean isFistIn = true;
    /**
     * Running sum of every vertical scroll delta since the list was created.
     */
    private int mDistanceY = 0;
    private double point = 0;//签到页头部显示的积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must exist before initPresenter, because the presenter is constructed with mKey.
        mKey = IntegralPresenter.preLoad(this, getIntentParams());
        initPresenter();
        setContentView(R.layout.ig_main_activity);
        LwUMPushUtil.onAppStart(this);
        // initView asks mPresenter for the adapter, so initPresenter must run before it.
        initView();
        initListener();
        initManager();

    }


    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "签到首页");
        if (isFistIn) {
            isFistIn = false;
        } else {
            PreLoader.refresh(mKey);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "签到首页");
    }


    public void setPoint(double point) {
        this.point = point;
    }

    private String getIntentParams() {
        return getIntent().getStringExtra("param");
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mTitleView = (LinearLayout) findViewById(R.id.rl_title_view);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is told the UI is ready only after the adapter is attached to the
        // RecyclerView.
        mPresenter.onUIReady(this);
    }

    private void initListener() {
        mLlBack.setOnClickListener(v -> {
            finish();
        });
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new IntegralPresenter(mKey);
        }
        mPresenter.bindActivity(this);
        LwStatusBarUtil.setTransparentForImageView(IntegralActivity.this, null);
    }

    private void initManager() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, scrolling down 50 gives a distance of 50 and shows the title image,
                // and scrolling back up 50 returns it to 0 and makes the bar transparent. Because
                // the first test catches every positive distance, the second branch runs for any
                // distance of zero or below.
                mDistanceY += dy;
                if (mDistanceY > 0) {
                    mTitleView.setBackground(ContextCompat.getDrawable(IntegralActivity.this, R.mipmap.ig_icon_title));
                } else if (mDistanceY <= 69) {
                    mTitleView.setBackground(ContextCompat.getDrawable(IntegralActivity.this, R.color.transparent));
                }
            }
        });
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine iFloorCombine) {
        mPresenter.notifyDataChanged(iFloorCombine);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload task under mKey, so that later refresh calls no longer target this
        // screen's data.
        PreLoader.destroy(mKey);
    }
}
