/*
 * Fragment that shows a paged two-column list of box products for one class code. The code comes
 * from the JSON argument parsed in onCreate. netListData checks the network and that code, then
 * asks BoxProductPst for a page, and results come back through onSuccess, the BoxProductView
 * callback. onSuccess turns each BoxLeveeInfo into a BoxProductItem in the mItems list the adapter
 * renders, clearing the list first on refresh. Pull-to-refresh, load-more, the error layout's
 * retry and every onResume each start a request.
 */
package com.draterio.app.boxorder.product.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxLeveeInfo;
import com.draterio.app.boxorder.data.BoxLeveeResult;
import com.draterio.app.card.data.BoxProductData;
import com.draterio.app.boxorder.product.item.BoxProductItem;
import com.draterio.app.boxorder.product.load.BoxProductPst;
import com.draterio.app.boxorder.product.load.BoxProductView;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BoxProductFrg extends Fragment implements BoxProductView {

    private BoxProductData mProductData;

    private RecyclerView mRvCard;
    private List<LwCommonItem> mItems;
    private LwBaseItemAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private NeterrorLayout mNetLayout;

    private BoxProductPst mPresenter;
    private String mParam;

    public static BoxProductFrg newInstance(String param) {
        BoxProductFrg fragment = new BoxProductFrg();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            if(!TextUtils.isEmpty(mParam)){
                // A null or empty argument leaves mProductData null, and netListData then never
                // sends a request.
                mProductData = new Gson().fromJson(mParam,BoxProductData.class);
            }
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation. When it is reused, it is first detached from
        // its old parent, since adding a view that still has a parent throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.box_product_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // initView runs on every onCreateView, even for a reused rootView, so mItems and mAdapter
        // are recreated and the list starts empty each time.
        initPst();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // This reloads the first page every time the fragment resumes, including its first
        // display, which is where the first request comes from.
        netListData(true);
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new BoxProductPst(this);
        }
    }

    private void initView() {
        mRvCard = (RecyclerView) rootView.findViewById(R.id.rv_product);
        mNetLayout =  (NeterrorLayout) rootView.findViewById(R.id.error_layout);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        mRefreshLayout.setEnableRefresh(true);
        // Load-more is not triggered while the content does not fill the screen, so a short first
        // page asks for no second page.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter();
        mAdapter.setItems(mItems);
        mRvCard.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvCard.setAdapter(mAdapter);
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
                if(NetUtil.checkNet(getContext())){
                    mNetLayout.onConnected();
                    netListData(true);
                }
            }
        });
    }

    private void netListData(final boolean isRefresh){
        // Only a refresh is stopped here when there is no network; a load-more goes on to the
        // presenter.
        if(!NetUtil.checkNet(getContext()) && isRefresh){
            mRefreshLayout.finishRefresh();
            mNetLayout.onTimeoutError();
            return;
        }

        // Without a parsed argument or a class code, no request is made.
        if(mProductData == null){
            return;
        }

        if(mProductData.box_product_class_code == null){
            return;
        }

        mPresenter.getProductDataList(mProductData.box_product_class_code,isRefresh);
    }

    @Override
    public void onSuccess(Object data, boolean refresh) {
        // Both indicators are finished first, so whichever one started this request stops,
        // whatever the result.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        BoxLeveeResult result = (BoxLeveeResult) data;
        // An empty page on refresh clears the list and shows the empty state. An empty load-more
        // page is ignored, so the current items stay.
        if(result == null || result.list == null || result.list.size() == 0){
            if(refresh){
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mNetLayout.onNullColorError("空空如也~" , R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return ;
        }

        // For example, a refresh with 10 results gives 10 items; a following load-more with 10
        // more appends them to make 20.
        if(refresh){
            mItems.clear();
        }

        for(BoxLeveeInfo info: result.list){
            BoxProductItem infoItem = new BoxProductItem(info);
            mItems.add(infoItem);
        }
        mAdapter.notifyDataSetChanged();

        // lastPage makes the footer stop offering further pages.
        if(result.lastPage){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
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
