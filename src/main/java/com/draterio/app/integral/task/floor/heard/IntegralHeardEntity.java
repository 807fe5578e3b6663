/*
 * Mutable data holder behind the integral page's heard floor. It carries the task item list,
 * sign-in and reward state, display counts kept as strings, activity pictures and exchange items.
 * Views report check-in, reward-claim and task-refresh clicks back through the OnHeardItemEvent
 * callback.
 */
package com.draterio.app.integral.task.floor.heard;

import android.content.Context;

import com.draterio.app.integral.bean.PictureDetail;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;

import java.util.List;

public class IntegralHeardEntity {

    /**
     * Task entries shown in this floor, each with its own itemEvent callback.
     */
    public List<IntegralItemEntity> dataList;
    public OnHeardItemEvent itemEvent;
    //当前今日打卡积分
    public Double maxScore;
    //是否领取今日打卡积分
    public boolean isSingeGetReward = false;

    public List<PictureDetail> activity_list;
    /**
     * Selected tab index, starting at the first tab.
     */
    public int tabPosition = 0;
    /**
     * The three counts are stored as ready-to-display strings, not numbers.
     */
    public String mTipsCount;
    public String mPassCount;
    public String mCouponCount;
    public SingDaysItem singDaysItem;
    public List<SingExchangeItem> exchangeItems;
    /**
     * Defaults to false, so the collapsed state applies until it is set.
     */
    public boolean isShowAll = false;
    public boolean currentDaySign;

    /**
     * The two onGetRewardClick overloads differ by input: one takes a category and reward type,
     * the other the whole task entity.
     */
    public interface OnHeardItemEvent {
        public void onCheckInClick(IntegralHeardEntity heardEntity);
        public void onGetRewardClick(Context context, int category, String rewardType);
        public void onRefreshTaskLoadListener(String taskClass);
        public void onGetRewardClick(Context context, IntegralItemEntity entity);
    }
}
