/*
 * Shows the same mall category page as a fragment that can be embedded in another screen.
 * newInstance puts the parameter string into the arguments, and onCreate parses it into
 * MallTypeParamBean. Each onCreateView reuses a cached root view when there is one, then builds a
 * new presenter, dialog and OnlineFragmentUi and requests the cart count and first-level
 * categories. The box-resource and default-keyword callbacks are empty because this fragment never
 * requests them. The cart count is refreshed on resume and whenever the fragment is hidden or
 * shown.
 */
package com.draterio.app.onlinemall.sort;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.sort.manager.OnlineFragmentUi;
import com.draterio.app.onlinemall.sort.presenter.ISortRqtListener;
import com.draterio.app.onlinemall.sort.presenter.OnlineSortPresenter;
import com.draterio.app.util.NetUtil;

import java.util.List;

/**
 * 商城分类整合
 */

public class OnlineSortFragment extends Fragment  implements ISortRqtListener {

    private String mParam;
    private MallTypeParamBean mParamBean;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;
    private OnlineSortPresenter mPresenter;
    private View rootView;
    private OnlineFragmentUi mManagerUi;
    private NeterrorLayout mViNull;
    private LoadingProgressDialog mDialog;
    public static OnlineSortFragment newInstance(String param) {
        OnlineSortFragment fragment = new OnlineSortFragment();
        Bundle args = new Bundle();
        // The key "param" must match the one read in onCreate.
        args.putString("param",param);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without newInstance, and then mParam
        // and mParamBean stay null.
        if(getArguments()!=null){
            mParam = getArguments().getString("param");
            if(!TextUtils.isEmpty(mParam)){
                mParamBean = new Gson().fromJson(mParam,MallTypeParamBean.class);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view re-creation. A reused root may still be attached
        // to its old container, and a View with a parent cannot be added again without an
        // IllegalStateException, so it is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.om_sort_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // This runs on every onCreateView, including reuse, so each recreated view gets a fresh
        // presenter, dialog and UI manager and reloads its data.
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is null until the first onCreateView has run.
        if(mPresenter!=null){
            mPresenter.queryCartNumber();
        }
        //友盟统计
        LwUMPushUtil.onResumePageStart(getActivity(), "商城");

    }
    @Override
    public void onPause() {
        super.onPause();

        //友盟统计
        LwUMPushUtil.onPausePageEnd(getActivity(), "商城");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called both when the fragment is hidden and when it is shown, so the cart count is
        // queried in either case.
        if(mPresenter!=null){
            mPresenter.queryCartNumber();
        }
    }

    private void initView() {
        mLeftRv =rootView.findViewById(R.id.left_rv);
        mRightRv =rootView.findViewById(R.id.right_rv);
        mViNull = rootView.findViewById(R.id.vi_null);
        mPresenter = new OnlineSortPresenter(this);
        // The dialog is built on the host activity, so a new one is created with each view.
        mDialog = LoadingProgressDialog.createDialog(getActivity(), "");
        mManagerUi = new OnlineFragmentUi(rootView);
        mManagerUi.bindView(mParam);
        requestData();
    }

    private void requestData() {
        // Unlike the activity, no box resource code is requested here.
        if(NetUtil.checkNet(getActivity())){
            showDialog();
            mPresenter.queryCartNumber();
            mPresenter.requestOneLevee(mParamBean);
        }else{
            mLeftRv.setVisibility(View.GONE);
            mRightRv.setVisibility(View.GONE);
            mViNull.onTimeoutError();
        }
    }

    private void initListener() {
        mViNull.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                requestData();
            }
        });
    }

    @Override
    public void getOneCategory(List<OnlineBaseHolder> leftLists, List<OnlineBaseHolder> rightLists) {
        cancelDialog();
        mLeftRv.setVisibility(View.VISIBLE);
        mRightRv.setVisibility(View.VISIBLE);
        mViNull.onConnected();
        if(mManagerUi!=null){
            mManagerUi.setOneCategory(leftLists,rightLists);
        }
    }

    @Override
    public void getOneErrorMsg(String msg) {
        cancelDialog();
        BLToast.showToast(getActivity(),msg);
        mLeftRv.setVisibility(View.GONE);
        mRightRv.setVisibility(View.GONE);
        // The empty state here uses a colored background.
        mViNull.onNullColorError(getString(R.string.mall_null),R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
    }

    @Override
    public void getBoxCode(OmResData searchGoodsResult) {

    }

    @Override
    public void getCartNumber(int cartNum) {
        if(mManagerUi!=null){
            mManagerUi.updateCartSuccess(cartNum);
        }
    }

    @Override
    public void getCartErrorMsg(String msg) {
        if(mManagerUi!=null){
            mManagerUi.updateCartError(msg);
        }
    }

    @Override
    public void returnSearchDefault(SearchKeyWordResult searchKeyWordResult) {

    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The UI manager is released with the view while rootView stays cached, and the next
        // onCreateView creates a new manager.
        if(mManagerUi != null){
            mManagerUi.onDestroy();
        }
    }
}
