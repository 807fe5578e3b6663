/*
 * Shows a two-pane category browser: a left list of first-level categories drives a right
 * three-column grid of second-level categories, with an optional banner above the grid. onCreate
 * decodes a JSON argument into a parameter bean, onCreateView builds the views and asks the
 * presenter for first-level data, and results come back through the IAssortRqtListener callbacks.
 * Choosing a left item makes it the current tab, refreshes the banner and requests its children.
 * The second-level callback keeps the returned table list, which grid taps and banner taps
 * serialize with a position to open a type-info screen.
 */
package com.draterio.app.onlinemall.assort;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.assort.adapter.MallOneAdapter;
import com.draterio.app.onlinemall.assort.adapter.MallTwoAdapter;
import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.assort.listener.IAssortRqtListener;
import com.draterio.app.onlinemall.assort.listener.IAssortTabListener;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/***********************************
 * 类的功能说明： 商品类目
 ***********************************/
public class MallSortFragment extends Fragment implements IAssortRqtListener {

    /**
     * Kept across view rebuilds so the inflated tree is reused instead of inflated again.
     */
    private View rootView;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSearch;
    private RelativeLayout mRlShop;
    private TextView mTvRed;
    private NeterrorLayout mNetError;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;
    private NeterrorLayout mViNull;
    private LoadingProgressDialog mDialog;
    private MallOneAdapter mOneAdapter;
    /**
     * First-level holders from the last successful getOneCategory, indexed by left-list position
     * in initRightRecycleView.
     */
    private List<MallBaseAssortHolder> mAssortOneHolders;
    private MallTwoAdapter mTwoAdapter;
    /**
     * Entity list from the latest second-level response; it goes into the param bean on grid
     * clicks and is searched by cat id in startOnlineMall.
     */
    private List<MallTableInfoEntity> tableInfoList;
    /**
     * Created once in initView; it is null until the first onCreateView, which is why onResume and
     * onHiddenChanged check it.
     */
    private MallAssortPresenter mPresenter;
    private LwImageView mImBanner;
    /**
     * Currently selected first-level entity; it supplies the banner image and the banner click
     * target.
     */
    private MallTableInfoEntity mOneTabInfo;
    /**
     * Stays null when the "param" argument is missing or empty, yet requestLeftData and the grid
     * click read it directly, so callers are expected to pass a non-empty JSON string.
     */
    private MallTypeParamBean mParamBean;
    private LinearLayout mLlData;

    /**
     * Stores the raw JSON string under the "param" key; parsing is deferred to onCreate.
     */
    public static MallSortFragment newInstance(String param) {
        MallSortFragment fragment = new MallSortFragment();
        Bundle args = new Bundle();
        args.putString("param", param);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            String param = getArguments().getString("param");
            if(!TextUtils.isEmpty(param)){
                // Gson maps the JSON fields onto MallTypeParamBean.
                mParamBean = new Gson().fromJson(param,MallTypeParamBean.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter != null){
            mPresenter.queryCartNumber();
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; the cart count is
     * re-queried in both directions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mPresenter != null){
            mPresenter.queryCartNumber();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so a reused rootView is detached from its old container
        // before being returned again; otherwise adding it would throw.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.mall_sort_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every onCreateView, so adapters are recreated and first-level data is requested
        // again even when rootView is reused.
        initView();
        initListener();

        return rootView;
    }

    private void initView() {
        mLlBack = rootView.findViewById(R.id.ll_back);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mRlShop = rootView.findViewById(R.id.rl_shop);
        mTvRed = rootView.findViewById(R.id.tv_red);
        mNetError = rootView.findViewById(R.id.vi_error);
        mLeftRv = rootView.findViewById(R.id.left_rv);
        mRightRv = rootView.findViewById(R.id.right_rv);
        mViNull = rootView.findViewById(R.id.vi_null);
        mImBanner = rootView.findViewById(R.id.im_banner);
        mLlData = rootView.findViewById(R.id.ll_data);

        mDialog = LoadingProgressDialog.createDialog(getActivity(),"");

        mOneAdapter = new MallOneAdapter();
        mLeftRv.setHasFixedSize(true);
        mLeftRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLeftRv.setAdapter(mOneAdapter);

        mTwoAdapter = new MallTwoAdapter();
        mRightRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRightRv.setHasFixedSize(true);
        mRightRv.setAdapter(mTwoAdapter);

        mTvTitle.setText("商品分类");
        mLlBack.setVisibility(View.GONE);

        // Guarded so the same presenter survives view rebuilds.
        if(mPresenter == null){
            mPresenter = new MallAssortPresenter(this);
        }
        requestLeftData();
    }

    private void initListener() {
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索
                OmViewUtils.openSearchView(getActivity(),"","");
            }
        });

        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购物车
                OmViewUtils.startShop(getActivity());
            }
        });

        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                requestLeftData();
            }
        });

        // A left tap marks the item selected and then loads its children and banner.
        mOneAdapter.setOnItemClickListener(new IAssortTabListener() {
            @Override
            public void onItemClick(View v, int mPosition) {
                mOneAdapter.setSelectedEntity(mPosition);
                initRightRecycleView(mPosition);
            }
        });

        mTwoAdapter.setOnItemClickListener(new IAssortTabListener() {
            @Override
            public void onItemClick(View v, int mPosition) {
                // Mutates the shared param bean in place with the current table list and the
                // tapped grid position, then passes the whole bean as JSON to the next screen.
                mParamBean.mInfoEntities = tableInfoList;
                mParamBean.mPosition = mPosition;
                OmViewUtils.openMallTypeInfo(getActivity(),new Gson().toJson(mParamBean));
            }
        });

        mImBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when no tab is selected or it has no target id; "goods" opens a goods
                // detail page and "cat" resolves a category.
                if(mOneTabInfo == null || TextUtils.isEmpty(mOneTabInfo.cat_banner_target_id)){
                    return;
                }
                if(TextUtils.equals("goods",mOneTabInfo.cat_banner_target_type)){
                    LwJumpUtil.startGoodsDetailInfo(getActivity(),mOneTabInfo.cat_banner_target_id);
                } else if(TextUtils.equals("cat",mOneTabInfo.cat_banner_target_type)){
                    startOnlineMall();
                }
            }
        });
    }

    /**
     * Searches tableInfoList for the first entry whose cat_id equals the banner target id. For
     * example, a target matching the entry at index 2 opens the type-info screen at position 2; no
     * match or a null list falls back to opening the mall by that category id. It reads
     * mOneTabInfo without a check, relying on the banner listener's guard.
     */
    public void startOnlineMall() {
        boolean isData = false;
        int mPostion = 0;
        if(tableInfoList != null){
            for(int i=0; i<tableInfoList.size(); i++){
                MallTableInfoEntity mTopEntity = tableInfoList.get(i);
                if(TextUtils.equals(mOneTabInfo.cat_banner_target_id,mTopEntity.cat_id)){
                    isData = true;
                    mPostion = i;
                    break;
                }
            }
        }
        if(isData){
            mParamBean.mInfoEntities = tableInfoList;
            mParamBean.mPosition = mPostion;
            OmViewUtils.openMallTypeInfo(getActivity(),new Gson().toJson(mParamBean));
        } else {
            LwJumpUtil.startOnlineMallCateId(getActivity(),mOneTabInfo.cat_banner_target_id);
        }
    }

    private void requestLeftData() {
        // Offline, the data pane is hidden and a timeout error is shown; its refresh callback
        // calls this method again.
        if(NetUtil.checkNet(getActivity())){
            if(mDialog != null && !mDialog.isShowing()){
                mDialog.show();
            }
            // Refreshes the badge alongside the first-level request.
            mPresenter.queryCartNumber();
            mPresenter.requestOneLevee(mParamBean.mType);
        } else {
            mLlData.setVisibility(View.GONE);
            mNetError.onTimeoutError();
        }
    }

    private void initRightRecycleView(int mPosition) {
        if(mAssortOneHolders != null && mAssortOneHolders.size() > 0){
            // The position indexes mAssortOneHolders, so it is valid only while the left adapter
            // holds the same list.
            mOneTabInfo = mAssortOneHolders.get(mPosition).mOneTabInfo;
            // An entity with no cat_id has nothing to fetch, so the grid goes straight to its
            // empty state; the banner is updated either way.
            if(!TextUtils.isEmpty(mOneTabInfo.cat_id)){
                requestRecycleData(mOneTabInfo);
            } else {
                setRightRecycleData(null);
            }
            setBanner();
        }
    }

    private void setBanner() {
        // The banner is shown with 5dp rounded corners only when the entity carries a banner URL.
        if(mOneTabInfo != null && !TextUtils.isEmpty(mOneTabInfo.cat_banner)){
            OmViewUtils.setImagePic(mImBanner,mOneTabInfo.cat_banner);
            mImBanner.setVisibility(View.VISIBLE);
            mImBanner.setRadius(UnitUtil.dip2px(5.0F));
        } else {
            mImBanner.setVisibility(View.GONE);
        }
    }

    private void requestRecycleData(MallTableInfoEntity mOneTabInfo) {
        if(mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
        // The presenter answers through getTwoCategory or getTwoErrorMsg, which close the dialog.
        mPresenter.requestTwoLevee(mOneTabInfo,mParamBean.mType);
    }

    private void setRightRecycleData(List<MallBaseAssortHolder> mHolders) {
        // A null or empty list switches to the empty-state view. Otherwise the adapter contents
        // are replaced in place and the grid scrolls to the top, so a new category does not keep
        // the previous scroll offset.
        if(mHolders != null && mHolders.size() > 0){
            mTwoAdapter.getBaseAssortHolders().clear();
            mTwoAdapter.getBaseAssortHolders().addAll(mHolders);
            mTwoAdapter.notifyDataSetChanged();
            mRightRv.scrollToPosition(0);
            mRightRv.setVisibility(View.VISIBLE);
            mViNull.onConnected();
        } else {
            mRightRv.setVisibility(View.GONE);
            mViNull.onNullWhiteError(getString(R.string.mall_null),R.drawable.lw_icon_empty_two);
        }
    }

    @Override
    public void getOneCategory(List<MallBaseAssortHolder> mHolders) {
        // Closes the loading dialog opened by requestLeftData.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.cancel();
        }
        mLlData.setVisibility(View.VISIBLE);
        mNetError.onConnected();

        // Replaces the left list contents, then loads the children of the first entry; an empty
        // list leaves the right side untouched because initRightRecycleView skips it.
        mAssortOneHolders = mHolders;
        mOneAdapter.getAssortHolders().clear();
        mOneAdapter.getAssortHolders().addAll(mHolders);
        mOneAdapter.notifyDataSetChanged();
        initRightRecycleView(0);
    }

    @Override
    public void getOneErrorMsg(String mMsg) {
        // Cancelled whether or not it is showing.
        if(mDialog != null){
            mDialog.cancel();
        }
        BLToast.showToast(getActivity(),mMsg);

        // A first-level failure hides both panes and shows the empty state in the error layout.
        mLlData.setVisibility(View.GONE);
        mNetError.onNullWhiteError(getString(R.string.mall_null),R.drawable.lw_icon_empty_two);
    }

    @Override
    public void getTwoCategory(List<MallBaseAssortHolder> mHolders, List<MallTableInfoEntity> mInfoEntities) {
        if(mDialog != null && mDialog.isShowing()){
            mDialog.cancel();
        }
        // Stored before the grid refresh so the next grid tap sends this response's entities.
        tableInfoList = mInfoEntities;
        setRightRecycleData(mHolders);
    }

    @Override
    public void getTwoErrorMsg(String mMsg) {
        if(mDialog != null){
            mDialog.cancel();
        }
        BLToast.showToast(getActivity(),mMsg);
        // A second-level failure clears the grid to its empty state.
        setRightRecycleData(null);
    }

    @Override
    public void getCartNumber(int mNumber) {
        // Zero hides the badge; above 99 it shows "99+", so 150 becomes "99+" and 7 shows "7".
        if(mNumber != 0){
            if(mNumber > 99){
                mTvRed.setText("99+");
            } else {
                mTvRed.setText(String.valueOf(mNumber));
            }
            mTvRed.setVisibility(View.VISIBLE);
        } else {
            mTvRed.setVisibility(View.GONE);
        }
    }

    /**
     * The badge is hidden when the count cannot be fetched, rather than keeping a stale number.
     */
    @Override
    public void getCartErrorMsg(String mMsg) {
        mTvRed.setVisibility(View.GONE);
    }

}
