/*
 * Shows a list of fan messages, followed by recommended friends, in a pull-to-refresh
 * RecyclerView. MgFansPst fetches the data and calls back through the MgFansView methods.
 * onCreateView reuses the inflated root view and creates the presenter once, then binds views,
 * requests data and attaches listeners, in that order. Fan pages arrive in onSuccessData and
 * friends in onRcmFriendData, and each rebuilds mItems after clearing the adapter. The rebuilt
 * list is either an empty layout or a summary with a count bar. Load-more stays off until the
 * "look all" row expands the full page and turns paging on.
 */
package com.draterio.app.message.message.fgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.message.R;
import com.draterio.app.message.bean.NoticeEvent;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.message.adapter.fan.MgCommonItem;
import com.draterio.app.message.message.adapter.fan.MgFansItem;
import com.draterio.app.message.message.adapter.fan.MgFindItem;
import com.draterio.app.message.message.adapter.fan.MgFriendItem;
import com.draterio.app.message.message.adapter.fan.MgLookAllItem;
import com.draterio.app.message.message.adapter.fan.MgNullItem;
import com.draterio.app.message.message.constract.MgFansPst;
import com.draterio.app.message.message.constract.view.MgFansView;
import com.draterio.app.message.message.entity.MessageFansData;
import com.draterio.app.message.message.entity.MessageFansItemEntity;
import com.draterio.app.message.message.entity.MsgFansResult;
import com.draterio.app.message.message.entity.MsgFriendInfo;
import com.draterio.app.message.message.entity.MsgFriendResult;
import com.draterio.app.message.utils.MsgUtil;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝消息
 */
@SuppressWarnings("unchecked")
public class MgFansFgt extends Fragment implements MgFansView {

    private RecyclerView mRcyView;
    private SmartRefreshLayout mRefreshView;

    private TextView mTvCount;
    private TextView mTvClear;
    private RelativeLayout mRlCountClear;

    private View mRootView;
    private LwBaseItemAdapter mItemAdapter;

    private String mParam;
    /**
     * Rows of mixed item types (fan, friend, null, find, look-all), passed to the adapter by
     * setItems in initView and refilled on every rebuild.
     */
    private List<MgCommonItem> mItems;

    private MgFansPst mFansPst;
    /**
     * Latest successful fan result, kept so a later friend callback or the look-all row can
     * rebuild from it without a new request.
     */
    private MessageFansData mFansData;
    /**
     * Recommended friends; stays null until onRcmFriendData runs, so layouts built earlier simply
     * skip the friend rows.
     */
    private List<MsgFriendInfo> mFriendData;


    /**
     * The param is stored in the arguments Bundle rather than a field, so onCreate can read it
     * back after the fragment is recreated.
     */
    public static MgFansFgt newInstance(String param) {
        MgFansFgt fragment = new MgFansFgt();
        Bundle args       = new Bundle();
        args.putString(MsgConstant.KRY_PARAM,param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // mFansPst is non-null here because onCreateView, which creates it, runs before onResume;
        // the look status for type "1" is updated on every resume.
        mFansPst.updateLookStatusByTypeAndAcceptCode("1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getArguments() != null ){
            mParam = getArguments().getString(MsgConstant.KRY_PARAM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view destruction, so on reuse it must be detached from its old
        // parent, or returning it would fail because a view can have only one parent.
        if( mRootView == null ){
            mRootView                   = inflater.inflate(R.layout.msg_fans_fgt, container, false);
        }else {
            ViewGroup parent            = (ViewGroup)mRootView.getParent();
            if( parent != null ){
                parent.removeView(mRootView);
            }
        }
        // initView must run before initData, because the presenter's callbacks use mRefreshView,
        // mItems and the adapter; initView also replaces mItems and the adapter on every call.
        initPst();
        initView();
        initData();
        initListener();
        return mRootView;
    }

    /**
     * 实例化Presenter
     */
    private void initPst() {
        if( mFansPst == null ){
            mFansPst                    = new MgFansPst(this);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // With no network, the empty layout is shown at once, including any friend data cached
        // from an earlier load.
        if( NetUtil.checkNet(getActivity()) ){
            // true marks a refresh, so onSuccessData rebuilds the layout instead of appending a
            // page.
            mFansPst.getFansData(true);
            mFansPst.getRcmFriendData();
        }else {
            setEmptyData();
        }
    }

    /**
     * 实例化View
     */
    private void initView() {
        mRcyView                        = mRootView.findViewById(R.id.rv_view);
        mRefreshView                    = mRootView.findViewById(R.id.refresh_view);

        mTvCount                        = mRootView.findViewById(R.id.tv_count);
        mTvClear                        = mRootView.findViewById(R.id.tv_clear);
        mRlCountClear                   = mRootView.findViewById(R.id.rl_count_clear);
        mTvClear.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTvClear, View.GONE);

        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        // Paging stays disabled while the summary is shown; onLoadMoreData enables it after "look
        // all" is tapped.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);

        mItems                          = new ArrayList<>();
        mItemAdapter                    = new LwBaseItemAdapter();
        mItemAdapter.setItems(mItems);
        mRcyView.setAdapter(mItemAdapter);
        mRcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 添加监听事件
     */
    private void initListener() {
        //刷新、加载
        mRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mFansPst.getFansData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh returns to the summary layout, so paging is switched off again until
                // "look all" is used.
                mRefreshView.setEnableLoadMore(false);
                mFansPst.getFansData(true);
                mFansPst.getRcmFriendData();

                // Posts a NoticeEvent with index 2 on the default EventBus, alongside the two data
                // requests.
                NoticeEvent event       = new NoticeEvent();
                event.setIndex(2);
                EventBus.getDefault().post(event);

                mFansPst.updateLookStatusByTypeAndAcceptCode("1");

                // The refresh indicator closes after 1000 ms on a timer, whether or not the
                // requests have returned.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSuccessData(Object tData, boolean refreshsFlag) {
        MsgFansResult result            = (MsgFansResult)tData;
        // A result counts as a success only if code is 0 and data is non-null. On a refresh, an
        // empty list gives the empty layout and anything else gives the summary. A page load
        // appends its rows, and on the last page (e.g. page_num 3 with pages 3) it also appends
        // the friends and marks that there is no more data.
        if( result.code == 0 && result.data != null ){
            mFansData                   = result.data;
            if( refreshsFlag ){
                if( mFansData.getList() == null || mFansData.getList().size() == 0 ){
                    setEmptyData();
                }else{
                    setOneData();
                }
            }else {
                addItems(mFansData.getList());
                if( mFansData.getPage_num() >= mFansData.getPages() ){
                    addFriendData();
                    mRefreshView.finishLoadMore(100);
                    mRefreshView.finishLoadMoreWithNoMoreData();
                }else {
                    mRefreshView.finishLoadMore();
                }
            }
        }else if( refreshsFlag ){
            setEmptyData();
        }else {
            mRefreshView.finishLoadMore(false);
        }
    }

    /**
     * The adapter is notified even when the list is null or empty.
     */
    public void addItems( List<MessageFansItemEntity> items ){
        if( items != null && items.size() != 0 ){
            for( MessageFansItemEntity fansInfo : items ){
                mItems.add(new MgFansItem(fansInfo,null));
            }
        }
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorData(Object tData) {
        // Only load-more is finished here; a refresh ends through its 1000 ms timer.
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onRcmFriendData(Object tData) {
        // Friend rows are part of both layouts, so whichever layout the current fan data calls for
        // is rebuilt.
        mFriendData                     = MsgUtil.getRcmFriendData((MsgFriendResult)tData);
        if( mFansData != null && mFansData.getList() != null && mFansData.getList().size() != 0 ){
            setOneData();
        }else {
            setEmptyData();
        }
    }

    /**
     * 无粉丝信息
     */
    private void setEmptyData() {
        // Empty layout: the count bar is hidden and a null item sits at position 0. The friend
        // rows and the find row follow only when there are friends.
        mRlCountClear.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mRlCountClear, View.GONE);
        mItemAdapter.clear();
        mItems.add(0,new MgNullItem());
        if( mFriendData != null && mFriendData.size() != 0 ){
            for( int index = 0; index < mFriendData.size(); index ++ ){
                MsgFriendInfo info      = mFriendData.get(index);
                if( index == 0 ){
                    // tag is set on the first friend only, and since the same objects are reused,
                    // it stays set across later rebuilds.
                    info.tag            = true;
                }
                mItems.add(new MgFriendItem(info));
            }
            mItems.add(new MgFindItem());
        }
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * 有粉丝信息
     */
    private void setOneData() {
        mRlCountClear.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRlCountClear, View.VISIBLE);
        mItemAdapter.clear();
        // The count text wraps the total between two fixed characters.
        mTvCount.setText("\u5171"+mFansData.getTotal()+"\u6761");
        if( mFansData != null && mFansData.getList() != null ){
            // The rows come from MsgUtil.getRcmFriendData applied to the fan data, not from the
            // full list; the look-all row is added when total exceeds 3, e.g. a total of 5 adds it
            // and a total of 3 does not.
            List<MessageFansItemEntity> ruleData        = MsgUtil.getRcmFriendData(mFansData);
            if( ruleData != null ){
                for( MessageFansItemEntity fansInfo : ruleData ){
                    mItems.add(new MgFansItem(fansInfo,null));
                }
            }
            if( mFansData.getTotal() > 3 ){
                mItems.add(new MgLookAllItem(() -> {
                    onLoadMoreData();
                    // The callback returns null because its interface expects a return value.
                    return null;
                }));
            }
        }
        addFriendData();
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * 添加推荐好友
     */
    private void addFriendData() {
        if( mFriendData != null && mFriendData.size() != 0 ){
            for( int index = 0; index < mFriendData.size(); index ++ ){
                MsgFriendInfo info      = mFriendData.get(index);
                if( index == 0 ){
                    info.tag                = true;
                }
                mItems.add(new MgFriendItem(info));
            }
            mItems.add(new MgFindItem());
        }
        // The adapter is notified even when no friends were added.
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * 加载全部
     */
    private void onLoadMoreData() {
        // The summary is replaced by every row of the current page. If there is exactly one page
        // and it is the last, the friends are appended straight away. Otherwise paging is enabled,
        // and resetNoMoreData clears any earlier no-more state so onLoadMore can fetch the next
        // pages.
        mItemAdapter.clear();
        if( mFansData.getList() != null && mFansData.getList().size() != 0 ){
            for( MessageFansItemEntity fansInfo : mFansData.getList() ){
                mItems.add(new MgFansItem(fansInfo,null));
            }
        }
        if( 1 == mFansData.getPages() && mFansData.getLast_page() ){
            addFriendData();
        }else {
            mItemAdapter.notifyDataSetChanged();
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.resetNoMoreData();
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

    /**
     * These callbacks are required by MgFansView and do nothing in this screen.
     */
    @Override
    public void onFailed(CCResult result) {}

    @Override
    public void deleteMessageByIdState(boolean result,int msgId) {}

    @Override
    public void deleteMessageState(boolean result) {}
}
