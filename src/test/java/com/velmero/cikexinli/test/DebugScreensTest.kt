/*
 * Exercises the debug settings screen and TestActivity after agreedToThePrivacyPopup and
 * loginThroughTheServer have run. A security manager set before each test turns System.exit into
 * ProcessEnded, so relaunched() can catch a relaunch that ends the process. relaunched() then
 * requires the next started activity to be SplashActivity. The manager is removed after each test.
 * Several buttons get a second click only after a 600 ms real sleep.
 */
package com.velmero.cikexinli.test

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.airbnb.lottie.LottieAnimationView
import com.velmero.cikexinli.R
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.agreedToThePrivacyPopup
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.SplashActivity
import com.velmero.cikexinli.im.activity.ChatPrivateActivity
import com.velmero.cikexinli.loginThroughTheServer
import com.velmero.cikexinli.rtc.activity.RtcVideoActivity
import com.velmero.cikexinli.rtc.activity.RtcVideoFrontSettingActivity
import com.velmero.source.persistence.PersistenceManager
import org.junit.After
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The end of the process that a relaunch asks for, stopped so that the test goes on. */
    private class ProcessEnded : SecurityException()

    /**
     * Login happens before any screen is built, so the screens start with a session that they can
     * clear.
     */
    @Before
    fun afterTheAppsStart() {
        agreedToThePrivacyPopup()
        loginThroughTheServer("13800000009")
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // Stops the exit and unwinds the caller's stack up to relaunched's catch.
            override fun checkExit(status: Int) = throw ProcessEnded()
            // Allows every other permission check, including the one that setSecurityManager(null)
            // makes in the After method.
            override fun checkPermission(perm: Permission) {}
        })
    }

    @After
    @Suppress("DEPRECATION")
    fun noMoreExitGuard() = System.setSecurityManager(null)

    /**
     * setup() runs create, start and resume; the idle lets posted work settle before the first
     * click.
     */
    private fun debugScreen() = Robolectric.buildActivity(DebugSettingActivity::class.java).setup().get().also { Screens.idle() }

    private fun relaunched(action: () -> Unit) {
        try {
            action()
            // Not caught below, so an action that returns normally fails the test.
            throw AssertionError("the app did not relaunch")
        } catch (e: ProcessEnded) {
        }
        // The exit alone is not enough: the splash screen must also have been started.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theEnvironmentPickerSavesTheChoiceClearsTheSessionAndRestarts() {
        debugScreen()
        Screens.click("当前环境为： qc1")
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        // The row at position 7, which the toast names qc2, is picked.
        picker.listView.performItemClick(null, 7, 7)
        assertEquals("已切换为qc2环境,应用将重启", ShadowToast.getTextOfLatestToast())
        assertEquals("qc2", PersistenceManager.appPersistence.getDebugEnvironment())
        assertNull(PersistenceManager.loginPersistence.getToken())
        assertNull(PersistenceManager.appPersistence.getAppRemoteConfig())
        // The exit happens only while two seconds of main-looper time pass.
        relaunched { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
    }

    @Test
    fun pagesOpenFromTheUrlDialogAndTheTestPageButtons() {
        val screen = debugScreen()
        Screens.click("打开网页")
        // The URL dialog is the newest root view, so its edit_content field is looked up there.
        Screens.rootViews().last().findViewById<EditText>(R.id.edit_content).setText("https://h5.app-host.example/debug")
        Screens.click("打开")
        assertEquals("https://h5.app-host.example/debug", shadowOf(app).nextStartedActivity.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
        Thread.sleep(600)
        for ((button, page) in listOf("JS 调用测试" to "js_call_test.html", "协议测试" to "protocol_test.html")) {
            Screens.click(button)
            val opened = shadowOf(app).nextStartedActivity
            assertEquals("file:///android_asset/$page", opened.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
            assertTrue(app.assets.open(page).reader().readText().contains(if (page.startsWith("js")) "jsbridge://" else "cike://"))
        }
        // Opening pages leaves the debug screen running.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun cacheChannelProtocolChatAndCrashButtons() {
        val screen = debugScreen()
        Screens.click("渠道")
        assertEquals("未知渠道", ShadowToast.getTextOfLatestToast())

        val protocol = screen.findViewById<EditText>(R.id.edit_protocol)
        Screens.click("执行协议")
        assertEquals("输入地址为空", ShadowToast.getTextOfLatestToast())
        protocol.setText("cike://no_such_protocol")
        Thread.sleep(600)
        Screens.click("执行协议")
        assertEquals("协议不存在", ShadowToast.getTextOfLatestToast())
        protocol.setText("cike://open_tel_phone?phone=4000000000")
        Thread.sleep(600)
        Screens.click("执行协议")
        // open_tel_phone with a phone number opens the dialer with ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)

        Screens.click("测试聊天")
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChatPrivateActivity::class.java.name, chat.component?.className)
        assertEquals("demo-user-0001", chat.getStringExtra("targetId"))

        // The crash button throws out of the click; runCatching keeps the test going.
        val crash = runCatching { Screens.click("测试崩溃") }.exceptionOrNull()
        assertTrue("$crash", crash is RuntimeException)

        // Clearing the cache comes last because it ends the process; afterwards the token is gone.
        relaunched { Screens.click("清除缓存") }
        assertNull(PersistenceManager.loginPersistence.getToken())
    }

    @Test
    fun callButtonsFetchTheTestRoomAndAskThePermissions() {
        debugScreen()
        // Both permissions are granted before the call buttons; awaitStarted is needed because
        // each screen starts some time after its click.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        Screens.click("视频通话")
        assertEquals(RtcVideoActivity::class.java.name, Screens.awaitStarted().component?.className)
        Screens.click("视频通话前设置")
        assertEquals(RtcVideoFrontSettingActivity::class.java.name, Screens.awaitStarted().component?.className)

        Screens.click("语音通话")
        // The voice call still shows a dialog, whose rtv_to_open button leads to this app's
        // details in the system settings.
        Screens.rootViews().last().findViewById<View>(R.id.rtv_to_open).performClick()
        Screens.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theTestScreenPlaysAndPausesAndItsDialogLeadsToTheSettings() {
        // a device with animations on
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        Screens.idle()
        val animation = screen.findViewById<LottieAnimationView>(R.id.animation_view)
        // The animation file loads later, so the button is tapped only once a composition is set.
        Screens.await("the animation's file") { animation.composition != null }
        val button = screen.findViewById<android.widget.Button>(R.id.btn)
        button.performClick()
        assertTrue(animation.isAnimating)
        // While playing, the button shows the pause label; a second tap stops the animation and a
        // start label appears.
        assertEquals("暂停", button.text)
        Thread.sleep(600)
        button.performClick()
        assertFalse(animation.isAnimating)
        assertTrue(Screens.texts().contains("开始"))

        Screens.click("权限弹窗")
        Screens.rootViews().last().findViewById<View>(R.id.rtv_to_open).performClick()
        Screens.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
