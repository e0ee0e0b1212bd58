/*
 * Covers push registration after privacy consent, vendor tokens reaching the IM push manager, and
 * notification clicks and dismissals. It also covers an offline click that lands in MainActivity,
 * and the IM notification channel. Before each test, consent is recorded, the test waits for five
 * vendor channels, and the main looper advances three seconds. asInANewProcess clears
 * NotificationChannelManager's hasInit flag by reflection so createAllChannels acts as on a fresh
 * process start.
 */
package com.velmero.cikexinli

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.source.utils.NotificationChannelManager
import io.rong.push.PushManager
import io.rong.push.PushType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Consent as the privacy popup records it; push registers once per process, in whichever test comes first. */
    @Before
    fun pushRegistered() {
        agreedToThePrivacyPopup()
        // Five vendors are expected, matching the five push types the token test lists.
        Screens.await("the vendor channels") { PushAgent.getRegisteredVendors().size == 5 }
        // the app hands each vendor's token on after three seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /**
     * A message with id m1 whose extra carries url; the click tests route on that url.
     */
    private fun pushWithUrl(url: String) = UMessage(JSONObject().put("msg_id", "m1").put("extra", JSONObject().put("url", url)))

    @Test
    fun afterConsentPushRegistersAndTheVendorTokensReachTheImPushManager() {
        assertTrue(PushAgent.getInstance(app).registrationId.isNotEmpty())
        val vendors = mapOf(PushType.XIAOMI to "xiaomi", PushType.OPPO to "oppo", PushType.HONOR to "honor",
            PushType.VIVO to "vivo", PushType.HUAWEI to "huawei")
        // Each IM push type must hold the token its vendor registered under the matching name.
        assertEquals(vendors.mapValues { PushAgent.getVendorToken(it.value) }, PushManager.getInstance().tokens)
    }

    @Test
    fun aClickedNotificationWithAUrlOpensMainWhichRoutesItADismissedOneOpensNothing() {
        val page = "https://h5.app-host.example/page"
        // The dismissal is reported as handled but must start nothing.
        assertTrue(PushAgent.deliverNotificationDismiss(app, pushWithUrl(page)))
        Screens.idle()
        assertNull(shadowOf(app).nextStartedActivity)

        // The click starts MainActivity, which in turn starts the web page for the url.
        assertTrue(PushAgent.deliverNotificationClick(app, pushWithUrl(page)))
        assertTrue(followStarted() is MainActivity)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, web.component?.className)
        assertEquals(page, web.getStringExtra(BaseWebViewActivity.INTENT_KEY_URL))
    }

    @Test
    fun anOfflineClickThatLandsInMainRoutesItsUrl() {
        val intent = UmengNotifyClick.putMessage(Intent(app, MainActivity::class.java), pushWithUrl("cike://open_tel_phone?phone=4001234567"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        Screens.idle()
        // MainActivity starts itself again with the url; being singleTask, it gets that as a new intent
        val again = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, again.component?.className)
        // newIntent hands the intent to the existing activity, as a singleTask launch would.
        main.newIntent(again)
        Screens.idle()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4001234567", dial.dataString)
    }

    @Test
    fun theChatChannelIsCreatedOnceAndRecreatedWhenItsSettingsDrift() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // Cleared first, since an earlier test in this class may already have set it.
        asInANewProcess()
        NotificationChannelManager().createAllChannels()
        val channel = manager.getNotificationChannel(NotificationChannelManager.IM_CHANNEL_ID)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertEquals("聊天消息", channel.name)
        assertTrue(channel.shouldVibrate() && channel.shouldShowLights())

        // the description an older version gave it
        manager.createNotificationChannel(NotificationChannel(channel.id, channel.name, channel.importance).apply { description = "聊天" })
        // In the same process createAllChannels runs once, so the changed description is left
        // alone.
        NotificationChannelManager().createAllChannels()
        // The description set just above is still there.
        assertEquals("聊天", manager.getNotificationChannel(channel.id).description)
        asInANewProcess()
        NotificationChannelManager().createAllChannels()
        // After the reset the manager sees the changed setting and writes its own description
        // again.
        assertEquals("咨询师发来的聊天消息", manager.getNotificationChannel(channel.id).description)
    }

    /** The manager's once-per-process flag starts false again, as in a new process. */
    private fun asInANewProcess() =
        NotificationChannelManager::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
}
