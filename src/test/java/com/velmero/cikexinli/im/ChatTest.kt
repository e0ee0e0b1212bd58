/*
 * Exercises the private chat screen with a logged-in user. Chats are opened through the app's
 * deep-link route. The tests then check what the IM client stores, what text the screen shows and
 * which web page a button starts. openChat waits for the header name to be filled so that later
 * checks see a loaded screen. The cases cover a counsellor chat with its header, buttons and a
 * tips image inserted only once; an official account without those parts; sending text and a
 * picked image; reconnecting after a network event; and how the custom messages render, route and
 * report clicks.
 */
package com.velmero.cikexinli.im

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.velmero.cikexinli.R
import com.velmero.cikexinli.RongYunImUtil
import com.velmero.cikexinli.Screens
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.data.ChatCommonMessage
import com.velmero.cikexinli.data.ChatCustomImageMessage
import com.velmero.cikexinli.data.ChatGiftMessage
import com.velmero.cikexinli.data.ChatTeacherReplyMessageBean
import com.velmero.cikexinli.followStarted
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.im.activity.ChatPrivateActivity
import com.velmero.cikexinli.startLoggedIn
import com.velmero.source.TestBackend
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.TextMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openChat(main: MainActivity, userId: String): ChatPrivateActivity {
        UrlRouteUtil.route(main, "cike://open_chat?user_id=$userId")
        // The route starts the chat as a new activity, and followStarted turns that intent into
        // the running ChatPrivateActivity.
        val chat = followStarted() as ChatPrivateActivity
        Screens.await("the header") { chat.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        return chat
    }

    private fun assertShows(vararg texts: String) =
        assertTrue("on screen: ${Screens.texts()}", Screens.texts().containsAll(texts.toList()))

    /**
     * Messages the IM client keeps for the private conversation with userId; the tests count them
     * or take the last one.
     */
    private fun stored(userId: String) = RongIMClient.getInstance().getStoredMessages(PRIVATE, userId)

    /**
     * Waits for the next started activity and reads the URL passed to the web view screen, so each
     * button check matches the page it opened.
     */
    private fun openedUrl() = Screens.awaitStarted().getStringExtra(BaseWebViewActivity.INTENT_KEY_URL)

    @Test
    fun aCounsellorsChatShowsItsHeaderRoutesItsButtonsAndGetsTheTipsOnce() {
        val main = startLoggedIn("13600000001")
        val chat = openChat(main, "c2001")
        assertShows("林晓", "情绪压力", "已咨询 1 次 · 待咨询 1 次 · 待预约 0 次")
        Screens.click("预约咨询")
        assertEquals("https://h5.app-host.example/counsellor/2001", openedUrl())
        chat.findViewById<android.view.View>(R.id.iv_title_more).performClick()
        Screens.idle()
        Screens.click("历史消息")
        assertEquals("https://h5.app-host.example/chat-record/2001", openedUrl())

        // no message from me yet: the first-tips image is inserted, and only once
        assertEquals(1, stored("c2001").count { it.content is ChatCustomImageMessage })
        chat.finish()
        openChat(main, "c2001")
        // Reopening the same chat must not insert a second tips image.
        assertEquals(1, stored("c2001").count { it.content is ChatCustomImageMessage })

        // the app goes to the background while the chat loads (the server answers after that):
        // the chat is there once it is back
        UrlRouteUtil.route(main, "cike://open_chat?user_id=c2001")
        // The activity is built, paused, saved and stopped while the backend's lock is held, which
        // is how the test makes the server answer only after the screen has gone to the
        // background. The await below runs once the lock is released.
        val loading = synchronized(TestBackend.server) {
            Robolectric.buildActivity(ChatPrivateActivity::class.java, Screens.awaitStarted()).setup()
                .pause().saveInstanceState(Bundle()).stop()
        }
        Screens.await("the header") { loading.get().findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        loading.start().resume()
        // After start and resume, the chat fragment must be in its container, which shows that the
        // answer that arrived while the screen was stopped was not lost.
        assertTrue(loading.get().supportFragmentManager.findFragmentById(R.id.fr_container) != null)
    }

    @Test
    fun anOfficialAccountShowsNoCounsellorPartsAndNoTips() {
        openChat(startLoggedIn("13600000002"), "o3001")
        assertTrue(Screens.texts().contains("慈客小助手"))
        assertFalse(Screens.texts().contains("预约咨询"))
        // Nothing is stored at all, which also shows that no tips image was inserted for an
        // official account.
        assertTrue(stored("o3001").isEmpty())
    }

    @Test
    fun textAndAPickedImageAreSentWithTheAppsExtraAndListed() {
        val chat = openChat(startLoggedIn("13600000003"), "c2002")
        chat.findViewById<EditText>(R.id.edit_btn).setText("最近睡不好")
        Screens.click("发送")
        val text = stored("c2002").last()
        assertEquals("最近睡不好", (text.content as TextMessage).content)
        // The sent text carries a JSON extra with the app's source tag and a message id.
        val extra = JSONObject(text.content.extra)
        assertEquals("cike-pro", extra.getString("source"))
        // Only the id's length is fixed, not its value.
        assertEquals(32, extra.getString("yxlMsgId").length)
        assertTrue(Screens.texts().contains("最近睡不好"))

        // Image permission is granted first, so the tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        chat.findViewById<android.view.View>(R.id.iv_select_image).performClick()
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // Returning RESULT_OK with a content Uri acts as if an image was chosen; the ImageMessage
        // that is sent keeps that Uri as its local Uri.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        Screens.idle()
        assertEquals(picked, (stored("c2002").last().content as ImageMessage).localUri)
    }

    @Test
    fun aLostConnectionComesBackWithTheNetwork() {
        startLoggedIn("13600000005")
        RongIMClient.getInstance().disconnect()
        // what the app's network listener posts when the device is online again
        EventBus.getDefault().post(com.blankj.utilcode.util.NetworkUtils.NetworkType.NETWORK_WIFI)
        // Reconnection counts as done when the client's current user id matches the IM uid the app
        // logged in with.
        Screens.await("the reconnection") { RongIMClient.getInstance().currentUserId == RongYunImUtil.mImUid }
    }

    /**
     * An EventBus subscriber that records the button name of each chat click event. A null name is
     * recorded as an empty string, so the list keeps one entry per click.
     */
    class ClickRecorder {
        val buttons = mutableListOf<String>()
        @Subscribe fun on(event: ChatClickMessageEvent) { buttons += event.buttonName ?: "" }
    }

    @Test
    fun theCustomMessagesRenderAndTheirButtonsRouteAndAreReported() {
        val chat = openChat(startLoggedIn("13600000004"), "c2002")
        val clicks = ClickRecorder().also { EventBus.getDefault().register(it) }
        val card = JSONObject(mapOf("title" to "测评报告已生成", "desc" to "点击查看结果", "buttonName" to "查看报告",
            "url" to "https://h5.app-host.example/report/1")).toString()
        // deliverIncoming hands the message to the client as if the counsellor had sent it, and
        // the screen then renders it.
        RongIMClient.deliverIncoming("c2002", ChatCommonMessage.obtain(card))
        Screens.idle()
        assertShows("测评报告已生成", "点击查看结果")
        Screens.click("查看报告")
        assertEquals("https://h5.app-host.example/report/1", openedUrl())

        val gift = ChatGiftMessage.obtain(JSONObject(mapOf("title" to "新人礼包", "buttonName" to "立即领取",
            "url" to "https://h5.app-host.example/gift/1", "priceTitle" to "<highlightedColor>¥0</highlightedColor>",
            "priceDesc" to "原价99", "expireTime" to "2099-01-01 00:00:00")).toString())
        RongIMClient.deliverIncoming("c2002", gift)
        Screens.idle()
        // The priceTitle markup tags do not show up; only the text between them is on screen.
        assertShows("新人礼包", "¥0", "原价99")
        Screens.click("立即领取")
        assertEquals("https://h5.app-host.example/gift/1", openedUrl())

        val reply = JSONObject(mapOf("title" to "老师的建议", "suggestList" to listOf(mapOf("title" to "放松练习",
            "desc" to "每天十分钟", "url" to "https://h5.app-host.example/relax")))).toString()
        RongIMClient.deliverIncoming("c2002", ChatTeacherReplyMessageBean.obtain(reply))
        Screens.idle()
        Screens.click("放松练习")
        assertEquals("https://h5.app-host.example/relax", openedUrl())
        // The third name does not appear in the reply's JSON, so the name reported for a
        // suggestion click is set by the screen, not taken from the message.
        assertEquals(listOf("查看报告", "立即领取", "查看详情"), clicks.buttons)

        // The notice text holds an anchor tag, and its extra JSON holds the URL that the link
        // opens.
        RongIMClient.deliverIncoming("c2002", InformationNotificationMessage.obtain("咨询已结束，<a href>去评价</a>")
            .apply { extra = "{\"url\":\"https://h5.app-host.example/rate\"}" })
        Screens.idle()
        // The notice is found by its text with the tag removed. Its single ClickableSpan is
        // clicked directly, and that click must open the URL from the message's extra.
        val notice = Screens.rootViews().flatMap { Screens.visibleViews(it) }
            .filterIsInstance<TextView>().single { it.text.toString() == "咨询已结束，去评价" }
        (notice.text as android.text.Spanned).getSpans(0, notice.text.length, android.text.style.ClickableSpan::class.java).single().onClick(notice)
        assertEquals("https://h5.app-host.example/rate", openedUrl())
        // The default EventBus is shared by all tests, so the recorder is removed here to keep
        // later tests from feeding it.
        EventBus.getDefault().unregister(clicks)
    }
}
