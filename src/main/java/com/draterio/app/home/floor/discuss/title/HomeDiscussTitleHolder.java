/*
 * Renders one discussion header floor, showing either the comment count text or the "show more"
 * row, chosen by the tag the factory helpers set.
 */
package com.draterio.app.home.floor.discuss.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

class HomeDiscussTitleHolder extends BaseFloorHolder<Floor<HomeDiscussTitleInfo>> {

    private final TextView mDiscussTitle;
    private final LinearLayout mLlDisMore;

    public HomeDiscussTitleHolder( View itemView ) {
        super( itemView );

        mDiscussTitle = itemView.findViewById( R.id.tv_discuss_title );
        mLlDisMore = itemView.findViewById( R.id.ll_dis_more );
    }

    @Override
    public void bind( Floor<HomeDiscussTitleInfo> item ) {
        final HomeDiscussTitleInfo titleInfo = item.getData();
        final HomeDiscussTitleInfo.HomeDisMoreEvent moreEvent = titleInfo.mEvent;

        // Each tag shows one view and hides the other because holders are reused; a tag other than
        // these two leaves visibility as the previous bind set it. Example: mNumber "12" displays
        // 共12条评论.
        if( TextUtils.equals( "title", titleInfo.mTag ) ) {
            mDiscussTitle.setText( "共" + titleInfo.mNumber + "条评论" );
            mDiscussTitle.setVisibility( View.VISIBLE );
            mLlDisMore.setVisibility( View.GONE );
        } else if( TextUtils.equals( "more", titleInfo.mTag ) ) {
            mDiscussTitle.setVisibility( View.GONE );
            mLlDisMore.setVisibility( View.VISIBLE );
        }
        // Set on every bind so the listener captures this item's info; it calls back only when the
        // floor carries an event, as getDisMore floors do.
        mLlDisMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if( moreEvent != null ) {
                    moreEvent.onDisMoreClick( titleInfo );
                }
            }
        } );
    }
}
