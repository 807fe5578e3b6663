/*
 * Hosts the VIP lottery screen by starting a PreLoader group, inflating or reusing one root view,
 * and handing that view and the group key to three UI helpers: tabs, the lottery button and a
 * manager view. It registers on EventBus in onCreate and unregisters in onDestroy. Music and tab
 * events arrive on a background thread and are posted to the UI thread. On every resume except the
 * first, it refreshes three loaders of the group so the helpers' listeners receive fresh data.
 */
package com.draterio.app.raffle.fragment.fgt.vip;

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
import com.draterio.app.raffle.fragment.event.RfVipTabEvent;
import com.draterio.app.raffle.fragment.fgt.vip.ui.RfVipLtyUi;
import com.draterio.app.raffle.fragment.fgt.vip.ui.RfVipMgrUi;
import com.draterio.app.raffle.fragment.fgt.vip.ui.RfVipTabUi;
import com.draterio.app.raffle.utils.MediaHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP抽奖
 */
public class RfVipLtyFgt extends Fragment {

    private String mParam;
    private View mRootView;
    private RfVipTabUi mVipTabUi;
    private RfVipMgrUi mVipMgrUi;
    private RfVipLtyUi mVipLotteryUi;
    /**
     * True until the first onResume, which skips the refresh because the preload started in
     * onCreateView is still fresh.
     */
    private boolean isFistIn = true;
    /**
     * Key of the PreLoader group that is shared with all three helpers; it is replaced on each
     * onCreateView.
     */
    private int mKey;

    /**
     * The value is stored in the arguments under "param", and onCreate reads it back from there,
     * so it survives fragment recreation.
     */
    public static RfVipLtyFgt newInstance(String param) {
        RfVipLtyFgt fragment = new RfVipLtyFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view creation starts a new preload group; onDestroyView destroys the previous one
        // through mVipLotteryUi.onDestroy.
        mKey = RfVipLtyUi.preLoad(mParam);

        // The root view is kept across view destruction; on reuse it is detached from its old
        // parent, because Android refuses to add a view that already has a parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_open_card_fgt, container, false);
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
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MediaHelper.getInstance(getActivity()).start();
        // mVipMgrUi is always set here, since initView runs in onCreateView before any onResume.
        mVipMgrUi.showMusicPic();

        if (isFistIn) {
            isFistIn = false;
        } else {
            // These names match the keyInGroup values of the listeners that RfVipLtyUi registers,
            // so each refresh re-delivers that slice of data.
            PreLoader.refresh(mKey, "RfRenewalCardLoad");
            PreLoader.refresh(mKey, "RfVipLttyNumLoad");
            PreLoader.refresh(mKey, "RfVipPrizesLoad");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * music
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMusicEvent(RfMusicEvent event) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVipMgrUi.showMusicPic(event.isMusic);
            }
        });
    }

    /**
     * 切换tab
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTabEvent(RfVipTabEvent event) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVipTabUi.setTabCheck(event.isTabClick);
            }
        });
    }

    /**
     * Helpers are created once and reused with the retained root view, but bindView runs on every
     * call so they listen on the current mKey.
     */
    private void initView() {
        if (mVipTabUi == null) {
            mVipTabUi = new RfVipTabUi(mRootView, getActivity());
        }
        mVipTabUi.bindView(mParam, mKey);

        if (mVipLotteryUi == null) {
            mVipLotteryUi = new RfVipLtyUi(mRootView, getActivity());
        }
        mVipLotteryUi.bindView(mParam, mKey);

        if (mVipMgrUi == null) {
            mVipMgrUi = new RfVipMgrUi(mRootView, getActivity());
        }
        mVipMgrUi.bindView(mParam, mKey);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the lottery helper's onDestroy releases the preload group; the key from the next
     * onCreateView replaces it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVipMgrUi.onDestroy();
        mVipLotteryUi.onDestroy();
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
