/*
 * Hosts the capsule raffle screen. It starts a PreLoader group for its parameter, then hands the
 * root view, the parameter and the group key to a lottery UI and a music UI that bind to that
 * data. The root view is kept across view recreation, and each onCreateView takes a fresh key and
 * rebinds both UIs. Music state arrives through EventBus on a background thread and is applied on
 * the UI thread. EventBus registration spans onCreate to onDestroy, while both UIs are torn down
 * in onDestroyView.
 */
package com.draterio.app.raffle.fragment.fgt.capsule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.fgt.ip.RfIpLtyUi;
import com.draterio.app.raffle.utils.MediaHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RfCapsuleFgt extends Fragment {
    private View mRootView;
    private String mParam;

    /**
     * 数据唯一标识
     */
    private int mKey;

    /**
     * IP 扭蛋布局
     */
    private RfCapsuleLtyUi mCapsuleLtyUi;

    /**
     * 音乐管理布局
     */
    private RfCapsuleMgrUi mCapsuleMgrUi;

    /**
     * The parameter travels in the arguments bundle under "param", so it is restored with the
     * fragment and read back in onCreate.
     */
    public static RfCapsuleFgt newInstance(String param) {
        RfCapsuleFgt fragment = new RfCapsuleFgt();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive while no view exists;
        // onMusicEvent guards for that.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The lifecycle runs onCreateView before onResume, so mCapsuleMgrUi already exists when
        // showMusicPic is called here.
        MediaHelper.getInstance(getActivity()).start();
        // Reloads every loader in the current key's group each time the screen resumes.
        PreLoader.refresh(mKey);
        mCapsuleMgrUi.showMusicPic();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new key is taken on every view creation and then passed into both UIs.
        mKey = RfIpLtyUi.preLoad(mParam);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rf_capsule_fgt, container, false);
        } else {
            // A kept root view may still be attached to the previous container. Removing it first
            // lets it be returned and added again.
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
     * 音乐数据事件
     *
     * @param mMusicEvent mMusicEvent
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMusicEvent(RfMusicEvent mMusicEvent) {
        // ASYNC delivery runs this off the main thread, so the view update is posted to the UI
        // thread. A fragment with no activity skips the update.
        android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The view may have been destroyed between posting and running, so both the view and
            // the UI are checked again.
            if (getView() != null && mCapsuleMgrUi != null) {
                mCapsuleMgrUi.showMusicPic(mMusicEvent.isMusic);
            }
        });
    }

    private void initView() {
        // Each UI is built once against the kept root view, and later calls only rebind it with
        // the new key.
        if (mCapsuleLtyUi == null) {
            mCapsuleLtyUi = new RfCapsuleLtyUi(mRootView, getActivity());
        }
        mCapsuleLtyUi.bindView(mParam, mKey);
        if (mCapsuleMgrUi == null) {
            mCapsuleMgrUi = new RfCapsuleMgrUi(mRootView, getActivity());
        }
        mCapsuleMgrUi.bindView(mParam, mKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both UIs release their resources here; the lottery UI destroys its PreLoader group.
        mCapsuleLtyUi.onDestroy();
        mCapsuleMgrUi.onDestroy();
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
