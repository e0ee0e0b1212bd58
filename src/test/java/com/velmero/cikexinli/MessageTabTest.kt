/*
 * Starts MainActivity logged in with the IM connected. It checks that the message tab shows its
 * empty state, and that one incoming IM text then appears in the list and raises a badge reading
 * 1.
 */
package com.velmero.cikexinli

import com.velmero.source.view.RedPointView2
import io.rong.imlib.RongIMClient
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageTabTest {


    @Test
    fun loggedInMessageTabListsConversationsAndTheBadgeFollowsUnread() {
        val main = startLoggedIn("13900000002")

        Screens.click("消息")
        assertTrue(Screens.texts().contains("暂无消息"))

        // Delivers the text as if received on conversation c2001.
        RongIMClient.deliverIncoming("c2001", TextMessage.obtain("你好"))
        Screens.idle()
        val badge = main.findViewById<RedPointView2>(R.id.rtv_tag_message_point)
        Screens.await("the badge") { badge.isShown }
        assertTrue(Screens.texts().contains("1"))
        assertTrue(Screens.texts().any { it.contains("你好") })
    }
}
