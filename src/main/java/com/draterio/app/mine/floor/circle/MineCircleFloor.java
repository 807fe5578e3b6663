/*
 * Fills one circle row from a MineCircleItem: cover image, name, a joined and content count line,
 * and an optional topic line. Taps go to the item's own callback. The constructor looks up the
 * child views once, and each bind rewrites every one of them for the new item.
 */
package com.draterio.app.mine.floor.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.circle.MineCircleItem;
import com.draterio.app.mine.utils.MineUtils;

public class MineCircleFloor  extends BaseFloorHolder< Floor< MineCircleItem > > {

    private final LwImageView mImPic;
    private final TextView mTvTitle;
    private final TextView mTvDetail;
    private final TextView mTvContainTopic;
    private final LinearLayout mLlCircleItem;

    public MineCircleFloor(View itemView) {
        super( itemView );
        mImPic = itemView.findViewById( R.id.im_pic );
        mTvTitle = itemView.findViewById( R.id.title );
        mTvDetail = itemView.findViewById( R.id.content );
        mTvContainTopic = itemView.findViewById( R.id.tv_contain_topic );
        mLlCircleItem = itemView.findViewById( R.id.ll_circle_item );
    }

    @Override
    public void bind(Floor< MineCircleItem > data) {
        MineCircleItem circleItem = data.getData();
        MineCircleItem.MineCircleItemEvent itemEvent = circleItem.itemEvent;

        MineUtils.setPic( circleItem.circle_head_url, mImPic);

        // An empty or null name sets empty text, so a holder bound again never shows the previous
        // item's name.
        if( !TextUtils.isEmpty( circleItem.circle_name ) ) mTvTitle.setText( circleItem.circle_name );
        else mTvTitle.setText( "" );

        // Null counts print as 0. For example, circle_num 12 and content_num null give "12人已加入 •
        // 0篇内容" (12 joined · 0 posts).
        StringBuilder sbPeopleAndTeam = new StringBuilder();
        if ( circleItem.circle_num != null ) sbPeopleAndTeam.append( circleItem.circle_num+"人已加入" );
        else sbPeopleAndTeam.append( "0"+"人已加入" );
        sbPeopleAndTeam.append( " • " );
        if ( circleItem.content_num != null ) sbPeopleAndTeam.append( circleItem.content_num+"篇内容" );
        else sbPeopleAndTeam.append( "0"+"篇内容" );
        mTvDetail.setText( sbPeopleAndTeam );

        if(circleItem.topic_title != null){
            mTvContainTopic.setVisibility( View.VISIBLE );
            VdsAgent.onSetViewVisibility( mTvContainTopic, View.VISIBLE );
            // Topic type "1" marks a vote topic and gets the 【投票】 (vote) tag. Any other type, null
            // included, gets the plain 话题 (topic) prefix.
            if(!TextUtils.isEmpty( circleItem.topic_type ) && TextUtils.equals( "1", circleItem.topic_type )){
                mTvContainTopic.setText( "话题:【投票】"+circleItem.topic_title );
            }else {
                mTvContainTopic.setText( "话题: "+ circleItem.topic_title);
            }
        }else{
            // INVISIBLE rather than GONE keeps the topic line's space, so rows with and without a
            // topic keep the same height.
            mTvContainTopic.setVisibility( View.INVISIBLE );
            VdsAgent.onSetViewVisibility( mTvContainTopic, View.INVISIBLE );
        }

        // Each bind replaces the listener with one capturing this item. If the item has no
        // callback, a tap is only reported to VdsAgent.
        mLlCircleItem.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick( this, v );
                if (itemEvent != null) itemEvent.onCircleItemClick( circleItem );
            }
        } );

    }

}
