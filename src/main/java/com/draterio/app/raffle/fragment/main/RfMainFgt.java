/*
 * Hosts the raffle home screen. When its view is created it starts a preload group and hands the
 * view and that group's key to an RfMainUi that builds the pager. The group is destroyed when the
 * view goes away. Pause and hide stop the background music, and showing the fragment restarts it
 * through RfMainUi. EventBus events arrive on a background thread between onCreate and onDestroy
 * and are passed to RfMainUi on the UI thread.
 */
package com.draterio.app.raffle.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.fragment.event.RfLotteryHomeEvent;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RfMainFgt extends Fragment {
    private static final String ARG_PARAM = "param";

    private View mRootView;
    private String mParam;
    private RfMainUi mRfMainUi;

    /**
     * Preload group key from RfMainUi.preLoad. A new key is taken on each view creation, refreshed
     * in onResume and destroyed in onDestroyView.
     */
    private int mKey;

    public RfMainFgt() {
        // Required empty public constructor
    }

    /**
     * Storing param in the arguments bundle lets it survive re-creation. onCreate reads it back
     * into mParam, which goes to preLoad and bindView.
     */
    public static RfMainFgt newInstance(String param) {
        RfMainFgt fragment = new RfMainFgt();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation starts a new preload group, matched by the PreLoader.destroy call in
        // onDestroyView.
        mKey = RfMainUi.preLoad(mParam);

        // The root view is kept when the view is re-created. A kept view is first removed from its
        // old parent, because a view that still has a parent cannot be returned again.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.rf_fgt_item, container, false);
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
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        if(hidden){
            MediaHelper.getInstance(getActivity()).pause();
        }else{
            // mRfMainUi is only set in onCreateView, so this expects the view to exist before the
            // fragment is shown.
            mRfMainUi.startMusic();
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Only a visible fragment starts music and may show the one-time guide dialog.
        if(isVisible()){
            mRfMainUi.startMusic();
            showGuidePagesDlg();
        }

        // Running the lottery-count loader again fires the grouped listener in RfMainUi, which may
        // show the free-draw dialog.
        PreLoader.refresh(mKey,"RfTotalNumLoad");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MediaHelper.getInstance(getActivity()).pause();
    }

    private void showGuidePagesDlg(){

        String statusValue = SharedPreferenceUtil.getStringValueFromSP(getActivity(), "guidePagesStatus","GuidePages");
        // The guide shows until "1" is stored under this key, so it appears once per saved
        // preferences.
        if(TextUtils.isEmpty(statusValue) || !TextUtils.equals("1",statusValue)){
            RfDlgUtil.showGuidePagesDlg(getActivity());
            SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "guidePagesStatus","GuidePages", "1");
        }
    }

    private void initView() {
        // The UI helper is built once per fragment, but bindView runs on each view creation so its
        // listeners use the current key.
        if (mRfMainUi == null){
            mRfMainUi = new RfMainUi(mRootView,this);
        }
        mRfMainUi.bindView(mParam,mKey);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTabEvent(final RfSelTabEvent event) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // ASYNC delivery runs on a background thread, so view work is posted to the UI thread. A
        // fragment without an activity drops the event.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRfMainUi.TabEvent(event);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLotteryHomeEvent(final RfLotteryHomeEvent event) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible()){
                    mRfMainUi.onDoubleRefresh();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLotteryHomeEvent(final RfScrollEvent event) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRfMainUi.onScrollEvent(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRfMainUi.onDestroy();
        // Releases the preload group started in onCreateView.
        PreLoader.destroy(mKey);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
