/*
 * Drives HybridInteractionModule's callAsyncFunc intentions through UniPage and builds the call
 * screen the module starts with followCallScreen. The counsellor's side is played through the test
 * hooks of TRTCCloud's shared instance. Setup drops any shared instance, the module's static
 * context and the ActivitiesManager list before it makes the page, so nothing from an earlier test
 * reaches the new module. The page listens for trtcEvent, whose codes the tests compare. After
 * each test the module is taken off EventBus if the screen left it registered.
 */
package com.velmero.cikexinli.uniapp

import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.bindLibrariesToThisTestsApplication
import com.velmero.cikexinli.webview.Page
import io.dcloud.uniplugin.ActivitiesManager
import io.dcloud.uniplugin.HybridInteractionModule
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uni.dcloud.io.uniplugin_module.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HybridInteractionModuleTest {

    private lateinit var page: UniPage
    private lateinit var module: HybridInteractionModule
    /**
     * Exists only after a call screen has created it; before that the !! throws.
     */
    private val trtc get() = TRTCCloud.peekSharedInstance()!!

    @Before
    fun aPageWithTheModule() {
        bindLibrariesToThisTestsApplication()
        TRTCCloud.destroySharedInstance()
        HybridInteractionModule.context = null
        ActivitiesManager.clear()
        page = UniPage().apply { listen("trtcEvent") }
        module = page.module(HybridInteractionModule::class.java)
    }

    @After
    fun leave() {
        if (EventBus.getDefault().isRegistered(module)) EventBus.getDefault().unregister(module)
    }

    /**
     * The intention and its param, as JSON text, travel inside one options object, which is the
     * call's only argument.
     */
    private fun call(intention: String, vararg param: Pair<String, Any?>) = page.call(module, "callAsyncFunc", args(options(intention, *param)))

    @Test
    fun audioCallEntersTheRoomShowsTheCounsellorAndTellsThePageOfTheCallButtonsAndTheExitDialog() {
        call("audioCall", *room(isFinish = 0, avatar = Page.image("counsellor.png")))
        val screen = followCallScreen()
        val activity = screen.get()
        assertEquals("AudioActivity", activity.javaClass.simpleName)
        // The room entered is the one room() describes, in the audio-call scene with local audio
        // started.
        assertEquals(listOf(810002, "u1001", "sig-ap1002", 1400000001), trtc.enteredParams.run { listOf(roomId, userId, userSig, sdkAppId) })
        assertEquals(TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL, trtc.scene)
        assertTrue(trtc.isLocalAudioStarted)
        // Picasso hands its loads over in batches, 200 ms apart on the clock
        Screens.await("the counsellor's picture") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            activity.findViewById<ImageView>(R.id.civ_header).drawable != null
        }

        // Once the counsellor enters, the in-call text shows and the button to phone the
        // counsellor hides.
        trtc.remoteUserEnter("c2002").also { Screens.idle() }
        assertTrue("正在通话中..." in Screens.texts())
        assertFalse("电话联系咨询师" in Screens.texts())
        Screens.click("静音")
        assertTrue(trtc.isLocalAudioMuted)
        Screens.click("免提")
        // The speaker button here leaves the audio on the earpiece route.
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, trtc.audioRoute)

        // After the counsellor leaves, the phone button is back; hanging up with isFinish 0 asks
        // whether the session was completed.
        trtc.remoteUserLeave("c2002", 0).also { Screens.idle() }
        Screens.click("电话联系咨询师")
        Screens.click("挂断")
        assertTrue(Screens.texts().containsAll(listOf("结束咨询", "是否已正常完成咨询")))
        Screens.click("未完成")
        // Each step sends one trtcEvent, with the appointment number inside its params text.
        assertEquals(listOf("click_call_phone_teacher", "show_exit_dialog", "exit_unfinished_button"), page.eventCodes())
        assertEquals("AP1002", JSON.parseObject(page.events.last().second["params"] as String).getString("appointNo"))
        assertTrue(activity.isFinishing)
        screen.destroy()
        // Destroying the screen releases the shared TRTCCloud instance.
        assertNull(TRTCCloud.peekSharedInstance())
    }

    @Test
    fun videoCallShowsBothSidesTogglesCameraAndMicAndExitsDirectlyOnceTheAppointmentIsFinished() {
        // isFinish 1 makes the hang-up exit without the dialog.
        call("videoCall", *room(isFinish = 1))
        val activity = followCallScreen().get()
        val small = activity.findViewById<View>(R.id.trtc_small_video_view)
        assertEquals(TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL, trtc.scene)
        // The local camera previews in the small view.
        assertSame(small, trtc.localPreviewView)

        trtc.apply { remoteUserEnter("c2002"); remoteUserVideoAvailable("c2002", true) }
        Screens.idle()
        val container = activity.findViewById<android.view.ViewGroup>(R.id.rl_video_container)
        val big = container.getChildAt(0)
        // The counsellor's video takes the container's first child, and their picture hides.
        assertSame(big, trtc.getRemoteView("c2002"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.civ_header).visibility)
        assertFalse("等待咨询师进入通话" in Screens.texts())

        // a tap on the small window swaps the two; the counsellor's video then goes off and on in the small one
        small.performClick()
        assertEquals(listOf(small, big), listOf(container.getChildAt(0), container.getChildAt(1)))
        trtc.remoteUserVideoAvailable("c2002", false).also { Screens.idle() }
        assertNull(trtc.getRemoteView("c2002"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.civ_header).visibility)
        trtc.remoteUserVideoAvailable("c2002", true).also { Screens.idle() }
        assertSame(big, trtc.getRemoteView("c2002"))
        big.performClick()
        assertEquals(listOf(big, small), listOf(container.getChildAt(0), container.getChildAt(1)))

        Screens.click("摄像头")
        // The camera button stops the preview and mutes video; a second tap restores both in the
        // small view.
        assertTrue(!trtc.isLocalPreviewStarted && trtc.isLocalVideoMuted)
        Screens.click("摄像头")
        assertTrue(trtc.localPreviewView === small && !trtc.isLocalVideoMuted)
        Screens.click("麦克风")
        // The microphone button stops local audio.
        assertFalse(trtc.isLocalAudioStarted)

        // the counsellor leaves, and their video goes off after that
        trtc.apply { remoteUserLeave("c2002", 0); remoteUserVideoAvailable("c2002", false) }
        Screens.idle()
        // With the counsellor gone the waiting text is back.
        assertTrue("等待咨询师进入通话" in Screens.texts())

        Screens.click("挂断")
        assertEquals(listOf("exit_directly"), page.eventCodes())
        assertTrue(activity.isFinishing)
        page.close()
        // Closing the page unregisters the module from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(module))
    }

    @Test
    fun showDialogAnswersTheButtonTappedOnTheCallScreenAndNothingWithoutOne() {
        val dialog = arrayOf("title" to "提示", "content" to "咨询师马上到", "leftButton" to "取消", "rightButton" to "好的")
        call("showDialog", *dialog)
        // Without a call screen the dialog does not show, and, as the final answer list proves,
        // nothing is answered.
        assertFalse("提示" in Screens.texts())

        call("audioCall", *room(isFinish = 0))
        followCallScreen()
        call("showDialog", *dialog)
        assertTrue(Screens.texts().containsAll(listOf("提示", "咨询师马上到")))
        Screens.click("取消")
        // The left button answers action 0 and closes the dialog; the right one answers 1.
        assertEquals(0, page.lastAnswer().getIntValue("action"))
        assertFalse("提示" in Screens.texts())
        call("showDialog", *dialog)
        Screens.click("好的")
        assertEquals(listOf(0, 1), page.answers.map { JSON.parseObject(it.second as String).getIntValue("action") })
    }

    @Test
    fun toastShowsTheTextAndCallSyncFuncAnswers() {
        call("toast", "content" to "通话已连接")
        assertEquals("通话已连接", ShadowToast.getTextOfLatestToast())
        // A value comes back here because UniPage.call returns results only for methods not marked
        // uiThread.
        assertEquals("success", (page.call(module, "callSyncFunc") as com.alibaba.fastjson.JSONObject).getString("code"))
    }
}
