package com.draterio.app.group.view;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.adapter.AdImageAdapter;
import com.draterio.app.group.viewmodel.GroupHomeViewModel;

/**
 * Ad section of the coupon group-buy home: the images of ad slot 800025 (loadAdData), one under the
 * other; hidden until the slot has ads.
 */
public class GroupAdView extends BaseGroupView {

    private AdImageAdapter adapter;

    public GroupAdView(GroupHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context, owner);
    }

    public GroupAdView(GroupHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context, owner, marginTop);
    }

    @Override
    int getLayout() {
        return R.layout.layout_gc_ad;
    }

    @Override
    protected void init() {
        RecyclerView rv = view.findViewById(R.id.rv_ad);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdImageAdapter("800025");
        rv.setAdapter(adapter);
    }

    @Override
    public void load() {
        viewModel.loadAdData();
    }

    @Override
    public void observer() {
        viewModel.getAdData().observe(owner, list -> {
            if (list != null && !list.isEmpty()) {
                adapter.setNewData(list);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void close() {

    }
}
