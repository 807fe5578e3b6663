/*
 * Shows the draft list in a two-column staggered grid fed by the preloader. Each onCreateView
 * starts a fresh preload group, builds the presenter on its key, binds the adapter and registers a
 * listener that switches between the empty-state layout and the list. onDestroyView destroys that
 * group. The group is refreshed on resume and whenever a draft-deleted or mine-refresh event
 * arrives over EventBus, so the list follows changes announced elsewhere.
 */
package com.draterio.app.mine.tab.draft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.event.DelDraftEvent;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.mine.R;
import com.draterio.app.mine.draft.bean.MineDraftInfo;
import com.draterio.app.mine.draft.presenter.MineDraftPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的模块-内容对应草稿列表
 */
public class MineDraftFragment extends Fragment implements IUI {

    private RecyclerView mRecyclerView;
    private View rootView;
    private MineDraftPresenter mPresenter;
    private NeterrorLayout mViError;
    private String mParam;
    private int mKey;
    private RecyclerView.Adapter mAdapter;

    /**
     * Stores param in the arguments bundle, which is kept when the fragment is recreated, and
     * onCreate reads it back into mParam.
     */
    public static MineDraftFragment newInstance(String param) {
        MineDraftFragment fragment = new MineDraftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
        // Registered here and again in onCreateView because onDestroyView unregisters, and a later
        // onCreateView on the same instance does not pass through onCreate again. The isRegistered
        // check prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Re-runs the loaders of the current group each time the fragment resumes, so the list is
        // reloaded whenever it comes back to the foreground.
        PreLoader.refresh(mKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new group key is taken on every view creation, and it must be set before initPresenter
        // and initListener, which both use it.
        mKey = MineDraftPresenter.preLoad();
        initPresenter();
        // The inflated view is kept across view recreation. When it is reused it is first detached
        // from its old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_draft_view, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        bindView();
        initListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void bindView() {
        mAdapter = mPresenter.getAdapter();
        //设置样式
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in the column they were laid out in instead of moving them
        // to fill gaps.
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Hands this fragment to the presenter as its IUI after the adapter is in place.
        mPresenter.onUIReady(this);
    }

    private void initListener() {
        PreLoader.listenData(mKey, new GroupedDataListener<MineDraftInfo>() {

            @Override
            public void onDataArrived(MineDraftInfo draftInfo) {
                // Null data, a null list and an empty list all show the empty-state message, and
                // only a non-empty list clears the error layout. The RecyclerView is made visible
                // in every branch.
                if (draftInfo != null && draftInfo.mVideoEntities != null) {
                    if (draftInfo.mVideoEntities.size() == 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                        mViError.onNullWhiteError("暂无草稿数据哦~", R.drawable.lw_icon_empty_two);
                    } else {
                        mViError.onConnected();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                    }
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                    mViError.onNullWhiteError("暂无草稿数据哦~", R.drawable.lw_icon_empty_two);
                }
            }

            @Override
            public String keyInGroup() {
                // Must match the keyInGroup of the loader in this group, so that this listener
                // receives that loader's result.
                return "MineDraftInfoKey";
            }
        });
    }

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mViError = rootView.findViewById(R.id.vi_error);
    }

    private void initPresenter() {
        // Each view has its own preload group, so the presenter is built anew with its key.
        mPresenter = new MineDraftPresenter(mKey);
        mPresenter.bindActivity(getActivity());

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine iFloorCombine) {
        mPresenter.notifyDataChanged(iFloorCombine);
    }

    @Override
    public void runOnUiThread(Runnable runnable) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delDraft(DelDraftEvent event) {
        // A deletion reloads the group and also redraws the current adapter at once. mAdapter is
        // null until bindView has run.
        PreLoader.refresh(mKey);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefresh event) {
        PreLoader.refresh(mKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the group created in onCreateView. The next onCreateView preloads a new one, so
        // this mKey must not be used after this point.
        PreLoader.destroy(mKey);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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
