/*
 * Hosts the egg lottery screen: on each view creation it starts a new preload group, reuses or
 * inflates the root view, and binds the two helper UIs to that group's key. onResume refreshes the
 * group, starts the music and updates the music icon. Music toggles arriving over EventBus are
 * forwarded to the manager UI on the main thread. The fragment is registered with EventBus from
 * onCreate until onDestroy, and onDestroyView hands teardown to the helpers.
 */
package com.draterio.app.raffle.fragment.fgt.egg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 功能描述:抽奖场地
 */
public class RfEggFgt extends Fragment {

    private View mRootView; //根视图
    private String mParam;
    private RfEggLtyUi mGoldenEggUi; // 箱子
    private RfEggMgrUi mEggMgrUi;
    private int mKey;

    public static RfEggFgt newInstance(String param) {
        RfEggFgt fragment = new RfEggFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new preload group is started on every view creation, and it must come before initView
        // because both helpers bind to this key.
        mKey = RfEggLtyUi.preLoad(mParam);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_golden_egg_fgt, container, false);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MediaHelper.getInstance(getActivity()).start();
        // Reloads the loaders of this group, so the counts and points are fresh each time the page
        // is shown.
        PreLoader.refresh(mKey);
        mEggMgrUi.showMusicPic();
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMusicEvent(RfMusicEvent event) {
        // ASYNC delivery runs on an EventBus background thread, so the view update is posted to
        // the UI thread, and it is dropped when the fragment has no activity.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEggMgrUi != null) {
                    mEggMgrUi.showMusicPic(event.isMusic);
                }
            }
        });
    }

    private void initView() {
        // The helpers are built once against the first root view; later view creations only rebind
        // them with the new key.
        if (mGoldenEggUi == null) {
            mGoldenEggUi = new RfEggLtyUi(mRootView, getActivity());
        }
        mGoldenEggUi.bindView(mParam, mKey);
        if (mEggMgrUi == null) {
            mEggMgrUi = new RfEggMgrUi(mRootView, getActivity());
        }
        mEggMgrUi.bindView(mParam, mKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroy on each helper clears its root view reference (the lottery one also drops
        // this view's preload), while the helpers themselves stay for the next onCreateView.
        mGoldenEggUi.onDestroy();
        mEggMgrUi.onDestroy();
    }
}
