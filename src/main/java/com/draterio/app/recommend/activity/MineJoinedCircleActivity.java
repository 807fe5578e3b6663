/*
 * Shows a paged list of the circles the user has joined, plus a toolbar button whose text and
 * action depend on the user's circle-master application status. onCreate builds the presenter,
 * views and adapter in a set order. Each onResume asks the presenter for the first page and for
 * the application status. The presenter answers through reJoinedList and reCircleApply.
 * Pull-to-refresh and load-more reuse the same list request, and mDataList is shared with the
 * adapter and changed in place.
 */
package com.draterio.app.recommend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.MineJoinedCircleAdapter;
import com.draterio.app.recommend.constract.MineJoinedCirclePresenter;
import com.draterio.app.recommend.constract.view.MineJoinedCircleView;
import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommunityMyCircleEntity;
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity;
import com.draterio.app.recommend.popup.ApplyCircleMasterPopup;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MineJoinedCircleActivity extends AppCompatActivity implements MineJoinedCircleView {

    private RecyclerView		  recyclerView;
    private SmartRefreshLayout	  refreshLayout;
    private VirtualLayoutManager  mLayoutManager ;
    private DelegateAdapter		  mDelegateAdapter ;
    private LoadingProgressDialog mLoading;
    private MineJoinedCirclePresenter mPresenter;
    private MineJoinedCircleAdapter mCircleAdapter;
    /**
     * Handed to the adapter at construction. It is cleared on refresh and appended on load-more,
     * then notifyDataSetChanged redraws it.
     */
    private ArrayList<CommunityMyCircleItemEntity> mDataList = new ArrayList<>();

    private NeterrorLayout neterrorLayout;
    private TextView       tvToolbarCenter;
    private TextView       tvToolbarRight;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_mine_joined_circle_ac);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0);
        // Runs first because onResume and the refresh listeners call mPresenter. The null check
        // keeps one presenter per instance.
        initPst();
        // Must come before initData, which needs mLayoutManager, recyclerView and the mLoading
        // dialog created here.
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new MineJoinedCirclePresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads page one and replaces
        // the list.
        mPresenter.getJoinedCircleList(true);
        mPresenter.circleMasterApply();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView() {
        recyclerView       = findViewById(R.id.rv);
        refreshLayout      = findViewById(R.id.refresh_layout);
        neterrorLayout     = findViewById(R.id.error_layout);
        tvToolbarCenter    = findViewById(R.id.tv_toolbar_center);
        tvToolbarRight     = findViewById(R.id.tv_toolbar_right);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));

        mLayoutManager= new VirtualLayoutManager(MineJoinedCircleActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        tvToolbarCenter.setText("我加入的圈子");

        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this,"");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDelegateAdapter = new DelegateAdapter(mLayoutManager);
        recyclerView.setAdapter(mDelegateAdapter);

        mCircleAdapter = new MineJoinedCircleAdapter(this,mDataList);
        mDelegateAdapter.addAdapter(mCircleAdapter);
        // Stays visible until the first reJoinedList call hides it.
        showLoading(true);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        findViewById(R.id.toolbar_leading).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        refreshLayout.setOnRefreshListener(fh -> mPresenter.getJoinedCircleList(true));
        refreshLayout.setOnLoadMoreListener(fh -> mPresenter.getJoinedCircleList(false));
    }

    /**
     * 接口请求结果
     */
    @Override
    public void reJoinedList(CommunityMyCircleEntity result, boolean isRefresh) {
        showLoading(false);
        refreshLayout.finishRefresh();

        // An empty first page shows the empty-state view. An empty or failed later page only
        // ends the load-more.
        if(isRefresh && (result == null || result.getList() == null || result.getList().size() < 1)){
            neterrorLayout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7);
        }else if(result != null && result.getList() != null && result.getList().size() >= 1){
            if(isRefresh){
                // Only a non-empty refresh result clears old rows, so a failed refresh never wipes
                // a list that is already shown.
                mDataList.clear();
            }

            mDataList.addAll(result.getList());
            mCircleAdapter.notifyDataSetChanged();

            if(result.getLast_page()){
                // The list is non-empty here because at least one item was just added, so size() -
                // 1 is a valid index.
                mDataList.get(mDataList.size() - 1).setLast(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 圈主身份
     * 参数 * status:（0：拒绝，1：圈子审核通过，2：审核中，不返回：未申请圈子拒绝原因 圈主拒绝后返回的）
     *
     */
    @Override
    public void reCircleApply(CircleApplyResult result) {
        if(null == result ){
            //失败任何情况都按未申请圈子处理
            setCircleApplyView("-1","-1");
            return;
        }
        if (TextUtils.equals("0",result.status) || TextUtils.equals("1",result.status) || TextUtils.equals("2",result.status)) {
            setCircleApplyView(result.status,result.reason);
        } else if (TextUtils.isEmpty(result.status)) {
            //不返回：未申请圈子
            setCircleApplyView("-1","-1");
        }
    }

    private void setCircleApplyView(String status,String reason){
        // Only "1", an approved master, opens circle management. Every other status, including
        // "-1", offers the apply popup, which gets the status and reason. Each call replaces the
        // earlier click listener.
        if (TextUtils.equals("1",status)) {
            tvToolbarRight.setText("圈子管理");
            tvToolbarRight.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                UserActionUtils.startAllMyCircle(this);
            });
        }else {
            tvToolbarRight.setText("成为圈主");
            tvToolbarRight.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                new XPopup.Builder(this)
                        .asCustom(new ApplyCircleMasterPopup(this,status,reason))
                        .show();
            });
        }
    }

    private void showLoading(boolean state) {
        // Guards against a call before initView has created the dialog.
        if (mLoading == null) return;
        if (state) {
            mLoading.show();
        } else {
            mLoading.cancel();
        }
    }
}
