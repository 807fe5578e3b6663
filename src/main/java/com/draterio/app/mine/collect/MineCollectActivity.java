/*
 * Shows the user's collected goods in a pull-to-refresh, paged list and lets them select entries
 * and cancel those collections. The presenter loads pages and reports back through returnList,
 * cancelCollect and returnRefreshList, which this activity implements from AllMyCollectView. The
 * click handlers and these callbacks share mDataList, mSelectCount, isEdit and allSelect. A tap
 * flips one item's is_select flag and moves the count, and a successful cancel leaves edit mode
 * and reloads from the first page. Views must be bound before the adapter and listeners are set
 * up, so onCreate keeps that order.
 */
package com.draterio.app.mine.collect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineCollectResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MineCollectActivity extends AppCompatActivity implements AllMyCollectView {
    private LinearLayout ll_back;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh_layout;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private NeterrorLayout error_layout;
    private RelativeLayout ll_bottom;
    private TextView tv_select_count;
    private TextView tv_all;
    private RoundTextView tv_collect;

    private AllMyCollectPresenter mPresenter;
    /**
     * Backing list for the adapter; it is changed in place here, and each change is followed by a
     * notify call so the rows match it.
     */
    private ArrayList<MineCollectResult.ListsDTO> mDataList = new ArrayList<>();
    private AllMyCollectListAdapter mAdapter;
    private TextView tv_manager;
    /**
     * True while the bottom selection bar is shown; the manage button flips it and a successful
     * cancel resets it.
     */
    private boolean isEdit = false;
    /**
     * Read once in initView, then edited and re-applied to move the list's bottom edge clear of
     * the bottom bar.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Set to the list size by select-all, to zero by clearing it, and moved by one on each item
     * tap.
     */
    private int mSelectCount = 0;
    private boolean allSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        if(mPresenter == null) {
            mPresenter = new AllMyCollectPresenter(this);
        }
        // initView must run first, because initAdapter and initListener use the views and params
        // it binds.
        initView();
        initAdapter();
        initListener();
        // Asks for the first page, the same request a pull-to-refresh makes.
        intData();
    }

    private void intData() {
        mPresenter.getCircleList(true);
    }

    private void initAdapter() {
        refresh_layout.setRefreshHeader(new LwRefreshHeader(this));
        mLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        recyclerView.setAdapter(mDelegateAdapter);

        // isSelect is the item's state before the tap, so a selected item becomes unselected and
        // the count drops by one, and the reverse raises it; with 2 selected, tapping a third
        // gives 3.
        mAdapter = new AllMyCollectListAdapter(this, mDataList, new AllMyCollectListAdapter.SelectCountChangeListener() {
            @Override
            public void onChange(int positionInt, boolean isSelect) {
                if(isSelect){
                    mSelectCount --;
                    mDataList.get(positionInt).is_select = false;
                }else{
                    mSelectCount ++;
                    mDataList.get(positionInt).is_select = true;
                }
                setSelectCount();
            }
        });
        mDelegateAdapter.addAdapter(mAdapter);
    }

    private void initView() {
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_select_count = findViewById(R.id.tv_select_count);
        tv_all = findViewById(R.id.tv_all);
        tv_manager = findViewById(R.id.tv_manager);
        tv_collect = findViewById(R.id.tv_collect);
        recyclerView = findViewById(R.id.rv);
        refresh_layout = findViewById(R.id.refresh_layout);
        ll_back = findViewById(R.id.ll_back);
        error_layout = findViewById(R.id.error_layout);
        // Kept so the edit toggles can change bottomMargin without building new params.
        params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
    }

    private void initListener() {
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Entering edit mode shows the bottom bar and adds an 80dp bottom margin so the
                // last rows are not hidden behind it; leaving hides the bar and sets the margin
                // back to 0.
                if(!isEdit){
                    ll_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.VISIBLE);
                    tv_manager.setText("完成");
                    mAdapter.setIsEdit(true);
                    params.bottomMargin = UIUtil.dip2px(MineCollectActivity.this, 80);
                }else{
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                    tv_manager.setText("管理");
                    mAdapter.setIsEdit(false);
                    params.bottomMargin = UIUtil.dip2px(MineCollectActivity.this, 0);
                }
                recyclerView.setLayoutParams(params);
                isEdit = !isEdit;
                // Full rebind so every row redraws in its new edit state.
                mAdapter.notifyDataSetChanged();

                setSelectCount();
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When everything was selected, every flag is cleared and the count is zero;
                // otherwise every item is marked and the count becomes the list size, e.g. 12
                // loaded items give 12. The 23dp bounds are needed because setCompoundDrawables
                // draws a drawable at its set bounds.
                if(allSelect){
                    mSelectCount = 0;
                    Drawable nav_left = tv_all.getResources().getDrawable(R.mipmap.icon_collect_unselect);
                    nav_left.setBounds(0, 0, UIUtil.dip2px(MineCollectActivity.this, 23), UIUtil.dip2px(MineCollectActivity.this, 23));
                    tv_all.setCompoundDrawables(nav_left, null, null, null);

                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).is_select = false;
                    }
                }else{
                    mSelectCount = mDataList.size();

                    Drawable nav_left = tv_all.getResources().getDrawable(R.mipmap.icon_collect_select);
                    nav_left.setBounds(0, 0, UIUtil.dip2px(MineCollectActivity.this, 23), UIUtil.dip2px(MineCollectActivity.this, 23));
                    tv_all.setCompoundDrawables(nav_left, null, null, null);

                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).is_select = true;
                    }
                }
                setSelectCount();
                mAdapter.notifyDataSetChanged();
                allSelect = !allSelect;
            }
        });

        // Load-more asks for the next page (false) and pull-to-refresh for the first (true); both
        // end in returnList.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getCircleList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getCircleList(true);
            }
        });

        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The whole list, selection flags included, goes to the presenter, which answers
                // through cancelCollect.
                mPresenter.cancelCollect(MineCollectActivity.this, mDataList);
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


    @Override
    public void cancelCollect(boolean success, int cancelCount) {
        // On success the adapter flag, manage label, hidden bottom bar and zero margin are set as
        // the manage button sets them when leaving edit mode.
        if(success){
            mAdapter.setIsEdit(false);

            BLToast.showToast(this,"取消成功！");
            isEdit = false;
            tv_manager.setText("管理");
            mPresenter.getCircleList(true);
            ll_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
            // Subtracts the number the server cancelled. The list is reloaded from the first page,
            // which starts the count again from zero, and select-all is cleared.
            mSelectCount = mSelectCount - cancelCount;
            allSelect = false;
            Drawable nav_left = tv_all.getResources().getDrawable(R.mipmap.icon_collect_unselect);
            nav_left.setBounds(0, 0, UIUtil.dip2px(MineCollectActivity.this, 23), UIUtil.dip2px(MineCollectActivity.this, 23));
            tv_all.setCompoundDrawables(nav_left, null, null, null);
            params.bottomMargin = UIUtil.dip2px(MineCollectActivity.this, 0);
            recyclerView.setLayoutParams(params);
        }else{
            BLToast.showToast(this,"取消失败！");
        }
    }

    @Override
    public void returnRefreshList(int startIndex, int count) {
        // The range is the last count rows: with 25 items and count 5, rows 20 to 24 are rebound.
        int start = mDataList.size() - count;
        mAdapter.notifyItemRangeChanged(start, count);
    }

    @Override
    public void returnList(MineCollectResult mineCollectResult, boolean isReFresh, int page) {
        // Both loading indicators are stopped first, whatever the result.
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
        // An empty or missing first page shows the empty state, clears the list and stops
        // load-more; an empty later page only reaches onConnected.
        if(isReFresh && (mineCollectResult == null || mineCollectResult.lists == null || mineCollectResult.lists.size() < 1)) {
            error_layout.onNullColorError(getResources().getString(R.string.no_collect_str), R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            refresh_layout.finishLoadMoreWithNoMoreData();
            return;
        }

        error_layout.onConnected();

        if(mineCollectResult != null && mineCollectResult.lists != null && mineCollectResult.lists.size() >= 1) {
            if(isReFresh){
                // A refresh drops old rows and the count together, and re-enables load-more that
                // an earlier last page turned off.
                mDataList.clear();
                mSelectCount = 0;
                setSelectCount();
                refresh_layout.resetNoMoreData();
            }
            mDataList.addAll(mineCollectResult.lists);
            mAdapter.notifyDataSetChanged();

            // Uses 10 per page: with search_count 25, page 2 gives 25 <= 20, false, so more can
            // load; page 3 gives 25 <= 30 and load-more stops.
            if(mineCollectResult.search_count <= page * 10) {
                refresh_layout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void setSelectCount() {
        // Builds the label from three spans, colouring the count differently from the text around
        // it.
        LwSpanUtils.with(tv_select_count)
                .append("已选")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .append(mSelectCount + "")
                .setForegroundColor(ContextCompat.getColor(this, R.color.c_F5341F))
                .append("件商品")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
                .create();
    }
}
