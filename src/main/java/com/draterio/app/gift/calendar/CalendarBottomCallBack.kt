/*
 * Contract for receiving the date picked in the calendar bottom sheet.
 */
package com.draterio.app.gift.calendar

interface CalendarBottomCallBack {

    fun onReturnDate(lunarDate :String, solrDate :String, isGregorian : Boolean)
}
