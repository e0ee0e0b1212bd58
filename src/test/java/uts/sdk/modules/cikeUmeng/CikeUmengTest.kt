/*
 * Robolectric tests cover the module's JS-facing push bridge, using PushAgent's test hooks to
 * reset state and deliver notifications. Before each test PushAgent is reset, the notification
 * activity's static callBack is cleared and startHost runs, so no registration, alias or callback
 * carries over between tests. initPush pre-initialises the bridge and hands a recording JsFunction
 * to onInitPushByJs. It then waits on the main thread until that recorder has a call, and the
 * tests assert on the recorded argument lists.
 */
package uts.sdk.modules.cikeUmeng

import android.app.Application
import com.umeng.message.PushAgent
import com.velmero.umpush.UMNotificationActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CikeUmengTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun hostStarts() {
        PushAgent.resetForTests()
        // callBack is static on the activity, so it would otherwise keep the previous test's
        // callback.
        UMNotificationActivity.callBack = null
        startHost(app)
    }

    private fun initPush(): JsFunction {
        preInitByJs(false, "host")
        val js = JsFunction("onInitPush")
        onInitPushByJs("host", js)
        // The init result arrives asynchronously, so the test waits under the label initResult
        // until the recorder holds at least one call.
        awaitMain("initResult") { js.calls.isNotEmpty() }
        return js
    }

    @Test
    fun initReportsTheDeviceTokenRegistersTheVendorsAndAliasesAreSetAndDeleted() {
        val js = initPush()
        assertEquals("initResult", js.calls[0][0])
        val result = JSONObject(js.calls[0][1] as String)
        // Code 1 comes with the registration id as the message, and both are checked against
        // PushAgent.
        assertEquals(1, result.getInt("code"))
        assertEquals(PushAgent.getInstance(app).registrationId, result.getString("message"))
        assertEquals(setOf("xiaomi", "oppo", "honor", "vivo", "huawei"), PushAgent.getRegisteredVendors())

        // one JS function for both calls, as a page may pass it
        val done = JsFunction("alias")
        setAliasByJs("ID", "ID_1001", done)
        // The shared recorder counts both replies, so one call means setAlias answered and two
        // means deleteAlias did.
        awaitMain("setAlias") { done.calls.size == 1 }
        assertEquals(setOf("ID_1001"), PushAgent.getInstance(app).aliases["ID"])
        deleteAliasByJs("ID", "ID_1001", done)
        awaitMain("deleteAlias") { done.calls.size == 2 }
        assertEquals(listOf(listOf(true, "success"), listOf(true, "success")), done.calls)
        // Deleting the only alias of type ID leaves no entry for that key, so the lookup gives
        // null.
        assertNull(PushAgent.getInstance(app).aliases["ID"])
    }

    @Test
    fun clicksReachTheJsCallbackAndTheOfflineOneIsForwardedToTheEntryActivity() {
        val js = initPush()
        val clicked = message("m1")
        assertTrue(PushAgent.deliverNotificationDismiss(app, message("m2")))
        assertTrue(PushAgent.deliverNotificationClick(app, clicked))
        assertEquals(listOf("notificationClick", clicked.raw.toString()), js.calls.last())
        // Two calls are the init result and the click, so the dismiss delivered first reached no
        // JS callback.
        assertEquals(2, js.calls.size)

        val offline = message("m3")
        // the click is handed on and its blank page goes away
        assertTrue(openOfflineClick(app, offline).isFinishing)
        assertEquals(listOf("offlineNotificationClick", offline.raw.toString()), js.calls.last())
        val forward = shadowOf(app).nextStartedActivity
        assertEquals("io.dcloud.PandoraEntryActivity", forward.component?.className)
        assertEquals(offline.raw.toString(), forward.getStringExtra("umessage"))
        // that uni-app entry activity is absent from this app, as a device finds it: the click must not crash
        shadowOf(app).checkActivities(true)
        assertTrue(openOfflineClick(app, message("m4")).isFinishing)
        // The JS callback still fires even though the forward could not start.
        assertEquals("offlineNotificationClick", js.calls.last()[0])
    }

    @Test
    fun theButtonShowsItsPropAndEmitsItsClick() {
        val button = mountButton(app)
        val events = mutableListOf<String>()
        button.eventListener = { events += it }
        assertEquals("点击触发", button.`$el`!!.text.toString())
        setProp(button, "buttontext", "发送")
        assertEquals("发送", button.`$el`!!.text.toString())
        // A real click on the view must reach eventListener as a single buttonclick event.
        button.`$el`!!.performClick()
        assertEquals(listOf("buttonclick"), events)
    }
}
