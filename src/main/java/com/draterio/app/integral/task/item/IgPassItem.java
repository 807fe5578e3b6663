/*
 * Renders a row with an "x"-prefixed count and a use button. The button calls the optional
 * supplier and then opens the mall through IgToolsUtil.openBlindMall.
 */
package com.draterio.app.integral.task.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;

public class IgPassItem extends LwCommonItem {

    private AppCompatTextView mTvCount, mTvUse;
    /**
     * Given at construction and shown on every bind; for example 2 shows as "x2".
     */
    private int continuousPerspectiveNumb;
    private LwSupplier mLwSupplier;
    public IgPassItem(int continuousPerspectiveNumb, LwSupplier lwSupplier) {
        super(R.layout.ig_pass_item);
        mLwSupplier = lwSupplier;
        this.continuousPerspectiveNumb = continuousPerspectiveNumb;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mTvUse = (AppCompatTextView) holder.findViewById(R.id.tv_use);
        // Both lookups run on each bind, so recycled holders get fresh references.
        mTvCount = (AppCompatTextView) holder.findViewById(R.id.tv_count);

        mTvCount.setText("x" + continuousPerspectiveNumb);

        mTvUse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported to VdsAgent before any other work.
                VdsAgent.onClick(this, view);
                if(mLwSupplier != null) {
                    mLwSupplier.get();
                }
                // Uses the button's context at click time; the supplier has already run by this
                // point.
                IgToolsUtil.openBlindMall( mTvUse.getContext() );
            }
        });
    }
}
