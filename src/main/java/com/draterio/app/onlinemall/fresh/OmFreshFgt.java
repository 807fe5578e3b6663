/*
 * Hosts the fresh-goods screen: it builds or reuses one root view holding a pull-to-refresh layout
 * and two UI helpers, OmFshTabUi and OmFshHeadUi, both bound to a PreLoader key from
 * OmFshTabUi.preLoad(mParam). All reloads go through PreLoader.refresh with that key and a task
 * name. Pull-down refreshes "OmFshResLoad" and "OmFshCircleLoad". Every resume after the first,
 * and every OmFreshCountEvent, refreshes "OmShopCountLoad". An OmFreshChange event switches the
 * tab, and onDestroyView destroys the key, which the next onCreateView replaces.
 */
package com.draterio.app.onlinemall.fresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.OmFreshChange;
import com.draterio.app.onlinemall.fresh.ui.ui.OmFshHeadUi;
import com.draterio.app.onlinemall.fresh.ui.ui.OmFshTabUi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生鲜
 */
public class OmFreshFgt extends Fragment {

    /**
     * Argument read in onCreate and passed to preLoad and to both helpers' bindView.
     */
    private String mParam;
    /**
     * Kept across view destruction, so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private SmartRefreshLayout mRefreshView;
    /**
     * PreLoader key; replaced on each onCreateView because onDestroyView destroys the previous
     * one.
     */
    private int mKey;
    private OmFshTabUi mFreshTabUi;
    private OmFshHeadUi mFshHeadUi;
    /**
     * True until the first onResume, which follows onCreateView's preLoad and so skips the count
     * refresh.
     */
    private boolean isFistIn = true;

    /**
     * Stores the argument under "param", the key onCreate reads it back from.
     */
    public static OmFreshFgt newInstance(String param) {
        OmFreshFgt fragment = new OmFreshFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and, after onDestroyView unregistered it, again in onCreateView
        // when the view is rebuilt.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        LwUMPushUtil.onResumePageStart(getActivity(), "商城");
        // Only the first resume clears the flag; later ones, such as returning from another
        // screen, reload the shop count.
        if(isFistIn){
            isFistIn = false;
        }else {
            PreLoader.refresh(mKey,"OmShopCountLoad");
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        LwUMPushUtil.onPausePageEnd(getActivity(), "商城");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mKey = OmFshTabUi.preLoad(mParam);
        // On first creation onCreate has already registered, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.om_fresh_fgt, container, false);
        } else {
            // A reused view may still be attached to its old container; returning it while
            // attached would fail when the fragment adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Listener and bindings are reapplied on each view creation so they use the new mKey.
        initRefreshLayout();
        initManagerUi();
        return rootView;
    }

    private void initRefreshLayout() {
        mRefreshView = rootView.findViewById(R.id.refreshLayout);
        mRefreshView.setRefreshHeader(new LwRefreshHeader(getContext()));
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PreLoader.refresh(mKey,"OmFshResLoad");
                PreLoader.refresh(mKey,"OmFshCircleLoad");
                // Called straight away, so the header closes without waiting for the two reloads.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initManagerUi() {
        // Helpers are created once, then rebound with the current key and param on each view
        // creation.
        if(mFreshTabUi == null){
            mFreshTabUi = new OmFshTabUi(rootView, this);
        }
        mFreshTabUi.bindView(mKey,mParam);

        if(mFshHeadUi == null){
            mFshHeadUi = new OmFshHeadUi(rootView, this);
        }
        mFshHeadUi.bindView(mKey,mParam);
    }


    /**
     * ASYNC delivers on a background thread, so the refresh is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTabEvent(OmFreshCountEvent orderEvent) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreLoader.refresh(mKey,"OmShopCountLoad");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onChangeTabEvent(OmFreshChange orderEvent) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against an event arriving before the first view creation has built the
                // tab helper.
                if(mFreshTabUi!=null) {
                    mFreshTabUi.changeTab();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bus, the preload key and the tab helper together with the view;
        // onCreateView sets all three up again.
        EventBus.getDefault().unregister(this);
        PreLoader.destroy(mKey);
        mFreshTabUi.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
