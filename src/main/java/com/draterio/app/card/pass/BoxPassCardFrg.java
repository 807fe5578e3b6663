/*
 * Hosts the pass card tab UI, which gets its param through newInstance arguments that onCreate
 * reads back. Each onCreateView starts a BoxPassTabUi preload and keeps the returned key. It then
 * returns a root view that is inflated only once and reused across view recreations, and binds a
 * single long-lived BoxPassTabUi with the param and that key. The lifecycle and visibility
 * callbacks also report to VdsAgent.
 */
package com.draterio.app.card.pass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.pass.tab.BoxPassTabUi;
import com.draterio.app.mine.R;

/**
 * 证件卡
 */
public class BoxPassCardFrg extends Fragment {
    /**
     * Created on the first initView and kept for the life of the fragment, then bound again on
     * every view creation.
     */
    private BoxPassTabUi mPassTabUi;
    private String mParam;
    /**
     * Key from preLoad for the current view; a new one is taken on each onCreateView and handed to
     * bindView.
     */
    private int mKey;
    /**
     * Survives onDestroyView, so the same view tree is returned the next time the view is created.
     */
    private View rootView;

    public static BoxPassCardFrg newInstance(String param) {
        BoxPassCardFrg fragment = new BoxPassCardFrg();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the view is built, so bindView receives the key for this view's load.
        mKey = BoxPassTabUi.preLoad(mParam);
        if (this.rootView == null) {
            this.rootView  = inflater.inflate(R.layout.box_pass_card_fgt, container, false);
        } else {
            // A kept view may still be attached to its old container, and the framework cannot add
            // a child that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        initView();
        return this.rootView;
    }

    private void initView() {
        if (mPassTabUi == null) {
            mPassTabUi = new BoxPassTabUi(this.rootView, this);
        }
        mPassTabUi.bindView(mParam, mKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the tab UI's onDestroy runs here; mPassTabUi and rootView are kept for reuse.
        mPassTabUi.onDestroy();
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
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
