/*
 * Fills one topic row from a MineTopicItem and turns its end time into a countdown label. bind
 * sets a rounded cover, a title tagged by topic type, optional intro and source-circle lines, and
 * counters chosen by topic type. It then sets the label from getTopicLastTime and routes row taps
 * to the item's own callback. getTopicLastTime relies on isToday, and both read the current clock,
 * so the same item can get a different label on a later bind.
 */
package com.draterio.app.mine.floor.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.topic.MineTopicItem;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.util.Calendar;
import java.util.Date;

public class MineTopicFloor extends BaseFloorHolder< Floor< MineTopicItem > > {

    private final LwImageView mImPic;
    private final TextView mTvTitle;
    private final TextView mTvDetail;
    private final TextView mTvHoot;
    private final TextView mTvCircle;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final RelativeLayout rlTopicItem;

    public MineTopicFloor(View itemView) {
        super( itemView );
        mImPic = itemView.findViewById( R.id.im_pic );
        mTvTitle = itemView.findViewById( R.id.tv_title );
        mTvDetail = itemView.findViewById( R.id.tv_detail );
        mTvHoot = itemView.findViewById( R.id.tv_hoot );
        mTvCircle = itemView.findViewById( R.id.tv_circle );
        mTvContent = itemView.findViewById( R.id.tv_content );
        mTvTime = itemView.findViewById( R.id.tv_time );

        rlTopicItem = itemView.findViewById( R.id.rl_topic_item );
    }

    @Override
    public void bind(Floor< MineTopicItem > data) {
        MineTopicItem topic = data.getData();
        MineTopicItem.MineTopicItemEvent itemEvent = topic.itemEvent;

        MineUtils.setPic( topic.topic_url, mImPic);
        mImPic.setRadius( UnitUtil.dip2px( 5.0F ) ) ;
        if(!TextUtils.isEmpty( topic.topic_title )){
            // Type "1" (vote) titles get the 【投票】 tag and all others a leading "#". For example,
            // title "X" with type "2" shows "#X".
            if(TextUtils.equals( "1", topic.topic_type )){
                mTvTitle.setText( "【投票】"  +topic.topic_title );
            }else {
                mTvTitle.setText( "#"  +topic.topic_title );
            }
        }else {
            mTvTitle.setText( "" );
        }
        if(!TextUtils.isEmpty( topic.topic_introduction )){
            mTvDetail.setVisibility( View.VISIBLE );
            VdsAgent.onSetViewVisibility( mTvDetail, View.VISIBLE );
            mTvDetail.setText( topic.topic_introduction );
        }else {
            // An empty intro becomes GONE and collapses its space, while the circle line below
            // becomes INVISIBLE and keeps its space.
            mTvDetail.setVisibility( View.GONE );
            VdsAgent.onSetViewVisibility( mTvDetail, View.GONE );
        }
        if(TextUtils.isEmpty( topic.circle_name )){
            mTvCircle.setVisibility( View.INVISIBLE );
            VdsAgent.onSetViewVisibility( mTvCircle, View.INVISIBLE );
            mTvCircle.setText( "来自圈子："  );
        }else{
            mTvCircle.setVisibility( View.VISIBLE );
            VdsAgent.onSetViewVisibility( mTvCircle, View.VISIBLE );
            mTvCircle.setText( "来自圈子："  +topic.circle_name);
        }
        // Vote topics show discuss_num and vote_num, and every other type shows hoot_count and
        // content_count. Each counter falls back to 0 when its string is empty.
        if(TextUtils.equals( "1", topic.topic_type )){
            if(!TextUtils.isEmpty( topic.discuss_num )){
                mTvHoot.setText( topic.discuss_num  +"人正在热议" );
            }else {
                mTvHoot.setText( "0人正在热议" );
            }
            if(!TextUtils.isEmpty( topic.vote_num )){
                mTvContent.setText( topic.vote_num  +"人已投票"  +"· " );
            }else {
                mTvContent.setText( "0人已投票"  +"· " );
            }
        }else{
            if(!TextUtils.isEmpty( topic.hoot_count )){
                mTvHoot.setText( topic.hoot_count  +"人正在热议" );
            }else {
                mTvHoot.setText( "0人正在热议" );
            }
            if(!TextUtils.isEmpty( topic.content_count )){
                mTvContent.setText( topic.content_count  +"篇内容"  +"· " );
            }else {
                mTvContent.setText( "0篇内容"  +"· " );
            }
        }
        mTvTime.setText( getTopicLastTime( topic.end_time ) );

        // Each bind replaces the listener. If the item has no callback, taps are only reported to
        // VdsAgent.
        rlTopicItem.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick( this, v );
                if (itemEvent != null) itemEvent.onTopicItemClick( topic );
            }
        } );

    }
    /**
     * Picks one of four labels, checked in order. Ended applies when end_time is empty or already
     * past, ends today when it falls on today's calendar date, and long-term when it is at least a
     * year away. Otherwise the label counts the whole days left.
     */
    public static String getTopicLastTime(String end_time){
        String result = "";
        if(TextUtils.isEmpty( end_time )) return "已结束";
        Date date = DateUtil.stringToDate( end_time,DateUtil.DEFAULT_FORMAT );
        long endTime = date.getTime();
        long currentTime = DateUtil.getCurrentTimeInLong();
        if(endTime < currentTime){
            result = "已结束";
            return result;
        }
        // The same-day check runs before the day count, so an end later today reads 当天结束 (ends
        // today) instead of a day count.
        boolean today = isToday( date );
        if(today){
            result = "当天结束";
            return result;
        }
        long diffTime = endTime - currentTime;
        //比一年还长就是长期有效（一年的秒数）
        long l = 31556926L;
        // diffTime is in milliseconds, so it is divided by seconds per year and then by 1000. For
        // example, 400 days ahead gives 34560000000 / 31556926 = 1095, then / 1000 = 1, which is
        // above 0, so 长期有效.
        long diff = diffTime / l / 1000;
        if(diff > 0){
            result = "长期有效";
            return result;
        }
        //一天的秒数
        long diffDay = 86400L;
        // Truncates toward zero, but a time tomorrow less than 24 hours away still yields 1 day.
        long diffDate = Math.max( 1L, diffTime / diffDay / 1000 );
        // For example, 3 days 5 hours ahead gives 277200000 / 86400 = 3208, then / 1000 = 3, so
        // 3天后结束.
        result = diffDate + "天后结束";
        return result;
    }
    /**
     *
     * @param date 日期
     * @return 返回是否是当天
     */
    public static boolean isToday(Date date) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime( new Date(System.currentTimeMillis()) );
        Calendar c2 = Calendar.getInstance();
        c2.setTime( date );
        // Both calendars use the default time zone. The same day-of-year in a different year
        // differs in year, so it gives false.
        int diffYear = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int diffDay = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
        return 0 == diffYear && 0 == diffDay;
    }
}
