/*
 * Builds a fresh list of the twelve months, each pairing an English name with its 1-based number,
 * in calendar order.
 */
package com.draterio.app.raffle.utils;

import com.draterio.app.raffle.entity.CalenderMonthEntity;

import java.util.ArrayList;

public class CalendarDataUtils {
    public static ArrayList<CalenderMonthEntity> getAllMonths() {
        // A new list is built on every call, so callers may change the result without affecting
        // later calls; index i holds month number i + 1, e.g. index 0 is January with 1.
        ArrayList<CalenderMonthEntity> monthList = new ArrayList<CalenderMonthEntity>();
        monthList.add(new CalenderMonthEntity("January",1));
        monthList.add(new CalenderMonthEntity("February",2));
        monthList.add(new CalenderMonthEntity("March",3));
        monthList.add(new CalenderMonthEntity("April",4));
        monthList.add(new CalenderMonthEntity("May",5));
        monthList.add(new CalenderMonthEntity("June",6));
        monthList.add(new CalenderMonthEntity("July",7));
        monthList.add(new CalenderMonthEntity("August",8));
        monthList.add(new CalenderMonthEntity("September",9));
        monthList.add(new CalenderMonthEntity("October",10));
        monthList.add(new CalenderMonthEntity("November",11));
        monthList.add(new CalenderMonthEntity("December",12));
        return monthList;
    }
}
