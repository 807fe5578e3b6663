/*
 * Binds a list of content entries, each showing its text and the author's avatar, and opens a
 * matching detail view on tap. A tap records a trace with the 1-based position, then starts an
 * asynchronous CC call on the showComponent component. Entries whose resource_type is "1" open the
 * full video list; all others open the image detail. getVideoCover is a static helper that pulls a
 * cover URL out of an entity's nested play info.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.VideoContentEntity;
import com.draterio.app.util.track.TraceUtil;

import java.util.ArrayList;

public class OnlineContentItemAdapter extends RecyclerView.Adapter<OnlineContentItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read directly by bind and count, so it must be non-null. The reference is the caller's list.
     */
    private ArrayList<VideoContentEntity> mDataList;

    public OnlineContentItemAdapter(Context context, ArrayList<VideoContentEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_content_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Captured as final so the click listener uses the entry bound here.
        final VideoContentEntity item = mDataList.get(position);
        // A null content clears whatever text the recycled view held before.
        if (item.content != null) {
            holder.tv_title.setText(item.content);
        } else {
            holder.tv_title.setText("");
        }

        // The avatar is loaded only when user_info is present; if not, any pending load is
        // cancelled and the placeholder colour is shown.
        if (item.user_info != null) {
            Glide.with(mContext)
                    .load(item.user_info.user_head_img)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.iv_pic);
        } else {
            Glide.with(mContext).clear(holder.iv_pic);
            holder.iv_pic.setImageResource(R.color.c_F7F7F7);
        }

        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //圈子内容点击
                TraceUtil.scClick("资讯", String.valueOf(position + 1),
                        "", item.content_code, item.content);

                // TextUtils.equals accepts null, so a null resource_type is not "1" and falls
                // through to the image detail.
                if(TextUtils.equals("1",item.resource_type)) {
                    // The video path passes contentCode, enterTypeAction "circle" and queryType 4.
                    // callAsync lets the click return without waiting on the component.
                    CC.obtainBuilder("showComponent")
                            .setContext(mContext)
                            .setActionName("getFullVideoList")
                            .addParam("contentCode", item.content_code)
                            .addParam("enterTypeAction", "circle")
                            .addParam("queryType", 4)
                            .build()
                            .callAsync();
                } else {
                    CC.obtainBuilder("showComponent")
                            .setContext(mContext)
                            .setActionName("gotoContentImageDetail")
                            .addParam("contentCode", item.content_code)
                            .build()
                            .callAsync();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public LwImageView iv_pic;
        public RoundRelativeLayout item_container;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            item_container = itemView.findViewById(R.id.item_container);
        }
    }

    /**
     * Returns cover_url only when the entity, its play info, the video base and a non-empty URL
     * are all present. Otherwise it returns "", so callers get an empty string rather than null.
     */
    public static String getVideoCover(VideoContentEntity entity) {

        if (entity != null && entity.get_play_info_response_dto != null &&
                entity.get_play_info_response_dto.video_base_dto != null &&
                !TextUtils.isEmpty(entity.get_play_info_response_dto.video_base_dto.cover_url)) {
            return entity.get_play_info_response_dto.video_base_dto.cover_url;
        }
        return "";
    }
}
