/*
 * Fragment that shows a fixed grid of four card-benefit tiles. onCreateView inflates the layout
 * and sets up a four-column RecyclerView. onViewCreated then builds the tile list and attaches a
 * CardRightsAdapter, passing it the "showPopup" argument. The lifecycle and visibility overrides
 * pass each event on to VdsAgent after the framework call.
 */
package com.draterio.app.storeinfo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.CardRightsAdapter;
import com.draterio.app.storeinfo.entity.CardRightsInfo;

import java.util.ArrayList;

public class CardRightsFragment extends Fragment {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_banner_card_rights, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from onCreateView, so recyclerView is set before onViewCreated attaches the adapter to
     * it.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // Four columns against four tiles puts every tile on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("position");
        // getArguments() must be non-null here or this throws. A missing key falls back to true.
        boolean showPopup = getArguments().getBoolean("showPopup",true);
        // The tiles are built in code, so the grid's content and order never depend on the
        // arguments. The list order is the display order.
        ArrayList<CardRightsInfo> list = new ArrayList<>();
        list.add(new CardRightsInfo(R.mipmap.stoinf_card_right_first, "全年购物", "10%积分返利"));
        list.add(new CardRightsInfo(R.mipmap.stoinf_card_right_second, "120元", "通用商品券"));
        list.add(new CardRightsInfo(R.mipmap.stoinf_card_right_seventh, "专享", "玩家卡优惠价"));
        list.add(new CardRightsInfo(R.mipmap.stoinf_card_right_fifth, "优先", "新品抢购权"));
        // showPopup is passed through unchanged. The adapter decides what the flag does for each
        // tile.
        CardRightsAdapter adapter = new CardRightsAdapter(getContext(), list,showPopup);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the next three overrides call super first, then report the same state change to
        // VdsAgent.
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
