/*
 * Shows a full rank page built from a JSON string. newInstance stores the string in the arguments,
 * and onCreate turns it into an HmRankEntity with Gson. onCreateView then inflates the layout and
 * hands that entity to HmRankView in mode 1, under a visible title bar. Lifecycle and visibility
 * callbacks are forwarded to VdsAgent after the framework's own handling.
 */
package com.draterio.app.home.floor.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HmRankFragment extends Fragment {
    private HmRankView hmRankView;
    private SmartRefreshLayout smartRefreshLayout;
    String mParam;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private RelativeLayout mRlTitleView;

    HmRankEntity hmRankEntity;

    /**
     * The JSON goes under the "param" key, which onCreate reads back.
     */
    public static HmRankFragment newInstance(String param) {
        HmRankFragment fragment = new HmRankFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, or with a null string (Gson returns null for it), hmRankEntity stays
        // null and is passed to bind as null.
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
            Gson gson = new Gson();
            hmRankEntity = gson.fromJson(mParam, HmRankEntity.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        hmRankView = view.findViewById(R.id.rank_view);
        mTvTitle = view.findViewById(R.id.tv_title);
        mLlBack = view.findViewById(R.id.ll_back);
        mRlTitleView = view.findViewById(R.id.rl_title_view);
        // initView uses the views found above, so it must run after these lookups.
        initView();
        return view;
    }

    private void initView() {
        mRlTitleView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mRlTitleView, View.VISIBLE);
        mTvTitle.setText("排行");
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back closes the whole host activity, not just this fragment.
                requireActivity().finish();
            }
        });
        if (hmRankView != null) {
            // The floor never calls setMode; this page sets mode 1 before binding.
            hmRankView.setMode(1);
            hmRankView.bind(hmRankEntity);
        }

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
