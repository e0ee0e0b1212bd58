package com.velmero.cikexinli

import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.homepage.SplashActivity
import com.velmero.source.view.RedPointView2
import io.rong.imlib.RongIMClient
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageTabTest {


    @Test
    fun loggedInMessageTabListsConversationsAndTheBadgeFollowsUnread() {
        bindLibrariesToThisTestsApplication()
        loginThroughTheServer("13900000002")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val main = followStarted() as MainActivity
        Screens.await("the IM connection") { RongYunImUtil.mImUid != null }

        Screens.click("消息")
        assertTrue(Screens.texts().contains("暂无消息"))

        RongIMClient.deliverIncoming("c2001", TextMessage.obtain("你好"))
        Screens.idle()
        val badge = main.findViewById<RedPointView2>(R.id.rtv_tag_message_point)
        Screens.await("the badge") { badge.isShown }
        assertTrue(Screens.texts().contains("1"))
        assertTrue(Screens.texts().any { it.contains("你好") })
    }
}
