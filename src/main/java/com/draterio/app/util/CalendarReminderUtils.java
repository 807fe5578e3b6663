/*
 * Writes events and reminders to the phone's calendar through CalendarContract and the context's
 * ContentResolver, and deletes them again. Each insert goes through insertEvent, which picks a
 * calendar with calendarId and creates a local one for the app when the phone has none. Reminders
 * are then added to the new event id one row at a time. Events added by caller id carry that id in
 * UID_2445, and earlier events with the same id are deleted first. Provider errors in insertEvent,
 * insertReminder and the two deletes are caught and printed.
 */
package com.draterio.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * 日历提醒: events with reminders in the phone's calendar (needs the calendar permissions; without
 * them, or without a calendar provider, nothing is written and "" / false comes back).
 */
public class CalendarReminderUtils {

    /**
     * Account and name of the local calendar that calendarId creates when the phone has no
     * calendar yet.
     */
    private static final String ACCOUNT_NAME = "draterio";
    private static final String CALENDAR_NAME = "draterio";
    /**
     * One hour in milliseconds, 3,600,000: the length of events from addCalendarEvent and of id
     * events whose end is unusable.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * A one-hour event at reminderTime (epoch ms) with a reminder the given days before, one for
     * each digit of remindDays (e.g. "17": 1 and 7 days before; empty: at the time).
     *
     * @return the new event's id (kept to delete it later), or "" when it was not written
     */
    public static String addCalendarEvent(Context context, String title, String description, long reminderTime,
                                          String remindDays) {
        // No UID is given, so these events can only be found again by the returned event id.
        long eventId = insertEvent(context, title, description, reminderTime, reminderTime + ONE_HOUR, null, false);
        if (eventId < 0) {
            return "";
        }
        // A null or empty remindDays gives one reminder at 0 minutes, that is, at the event's
        // start.
        if (TextUtils.isEmpty(remindDays)) {
            insertReminder(context, eventId, 0);
        } else {
            for (char c : remindDays.toCharArray()) {
                if (Character.isDigit(c)) {
                    // Each digit becomes that many days in minutes: "27" gives 2880 and 10080.
                    // Other characters are skipped, and a repeated digit adds the same reminder
                    // twice.
                    insertReminder(context, eventId, (c - '0') * 24 * 60);
                }
            }
        }
        return String.valueOf(eventId);
    }

    /**
     * An event named by the caller's own id (e.g. a live room number) from startTime to endTime
     * ("yyyy-MM-dd HH:mm:ss" text or epoch ms), reminding reminderMinutes before the start.
     *
     * @return whether it was written
     */
    public static boolean addCalendarIdEvent(Context context, String id, String title, String description,
                                             String startTime, String endTime, int reminderMinutes, boolean allDay) {
        // An empty startTime gives -1 here and fails the call before anything is deleted or
        // written.
        long start = toMillis(startTime);
        if (start < 0) {
            return false;
        }
        long end = toMillis(endTime);
        // An end before the start, or an empty endTime (read as -1), becomes start plus one hour;
        // an end equal to the start is kept.
        if (end < start) {
            end = start + ONE_HOUR;
        }
        // Removes earlier events with this id first, so adding the same id again replaces the
        // event instead of doubling it. The delete happens even if the insert below then fails.
        deleteUidEvents(context, id);
        long eventId = insertEvent(context, title, description, start, end, id, allDay);
        if (eventId < 0) {
            return false;
        }
        // A single reminder; a negative reminderMinutes is raised to 0, a reminder at the start.
        insertReminder(context, eventId, Math.max(0, reminderMinutes));
        return true;
    }

    /**
     * The same, with the times in epoch ms (a live room's start and end).
     */
    public static boolean addCalendarIdEvent(Context context, String id, String title, String description,
                                             long startTime, long endTime, int reminderMinutes, boolean allDay) {
        return addCalendarIdEvent(context, id, title, description, String.valueOf(startTime),
                String.valueOf(endTime), reminderMinutes, allDay);
    }

    /**
     * Deletes the event with that event id, or the events made with that caller id.
     */
    public static void deleteCalendarFromIdEvent(Context context, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            String where = CalendarContract.Events.UID_2445 + "=?";
            String[] args = {id};
            // An id of digits only also matches the event row id, so the id returned by
            // addCalendarEvent, e.g. "42", deletes that event here. Other ids match UID_2445
            // alone.
            if (TextUtils.isDigitsOnly(id)) {
                where = "(" + where + ") OR " + CalendarContract.Events._ID + "=?";
                args = new String[]{id, id};
            }
            resolver.delete(CalendarContract.Events.CONTENT_URI, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteUidEvents(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            // Matches UID_2445 only, never the row id, so a numeric caller id here cannot remove
            // an event by its row id.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.UID_2445 + "=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long insertEvent(Context context, String title, String description, long start, long end,
                                    String uid, boolean allDay) {
        if (context == null) {
            return -1;
        }
        try {
            long calendarId = calendarId(context);
            if (calendarId < 0) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // The device's default zone; the calendar provider requires EVENT_TIMEZONE when an
            // event is inserted.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (uid != null) {
                values.put(CalendarContract.Events.UID_2445, uid);
            }
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            // The new event id is the last path segment of the returned URI; a null URI, like any
            // exception, becomes -1.
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static void insertReminder(Context context, long eventId, int minutes) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.MINUTES, minutes);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first calendar of the phone, or a local one made for the app; -1 when there is none.
     */
    private static long calendarId(Context context) {
        // Takes the _ID of the first row the provider returns, with no ordering asked;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars is allowed only as a sync adapter, hence CALLER_IS_SYNCADAPTER
        // plus the account name and type in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }

    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // Digit-only text is taken as epoch milliseconds, e.g. "3600000"; other text is parsed by
        // DateUtil with its default format.
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        return DateUtil.stringMillis(time, DateUtil.DEFAULT_FORMAT);
    }
}
