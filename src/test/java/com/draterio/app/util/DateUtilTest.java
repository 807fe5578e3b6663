package com.draterio.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * DateUtil on the formats its callers pass: server times (DEFAULT_FORMAT) re-written for screens,
 * epoch times shown, and failed parses that callers test for (-1, null, "").
 */
public class DateUtilTest {

    @Test
    public void serverTimesAreRewrittenInTheScreenFormats() {
        String t = "2024-03-05 09:07:08";
        assertEquals("2024-03-05", DateUtil.changeDateTimeFormat(t, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE));
        assertEquals("2024.03.05", DateUtil.changeDateTimeFormat(t, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE));
        assertEquals("09:07", DateUtil.changeDateTimeFormat(t, DateUtil.DEFAULT_FORMAT, DateUtil.HM_FORMAT));
        // The live list turns "3_5" into "3月5日".
        assertEquals("3_5", DateUtil.changeDateTimeFormat(t, DateUtil.DEFAULT_FORMAT, DateUtil.MD_FORMAT));
        assertEquals("09:07", DateUtil.getShowStringDate(t));
        assertEquals(5, DateUtil.getDaysofStringDate(t));

        long millis = DateUtil.stringMillis(t, DateUtil.DEFAULT_FORMAT);
        assertEquals(t, DateUtil.getTimeStr(millis));
        assertEquals(millis, DateUtil.stringToDate(t, DateUtil.DEFAULT_FORMAT).getTime());
        // A playing position of 125 s shows as minutes and seconds.
        assertEquals("02:05", DateUtil.getTimeStr(125_000L, DateUtil.HMM_FORMAT));
    }

    @Test
    public void textThatDoesNotMatchGivesTheEmptyAnswers() {
        assertEquals(-1, DateUtil.stringMillis("2024/03/05", DateUtil.DEFAULT_FORMAT));
        assertEquals(-1, DateUtil.stringMillis(null, DateUtil.DEFAULT_FORMAT));
        assertNull(DateUtil.stringToDate("", DateUtil.DEFAULT_FORMAT));
        assertEquals("", DateUtil.changeDateTimeFormat("soon", DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE));
    }

    @Test
    public void daysLaterAndTheSameDayFollowTheCalendar() {
        long later = DateUtil.stringMillis(DateUtil.getCurrentTimeDaysLater(3), DateUtil.DEFAULT_FORMAT);
        long expected = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        // Whole seconds, and a daylight saving change may move it by an hour.
        assertTrue(Math.abs(later - expected) <= 3600 * 1000L + 1000);

        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.MARCH, 5, 0, 30, 0);
        Calendar night = Calendar.getInstance();
        night.set(2024, Calendar.MARCH, 5, 23, 30, 0);
        Calendar next = Calendar.getInstance();
        next.set(2024, Calendar.MARCH, 6, 0, 10, 0);
        assertTrue(DateUtil.isSameData(morning.getTimeInMillis(), night.getTimeInMillis()));
        assertFalse(DateUtil.isSameData(night.getTimeInMillis(), next.getTimeInMillis()));
    }
}
