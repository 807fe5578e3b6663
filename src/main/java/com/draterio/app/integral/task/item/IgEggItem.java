/*
 * Renders a row showing a count and a use button. Tapping the button calls the optional supplier,
 * then asynchronously invokes the "openIpLottery" action of the "raffleComponent" component
 * through CC, passing the activity code.
 */
package com.draterio.app.integral.task.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;

public class IgEggItem extends LwCommonItem {

    private AppCompatTextView mTvCount, mTvUse;
    private int continuousPerspectiveNumb;
    private LwSupplier mLwSupplier;
    /**
     * Starts as an empty string. The click handler reads it when the click happens, so a
     * setActivityCode call made after bind still applies.
     */
    private String activityCode = "";

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * The count is fixed at construction; the supplier may be null.
     */
    public IgEggItem(int continuousPerspectiveNumb, LwSupplier lwSupplier) {
        super(R.layout.ig_egg_item);
        mLwSupplier = lwSupplier;
        this.continuousPerspectiveNumb = continuousPerspectiveNumb;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mTvUse = (AppCompatTextView) holder.findViewById(R.id.tv_use);
        mTvCount = (AppCompatTextView) holder.findViewById(R.id.tv_count);

        // Displayed as "x" plus the number, so 3 shows as "x3".
        mTvCount.setText("x" + continuousPerspectiveNumb);
        mTvUse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mLwSupplier != null) {
                    mLwSupplier.get();
                }

                // callAsync does not block the click handler; no result is handled here.
                CC.obtainBuilder("raffleComponent").setContext(mTvUse.getContext())
                        .setActionName("openIpLottery")
                        .addParam("code",activityCode)
                        .build().callAsync();
            }
        });
    }
}
