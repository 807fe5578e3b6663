/*
 * Shows the images of one ad slot in a vertical list. init builds the list and its adapter, load
 * asks the view model for ad data, and observer fills the adapter and shows or hides the whole
 * section from what getAdData posts.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.adapter.AdImageAdapter;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;

/**
 * Ad section of the gift card screens: the images of ad slot 800024 (loadAdData), one under the
 * other; hidden until the slot has ads.
 */
public class GcAdView extends BaseGiftCardView {

    private AdImageAdapter adapter;

    public GcAdView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context, owner);
    }

    public GcAdView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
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
        // The slot id is handed to the adapter, and observer relies on init having built this
        // adapter first.
        adapter = new AdImageAdapter("800024");
        rv.setAdapter(adapter);
    }

    @Override
    public void load() {
        viewModel.loadAdData();
    }

    @Override
    public void observer() {
        viewModel.getAdData().observe(owner, list -> {
            // A null or empty result hides the section and leaves the adapter's earlier images as
            // they were.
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
