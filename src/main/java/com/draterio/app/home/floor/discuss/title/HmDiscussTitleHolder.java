/*
 * Binds a discussion header floor. The info's tag decides whether the comment-count title or the
 * more row is visible. A click on the more row is routed to the info's event, along with the whole
 * info.
 */
package com.draterio.app.home.floor.discuss.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

class HmDiscussTitleHolder extends BaseFloorHolder<Floor<HmDiscussTitleInfo>> {

    private final TextView mDiscussTitle;
    private final LinearLayout mLlDisMore;

    public HmDiscussTitleHolder(View view) {
        super(view);
        mDiscussTitle = view.findViewById(R.id.tv_discuss_title);
        mLlDisMore = view.findViewById(R.id.ll_dis_more);
    }

    @Override
    public void bind(Floor<HmDiscussTitleInfo> floor) {
        final HmDiscussTitleInfo disTitleInfo = floor.getData();
        final HmDiscussTitleInfo.HmDisMoreEvent disEvent = disTitleInfo.mEvent;

        if(TextUtils.equals("title", disTitleInfo.mTag)){
            // mNumber is inserted as given, so a null count renders as the text null.
            mDiscussTitle.setText("共"+disTitleInfo.mNumber+"条评论");
            mDiscussTitle.setVisibility(View.VISIBLE);
            mLlDisMore.setVisibility(View.GONE);
        }else if(TextUtils.equals("more", disTitleInfo.mTag)){
            mDiscussTitle.setVisibility(View.GONE);
            mLlDisMore.setVisibility(View.VISIBLE);
        }

        // The listener is set for both tags, but on a title floor the row is GONE. getDisTitle
        // floors carry no event, so the null check makes their clicks do nothing.
        mLlDisMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(disEvent != null){
                    disEvent.onDisMoreClick(disTitleInfo);
                }
            }
        });
    }
}
