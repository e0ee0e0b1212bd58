/*
 * One scripted run that depends on order: the audio call is started, driven and ended before the
 * video call begins, so each `peekSharedInstance()` read reflects the room the latest call screen
 * entered. Nothing is asserted; each step prints what the page or the screen received, so the log
 * is the result. The calendar half adds the same event twice, once before and once after the
 * calendar permissions are granted, so both outcomes show. It then lists the events, queries them
 * by date range, deletes by id and lists again.
 */
package com.velmero.cikexinli.uniapp

import android.Manifest
import com.renvovik.calendar.event.CalendarModule
import com.tencent.trtc.TRTCCloud
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import com.velmero.cikexinli.webview.Page
import io.dcloud.uniplugin.HybridInteractionModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The uni-app plug-ins as their host runs them: a page makes HybridInteractionModule and
 * CalendarModule, calls their methods with the JSON it would send, and this prints what the page's
 * functions and global events get, and what the call screens show. Run with the README's command.
 */
@RunWith(RobolectricTestRunner::class)
class UniPlugins {

    private fun screen() = println("   on screen: ${Screens.texts()}")

    @Test
    fun start() {
        bindLibrariesToThisTestsApplication()
        val page = UniPage()
        // Registered before any module exists, so events under this name raised by the calls below
        // are not missed.
        page.listen("trtcEvent")

        println("== HybridInteractionModule")
        val hybrid = page.module(HybridInteractionModule::class.java)
        page.call(hybrid, "callSyncFunc")
        // isFinish is 0 here and 1 for the video call below; this call's screen is only checked
        // for finishing after the extra "已完成咨询" click, the video one straight after "挂断".
        page.call(hybrid, "callAsyncFunc", args(options("audioCall", *room(isFinish = 0, avatar = Page.image("counsellor.png")))))
        val audio = followCallScreen().get()
        println("-- ${audio.javaClass.simpleName}, in room ${TRTCCloud.peekSharedInstance()?.enteredParams?.roomId}")
        screen()
        // Simulates the counsellor joining the room; the looper is idled so the screen reflects it
        // before it is printed.
        TRTCCloud.peekSharedInstance()!!.remoteUserEnter("c2002")
        Screens.idle()
        screen()
        // Both clicks go through the call screen, and the next line reads the SDK's state so the
        // log shows whether they reached it.
        Screens.click("静音")
        Screens.click("免提")
        println("   muted ${TRTCCloud.peekSharedInstance()!!.isLocalAudioMuted}, audio route ${TRTCCloud.peekSharedInstance()!!.audioRoute}")
        // A dialog asked for while the call screen is up; its right button label is what the
        // script clicks next.
        page.call(hybrid, "callAsyncFunc", args(options("showDialog", "title" to "提示", "content" to "咨询师马上到", "leftButton" to "取消", "rightButton" to "好的")))
        screen()
        Screens.click("好的")
        page.call(hybrid, "callAsyncFunc", args(options("toast", "content" to "通话已连接")))
        println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        // The counsellor leaves with reason 0, and the screen is idled before the clicks that
        // follow.
        TRTCCloud.peekSharedInstance()!!.remoteUserLeave("c2002", 0)
        Screens.idle()
        Screens.click("电话联系咨询师")
        Screens.click("挂断")
        screen()
        Screens.click("已完成咨询")
        println("   call screen finishing: ${audio.isFinishing}")

        page.call(hybrid, "callAsyncFunc", args(options("videoCall", *room(isFinish = 1))))
        val video = followCallScreen().get()
        println("-- ${video.javaClass.simpleName}, in room ${TRTCCloud.peekSharedInstance()?.enteredParams?.roomId}")
        // The remote view is read only after the user has both entered and turned video on.
        TRTCCloud.peekSharedInstance()!!.apply { remoteUserEnter("c2002"); remoteUserVideoAvailable("c2002", true) }
        Screens.idle()
        println("   counsellor's video in view: ${TRTCCloud.peekSharedInstance()!!.getRemoteView("c2002") != null}")
        Screens.click("挂断")
        println("   call screen finishing: ${video.isFinishing}")

        println("== CalendarModule")
        val calendar = page.module(CalendarModule::class.java)
        val event = JSON_EVENT
        page.call(calendar, "addCalendarEvent", args(event))
        println("-- the user allows the calendar")
        // Granted on the application's shadow, so the repeated add below runs with calendar access
        // while the first one shows the refused path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        page.call(calendar, "addCalendarEvent", args(event))
        page.call(calendar, "getCalendarEvents")
        // A range given as bare dates, unlike the full timestamps in JSON_EVENT.
        page.call(calendar, "getCalendarEventsByDate", args("""{"startTime":"2025-06-02","endTime":"2025-06-03"}"""))
        // Ids go in as a JSON list; the listing after it shows what is left.
        page.call(calendar, "batchDeleteCalendarEvent", args(listOf(1)))
        page.call(calendar, "getCalendarEvents")
    }

    private companion object {
        /**
         * Start and end are 50 minutes apart, in "yyyy-MM-dd HH:mm:ss" form.
         */
        const val JSON_EVENT = """{"title":"心理咨询 AP1002","description":"周远 语音咨询","startTime":"2025-06-02 15:30:00","endTime":"2025-06-02 16:20:00","previousMinutes":15}"""
    }
}
