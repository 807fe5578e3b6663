/*
 * Renders a row with an "x"-prefixed count and a use button. The button behaves like IgPassItem's:
 * it calls the optional supplier, then opens the mall through IgToolsUtil.openBlindMall.
 */
package com.draterio.app.integral.task.item;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;

public class IgTipsItem extends LwCommonItem {

    private AppCompatTextView mTvCount, mTvUse;
    /**
     * Given at construction and displayed unchanged; 5 shows as "x5".
     */
    private int continuousCueCardNumb;
    private LwSupplier mLwSupplier;
    public IgTipsItem(int continuousCueCardNumb, LwSupplier lwSupplier) {
        super(R.layout.ig_tips_item);
        mLwSupplier = lwSupplier;
        this.continuousCueCardNumb = continuousCueCardNumb;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mTvCount = (AppCompatTextView) holder.findViewById(R.id.tv_count);
        // References are refreshed on each bind because holders can be reused.
        mTvUse = (AppCompatTextView) holder.findViewById(R.id.tv_use);

        mTvCount.setText("x" + continuousCueCardNumb);

        mTvUse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A null supplier is skipped, and the click still navigates.
                if(mLwSupplier != null) {
                    mLwSupplier.get();
                }
                // Reaches the same destination as IgPassItem's use button.
                IgToolsUtil.openBlindMall( mTvUse.getContext() );
            }
        });
    }
}
