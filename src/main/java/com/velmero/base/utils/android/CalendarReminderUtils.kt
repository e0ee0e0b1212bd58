/*
 * Writes reminder events into the system calendar provider under one calendar account this code
 * creates, and finds or deletes those events by title and exact start time. Adding an event first
 * checks for a duplicate, then finds or creates the account, inserts the event row and finally
 * inserts a reminder row tied to the new event id. Lookup and deletion scan the event instances
 * from one hour before to one hour after the start time. Each public method returns false on a
 * null context, a missing cursor or a provider error instead of throwing.
 */
package com.velmero.base.utils.android

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils

import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {

    /**  日历提醒的url */
    private const val CALENDER_URL = "content://com.android.calendar/calendars"
    /**
     * These are the event and reminder tables: rows are inserted here, and an event is deleted by
     * appending its id to the events URI.
     */
    private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

    /** 日历账户信息   */
    private const val CALENDARS_NAME = "zxs"
    /**
     * Account name and type identify the managed calendar: checkCalendarAccount filters on both,
     * and the insert passes both as parameters, so changing either makes the lookup miss calendars
     * created under the old values.
     */
    private const val CALENDARS_ACCOUNT_NAME = "calendar@reminder.example"
    private const val CALENDARS_ACCOUNT_TYPE = "com.android.zixunshi"
    private const val CALENDARS_DISPLAY_NAME = "zixunshi"



    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     *
     * @param context 上下文
     * @return 该用户日历在日历表中的ID
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        // Takes the first row of the calendars table filtered by this account's name and type.
        val oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            // The insert yields a row id or -1, and only its sign is used here.
            val addId = addCalendarAccount(context)
            if (addId >= 0) {
                // After a successful insert the table is queried again for this account's calendar.
                return checkCalendarAccount(context)
            } else {
                return -1
            }
        }
    }

    /**
     * 检查日历账户是否存在
     *
     * @param context 上下文
     * @return 日历在日历表中的ID
     */
    private fun checkCalendarAccount(context: Context): Int {
        val cursor = context.contentResolver.query(
            Uri.parse(CALENDER_URL), null,
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf(CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE), null
        )
            ?: return -1
        try {
            val count = cursor.count
            // Only the first matching row is read; if the _ID column is absent the account counts
            // as missing.
            if (count > 0) {
                cursor.moveToFirst()
                val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                return if (idIndex >= 0) cursor.getInt(idIndex) else -1
            } else {
                return -1
            }
        } finally {
            cursor.close()
        }
    }


    /**
     * 添加一个日历账户，写入数据库
     *
     * @param context 上下文
     * @return 日历在日历表中的ID
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        var calendarUri = Uri.parse(CALENDER_URL)
        // Only sync adapters may insert calendars, which is why the sync-adapter flag and the
        // account name and type are appended as query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()
        var result: Uri? = null
        try {
            // Any exception from the insert leaves result null and so comes back as -1.
            result = context.contentResolver.insert(calendarUri, value)
        } catch (e: Exception) {
        }
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * 添加一个日历事件
     *
     * @param title   事件名称,方便区分重复的
     * @param description   事件描述，没有就空着就行了
     * @param startTime    事件开始
     * @param endTime    事件结束
     * @param previousMinute 提前多久
     */
    fun addCalendarEvent(context: Context?, title: String?, description: String?, startTime: Long, endTime: Long, previousMinute: Int): Boolean {// 提前previousMinute分钟有提醒
        if (null == context) {
            return false
        }
        // A duplicate with the same title and exactly the same start counts as success with no
        // insert; a null title is compared as empty, and the check uses startTime as passed,
        // before the defaults below are applied.
        if (isAddCalendarEvent(context, title ?: "", startTime)) {
            return true
        }
        val calId = checkAndAddCalendarAccount(context)
        if (calId < 0) {
            return false
        }
        // A non-positive start means now; the Calendar round trip gives the same millisecond value
        // as currentTimeMillis.
        val start = if (startTime <= 0L) {
            System.currentTimeMillis().let {
                Calendar.getInstance().apply {
                    timeInMillis = it
                }.timeInMillis    // 起始时间
            }
        } else {
            startTime
        }
        val end = if (endTime <= 0L) {
            // A non-positive end means 30 minutes after start (1800000 ms = 30 × 60 × 1000), so a
            // 10:00 start gets a 10:30 end.
            start + 1800000 // 结束时间半小时
        } else {
            endTime
        }

        try {
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, calId) //插入账户的id
            event.put(CalendarContract.Events.DTSTART, start)
            event.put(CalendarContract.Events.DTEND, end)
            event.put(CalendarContract.Events.HAS_ALARM, 1)//设置有闹钟提醒
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id) //这个是时区
            //添加事件
            val newEvent = context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), event) ?: return false
            //事件提醒的设定
            val values = ContentValues()
            // The reminder is linked by the id parsed from the new event's URI, so the event
            // insert must succeed first; a null event URI already returned false.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
            values.put(CalendarContract.Reminders.MINUTES, previousMinute/*分钟*/)// 提前previousMinutes分钟有提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            val uri = context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), values)
            // Success needs a reminder URI whose parsed id is not 0.
            return uri != null && ContentUris.parseId(uri) != 0L
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 检查是否有日历事件(相同的开始时间与标题)
     */
    fun isAddCalendarEvent(context: Context?, title: String, startTime: Long): Boolean {
        if (null == context) {
            return false
        }
        // The scan covers 3600000 ms, one hour, on each side, yet a match needs the exact title
        // and DTSTART: a 15:00 start scans 14:00 to 16:00 but matches only a 15:00 event with the
        // same title.
        val begin = startTime - 3600000L
        val end = startTime + 3600000L
        val cursor = CalendarContract.Instances.query(context.contentResolver, null, begin, end)
                ?: return false
        try {
            val count = cursor.count
            if (count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    val dtstartIndex = cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                    // The projection is null, so every Instances column is returned and the
                    // indexes are looked up again on each row.
                    val titleId: String? = cursor.getString(titleIndex)
                    val dtstartId: Long = cursor.getLong(dtstartIndex)
                    if (title == titleId && startTime == dtstartId) {
                        return true
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return false
    }

    /**
     * 删除日历事件(相同的开始时间与标题)
     */
    fun deleteCalendarEvent(context: Context?, title: String, startTime: Long): Boolean {
        if (null == context) {
            return false
        }
        val begin = startTime - 3600000L
        val end = startTime + 3600000L
        val cursor = CalendarContract.Instances.query(context.contentResolver, null, begin, end)
            ?: return false
        try {
            val count = cursor.count
            if (count > 0) {
                cursor.moveToFirst()
                var titleId: String?
                var dtstartId: Long
                var eventID: Long
                while (!cursor.isAfterLast) {
                    val titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    val dtstartIndex =
                        cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                    val eventId = cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID)
                    titleId = cursor.getString(titleIndex)
                    dtstartId = cursor.getLong(dtstartIndex)
                    eventID = cursor.getLong(eventId)
                    // An empty title never matches: each row is skipped, so the scan ends with
                    // false.
                    if (TextUtils.isEmpty(title)) {
                        cursor.moveToNext()
                        continue
                    }
                    if (title == titleId && dtstartId == startTime) {
                        val itemId = cursor.getColumnIndex(CalendarContract.Instances._ID)
                        val indexId = cursor.getInt(itemId)
                        // The event row is deleted by its event id, not the instance row.
                        val uri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventID)
                        val rows = context.contentResolver.delete(uri, null, null)
                        // The first match ends the scan, and any row count other than -1,
                        // including 0, is reported as success.
                        return rows != -1
                    }
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return false
    }
}
