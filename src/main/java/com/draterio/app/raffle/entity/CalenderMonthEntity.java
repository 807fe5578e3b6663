/*
 * Pairs a month label with its number. isSelect starts false and is a mutable flag for marking the
 * chosen month.
 */
package com.draterio.app.raffle.entity;

/**
 *     日历月份实体类
 */
public class CalenderMonthEntity {


    public CalenderMonthEntity(String monthEnglish, int monthNumber) {
        this.monthEnglish = monthEnglish;
        this.monthNumber = monthNumber;
    }

    public String monthEnglish;
    public int monthNumber;
    public boolean isSelect;
}
