/*
 * Hosts the tips-card screen. Each onCreateView starts a count preload, reuses or inflates the
 * root view, and hands the preload id and the argument param to a BoxTipsTabUi. That helper is
 * created once and rebound on every view creation. The other overrides only pass lifecycle and
 * visibility changes on to VdsAgent.
 */
package com.draterio.app.card.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.tips.tab.BoxTipsTabUi;
import com.draterio.app.mine.R;

public class BoxTipsCardFrg extends Fragment {

    private View rootView;
    private BoxTipsTabUi mTipsTabUi;
    private int mKey;
    private String mParam;

    /**
     * The param travels in the arguments bundle so that it survives the system recreating the
     * fragment.
     */
    public static BoxTipsCardFrg newInstance(String param) {
        BoxTipsCardFrg fragment = new BoxTipsCardFrg();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new preload starts on every view creation, so each return to this fragment fetches the
        // count again under a fresh id.
        mKey = BoxTipsTabUi.preLoad(mParam);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.box_tips_card_fgt, container, false);
        } else {
            // A cached root view may still sit in the previous container. Returning a view that
            // already has a parent makes the framework throw when it adds the view.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    private void initView(){
        // Created only once per fragment instance; it keeps its found views across view
        // recreation.
        if (mTipsTabUi == null) {
            mTipsTabUi = new BoxTipsTabUi(rootView,this);
        }
        mTipsTabUi.bindView(mParam,mKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper's adapters. The helper itself stays and is rebound in the next
        // onCreateView.
        mTipsTabUi.onDestroy();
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
