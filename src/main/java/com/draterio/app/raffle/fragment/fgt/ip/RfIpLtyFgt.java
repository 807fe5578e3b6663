/*
 * Hosts the IP lottery screen: onCreateView starts a PreLoader group for the page param, keeps the
 * returned mKey, and hands the root view, param and key to two UI helpers that bind to that group.
 * The fragment stays registered on the default EventBus from onCreate to onDestroy and passes each
 * RfMusicEvent to the manager UI on the main thread. onResume restarts MediaHelper playback and
 * refreshes the group, and onDestroyView releases both helpers and destroys the group, so each
 * view creation pairs one preload with one destroy. Lifecycle callbacks are also forwarded to
 * VdsAgent.
 */
package com.draterio.app.raffle.fragment.fgt.ip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.utils.MediaHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IP抽奖
 */
public class RfIpLtyFgt extends Fragment {

    private View mRootView;
    private RfIpLtyUi mIpLotteryUi;
    private RfIpMgrUi mIpManagerUi;

    // 页面唯一标记
    private int mKey;
    private String mParam;

    /**
     * Stores param in the arguments bundle under "param", which onCreate reads back into mParam;
     * arguments are restored when the system recreates the fragment, unlike constructor arguments.
     */
    public static RfIpLtyFgt newInstance(String param) {
        RfIpLtyFgt fragment = new RfIpLtyFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription covers the fragment's whole
        // life, across any number of view recreations.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MediaHelper.getInstance(getActivity()).start();
        // Re-runs every loader in the current group, so data is reloaded each time the page
        // returns to the foreground.
        PreLoader.refresh(mKey);
        mIpManagerUi.showMusicPic();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new preload group starts on every view creation, so mKey changes each time, and
        // onDestroyView destroys the group made for the previous view.
        mKey = RfIpLtyUi.preLoad(mParam);
        // The root view is kept across view recreation; when reused it is first detached from its
        // old parent, because adding a view that still has a parent throws IllegalStateException.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_ip_lottery_fgt, container, false);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        initView();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * ASYNC delivers on a background thread, so the view update is posted to the UI thread; with
     * no activity attached the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMusicEvent(RfMusicEvent event) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIpManagerUi.showMusicPic(event.isMusic);
            }
        });
    }

    /**
     * Helpers are built once with the first root view and kept, but bindView runs every time so
     * their listeners attach to the new mKey.
     */
    private void initView() {
        if (mIpLotteryUi == null) {
            mIpLotteryUi = new RfIpLtyUi(mRootView, getActivity());
        }
        mIpLotteryUi.bindView(mParam,mKey);

        if (mIpManagerUi == null) {
            mIpManagerUi = new RfIpMgrUi(mRootView, getActivity());
        }
        mIpManagerUi.bindView(mParam,mKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both helpers are released before the group they listened on is destroyed.
        mIpLotteryUi.onDestroy();
        mIpManagerUi.onDestroy();
        PreLoader.destroy(mKey);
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
}
