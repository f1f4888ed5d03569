/*
 * Adds and removes system calendar events through the CalendarContract provider. addCalendarEvent
 * finds a calendar with calendarId, inserts a ten-minute event, and then inserts an alert reminder
 * for that event. When no calendar exists, calendarId first creates a local one owned by
 * ACCOUNT_NAME. deleteCalendarEvent matches events by exact title. getTomorrowEight computes the
 * start times. A missing calendar permission makes add return false and makes delete do nothing.
 */
package com.cyralin.tujivideo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统日历提醒：按标题增删事件
 */
public class CalendarReminderUtils {
    /**
     * Used as the name, account, display name and owner of a calendar this class creates.
     */
    private static final String ACCOUNT_NAME = "zoubuting";

    /**
     * 第一个日历账户；没有时建一个本地账户。失败返回 -1
     */
    private static long calendarId(ContentResolver resolver) {
        // A null cursor is allowed here, and try-with-resources skips closing it.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Takes the first calendar row in provider order.
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The insert is made as a sync adapter with the local account name and type, which the
        // provider requires for creating calendars.
        Uri uri = resolver.insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), values);
        // The last path segment is the new row id, so a URI ending in /calendars/7 gives 7.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * 在 reminderTime 加一个事件，并在提前 previousDays 天时提醒
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDays) {
        // calendarId also runs inside this try, so its SecurityException is caught and returns
        // false too.
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = calendarId(resolver);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // 10 * 60 * 1000 = 600000 ms, so every event lasts ten minutes.
            event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // The reminder is given in minutes before the start, so previousDays 1 gives 1440 and
            // 0 alerts at the start time.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDays * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Returns true only when the reminder row is created; if that insert fails, the event
            // is already saved but false is returned.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (SecurityException e) {
            return false;
        }
    }

    public static void deleteCalendarEvent(Context context, String title) {
        try {
            // Deletes every event with exactly this title in any calendar, including events this
            // class did not add.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (SecurityException e) {
            // 没有日历权限
        }
    }

    /**
     * 明天（再往后 daysLater 天）早上 8 点
     */
    public static long getTomorrowEight(int daysLater) {
        Calendar calendar = Calendar.getInstance();
        // add rolls over month and year ends, so daysLater 0 gives tomorrow and daysLater 2 gives
        // three days from today.
        calendar.add(Calendar.DAY_OF_MONTH, 1 + daysLater);
        // The time is 08:00:00.000 in the device's default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
