/*
 * Shows one card type's used box cards as a paged list. It reuses BoxUnusedCardPst and the
 * BoxUnusedCardView callback, with status "USED" and BoxUsedItem rows. onCreate turns the JSON
 * argument into a BoxCardPrm. Resume, pull-to-refresh, load-more and the error layout's retry all
 * reach the presenter through netListData. The answer arrives in returnDataList, which edits
 * mItems in place.
 */
package com.draterio.app.card.used;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.data.BoxCardDetail;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.card.data.BoxCardResult;
import com.draterio.app.card.unused.pst.BoxUnusedCardPst;
import com.draterio.app.card.unused.pst.BoxUnusedCardView;
import com.draterio.app.card.used.item.BoxUsedItem;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.mine.R;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 盒子卡已使用分页
 */
public class BoxUsedCardFrg extends Fragment implements BoxUnusedCardView {

    /**
     * Built only while null, so its page counter outlives a rebuilt view of this fragment
     * instance.
     */
    private BoxUnusedCardPst mPresenter;
    private String mParam;
    private NeterrorLayout mNetLayout;
    private SmartRefreshLayout mRefreshLayout;
    private View rootView;
    private RecyclerView mRvCard;
    private LwBaseItemAdapter mAdapter;
    private List<LwCommonItem> mItems;
    /**
     * Parsed in onCreate from the "param" JSON; its propId goes into every request.
     */
    private BoxCardPrm mCardPrm;

    public static BoxUsedCardFrg newInstance(String param) {
        BoxUsedCardFrg fragment = new BoxUsedCardFrg();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            if (!TextUtils.isEmpty(mParam)) {
                mCardPrm = new Gson().fromJson(mParam, BoxCardPrm.class);
            }
        }
    }

    private void initPst() {
        if (mPresenter==null){
            mPresenter = new BoxUnusedCardPst(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // A full reload from page 1 on each resume.
        netListData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept for reuse; a reused view is removed from its old parent first, because
        // a view that already has a parent can't be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.box_used_card_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initPst comes before initListener so the presenter exists by the time any listener
        // fires.
        initPst();
        // Runs on every onCreateView, giving a fresh empty mItems and adapter that the onResume
        // refresh then fills.
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        mRvCard = rootView.findViewById(R.id.rv_card);
        mNetLayout = rootView.findViewById(R.id.error_layout);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        mRefreshLayout.setEnableRefresh(true);
        // No load-more is offered while the rows don't fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter();
        mAdapter.setItems(mItems);
        mRvCard.setAdapter(mAdapter);
        mRvCard.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                netListData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                netListData(true);
            }
        });

        mNetLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry does nothing while the network check still fails.
                boolean netConnect = NetUtil.checkNet(getContext());
                if (netConnect){
                    mNetLayout.onConnected();
                    netListData(true);
                }
            }
        });
    }


    /**
     * Offline refresh shows the timeout error directly; offline load-more still calls the
     * presenter, which bumps the page, takes it back on the failure and reports an empty result.
     */
    private void netListData(boolean isRefresh) {
        if(!NetUtil.checkNet(getContext()) && isRefresh){
            mRefreshLayout.finishRefresh();
            mNetLayout.onTimeoutError();
        }else{
            // "USED" selects the used cards; the presenter picks the page from isRefresh.
            mPresenter.getDataList(mCardPrm.propId,"USED",isRefresh);
        }
    }

    @Override
    public void returnDataList(BoxCardResult result, boolean isRefresh) {
        // Both spinners stop on every result, with data or without.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A null result, a null list and an empty list all count as no data.
        if (result != null&&result.list!=null&&result.list.size()!=0) {
            // A refresh replaces the rows and hides the error view; a load-more appends.
            if (isRefresh) {
                mItems.clear();
                mNetLayout.onConnected();
            }
            for (BoxCardDetail item : result.list) {
                mItems.add(new BoxUsedItem(item));
            }
            mAdapter.notifyDataSetChanged();
            // The server's last page puts load-more into its no-more-data state.
            if(result.lastPage){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            // A load-more that brings nothing leaves the shown rows as they were.
            if(isRefresh){
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                // An empty refresh shows the empty state over a cleared list and closes load-more.
                mNetLayout.onNullColorError("空空如也~",R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
