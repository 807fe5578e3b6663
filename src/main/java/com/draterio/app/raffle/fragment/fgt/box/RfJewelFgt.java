/*
 * Hosts a jewel-box raffle screen and manages its lifecycle. The fragment reads a "param"
 * argument, asks RfJewelMgrUi.preLoad for a preload key, inflates or reuses its layout, and binds
 * two view helpers, RfJewelMgrUi and RfJewelLtyUi, to the same param and key. On resume it starts
 * MediaHelper, refreshes the key's preload group and updates the music picture. Music events
 * arrive on EventBus background threads and are forwarded to the UI thread. EventBus registration
 * lasts from onCreate to onDestroy, while the helpers are torn down in onDestroyView.
 */
package com.draterio.app.raffle.fragment.fgt.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 宝石盒
 * */
public class RfJewelFgt extends Fragment {

    private  String mParam;
    private  int            mKey;
    private View            mRootView;
    private RfJewelMgrUi   mJewelBoxUi;
    private RfJewelLtyUi   mJewelLtyUi;

    public RfJewelFgt() {}

    /**
     * The param is kept in the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static RfJewelFgt newInstance(String param) {
        RfJewelFgt fragment = new RfJewelFgt();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new key is taken on every view creation, because RfJewelLtyUi.onDestroy destroys the
        // previous key in onDestroyView.
        mKey = RfJewelMgrUi.preLoad(mParam);

        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_jewel_box_fgt, container, false);
        } else {
            // A retained root view may still be attached to its old container, and adding a view
            // that already has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Existing helpers are reused but rebound, so they pick up the new key.
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MediaHelper.getInstance(getActivity()).start();
        // 开始刷新
        PreLoader.refresh(mKey);
        mJewelBoxUi.showMusicPic();
    }

    /**
     * ASYNC delivery runs on a background thread, so the view update must be posted, and a null
     * activity means the fragment is detached.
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
                mJewelBoxUi.showMusicPic(event.isMusic);
            }
        });

    }

    private void initView() {
        if (mJewelBoxUi == null) {
            mJewelBoxUi = new RfJewelMgrUi(mRootView, getActivity());
        }
        mJewelBoxUi.bindView(mParam, mKey);
        if (mJewelLtyUi == null) {
            mJewelLtyUi = new RfJewelLtyUi(mRootView, getActivity());
        }
        mJewelLtyUi.bindView(mParam, mKey);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helpers are created in initView, which always runs during onCreateView, so both are
        // non-null here.
        mJewelBoxUi.onDestroy();
        mJewelLtyUi.onDestroy();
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
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

}
