/*
 * Records in one static field which page an integral flow was entered from; each of the six
 * setters writes one fixed private label into it, and the last call wins.
 */
package com.draterio.app.util.track.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntegralPageFromData {

    /**
     * Starts null, unlike the empty defaults in the goods and search classes, so a read before any
     * setter sees null.
     */
    public static String currentPageType;

    /**
     * Setters only assign; none reads or clears the field, so an earlier value stays until another
     * setter runs.
     */
    public static void setTypeMine() {
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_MINE;
    }

    public static void setTypeCenter() {
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_CENTER;
    }

    public static void setTypeWeb() {
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_WEB;
    }

    public static void setTypeRaffle() {
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_RAFFLE;
    }

    public static void setTypeTask() {
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_TASK;
    }

    public static void setTypeMarket() {
        // This label has the same text as the market label in GoodsFromPageData, so the two fields
        // can hold equal strings.
        currentPageType = INTEGRAL_FROM_PAGE_TYPE_MARKET;
    }

    /**
     * 积分来源页面类型
     */
    @StringDef({INTEGRAL_FROM_PAGE_TYPE_MINE,
            INTEGRAL_FROM_PAGE_TYPE_CENTER,
            INTEGRAL_FROM_PAGE_TYPE_WEB,
            INTEGRAL_FROM_PAGE_TYPE_RAFFLE,
            INTEGRAL_FROM_PAGE_TYPE_TASK,
            INTEGRAL_FROM_PAGE_TYPE_MARKET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntegralSourcePageType {
    }

    /**
     * 我的
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_MINE = "我的";
    /**
     * 任务中心
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_CENTER = "任务中心";
    /**
     * 积分明细
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_WEB = "积分明细";
    /**
     * 抽奖页挽留弹窗
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_RAFFLE = "抽奖页挽留弹窗";
    /**
     * 任务中心挽留弹窗
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_TASK = "任务中心挽留弹窗";
    /**
     * 集市
     */
    private static final String INTEGRAL_FROM_PAGE_TYPE_MARKET = "集市";
}
