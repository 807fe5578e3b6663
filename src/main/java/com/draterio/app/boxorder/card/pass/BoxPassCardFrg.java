/*
 * Fragment for one card type, with its own nested used/unused tabs. newInstance puts the JSON
 * param into the arguments bundle, and onCreate reads it back. On each view creation a count
 * preload is started first, and its key is passed with the param to BoxPassTabUi.bindView, which
 * listens for the result. The inflated root view is kept across view recreations, and the tab UI
 * object is created only once.
 */
package com.draterio.app.boxorder.card.pass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.card.pass.tab.BoxPassTabUi;

/**
 * Description 透视卡。包含已使用和未使用 列表分类UI
 */
public class BoxPassCardFrg extends Fragment {

    private static final String ARG_PARAM = "param";

    private String mParam;
    private View rootView;
    private int mKey;
    private BoxPassTabUi mPassTabUi;

    public BoxPassCardFrg() {}

    public static BoxPassCardFrg newInstance(String param) {
        BoxPassCardFrg fragment = new BoxPassCardFrg();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new preload starts every time the view is created, including when the cached root view
        // is reused.
        mKey = BoxPassTabUi.preLoad(mParam);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.box_pass_card_fgt, container, false);
        } else {
            // A reused root view may still be attached to its old container, so it is detached
            // here, because a view cannot be added to a second parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView();
        return rootView;
    }

    private void initView() {
        if(mPassTabUi == null) {
            mPassTabUi = new BoxPassTabUi(rootView, this);
        }
        mPassTabUi.bindView(mParam, mKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the tab UI's view and adapter references, while the fragment instance may stay
        // alive inside the pager.
        mPassTabUi.onDestroy();
    }

    /**
     * This hook and the pause, resume and visibility hooks below each call super and then forward
     * the same event to VdsAgent.
     */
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
