/*
 * Drives CalendarModule's @UniJSMethod calls through UniPage against a calendar provider, and
 * reads the code field of each answer and the provider's tables. The asserts tie down these codes:
 * -7 for a missing calendar permission, -6 for a bad date argument or nothing to read, 0 for each
 * added event, 2 for a date-range read, 1 for each deleted event and 3 after a batch. Each test
 * binds the libraries before it makes the page and the module.
 */
package com.velmero.cikexinli.uniapp

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.renvovik.calendar.event.CalendarModule
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarModuleTest {

    private lateinit var page: UniPage
    private lateinit var calendar: CalendarModule

    @Before
    fun aPageWithTheModule() {
        bindLibrariesToThisTestsApplication()
        page = UniPage()
        calendar = page.module(CalendarModule::class.java)
    }

    /**
     * Grants both read and write; the tests that skip this expect -7.
     */
    private fun allowTheCalendar() = shadowOf(page.activity.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * start has the form yyyy-MM-dd HH:mm. startTime appends :00, and endTime drops the last five
     * characters (the time), keeps the date and its space, then adds 23:00:00, so each event ends
     * at 23:00 on its start day.
     */
    private fun add(title: String, start: String, minutes: Int = 15) = page.call(calendar, "addCalendarEvent",
        args("""{"title":"$title","description":"咨询","startTime":"$start:00","endTime":"${start.dropLast(5)}23:00:00","previousMinutes":$minutes}"""))

    /**
     * Every answer must be a JSON string that carries a code.
     */
    private fun codes() = page.answers.map { com.alibaba.fastjson.JSON.parseObject(it.second as String).getIntValue("code") }

    /**
     * Reads one column of every row of a provider table, in cursor order, as strings; use() closes
     * the cursor.
     */
    private fun rows(table: String, column: String) = page.activity.contentResolver.query(Uri.parse("content://com.android.calendar/$table"), null, null, null, null)!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(column)) else null }.toList() }

    @Test
    fun withoutTheCalendarPermissionACallAnswersMinus7AndAsksForItAndBadDatesAnswerMinus6() {
        add("心理咨询", "2025-06-02 15:30")
        assertEquals(-7, page.lastAnswer().getIntValue("code"))
        // The refused call also asks for the write permission.
        assertTrue(shadowOf(page.activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_CALENDAR))
        // A bare date string instead of a range object answers -6.
        page.call(calendar, "getCalendarEventsByDate", args("2025-06-02"))
        assertEquals(-6, page.lastAnswer().getIntValue("code"))
    }

    @Test
    fun addedEventsGoIntoTheModulesCalendarWithTheirRemindersAndReadBackByDate() {
        allowTheCalendar()
        add("心理咨询 AP1002", "2025-06-02 15:30")
        add("心理咨询 AP1004", "2025-06-10 09:00", minutes = 30)
        assertEquals(listOf(0, 0), codes())
        assertEquals(listOf("EVENTCAL@eventcal.example"), rows("calendars", CalendarContract.Calendars.ACCOUNT_NAME))
        // Each event's reminder keeps its previousMinutes: 15 by default and 30 for the second
        // event.
        assertEquals(listOf("15", "30"), rows("reminders", CalendarContract.Reminders.MINUTES))

        page.call(calendar, "getCalendarEvents")
        assertEquals(2, page.lastAnswer().getJSONArray("data").size)
        page.call(calendar, "getCalendarEventsByDate", args("""{"startTime":"2025-06-02","endTime":"2025-06-03"}"""))
        // A range covering only the first day returns just that event, with code 2 rather than 0.
        val data = page.lastAnswer().also { assertEquals(2, it.getIntValue("code")) }.getJSONArray("data")
        assertEquals(1, data.size)
        assertEquals(listOf("心理咨询 AP1002", "2025-06-02 15:30:00", "2025-06-02 23:00:00"),
            data.getJSONObject(0).run { listOf(getString("title"), getString("startTime"), getString("endTime")) })
    }

    @Test
    fun anotherAccountsCalendarIsLeftAloneAndAnEndOnlyOrRefusedRangeReadsRight() {
        page.call(calendar, "getCalendarEventsByDate", args("""{"startTime":"2025-06-09","endTime":"2025-06-11"}"""))
        assertEquals(-7, page.lastAnswer().getIntValue("code"))
        allowTheCalendar()
        // This calendar is inserted as a sync adapter under another account before any event is
        // added. The module's own calendar therefore becomes a second row, and both events carry
        // calendar id 2.
        val personal = Uri.parse("content://com.android.calendar/calendars").buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build()
        page.activity.contentResolver.insert(personal, ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, "me@personal.example")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google")
        })
        add("心理咨询 AP1002", "2025-06-02 15:30")
        add("心理咨询 AP1004", "2025-06-10 09:00")
        assertEquals(listOf("2", "2"), rows("events", CalendarContract.Events.CALENDAR_ID))

        page.call(calendar, "getCalendarEvents")
        assertEquals(2, page.lastAnswer().getJSONArray("data").size)
        // With only an endTime, the read still returns just the earlier event.
        page.call(calendar, "getCalendarEventsByDate", args("""{"endTime":"2025-06-03"}"""))
        assertEquals(listOf("心理咨询 AP1002"), page.lastAnswer().getJSONArray("data").map { (it as com.alibaba.fastjson.JSONObject).getString("title") })
    }

    @Test
    fun deleteAnswersPerEventAndABatchAnswersOnceMoreAtTheEnd() {
        allowTheCalendar()
        listOf("06-02", "06-03", "06-04").forEach { add("心理咨询", "2025-$it 10:00") }
        val ids = rows("events", CalendarContract.Events._ID).map { it.toInt() }
        // Cleared so codes() sees only the delete answers.
        page.answers.clear()
        page.call(calendar, "deleteCalendarEvent", args(ids[0]))
        page.call(calendar, "batchDeleteCalendarEvent", args(ids.drop(1)))
        // One answer per deleted event, then the batch adds a final 3.
        assertEquals(listOf(1, 1, 1, 3), codes())
        // Reminders are removed along with their events.
        assertEquals(emptyList<String>(), rows("reminders", CalendarContract.Reminders.MINUTES))
        page.call(calendar, "getCalendarEvents")
        // With no events left the read answers -6.
        assertEquals(-6, page.lastAnswer().getIntValue("code"))
    }
}
