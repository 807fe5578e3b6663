/*
 * Lists the replies of one comment inside HomeDiscussHolder's nested RecyclerView. The holder
 * gives it a list through setReplyBeans and a click listener through setItemEvent, then sets it on
 * the RecyclerView. Each row shows "@" with the author's name and the reply text, and tapping a
 * row passes its reply to the listener.
 */
package com.draterio.app.home.floor.discuss.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.util.HomeViewUtil;

import java.util.List;

public class HomeReplyAdapter extends RecyclerView.Adapter<HomeReplyAdapter.BrandHolder> {

    private List<HomeDiscussReply> mReplies;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after rows are bound
     * still receives their clicks.
     */
    public GoodItemReplyEvent mReplyEvent;

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandHolder(inflater.inflate(R.layout.home_reply_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // mReplies is non-null here, because getItemCount reports 0 when it is null and then no
        // row is bound.
        holder.bind(mReplies.get(position));
    }

    @Override
    public int getItemCount() {
        return mReplies == null ? 0 : mReplies.size();
    }

    /**
     * Only stores the reference and calls no notify method; the list shows the change only once
     * the caller resets the adapter or notifies it.
     */
    public void setReplyBeans(List<HomeDiscussReply> replies) {
        mReplies = replies;
    }

    public void setItemEvent(GoodItemReplyEvent event) {
        mReplyEvent = event;
    }

    public interface GoodItemReplyEvent{
        void onItemReplyClick(HomeDiscussReply discussReply);
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's current mReplyEvent.
     */
    public class BrandHolder extends RecyclerView.ViewHolder{

        private final TextView mTvName;
        private final TextView mTvContent;
        private final RelativeLayout mRlReply;

        public BrandHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mRlReply = itemView.findViewById(R.id.rl_reply);
        }

        public void bind(final HomeDiscussReply discussReply) {
            mTvName.setText("@"+HomeViewUtil.getDiscussName(discussReply));

            // Clears the text when the content is empty, so a reused row does not keep an earlier
            // reply's text.
            if (!TextUtils.isEmpty(discussReply.mContent)){
                mTvContent.setText(discussReply.mContent);
            }else {
                mTvContent.setText("");
            }

            mRlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReplyEvent != null){
                        mReplyEvent.onItemReplyClick(discussReply);
                    }
                }
            });
        }
    }

}
