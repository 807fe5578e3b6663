/*
 * Binds calendar activity items to RecyclerView cards that show an activity name and an image. A
 * divider is shown only between consecutive items that share the same formatted time. The list
 * passed to the constructor is used directly as the backing data, so item count and binding follow
 * that same object. Each bind also sets a click listener on the card container; for activity type
 * "2" it opens a web page built from the H5 base URL and the item's raffle activity code.
 */
package com.draterio.app.raffle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.CalendarActivityItem;

import java.util.List;

/**
 * @describe 行为轨迹前台卡片
 */
public class BahaveAdapter extends RecyclerView.Adapter {
    private List<CalendarActivityItem> dataList;
    private Context mContext;

    public BahaveAdapter(Context context, List<CalendarActivityItem> dataList){
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the layout's own parameters apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_behave, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A position past the end of the list skips binding, which leaves a recycled view showing
        // its old content.
        if(dataList.size() > position) {
            final CalendarActivityItem current = dataList.get(position);
            viewHolder.title.setText(current.getActivity_name());

            Glide.with(mContext).load(current.getUrl())
                    .apply(RequestOptions.centerCropTransform())
                    .into(viewHolder.ivBehave);

            // The divider is hidden when the next item has a different formatted time, which ends
            // the group. The last item has no next item, so it ends the group and its divider is hidden.
            if(dataList.size() > (position + 1)){
                CalendarActivityItem next = dataList.get(position + 1);
                if(!TextUtils.equals(current.getActivity_format_time(), next.getActivity_format_time())){
                    viewHolder.horizontalLine.setVisibility(View.GONE);
                    // Each visibility change is also reported to the VdsAgent tracking SDK, so the
                    // paired calls in every branch change together.
                    VdsAgent.onSetViewVisibility(viewHolder.horizontalLine, View.GONE);
                } else {
                    viewHolder.horizontalLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.horizontalLine, View.VISIBLE);
                }
            } else {
                viewHolder.horizontalLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.horizontalLine, View.GONE);
            }

            // A new listener replaces the old one on every bind, so a recycled card always acts on
            // the item captured for its current position.
            viewHolder.behaveContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Other activity types do nothing beyond the tracking call. The link is the H5
                    // base URL plus "lottery", with type=ip and the item's raffle activity code as
                    // code.
                    if("2".equals(current.getActivity_type())){
                        Uri uri = Uri
                                .parse(NetworkConfig.getH5Url() + "lottery")
                                .buildUpon()
                                .appendQueryParameter("type","ip")
                                .appendQueryParameter("code", current.getRaffle_activity_code())
                                .build();
                        LwJumpUtil.startWebView(mContext,uri.toString(),"IP抽奖页");
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;  //标题
        TextView subtitle; //说明
        ImageView ivBehave;//图片
        View horizontalLine;//水平的横线
        RelativeLayout behaveContainer;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            ivBehave = view.findViewById(R.id.iv_behave);
            horizontalLine = view.findViewById(R.id.horizontal_line);
            behaveContainer = view.findViewById(R.id.behave_container);
        }
    }
}
