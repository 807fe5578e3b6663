/*
 * Formats and parses dates for display and shortens large counts. getTimeFormatText picks 昨天, a
 * date or a time, and its yesterday test parses through getDateFormat's per-thread format.
 */
package com.draterio.app.recommend.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 处理时间格式
 */
//时间显示
fun getTimeFormatText(date: Date?): String? {
    if (date == null) {
        return null
    }
    //与当前时间相差的毫秒数
    val zonetime = Date().time - date.time
    try {
        //如果时间是昨天
        if (isYesterday(toYyMmDd(date))) {
            return "昨天"
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    // Applied after the yesterday test: over 24 hours old shows yyyy-MM-dd, and anything newer,
    // including future dates, shows HH:mm.
    return if (zonetime > minute * 60 * 24) {
        toYyMmDd(date)
    } else {
        toSsMm(date)
    }
}

private val minute = 1000*60.toLong()
private val hour = minute * 60
private val day = hour * 24
private val month = day * 31
private val year = month * 12


fun toSsMm(date: Date): String{
    val sdf1 = SimpleDateFormat("HH:mm")
    return  sdf1.format(date)
}

fun toYyMmDd(date: Date): String {
    val sdf1 = SimpleDateFormat("yyyy-MM-dd")
    return sdf1.format(date)
}
private val DateLocal = ThreadLocal<SimpleDateFormat>()

fun stringToDate(string: String): Date? {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var date: Date? = null
    try {
        // Returns null when the text doesn't match yyyy-MM-dd HH:mm:ss.
        date = sdf.parse(string)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

/**
 * 万分位拆分
 */
fun tenThousandSplit(number: Int?): String {
    val result: String
    result = if(number == null){
       ""
    } else{
        // Numbers under 10000 print unchanged; 12345 gives 1.2w.
        if (number/10000 < 1){
            "${number}"
        }else {
            val chargeAmount: Double = number/10000.0
            val s = String.format("%.1f",chargeAmount) + "w"
            s
        }
    }

    return result
}

@Throws(ParseException::class)
fun isYesterday(day: String): Boolean {
    val yesterday = Calendar.getInstance()
    yesterday.time = Date(System.currentTimeMillis())
    //前一天，跨年时年份也随之变化
    yesterday.add(Calendar.DAY_OF_YEAR, -1)
    val machine = Calendar.getInstance()
    machine.time = getDateFormat().parse(day)
    // Year and day of year are both compared, so 31 December counts as yesterday on 1 January.
    return machine[Calendar.YEAR] == yesterday[Calendar.YEAR] &&
        machine[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]
}

fun getDateFormat(): SimpleDateFormat {
    // Each thread gets its own SimpleDateFormat, because an instance can't be shared across
    // threads.
    if (null == DateLocal.get()) {
        DateLocal.set(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
    }
    return DateLocal.get()!!
}
