/*
 * Turns message timestamps into short display text. getTimeFormatText2 picks one of three forms: a
 * yesterday label, a yyyy-MM-dd date for anything more than 24 hours old, or HH:mm. To test for
 * yesterday, it formats the date to a day string, and isYesterday parses that string back with the
 * per-thread formatter from getDateFormat. stringToDate parses full timestamps.
 */
package com.draterio.app.message.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val minute: Long = (60 * 1000).toLong() // 1分钟
private val hour = 60 * minute // 1小时
private val day = 24 * hour // 1天
private val month = 31 * day // 月
private val year = 12 * month// 年

private val DateLocal = ThreadLocal<SimpleDateFormat>()

/**
 * 返回文字描述的日期
 */
fun getTimeFormatText2(date: Date?): String? {
    if (date == null) {
        return null
    }
    // Elapsed milliseconds. A future date gives a negative value and falls through to HH:mm.
    val diff: Long = Date().time - date.time
    try {
        // The yesterday test runs before the 24-hour test. A date 20 hours ago that falls on the
        // previous calendar day therefore shows the label, not the time.
        if (isYesterday(toYyMmDd(date))) {
            return "昨天"
        }
    } catch (e: ParseException) {
        // A parse failure is only printed, and the elapsed-time rule decides the result instead.
        e.printStackTrace()
    }

    if (diff > day * 1) {
        return toYyMmDd(date)
    }

    return toSsMm(date)
}

/**
 * Date转换成 HH:mm
 */
fun toSsMm(date: Date): String {
    val format1: SimpleDateFormat = SimpleDateFormat("HH:mm")
    return format1.format(date)
}

/**
 * Date转换成 yyyy-MM-dd
 */
fun toYyMmDd(date: Date): String {
    val format1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    return format1.format(date)
}

/**
 * string转换成 date
 */
fun stringToDate(string: String): Date? {
    // Input that fails to parse is printed and gives null.
    val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var date: Date? = null
    try {
        date = format.parse(string)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

@Throws(ParseException::class)
fun isYesterday(day: String): Boolean {
    val calendar = Calendar.getInstance()
    calendar.time = Date(System.currentTimeMillis())
    val selectDay = Calendar.getInstance()
    // The parsed day is midnight in the default time zone.
    selectDay.time = getDateFormat().parse(day)
    // 选中日期加一天后与今天为同一天即为昨天（跨年也成立）
    selectDay.add(Calendar.DAY_OF_YEAR, 1)
    return selectDay[Calendar.YEAR] == calendar[Calendar.YEAR] && selectDay[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
}

/**
 * Each thread lazily gets its own formatter, because SimpleDateFormat is not thread-safe.
 */
fun getDateFormat(): SimpleDateFormat {
    if (DateLocal.get() == null) {
        DateLocal.set(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
    }
    return DateLocal.get()!!
}
