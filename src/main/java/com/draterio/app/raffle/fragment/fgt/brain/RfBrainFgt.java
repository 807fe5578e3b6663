/*
 * Hosts the slot-machine draw screen. It starts a preload for its argument string, inflates or
 * reuses a single root view, and hands that view and the preload key to a draw helper and a
 * manager helper. It stays registered with the default EventBus from onCreate to onDestroy and
 * forwards music events to the manager helper on the UI thread. Lifecycle callbacks are also
 * reported to the VdsAgent hooks, and on resume the media helper is started and the preload key is
 * refreshed.
 */
package com.draterio.app.raffle.fragment.fgt.brain;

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
import com.draterio.app.raffle.fragment.fgt.ip.RfIpLtyUi;
import com.draterio.app.raffle.utils.MediaHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RfBrainFgt extends Fragment {

    private RfBrainLtyUi mIpLotteryUi;
    private RfBrainMgrUi mIpManagerUi;
    private String mParam;
    private View mRootView;
    private int mKey;


    /**
     * Stores the string under "param" in the arguments bundle so it survives fragment re-creation;
     * onCreate reads it back into mParam.
     */
    public static RfBrainFgt newInstance(String param) {
        RfBrainFgt fragment = new RfBrainFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events can arrive while no view
        // exists; onMusicEvent returns early when there is no activity.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        MediaHelper.getInstance(getActivity()).start();
        super.onResume();
        // Uses the key from the latest onCreateView, so the grouped data is reloaded each time the
        // fragment returns to the foreground.
        PreLoader.refresh(mKey);
        mIpManagerUi.showMusicPic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new key is taken on every view creation because onDestroyView has the draw helper
        // destroy the previous key.
        mKey = RfIpLtyUi.preLoad(mParam);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_brain_fgt,container, false);
        } else {
            // The kept root view may still be attached to the old container, and Android throws
            // when a view that has a parent is added again, so it is detached first.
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
     * Posting is ASYNC, so this runs on a background thread and hops to the UI thread before
     * touching views. A detached fragment (no activity) skips the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMusicEvent(final RfMusicEvent event) {
        final FragmentActivity activity = getActivity();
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

    private void initView(){
        // The draw helper is rebuilt on every view creation, while the manager helper is created
        // once and only rebound to the new key.
        mIpLotteryUi = new RfBrainLtyUi(mRootView, getActivity());
        mIpLotteryUi.bindView(mParam, mKey);

        if (mIpManagerUi == null){
            mIpManagerUi = new RfBrainMgrUi(mRootView, getActivity());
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
        mIpLotteryUi.onDestroy();
        mIpManagerUi.onDestroy();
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
