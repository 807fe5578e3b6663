/*
 * Supplies a vlayout section with exactly one title row. Tapping that row's rules text opens an
 * XPopup that shows the rules string passed to the constructor. The section uses a
 * SingleLayoutHelper, and getItemCount is fixed at 1, so onBindViewHolder runs for position 0
 * only.
 */
package com.draterio.app.drawcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.pop.CollectInfoPopup;
import com.lxj.xpopup.XPopup;

public class CardListTitleAdapter extends DelegateAdapter.Adapter<CardListTitleAdapter.ViewHolder> {
    private Context mContext;
    private String mRules;
    private String mStyleNumId;
    private String mActivityId;

    public CardListTitleAdapter(Context context, String rules, String styleNumId, String activityId) {
        mContext = context;
        mRules = rules;
        mStyleNumId = styleNumId;
        mActivityId = activityId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setOnClickListener replaces any earlier listener, so rebinding the same holder does not
        // stack handlers.
        holder.tv_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the GrowingIO tracking agent before the popup is built.
                VdsAgent.onClick(this, v);
                //open popup
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new CollectInfoPopup(mContext,mRules, "\u6536\u96c6\u89c4\u5219"))
                        .show();
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout matches the count of 1 returned by getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_card_title_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The image view is looked up but not set anywhere in this adapter.
         */
        public ImageView pic;
        public TextView tv_rules;

        public ViewHolder(final View itemView)
        {
            super(itemView);

            pic = (ImageView) itemView.findViewById(R.id.pic);
            tv_rules = itemView.findViewById(R.id.tv_rules);
        }
    }
}
