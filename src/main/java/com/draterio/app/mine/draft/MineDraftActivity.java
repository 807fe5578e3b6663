/*
 * Shows the user's drafts in a grid of three per row, and switches to an empty-state view when
 * there are none. onCreate starts a PreLoader task first and hands its key to MineDraftPresenter,
 * whose adapter and combines fill the grid. The activity listens on the same key only to switch
 * between the grid and the empty view. Later resumes refresh the key and onDestroy releases it, so
 * mKey must stay the value returned by preLoad for the activity's whole life.
 */
package com.draterio.app.mine.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.draft.bean.MineDraftInfo;
import com.draterio.app.mine.draft.dataload.MineDraftDataLoad;
import com.draterio.app.mine.draft.presenter.MineDraftPresenter;
import com.draterio.app.mine.utils.MineViewUtil;

/**
 * 我的草稿箱
 */
public class MineDraftActivity extends AppCompatActivity implements IUI {

    private TextView mTvTitle;
    private ImageView mImBack, mImMore;

    /**
     * Key returned by MineDraftPresenter.preLoad. The presenter, the data listener, refresh and
     * destroy all reach the same preload task through it.
     */
    private int mKey;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private NeterrorLayout mViError;
    private MineDraftPresenter mPresenter;

    /**
     * Stays true until the first onResume, which comes right after onCreate's fresh preload and so
     * must not start a second load.
     */
    private boolean isFistIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so draft loading overlaps layout inflation. initPresenter
        // reads mKey, so this call must come first.
        mKey = MineDraftPresenter.preLoad();

        initPresenter();

        setContentView(R.layout.mine_draft_activity);

        LwUMPushUtil.onAppStart(this);

        initView();

        // Needs the views from initView and the presenter from initPresenter, which is why these
        // calls run in this order.
        bindView();

        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");

        if (isFistIn) {
            isFistIn = false;
        } else {

            if (mPresenter != null){
                // Reruns the loader so drafts changed while the page was hidden show up. Both
                // listeners on mKey receive the new result.
                PreLoader.refresh(mKey);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /***
     * 获取组件
     */
    private void initView(){
        mImBack = (ImageView)findViewById(R.id.im_back);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mImMore = (ImageView)findViewById(R.id.im_more);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler);
        mViError = (NeterrorLayout)findViewById(R.id.vi_error);

        /**
         * 沉浸式状态栏
         */
        MineViewUtil.setStatusBar(this);
    }

    /***
     * 初始化 mPresenter
     */
    private void initPresenter(){
        if (mPresenter == null){
            // Created only once; a repeat call only rebinds the activity.
            mPresenter = new MineDraftPresenter(mKey);
        }

        mPresenter.bindActivity(MineDraftActivity.this);
    }

    /***
     * 绑定视图
     */
    private void bindView(){
        /**
         * 标题
         */
        mTvTitle.setText("我的草稿箱");
        mTvTitle.setTextColor(ContextCompat.getColor(this,R.color.mi_000000));

        /**
         * 导航更多内容
         */
        mImMore.setVisibility(View.GONE);

        /**
         * 导航返回按钮
         */
        mImBack.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.br_back));

        /**
         * 优化
         */
        mRecyclerView.setHasFixedSize(true);

        /**
         * 获取适配器
         */
        mAdapter = mPresenter.getAdapter();

        /**
         * 每行3列
         */
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        // Six spans with each item taking two gives three items per row, for example items 0 to 2
        // on the first row and 3 to 5 on the second.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 2;
            }
        });
        // The layout manager and adapter are set before onUIReady, so floors that arrive already
        // have a grid to render into.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        /**
         * 加载数据
         */
        mPresenter.onUIReady(this);
    }

    /***
     * 绑定事件
     */
    private void initListener(){

        /**
         * 返回
         */
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        /**
         * 监听数据变化
         */
        PreLoader.listenData(mKey, new GroupedDataListener<MineDraftInfo>() {

            /**
             * 空数据也会回调，需判空
             * @param data 当前组的数据实体对象
             */
            @Override
            public void onDataArrived(MineDraftInfo data) {
                // With MineDraftDataLoad, an empty query leaves mVideoEntities null, so the empty
                // state is normally reached through the outer else; the size check covers a
                // non-null empty list.
                if (data != null && data.mVideoEntities != null){
                    if (data.mVideoEntities.size() == 0){
                        mRecyclerView.setVisibility(View.GONE);
                        // Each visibility change is also passed to VdsAgent alongside the view
                        // call.
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                        mViError.onNullWhiteError("暂无草稿数据哦~", R.drawable.lw_icon_empty_two);
                    }else {
                        // Clears the empty layout before the grid is shown again, for example when
                        // a refresh finds drafts after an empty load.
                        mViError.onConnected();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                    mViError.onNullWhiteError("暂无草稿数据哦~", R.drawable.lw_icon_empty_two);
                }

            }

            /**
             * @return 用于在分组时区分所监听的数据
             */
            @Override
            public String keyInGroup() {
                // Must equal the loader's keyInGroup so this listener receives MineDraftDataLoad's
                // result within the group.
                return MineDraftDataLoad.MINE_DRAFT_INFO_KEY;
            }
        });

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // Forwards a combine's request to redraw, and the presenter updates the adapter from it.
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload task for mKey together with the listeners registered on it.
        PreLoader.destroy(mKey);
    }
}
