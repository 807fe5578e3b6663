/*
 * Shows a fixed layout and switches its own visibility from the gift card info LiveData. init and
 * load do nothing.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.GiftActivityInfo;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;

public class GcActivityEnd extends BaseGiftCardView {


    public GcActivityEnd(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context,owner, marginTop);
    }

    public GcActivityEnd(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context,owner);
    }


    @Override
    public void close() {

    }

    @Override
    public void load() {


    }

    @Override
    protected void init() {

    }

    @Override
    int getLayout() {
        return R.layout.layout_activity_end;
    }

    @Override
    public void observer() {

        // Observing with the owner means the callback runs only while the owner is at least
        // started. The view is visible when hasEnd is true and gone otherwise, and a null value
        // leaves the current visibility unchanged.
        viewModel.getGifiCardInfo().observe(owner, new Observer<GiftActivityInfo>() {
            @Override
            public void onChanged(GiftActivityInfo giftActivityInfo) {
                if (giftActivityInfo != null) {
                    if (giftActivityInfo.hasEnd()) {
                        view.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                    }else {
                        view.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(view, View.GONE);
                    }

                }
            }
        });
    }
}
