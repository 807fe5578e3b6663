/*
 * Lists the topics of one circle, whose code arrives as the "code" intent extra, in a paged list
 * with pull-to-refresh and load-more. onCreate sets up the presenter, views and adapter in order.
 * Each onResume shows the loading dialog and requests page one. Results come back through
 * returnAllTopicList, which appends to or replaces mDataList, the list the adapter was built with.
 */
package com.draterio.app.recommend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.TopicAllInCircleAdapter;
import com.draterio.app.recommend.constract.TopicAllInCirclePresenter;
import com.draterio.app.recommend.constract.view.TopicAllInCircleView;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.entity.TopicVoteAndContentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class TopicAllInCircleActivity extends AppCompatActivity implements TopicAllInCircleView {

    public SmartRefreshLayout	  refreshLayout;
    public RecyclerView	          recyclerView;
    public ImageView              ivBack;
    public TextView               tvToolbarName;

    private	  DelegateAdapter		   delegateAdapter ;
    private VirtualLayoutManager         layoutManager ;
    private TopicAllInCircleAdapter      mTopicAdapter;
    private LoadingProgressDialog        mLoading;
    private TopicAllInCirclePresenter    mPresenter;
    private ArrayList<TopicVoteAndContentItem> mDataList = new ArrayList<>();
    /**
     * The empty default is replaced in initData by the intent extra, which is null when the intent
     * does not carry "code".
     */
    public String                        mCircleCode = "";

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_topic_list);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0);
        // Must run before onResume and the listeners, which call mPresenter without a null check.
        initPst();
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new TopicAllInCirclePresenter(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView(){
        ivBack        = findViewById(R.id.back);
        tvToolbarName = findViewById(R.id.tv_toolbar_name);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView  = findViewById(R.id.rv);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        tvToolbarName.setText("圈话题");

        // Created here, before onResume, so the dialog exists when loading is first shown.
        mLoading = LoadingProgressDialog.createDialog(this,"");
    }

    private void initData(){
        mCircleCode = getIntent().getStringExtra("code");
        // Built after initView because it needs layoutManager, which initView creates.
        delegateAdapter = new DelegateAdapter(layoutManager,false);

        mTopicAdapter = new TopicAllInCircleAdapter(this,mDataList);
        delegateAdapter.addAdapter(mTopicAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
        if (mLoading != null) {
            showLoading(true);
        }
        // Runs on every resume with refresh set to true, so returning to this screen reloads page
        // one.
        mPresenter.getAllTopicList(this,true,mCircleCode);
    }

    private void initListener(){
        // Refresh asks for page one and load-more for the next page, both for the same
        // mCircleCode.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getAllTopicList(TopicAllInCircleActivity.this,false,mCircleCode);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getAllTopicList(TopicAllInCircleActivity.this,true,mCircleCode);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    public void returnAllTopicList(TopicVoteAndContentResult result, Boolean isRefresh) {
        showLoading(false);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(isRefresh && (result == null || result.list == null || result.list.size() < 1)){
            // 刷新时无数据，保持现状
        }else if(result != null && result.list != null && result.list.size() >= 1){
            if(isRefresh){
                // Old rows are cleared only once a non-empty refresh result is in hand.
                mDataList.clear();
            }

            mDataList.addAll(result.list);
            mTopicAdapter.notifyDataSetChanged();

            if(result.last_page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void showLoading(boolean state) {
        if (mLoading == null) return;
        if (state) {
            mLoading.show();
        } else {
            // Checks isShowing, so a call when the dialog was never shown, or was already closed,
            // does nothing.
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

}
