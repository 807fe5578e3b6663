/*
 * Adapter for a comment's nested reply list. The discussion holder gives it a list and a click
 * callback, then sets it on the RecyclerView. Each row shows the author name with an "@" prefix
 * and the reply text, and a tap passes that reply to the callback.
 */
package com.draterio.app.home.floor.discuss.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HmViewUtil;

import java.util.List;

public class HmReplyAdapter extends RecyclerView.Adapter<HmReplyAdapter.BrandHolder> {

    /**
     * Held by reference without copying, and it may be a subList view of the comment's list. A
     * null list reads as zero rows.
     */
    private List<HmDiscussReply> mReplies;
    public GoodItemReplyEvent mReplyEvent;

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_reply_view, parent, false);
        return new BrandHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        holder.bind(mReplies.get(position));
    }

    @Override
    public int getItemCount() {
        return mReplies == null ? 0 : mReplies.size();
    }

    /**
     * Doesn't notify observers; the caller must set the adapter again, or notify it, for the new
     * list to be shown.
     */
    public void setReplyBeans(List<HmDiscussReply> replyBeans) {
        mReplies = replyBeans;
    }

    public void setItemEvent(GoodItemReplyEvent event){
        mReplyEvent = event;
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvContent;
        private final RelativeLayout mRlReply;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);

            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mRlReply = itemView.findViewById(R.id.rl_reply);
        }


        public void bind(HmDiscussReply reply) {

            String name = HmViewUtil.getDiscussName(reply);
            mTvName.setText("@"+name);
            if (!TextUtils.isEmpty(reply.mContent)) {
                mTvContent.setText(reply.mContent);
            } else {
                mTvContent.setText("");
            }

            // The listener reads mReplyEvent when tapped, so it uses the callback set most
            // recently, not the one set when the row was bound.
            mRlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (mReplyEvent != null) {
                        mReplyEvent.onItemReplyClick(reply);
                    }
                }
            });
        }
    }

    /**
     * The discussion holder implements this to start deleting a reply when its author taps it.
     */
    public interface GoodItemReplyEvent {
        void onItemReplyClick(HmDiscussReply reply);
    }
}
