/*
 * Tests the call flow from the appointment web page to the audio and video call screens, checking
 * the shared TRTCCloud instance for room, role, mute, camera, audio route and beauty state. Each
 * test starts with no shared instance. startCall opens the page, logs in, grants the given
 * permissions and follows the start-call link, and awaitScreen then moves to whichever screen was
 * started. audioCall instead builds the audio screen directly from a room bean, so that the
 * finished flag and online time, which decide whether hanging up asks first, can be set. The taps
 * sleep first because the call buttons ignore a second tap within half a second.
 */
package com.velmero.cikexinli.rtc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.velmero.base.permission.RxPermissionsFragment
import com.velmero.cikexinli.R
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import com.velmero.cikexinli.followStarted
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.rtc.activity.RtcAudioActivity
import com.velmero.cikexinli.rtc.activity.RtcVideoActivity
import com.velmero.cikexinli.rtc.activity.RtcVideoFrontSettingActivity
import com.velmero.cikexinli.webview.Page
import com.velmero.cikexinli.webview.Page.webView
import com.velmero.source.TestBackend
import com.velmero.source.datas.RtcRoomBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestBackend.server
    /**
     * The !! fails the test at once if no screen has created the shared instance yet.
     */
    private val trtc get() = TRTCCloud.peekSharedInstance()!!
    private val mic = Manifest.permission.RECORD_AUDIO
    private val camera = Manifest.permission.CAMERA

    /**
     * Destroying the shared instance before each test keeps a previous call's room, mute or camera
     * state from carrying over.
     */
    @Before
    fun noCallYet() = TRTCCloud.destroySharedInstance()

    /** A logged-in user's appointment page asks to start the call of [appointNo]. */
    private fun startCall(appointNo: String, vararg granted: String): AppCompatActivity {
        val screen = Page.open("https://h5.app-host.example/appointment")
        loginThroughTheServer("13600000009")
        // Permissions are granted before the link is followed; with none granted, the page asks
        // for them.
        if (granted.isNotEmpty()) shadowOf(app).grantPermissions(*granted)
        // navigate returns true only when the app takes over the link rather than the web view
        // loading it.
        assertTrue(Page.navigate(screen.webView, "cike://start_call?id=$appointNo"))
        return screen.get()
    }

    private fun awaitScreen(): Activity {
        Screens.await("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        return followStarted()
    }

    /**
     * Moves the main looper's clock forward by n seconds, running the delayed tasks that fall due,
     * such as the call timer's ticks.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** A tap on a call screen: its buttons take one tap per half second. */
    private fun tap(text: String) {
        // 510 ms is just over the half-second guard, so each tap counts.
        Thread.sleep(510)
        Screens.click(text)
    }

    private fun tap(view: View) {
        Thread.sleep(510)
        view.performClick()
        Screens.idle()
    }

    @Test
    fun videoCallAsksForMicAndCameraAndARefusalLeadsToTheSettings() {
        val page = startCall("AP1001")
        Screens.await("the permission request") { page.supportFragmentManager.findFragmentByTag("RxPermissions") != null }
        val request = page.supportFragmentManager.findFragmentByTag("RxPermissions") as RxPermissionsFragment
        @Suppress("DEPRECATION")
        request.onRequestPermissionsResult(42, arrayOf(mic, camera), intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        Screens.idle()
        assertTrue(Screens.texts().contains("相机权限：用于视频咨询"))
        Screens.click("去开启")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        while (shadowOf(app).nextStartedActivity != null) Unit // the system's permission request

        // With both permissions granted, the same appointment goes straight to the front setting
        // screen.
        startCall("AP1001", mic, camera)
        assertEquals(RtcVideoFrontSettingActivity::class.java.name, Screens.awaitStarted().component?.className)
    }

    @Test
    fun frontSettingPreviewsTheChoicesAndStartOpensTheVideoCallWithThem() {
        startCall("AP1001", mic, camera)
        val front = awaitScreen() as RtcVideoFrontSettingActivity
        assertTrue(Screens.texts().containsAll(listOf("林晓", "咨询时间：2025-06-01 10:00")))
        val preview = front.view<TXCloudVideoView>(R.id.rtc_main_rendering_view)
        // Before any room is entered, the preview renders the local camera and local audio is
        // already running.
        assertEquals(TXCloudVideoView.SOURCE_LOCAL, preview.renderSource)
        assertTrue(trtc.isLocalAudioStarted)
        assertFalse(trtc.isInRoom)

        tap("麦克风已开")
        assertTrue(trtc.isLocalAudioMuted)
        tap("摄像头已开")
        assertTrue(trtc.isLocalVideoMuted)
        assertFalse(preview.isShown)
        assertTrue(Screens.texts().containsAll(listOf("麦克风已关", "摄像头已关")))
        tap("翻转")
        assertFalse(trtc.isFrontCamera)
        // Each beauty choice sets a level on the beauty manager: off gives 0, the first effect 4.5
        // and the second 9.
        for ((level, expected) in listOf("关闭美颜" to 0f, "美颜效果1" to 4.5f, "美颜效果2" to 9f)) {
            tap("美颜")
            Screens.click(level)
            assertEquals(expected, trtc.beautyManager.beautyLevel)
        }

        tap("开始视频咨询")
        assertTrue(front.isFinishing)
        // Starting the call finishes the setting screen and destroys the shared instance, so the
        // call screen starts with a fresh one.
        assertNull(TRTCCloud.peekSharedInstance())
        val call = Screens.awaitStarted()
        assertEquals(RtcVideoActivity::class.java.name, call.component?.className)
        @Suppress("DEPRECATION")
        val bean = call.getSerializableExtra("intent_key_room_bean") as RtcRoomBean
        // The bean carries the choices made above: mic off, camera off, back camera, and beauty
        // type 2 from the last choice.
        assertEquals(listOf(false, false, false, 2), listOf(bean.isOpenMic, bean.isOpenCamera, bean.isFrontCamera, bean.beautyType))
    }

    @Test
    fun audioCallEntersWaitsCountsTogglesAndFinishesOnTheServer() {
        startCall("AP1002", mic)
        val call = awaitScreen() as RtcAudioActivity
        assertTrue(trtc.isInRoom)
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.role)
        assertEquals(TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL, trtc.scene)
        Screens.await("the enter log") { server.trtcLogs().contains("AP1002:in") }
        assertTrue(Screens.texts().containsAll(listOf("周远", "等待咨询师进入通话")))
        // The timer is hidden until the counsellor enters.
        assertFalse(Screens.texts().contains("50:00"))

        trtc.remoteUserEnter("2002")
        Screens.idle()
        // The timer shows 50:00 when the counsellor enters, not zero, and one second later it
        // counts up to 50:01.
        assertTrue(Screens.texts().containsAll(listOf("正在语音通话中", "50:00")))
        seconds(1)
        assertTrue(Screens.texts().contains("50:01"))

        tap("麦克风已开")
        assertTrue(trtc.isLocalAudioMuted)
        tap("扬声器已开")
        // Turning the speaker off sends audio to the earpiece.
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, trtc.audioRoute)
        assertTrue(Screens.texts().containsAll(listOf("麦克风已关", "扬声器已关")))

        tap("挂断")
        // Hanging up asks whether the session was completed. Choosing completed marks the
        // appointment finished on the server and logs the exit.
        assertTrue(Screens.texts().containsAll(listOf("结束咨询", "是否已正常完成咨询")))
        Screens.click("已完成咨询")
        Screens.await("the call to end") { call.isFinishing }
        assertTrue(server.finishedAppointments().contains("AP1002"))
        assertTrue(server.trtcLogs().contains("AP1002:out"))
    }

    @Test
    fun videoCallShowsBothWindowsSwapsThemAndSwitchesCameraAndBeauty() {
        startCall("AP1001", mic, camera)
        awaitScreen()
        tap("翻转")
        tap("开始视频咨询")
        val call = awaitScreen() as RtcVideoActivity
        assertEquals(TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL, trtc.scene)
        Screens.await("the enter log") { server.trtcLogs().contains("AP1001:in") }
        val main = call.view<TXCloudVideoView>(R.id.rtc_main_rendering_view)
        val small = call.view<TXCloudVideoView>(R.id.rtc_small_rendering_view)
        // The local camera starts in the small window, with the main window waiting for the
        // counsellor.
        assertEquals(TXCloudVideoView.SOURCE_LOCAL, small.renderSource)
        assertTrue(Screens.texts().containsAll(listOf("等待咨询师进入通话", "50:00")))

        trtc.remoteUserEnter("2001")
        trtc.remoteUserVideoAvailable("2001", true)
        Screens.idle()
        // The remote user's video goes to the main window, with the remote user id as the render
        // source.
        assertEquals("2001", main.renderSource)
        assertFalse(Screens.texts().contains("等待咨询师进入通话"))
        tap(call.view<View>(R.id.fr_small_rendering_view_container))
        // A tap on the small window swaps the two sources.
        assertEquals(listOf(TXCloudVideoView.SOURCE_LOCAL, "2001"), listOf(main.renderSource, small.renderSource))

        tap("摄像头已开")
        assertTrue(trtc.isLocalVideoMuted)
        // After the swap the main window shows the local camera, so muting the camera hides it.
        assertFalse(main.isShown)
        tap("麦克风已开")
        // On the video call screen, turning the mic off stops local audio, whereas on the front
        // setting screen it only mutes it.
        assertFalse(trtc.isLocalAudioStarted)
        tap(call.view<View>(R.id.iv_reverse_camera))
        assertTrue(trtc.isFrontCamera)
        tap(call.view<View>(R.id.iv_switch_beauty))
        val shown = Screens.rootViews().flatMap { Screens.visibleViews(it) }.map { it.id }
        // After the beauty switch tap, the up arrow is visible and the down arrow is not.
        assertTrue(R.id.iv_up_arrow in shown && R.id.iv_down_arrow !in shown)
        Screens.click("关闭美颜")
        assertEquals(0f, trtc.beautyManager.beautyLevel)

        tap("挂断")
        Screens.click("未完成")
        Screens.await("the call to end") { call.isFinishing }
        assertTrue(server.trtcLogs().contains("AP1001:out"))
        // Choosing not finished still ends the call and logs the exit, but the appointment is not
        // marked finished.
        assertFalse(server.finishedAppointments().contains("AP1001"))
    }

    /**
     * Builds the audio screen straight from a bean, so it must bind the libraries and log in
     * itself. Only isFinish and onlineTime change between calls.
     */
    private fun audioCall(isFinish: Int, onlineTime: Int): RtcAudioActivity {
        bindLibrariesToThisTestsApplication()
        loginThroughTheServer("13600000009")
        val bean = RtcRoomBean("AP1002", "2025-06-02 15:30", 2, null, "周远", 2002, "qc1", 1, isFinish,
            "OD1002", 810002, 1400000001, "1", "sig-ap1002-audio", onlineTime)
        val intent = Intent(app, RtcAudioActivity::class.java).putExtra(RtcAudioActivity.INTENT_KEY_ROOM_BEAN, bean)
        return Robolectric.buildActivity(RtcAudioActivity::class.java, intent).setup().get().also { Screens.idle() }
    }

    @Test
    fun hangingUpAsksOnlyWhenAnUnfinishedCallRanOverThirtyMinutes() {
        // Worked cases: a finished call at 3000 s ends at once, and an unfinished call at 1800 s,
        // exactly thirty minutes, also ends at once. Only 1801 s, tested below, brings up the
        // dialog, so the limit is strictly more than 1800 seconds.
        for ((isFinish, onlineTime) in listOf(1 to 3000, 0 to 1800)) {
            val call = audioCall(isFinish, onlineTime)
            Screens.click("挂断")
            assertTrue(call.isFinishing)
        }
        val call = audioCall(0, 1801)
        Screens.click("挂断")
        assertFalse(call.isFinishing)
        assertTrue(Screens.texts().contains("结束咨询"))
    }

    @Test
    fun theRemoteLeavingOrARoomErrorEndsTheCall() {
        val short = audioCall(0, 600)
        trtc.remoteUserEnter("2002")
        trtc.remoteUserLeave("2002", 0)
        Screens.idle()
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast())
        // At 600 s the remote leaving only shows a toast at first; the screen finishes once 1.5
        // seconds of looper time have passed.
        assertFalse(short.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(short.isFinishing)

        val long = audioCall(0, 3000)
        trtc.remoteUserEnter("2002")
        trtc.remoteUserLeave("2002", 0)
        Screens.idle()
        // At 3000 s the remote leaving opens the end dialog instead of finishing the screen.
        assertTrue(Screens.texts().contains("结束咨询"))
        assertFalse(long.isFinishing)

        val failed = audioCall(0, 0)
        trtc.error(-3301, "进房失败")
        Screens.idle()
        // A room error shows a dialog with the error message, and confirming it finishes the
        // screen.
        assertTrue(Screens.texts().contains("进房失败"))
        Screens.click("确保并退出")
        assertTrue(failed.isFinishing)
    }
}
