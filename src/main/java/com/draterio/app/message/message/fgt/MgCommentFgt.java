/*
 * Shows the member's comment notifications in a pull-to-refresh list and lets the user delete one
 * entry or clear them all. onCreateView builds the presenter, views and listeners, then requests
 * page 1. The presenter answers through onSuccessData and onErrorData, which fill MgCommentApt and
 * drive SmartRefreshLayout's load-more state. Deletes go from a confirmation dialog to the
 * presenter and come back through deleteMessageByIdState or deleteMessageState. The presenter is
 * created once per fragment instance and outlives view recreation, so its page counter carries
 * over.
 */
package com.draterio.app.message.message.fgt;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.message.R;
import com.draterio.app.message.bean.NoticeEvent;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.message.adapter.MgCommentApt;
import com.draterio.app.message.message.constract.MgCommentPst;
import com.draterio.app.message.message.constract.view.MgCommentView;
import com.draterio.app.message.message.entity.MessageCommentData;
import com.draterio.app.message.message.entity.MessageCommentItemEntity;
import com.draterio.app.message.message.entity.MsgCommentResult;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论消息
 */
public class MgCommentFgt extends Fragment implements MgCommentView {


    private String mParam;

    /**
     * Created once in initPst and reused when the view is rebuilt. onResume depends on it, which
     * works because the fragment lifecycle runs onCreateView before onResume.
     */
    private MgCommentPst mCommentPst;

    private MgCommentApt mCommentApt;

    private View mRootView;
    private RecyclerView mRcyView;
    private TextView mTvCount;
    private TextView mTvClear;
    private SmartRefreshLayout mRefreshView;

    private NeterrorLayout mErrorLayout;
    private LoadingProgressDialog mProgressDialog;
    private LinearLayout mLlComment;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param 传入参数
     * @return A new instance of fragment MgCommentFgt
     */
    public static MgCommentFgt newInstance(String param) {
        MgCommentFgt fragment = new MgCommentFgt();
        Bundle args = new Bundle();
        args.putString(MsgConstant.KRY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(MsgConstant.KRY_PARAM);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The type codes "3" and "4" are both sent on every resume and every pull refresh, and the
        // clear-all dialog deletes the same pair.
        mCommentPst.updateLookStatusByTypeAndAcceptCode("3");
        mCommentPst.updateLookStatusByTypeAndAcceptCode("4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The kept root view may still be attached to the previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.msg_comment_fgt,container,false);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null){
                parent.removeView(mRootView);
            }
        }
        // initView, initData and initListener run on every call, so a rebuilt view gets a fresh
        // adapter and dialog and reloads page 1.
        initPst();
        initView();
        initData();
        initListener();
        return mRootView;
    }

    private void initPst() {
        if (mCommentPst == null){
            mCommentPst = new MgCommentPst(this);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(){
        // When offline, this shows the timeout state from NeterrorLayout instead of sending a
        // request; the retry listener set in initListener reloads from there.
        if (NetUtil.checkNet(getActivity())) {
            showLoading(true);
            mCommentPst.getCommentData(true);
            // Hides the empty state before the reply arrives; onSuccessData decides it again.
            setEmptyViewVisible(false);
        } else {
            mErrorLayout.onTimeoutError();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRcyView = mRootView.findViewById(R.id.rv_view);
        mRefreshView = mRootView.findViewById(R.id.refresh_view);
        mErrorLayout = mRootView.findViewById(R.id.error_layout);
        mTvCount = mRootView.findViewById(R.id.tv_count);
        mTvClear = mRootView.findViewById(R.id.tv_clear);
        mLlComment = mRootView.findViewById(R.id.ll_comment);

        mProgressDialog = LoadingProgressDialog.createDialog(getActivity(), "");

        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Load-more stays off until a refresh returns at least one item; onSuccessData turns it
        // on.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);

        mCommentApt = new MgCommentApt();

        mRcyView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRcyView.setAdapter(mCommentApt);
    }

    /**
     * 初始化 监听器
     */
    private void initListener() {
        //刷新
        mErrorLayout.setOnNetRefresh(()->{
            // Retrying from the error layout only reloads page 1. When offline, it shows a toast
            // and keeps the error state.
            if (NetUtil.checkNet(getActivity())) {
                mCommentPst.getCommentData(true);
            } else {
                BLToast.showToast(getActivity(),"网络异常,请连接重试");
            }
        });
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCommentPst.getCommentData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCommentPst.getCommentData(true);
                // Closes the header after 1000 ms whatever the reply, so the header does not wait
                // for onSuccessData.
                refreshLayout.finishRefresh(1000);
                // Each pull refresh posts a NoticeEvent with index 4 to EventBus subscribers,
                // before the look-status calls.
                NoticeEvent notice = new NoticeEvent();
                notice.setIndex(4);
                EventBus.getDefault().post(notice);
                mCommentPst.updateLookStatusByTypeAndAcceptCode("3");
                mCommentPst.updateLookStatusByTypeAndAcceptCode("4");
            }
        });

        mTvClear.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            deleteAllItem();
        });

        // The adapter reports the entity and its position. The position travels through the
        // presenter and comes back in deleteMessageByIdState.
        mCommentApt.setEvent((entity, i) -> {
            deleteItemEntity(entity, i);
        });

    }

    //评论数据返回
    @Override
    public void onSuccessData(MsgCommentResult msgCommentResult, boolean isRefresh) {
        showLoading(false);
        // A non-zero code or missing data shows the empty state here, but execution continues, and
        // the refresh branch below sets the final state from data alone.
        if (msgCommentResult.code != 0 || msgCommentResult.data == null){
            setEmptyViewVisible(true);
        }

        MessageCommentData data = msgCommentResult.data;

        if (isRefresh){
            // A refresh replaces the list: old items are cleared before the new page is added.
            mCommentApt.clear();

            if (data == null || data.getList().size() == 0){
                mRefreshView.setEnableLoadMore(false);
                setEmptyViewVisible(true);
            } else {
                mCommentApt.addItems(data.getList());
                mCommentApt.notifyDataSetChanged();
                mRefreshView.setEnableLoadMore(true);
                setEmptyViewVisible(false);
            }
            // Missing data ends with no-more-data and returns before the count is written, so the
            // count text keeps its previous value.
            if (data == null) {
                mRefreshView.finishLoadMoreWithNoMoreData();
                return;
            }
            // Example: pages 1 marks the list complete, while pages 3 resets the no-more flag so
            // load-more can fetch page 2.
            if(data.getPages() == 1){
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.resetNoMoreData();
            }
            mTvCount.setText("共" + data.getTotal() + "条");
        }  else {
            // A load-more reply without data only closes the footer; the presenter's page counter
            // stays advanced.
            if (data == null) {
                mRefreshView.finishLoadMore();
            } else {
                mCommentApt.addItems(msgCommentResult.data.getList());
                mCommentApt.notifyDataSetChanged();
                // Example: page_num 3 of pages 3 closes the footer after 100 ms and blocks further
                // load-more, while page_num 2 of 3 just closes it.
                if (data.getPage_num() >= data.getPages()){
                    mRefreshView.finishLoadMore(100);
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else{
                    mRefreshView.finishLoadMore();
                }
            }
        }

    }

    @Override
    public void onFailed(CCResult ccResult) {

    }

    //评论失败
    @Override
    public void onErrorData(String message) {
        showLoading(false);
        // This also finishes a pending load-more after a failed refresh. A failed load-more has
        // stepped the presenter's page counter back.
        mRefreshView.finishLoadMore();
    }


    /**
     * Asks for confirmation first; only the positive button calls the presenter, passing the
     * notification code and the list position.
     */
    private void deleteItemEntity(MessageCommentItemEntity messageCommentData, int position) {
        LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("确定删除?")
                .setPositiveButton("确定", (di, i) -> {
                    VdsAgent.lambdaOnDialogClick(di, i);
                    di.dismiss();
                    mCommentPst.deleteNotificationById(messageCommentData.getNotification_code(),position);
                })
                .setNegativeButton("取消", (di, i) -> {
                    VdsAgent.lambdaOnDialogClick(di, i);
                    di.dismiss();
                })
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    public void deleteMessageByIdState(boolean isDelete, int positionItem) {
        if (isDelete){
            // Looks the item up by the position captured when it was tapped and removes that
            // entity; a list left empty switches to the empty state.
            MessageCommentItemEntity commentItemEntity = mCommentApt.getItem(positionItem);
            mCommentApt.removeItem(commentItemEntity);
            if (mCommentApt.isEmpty()) {
                setEmptyViewVisible(true);
            }
        }
    }

    /**
     * Clear-all sends both type codes to the presenter, and the reply arrives through
     * deleteMessageState.
     */
    private void deleteAllItem() {
        LwAverageDialog dialog = new LwAverageDialog.Builder(getActivity())
                .setMessage("是否要清空评论列表?")
                .setPositiveButton("是", (di, i) -> {
                    VdsAgent.lambdaOnDialogClick(di, i);
                    di.dismiss();
                    mCommentPst.deleteNotificationByAcceptCode("3");
                    mCommentPst.deleteNotificationByAcceptCode("4");
                })
                .setNegativeButton("否", (di, i) -> {
                    VdsAgent.lambdaOnDialogClick(di, i);
                    di.dismiss();
                })
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    public void deleteMessageState(boolean isDelete) {
        // On success, empties the adapter and shows the empty state; on failure, keeps the list
        // and shows a retry toast.
        if (isDelete) {
            mCommentApt.clear();
            setEmptyViewVisible(isDelete);
        } else {
            BLToast.showToast(getContext(),"请重试");
        }
    }

    /**
     * true hides mLlComment and shows NeterrorLayout's empty message with its icon; false shows
     * mLlComment and returns the layout to its connected state.
     */
    private void setEmptyViewVisible(boolean isDelete) {
        if (isDelete) {
            mLlComment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mLlComment, View.GONE);
            mErrorLayout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
        } else {
            mLlComment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mLlComment, View.VISIBLE);
            mErrorLayout.onConnected();
        }
    }

    /**
     * 显示或隐藏加载框
     */
    private void showLoading(boolean showLoading){
        // Guards against a call before initView has created the dialog.
        if (mProgressDialog == null) {
            return;
        }
        // Checks isShowing first, so repeated calls neither show the dialog twice nor cancel one
        // that is already hidden.
        if (showLoading) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        }
    }

    /**
     * Each of these overrides only adds a VdsAgent call next to the superclass call.
     */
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
