/*
 * Shows the one-row header of the recommended-circles section in a vlayout page. Its only
 * behaviour is the "show all" link, which reports the Umeng event community_circle_more and opens
 * CircleListActivity. These are the same event key and destination as the "more" link in
 * CommunityCircleAdapter.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.activity.CircleListActivity;

import java.util.List;

public class CommunityTitleAdapter extends DelegateAdapter.Adapter<CommunityTitleAdapter.CommunityTitleHolder> {
    private SingleLayoutHelper mLayoutHelper;
    private Context context;

    public CommunityTitleAdapter(Context context, SingleLayoutHelper mLayoutHelper) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the SingleLayoutHelper given in the constructor, which places this header as one
        // full-width row.
        return mLayoutHelper;
    }

    @Override
    public CommunityTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_recommend_title, parent, false);
        return new CommunityTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunityTitleHolder holder, int position) {
        // The header binds no data; each bind only attaches the click listener, replacing the one
        // from any previous bind.
        holder.show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                /**
                 * 友盟点击事件
                 */
                LwUMPushUtil.onUmengEvent(context, "community_circle_more", null);
                // Reporting under the shared key before starting the screen means taps from this
                // header and from the last circle card are counted under one event.
                context.startActivity(new Intent(context, CircleListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, since the header has no list behind it.
        return 1;
    }

    class CommunityTitleHolder extends RecyclerView.ViewHolder {
        public TextView show_all;
        public CommunityTitleHolder(View itemView) {
            super(itemView);
            show_all = itemView.findViewById(R.id.show_all);
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(CommunityTitleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Passes straight through to the DelegateAdapter default.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }
}
