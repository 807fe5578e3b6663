/*
 * Shows a two-column grid of goods for a param passed in the intent, with paged loading. onCreate
 * starts a PreLoader load keyed by mKey, builds the MallApplyPresenter that supplies the adapter,
 * then wires views and listeners. The first page arrives through PreLoader.listenData. Later pages
 * come through the load-more listener, whose results return via onSuccess and onFailed. pageNum,
 * goodsInfoBeans and the filters cat1_id, cat_id and sort are shared by these paths and by the
 * EventBus subscribers, which reset the page and update the filters.
 */
package com.draterio.app.onlinemall.suitable.allgoods;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.goodlist.presenter.IMallGoodsLoadMoreInfo;
import com.draterio.app.onlinemall.home.event.RefreshActivityDataEvent;
import com.draterio.app.onlinemall.home.event.RefreshListPageNumEvent;
import com.draterio.app.onlinemall.suitable.allgoods.presenter.MallApplyPresenter;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallApplyAllGoods extends AppCompatActivity implements IUI, IMallGoodsLoadMoreInfo {

    private ImageView mImBack;
    private FrameLayout frameCover;

    /**
     * Page for the next load-more request; load-more raises it, new data or
     * RefreshListPageNumEvent resets it to 1, and a failure steps it back.
     */
    private int pageNum = 1;

    private GridLayoutManager mGridManage;

    /**
     * Key returned by MallApplyPresenter.preLoad and used for listenData, refresh and destroy; it
     * is also given to the presenter and MallApplyShopUi.
     */
    private int mKey;

    private MallApplyPresenter mPresenter;
    private MallApplyShopUi mApplyShopUi;

    private RecyclerView.Adapter mAdapter;

    private SmartRefreshLayout mRefreshView;

    private RecyclerView mRecyclerView;

    private TextView mTvTitle;

    private NeterrorLayout mNetError;

    /**
     * Holds only the latest page, not all loaded goods: each arriving first page and each
     * load-more result replaces it.
     */
    private List<MallGoodsInfoBean> goodsInfoBeans;

    private boolean isFistIn = true;

    private String mParam;

    private String keyword;

    private EditText et_search;

    /**
     * Set by RefreshActivityDataEvent and sent with each load-more request; null until such an
     * event arrives.
     */
    private String cat1_id, cat_id, sort;

    @Subscribe
    public void refreshPageNum(RefreshListPageNumEvent pageNumEvent) {
        // The next load-more increments from 1, so it asks for page 2.
        pageNum = 1;
    }

    @Subscribe
    public void refreshActivityDataEvent(RefreshActivityDataEvent activityDataEvent) {
        cat1_id = activityDataEvent.cat1_id;
        cat_id = activityDataEvent.cat_id;
        sort = activityDataEvent.sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // getParams_2 also stores mParam, which initPresenter passes to the presenter, so this
        // call must come before initPresenter.
        mKey = MallApplyPresenter.preLoad(this,getParams_2());
        // 初始化
        initPresenter();

        setContentView(R.layout.mall_apply_all_view);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
    }
    /**
     * 初始化布局
     */
    private void initView() {
        mImBack = findViewById(R.id.im_back);
        frameCover = findViewById(R.id.frameCover);
        mRecyclerView = findViewById(R.id.recycler);
        mNetError = findViewById(R.id.vi_error);
        // 刷新组件
        mRefreshView = findViewById(R.id.refresh_view);

        et_search = findViewById(R.id.et_search);

        // 刷新组件初始
        initRefreshView();
        // RecyclerView 初始化
        mAdapter = mPresenter.getAdapter();
        //网格列表管理器
        mGridManage = new GridLayoutManager(this,2);
        // The adapter comes from the presenter, so initPresenter must run before initView.
        mRecyclerView.setLayoutManager(mGridManage);
        mRecyclerView.setAdapter(mAdapter);
        // UI初始化完毕
        mPresenter.onUIReady(this);

        //首位商品栏横跨两格
        mGridManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns and the rest take one, so items 1 and 2 share the
                // second row, 3 and 4 the third.
                return position == 0 ? mGridManage.getSpanCount() : 1;
            }
        });

        // The shop header UI shares the preload key and reads the same intent param.
        mApplyShopUi = new MallApplyShopUi(mKey, this);
        mApplyShopUi.bindView(getParams_2());
        OmViewUtils.setStatusBar(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
        // The first resume skips the refresh because the preloader has already fetched the data.
        // Later resumes refresh it.
        if (isFistIn) {
            isFistIn = false;
            return;
        }
        PreLoader.refresh(mKey, "MallSuitableShopLoad");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private String getParams_2() {
        mParam = getIntent().getStringExtra("param");
        return mParam;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new MallApplyPresenter(mKey, this, mParam);
        }
        mPresenter.bindActivity(this);
    }


    /**
     * 初始化事件
     */
    private void initListener() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MallGoodsListBean>() {
            @Override
            public String keyInGroup() {
                return "MallApplyAllLoader";
            }

            @Override
            public void onDataArrived(MallGoodsListBean data) {

                // A new first page has arrived, so paging restarts at 1.
                pageNum = 1;

                // Without network the list is hidden and the timeout view shown; goodsInfoBeans
                // and the load-more state stay as they were.
                if (!NetUtil.checkNet(MallApplyAllGoods.this)) {
                    mRefreshView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.GONE);
                    mNetError.onTimeoutError();
                } else {
                    // With null data the previous goodsInfoBeans is kept. If none was ever set,
                    // the check below treats it as nothing more to load.
                    if (null != data && null != data.lists) {
                        goodsInfoBeans = data.lists;
                    }

                    mNetError.onConnected();
                    mRefreshView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mRefreshView, View.VISIBLE);
                    // Load-more stays off until data first arrives; here it is enabled and any
                    // earlier no-more-data state is cleared.
                    mRefreshView.setEnableLoadMore(true);
                    mRefreshView.resetNoMoreData();

                    int intSize = Integer.parseInt("10");

                    // A page shorter than 10 items counts as the last, e.g. 7 items end load-more
                    // while 10 keep it open.
                    if (null == goodsInfoBeans || goodsInfoBeans.size() < intSize) {
                        mRefreshView.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * 初始化组件SmartRefreshLayout
     */
    private void initRefreshView() {
        //禁用加载更多
        mRefreshView.setEnableLoadMore(false);
        //禁用刷新
        mRefreshView.setEnableRefresh(false);
        //加载更多监听
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The guard checks the latest page, so after an empty result no further page is
                // requested. The search box text and event filters go with each request.
                if (null == goodsInfoBeans || goodsInfoBeans.size() == 0)
                    return;
                pageNum ++;
                mPresenter.onLoadLoveArticles(pageNum,et_search.getText().toString(),
                        cat1_id, cat_id, sort);
            }
        });
    }

    /**
     * 楼层刷新
     * @param floorRecord
     */
    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorRecord) {
        // Floor updates go to the presenter's notifyDataChanged.
        mPresenter.notifyDataChanged(floorRecord);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(mKey);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(MallGoodsListBean mallGoodsListBean) {
        // A non-empty page just stops the spinner; an empty or null list stops it after 100 ms and
        // marks no more data.
        goodsInfoBeans = mallGoodsListBean.lists;
        if (null != goodsInfoBeans && goodsInfoBeans.size() > 0) {
            mRefreshView.finishLoadMore();
        } else {
            mRefreshView.finishLoadMore(100);
            mRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFailed(String msg) {
        // A failure stops the spinner and steps pageNum back, so the next attempt asks for the
        // same page again.
        if (pageNum > 1) {
            pageNum--;
        }
        mRefreshView.finishLoadMore();
    }
}
