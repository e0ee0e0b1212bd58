/*
 * Wraps the RongIM SDK for the app. init runs once per process, guarded by hasInit. It registers
 * the custom message types and their providers, routes conversations to ChatPrivateActivity and
 * posts unread counts of private chats on EventBus. connect hands a token to the SDK and records
 * the user id that the SDK reports, and logout clears that id and logs the SDK out only when init
 * has run.
 */
package com.velmero.cikexinli

import com.velmero.base.BaseApplication
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.data.ChatCommonMessage
import com.velmero.cikexinli.data.ChatCustomImageMessage
import com.velmero.cikexinli.data.ChatGiftMessage
import com.velmero.cikexinli.data.ChatTeacherReplyMessageBean
import com.velmero.cikexinli.im.activity.ChatPrivateActivity
import com.velmero.cikexinli.im.providers.ChatCommonProvider
import com.velmero.cikexinli.im.providers.ChatCustomImageProvider
import com.velmero.cikexinli.im.providers.ChatGiftProvider
import com.velmero.cikexinli.im.providers.ChatInformationNotificationMessageItemProvider
import com.velmero.cikexinli.im.providers.ChatTeacherReplyProvider
import com.velmero.source.AppIds
import com.velmero.source.UnReadMessageChangeEvent
import io.rong.imkit.RongIM
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

/**
 * The app's IM client: set up once after consent, connected with the token the server issues
 * for the logged-in user.
 */
object RongYunImUtil {

    /** The IM user id of the connected user, null while not connected. */
    var mImUid: String? = null
        /**
         * Written only by a successful connect and by logout.
         */
        private set

    private var hasInit = false

    /**
     * Registers the app's custom messages and the providers that draw them, makes a conversation
     * open ChatPrivateActivity, and sends the unread total to the tab badge.
     */
    fun init() {
        if (hasInit) return
        // Set before the SDK setup runs, so a repeated call returns at once.
        hasInit = true
        // The app key comes from AppIds.
        RongIM.init(BaseApplication.appContext, AppIds.rongImKey)
        listOf(
            ChatCommonMessage::class.java, ChatGiftMessage::class.java,
            ChatCustomImageMessage::class.java, ChatTeacherReplyMessageBean::class.java
        ).forEach { RongIM.registerMessageType(it) }
        RongConfigCenter.conversationConfig().run {
            addMessageProvider(ChatCommonProvider())
            addMessageProvider(ChatGiftProvider())
            addMessageProvider(ChatCustomImageProvider())
            addMessageProvider(ChatTeacherReplyProvider())
            // The SDK's built-in provider for informational notices is swapped for the app's own.
            replaceMessageProvider(
                InformationNotificationMessageItemProvider::class.java,
                ChatInformationNotificationMessageItemProvider()
            )
        }
        // Opening a conversation through the SDK's routing now launches ChatPrivateActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatPrivateActivity::class.java)
        // Only private conversations are counted, and every change of the total is posted as an
        // UnReadMessageChangeEvent.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(
            { count -> EventBus.getDefault().post(UnReadMessageChangeEvent(count)) },
            Conversation.ConversationType.PRIVATE
        )
    }

    fun connect(token: String) {
        // The callback is asynchronous, so mImUid stays null until onSuccess arrives.
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {
                mImUid = userId
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {
                // A failed connection is only logged, and only when debug logging is on.
                DebugLogUtils.e("===cike_im") { "connect failed: $errorCode" }
            }
        })
    }

    fun logout() {
        mImUid = null
        // Before init, logout only clears the id.
        if (hasInit) RongIM.getInstance().logout()
    }
}
