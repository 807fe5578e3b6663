/*
 * Drives the main message screen through a MsgManagerUi helper. It reads the param and tabPosition
 * arguments, registers with EventBus in onCreate and unregisters in onDetach, and takes a preload
 * key from MsgManagerUi.preLoad on each onCreateView. NoticeEvent posts, resuming and being shown
 * again trigger refreshes, and view creation may prompt the user to enable notifications.
 */
package com.draterio.app.message.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.message.R;
import com.draterio.app.message.bean.NoticeEvent;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.utils.MsgDlgUtil;
import com.draterio.app.message.utils.MsgNtfUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgMainFragment extends Fragment {

    private String mParam;
    private String tabPosition;
    private int mKey;
    private View rootView;
    private MsgManagerUi mManagerUi;
    private boolean isFistIn = true;

    public MsgMainFragment() {
    }

    /**
     * Arguments travel in a Bundle so they survive recreation; onCreate reads them back.
     */
    public static MsgMainFragment newInstance(String param, String tabPosition) {
        MsgMainFragment fragment = new MsgMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MsgConstant.KRY_PARAM, param);
        bundle.putString("tabPosition", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(MsgConstant.KRY_PARAM);
            tabPosition = getArguments().getString("tabPosition");
        }
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPushNotifications();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // mManagerUi is assigned in onCreateView, which precedes onResume. The IM unread and
        // preload refresh run only while currentIndex is 1.
        if (mManagerUi.currentIndex == 1){
            mManagerUi.refreshImUnRead();
            PreLoader.refresh(mKey);
        }
    }

    @SuppressLint({"InflateParams", "UseRequireInsteadOfGet"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new preload key is requested on every view creation, even when rootView is reused.
        mKey = MsgManagerUi.preLoad(mParam, getContext());
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.msg_main_fragment, container, false);
        }else{
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null){
                vg.removeView(rootView);
            }
        }
        // A fresh MsgManagerUi is built over rootView each time and bound to the current key.
        initManagerUi();
        return rootView;
    }

    private void initManagerUi() {
        mManagerUi = new MsgManagerUi(rootView, this);
        mManagerUi.bindView(mParam, mKey, tabPosition);
    }

    private void onPushNotifications() {
        // The dialog appears only when both checks are false; its callback calls requestNotify.
        if (!MsgNtfUtil.isNtfEnabled(getActivity()) && !MsgNtfUtil.getNtfStatus(getActivity())) {
            MsgDlgUtil.onPushNotifications(getActivity(), dialog -> MsgNtfUtil.requestNotify(getActivity()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PreLoader.refresh(mKey);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mManagerUi.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the helper can update views; the event's index selects what
     * to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoticeEvent event) {
        mManagerUi.refresh(event.getIndex());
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
