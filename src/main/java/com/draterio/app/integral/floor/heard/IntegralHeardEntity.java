/*
 * Carries the data for the integral header floor: score and sign-in state, the day and exchange
 * lists, and the callback the header calls when check-in is tapped.
 */
package com.draterio.app.integral.floor.heard;

import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.bean.SingExchangeItem;

import java.util.List;

public class IntegralHeardEntity {
    /* 积分值*/
    public Double maxScore;
    /* 连续签到天数*/
    public String mContinuityDay;
    public String mTaskReward;
    /*当天是否已签到*/
    public boolean currentDaySign;

    public IntegralEntity mContinuity;

    public List<IntegralEntity> list;
    /**
     * When null, IntegralHeardFloor hides the sign-in section and leaves the day list's adapter as
     * it was.
     */
    public SingDaysItem singDaysItem;
    /**
     * Bound to the header only when non-empty.
     */
    public List<SingExchangeItem> exchangeItems;
    public OnHeardItemEvent itemEvent;

     public interface OnHeardItemEvent {
        void onCheckInClick(IntegralHeardEntity heardEntity);

    }

    @Override
    public String toString() {
        return "IntegralHeardEntity{" +
                "maxScore='" + maxScore + '\'' +
                ", mContinuityDay='" + mContinuityDay + '\'' +
                ", mTaskReward='" + mTaskReward + '\'' +
                ", mContinuity=" + mContinuity +
                ", itemEvent=" + itemEvent +
                '}';
    }
}
