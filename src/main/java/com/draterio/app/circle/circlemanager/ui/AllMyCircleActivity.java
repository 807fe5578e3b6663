/*
 * Shows the user's circles in a paged, pull-to-refresh list, with a create button whose action
 * depends on how many circles are loaded. onCreate builds the presenter, views, adapter chain and
 * listeners in that order. Each onResume and each pull refresh asks the presenter for a refresh,
 * and load-more asks for the next page. reCircleList writes the results into mDataList, which the
 * adapter renders and the button click reads. The dialog callbacks restore the button and hide the
 * dimming cover that the click put up.
 */
package com.draterio.app.circle.circlemanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.bean.PageResult;
import com.draterio.app.circle.circlemanager.adapter.AllMyCircleAdapter;
import com.draterio.app.circle.circlemanager.contract.AllMyCirclePresenter;
import com.draterio.app.circle.circlemanager.contract.view.AllMyCircleView;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * @Despacription 所有创建的圈子列表/创建圈子/新建内容/投票
 */
public class AllMyCircleActivity extends AppCompatActivity implements AllMyCircleView {

    /**
     * Built in initData over mLayoutManager, and hosts mCircleAdapter as its single sub-adapter.
     */
    private DelegateAdapter mDelegateAdapter;
    private VirtualLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private AllMyCircleAdapter mCircleAdapter;
    private SmartRefreshLayout refreshLayout;
    private AllMyCirclePresenter mPresenter;
    private LoadingProgressDialog mLoading;
    /**
     * mCircleAdapter is constructed with this list, so reCircleList changes it in place and then
     * calls notifyDataSetChanged. Its current size also decides what the create button opens.
     */
    private ArrayList<CircleInfo> mDataList = new ArrayList<>();
    private RoundLinearLayout newCreate;//新建按钮
    private TextView tv_new_create;//新建按钮文字
    /**
     * Made visible while a create dialog is open and the create button is hidden. Every dialog
     * callback that restores the button hides it again.
     */
    private View coverBg;//蒙层
    private NeterrorLayout neterrorLayout;//网络

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_activity_all_my_circle);
        LwUMPushUtil.onAppStart(this);
        // The order matters: initData needs mLayoutManager and recyclerView from initView,
        // initListener needs refreshLayout and newCreate, and onResume needs the presenter.
        initPst();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from a refresh every time the screen returns, for example after
        // coming back from CreateCircleActivity. The loading dialog is shown only here;
        // reCircleList cancels it.
        showLoading(true);
        mPresenter.getCircleList(true);
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /**
     * The null check keeps a single presenter even if this method is called again.
     */
    public void initPst() {
        if (mPresenter == null) {
            mPresenter = new AllMyCirclePresenter(this);
        }
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.cl_tag_circle_manager));
        newCreate = (RoundLinearLayout) findViewById(R.id.rll_create_circle);
        tv_new_create = (TextView) findViewById(R.id.tv_new_create);
        coverBg = findViewById(R.id.view_cover_bg);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));
        mLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The dialog is created once. showLoading does nothing while it is null.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }

        neterrorLayout = findViewById(R.id.err_layout);

    }

    private void initData() {
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        recyclerView.setAdapter(mDelegateAdapter);
        mCircleAdapter = new AllMyCircleAdapter(this, mDataList);
        mDelegateAdapter.addAdapter(mCircleAdapter);
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());
        // A pull refresh passes true, so reCircleList replaces the list. Load-more passes false,
        // so the next page is appended.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getCircleList(true));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getCircleList(false);
            }
        });
        newCreate.setOnClickListener(view -> {
            // The branch reads the current mDataList size. With 0 it opens CreateCircleActivity in
            // "create" mode, with 1 it shows the circle-and-topic dialog, and with 2 or more it
            // shows the topic-only dialog.
            if(mDataList.size() == 0){//创建圈子
                Intent intent = new Intent(this, CreateCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","create");
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(mDataList.size() == 1){//新建话题
                // The button is hidden and the cover shown before the dialog opens. The dialog
                // callbacks undo both.
                newCreate.setVisibility(View.GONE);
                coverBg.setVisibility(View.VISIBLE);
                createCircleTopic();
            }else{
                newCreate.setVisibility(View.GONE);
                coverBg.setVisibility(View.VISIBLE);
                createTopic();
            }
        });
    }

    @Override
    public void reCircleList(PageResult<ArrayList<CircleInfo>> circleList, boolean isRefresh) {
        // Every response closes the loading dialog and ends both the refresh and load-more
        // animations, whichever one started the request.
        showLoading(false);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The label is set only on refresh, from the size of that first page, so it matches the
        // click branches at that moment. For example, one circle gives the "新建" label and leads to
        // the circle-and-topic dialog. Load-more pages leave the label unchanged.
        if (isRefresh) {
            int size = (circleList == null || circleList.list == null) ? 0 : circleList.list.size();
            if(size == 0){
                tv_new_create.setText("创建圈子");
            }else if(size == 1){
                tv_new_create.setText("新建");
            }else{
                tv_new_create.setText("新建话题");
            }
        }
        // An empty refresh (null result, null list or zero items) shows the empty-state view,
        // drops the old items and turns off load-more, so no later page is requested.
        if (isRefresh && (circleList == null || circleList.list == null || circleList.list.size() < 1)) {
            neterrorLayout.onNullColorError(getResources().getString(R.string.circle_null_view),
                    R.drawable.lw_icon_empty_two, R.color.cl_F7F7F7);
            mDataList.clear();
            mCircleAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Reached by any non-empty refresh and by every load-more response, including empty or
        // null ones. Those last change nothing else here.
        neterrorLayout.onConnected();
        if (circleList != null && circleList.list != null && circleList.list.size() >= 1) {
            // A refresh replaces the items and load-more appends them. For example, 10 loaded
            // items plus a load-more page of 10 gives 20.
            if (isRefresh) {
                mDataList.clear();
            }
            mDataList.addAll(circleList.list);
            mCircleAdapter.notifyDataSetChanged();
            // Load-more stays enabled until a page reports last_page.
            if (circleList.last_page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    private void showLoading(boolean isShow) {
        if (mLoading == null) {
            return;
        }
        // The dialog is cancelled for hiding. Calls made before initView created it are ignored.
        if (isShow) {
            mLoading.show();
        } else {
            mLoading.cancel();
        }
    }

    /**
     * 创建弹框显示
     */
    private void createCircleTopic(){
        // Shown when exactly one circle is loaded, with content, vote and create-circle choices.
        // Each choice first restores the button and removes the cover, then opens its screen.
        CircleDlgUtil.showCrateCircleAndTopic(this, new CircleDlgUtil.ITopicResult() {
            @Override
            public void onContentTopic() {
                newCreate.setVisibility(View.VISIBLE);
                coverBg.setVisibility(View.GONE);
                CircleUtil.openTopicContentLoc(AllMyCircleActivity.this, "");
            }

            @Override
            public void onVoteTopic() {
                newCreate.setVisibility(View.VISIBLE);
                coverBg.setVisibility(View.GONE);
                CircleUtil.openTopicVoteLoc(AllMyCircleActivity.this, "");
            }

            @Override
            public void onCircleCreate() {
                newCreate.setVisibility(View.VISIBLE);
                coverBg.setVisibility(View.GONE);
                // Sends the same "create" extra as the click handler for zero circles, so both
                // paths open CreateCircleActivity in the same mode.
                Intent intent = new Intent(AllMyCircleActivity.this, CreateCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","create");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDisTopic() {
                coverBg.setVisibility(View.GONE);
                newCreate.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 创建弹框显示
     */
    private void createTopic(){
        // Used when two or more circles are loaded. It offers the content and vote choices,
        // handled as in createCircleTopic.
        CircleDlgUtil.showCrateTopic(this, new CircleDlgUtil.ITopicResult() {
            @Override
            public void onContentTopic() {
                newCreate.setVisibility(View.VISIBLE);
                coverBg.setVisibility(View.GONE);
                CircleUtil.openTopicContentLoc(AllMyCircleActivity.this, "");
            }

            @Override
            public void onVoteTopic() {
                newCreate.setVisibility(View.VISIBLE);
                coverBg.setVisibility(View.GONE);
                CircleUtil.openTopicVoteLoc(AllMyCircleActivity.this, "");
            }

            @Override
            public void onCircleCreate() {

            }

            @Override
            public void onDisTopic() {
                coverBg.setVisibility(View.GONE);
                newCreate.setVisibility(View.VISIBLE);
            }
        });
    }
}
