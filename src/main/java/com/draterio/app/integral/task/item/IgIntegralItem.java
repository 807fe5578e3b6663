/*
 * Renders a row showing a number and two buttons. Each button first calls the optional supplier
 * and then navigates: one to the main page with the "raffle" action, the other to the integral
 * mall home.
 */
package com.draterio.app.integral.task.item;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;

public class IgIntegralItem extends LwCommonItem {

    private TextView mTvCount, mTvRaffle, mTvIntegral;
    /**
     * Given once at construction and shown as-is on every bind.
     */
    private int mContinuousAward;
    private LwSupplier mLwSupplier;

    public IgIntegralItem(int continuousAward, LwSupplier lwSupplier) {
        super(R.layout.ig_integral_item);
        mContinuousAward = continuousAward;
        mLwSupplier = lwSupplier;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mTvCount = (TextView) holder.findViewById(R.id.tv_count);
        // Prefixing "" makes the argument a String. TextView.setText with a bare int would treat
        // the number as a string resource id.
        mTvCount.setText("" + mContinuousAward);

        mTvRaffle = (TextView) holder.findViewById(R.id.tv_raffle);
        mTvIntegral = (TextView) holder.findViewById(R.id.tv_integral);

        mTvRaffle.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Both buttons run the supplier before navigating, so it fires whichever one is
                // tapped.
                if(mLwSupplier != null) {
                    mLwSupplier.get();
                }

                // This path needs no context, unlike the mall button below.
                LwJumpUtil.startMainPageAction("raffle");
            }
        });

        mTvIntegral.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mLwSupplier != null) {
                    mLwSupplier.get();
                }

                // The context comes from the button at click time.
                LwJumpUtil.openIntegralMallHome(mTvIntegral.getContext());
            }
        });
    }
}
