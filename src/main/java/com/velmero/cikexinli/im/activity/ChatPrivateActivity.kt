/*
 * Hosts a private chat screen: it asks the view model for the chat partner's and the current
 * user's profiles, then fills the header, adds the chat fragment and pushes both profiles into the
 * RongCloud user-info cache. While the activity lives, a message interceptor on the shared
 * IMCenter stamps each outgoing message with a JSON extra and reports send results to the tracker.
 * The EventBus subscription and the interceptor are set up in onShowContented and both are removed
 * in onDestroy. mTargetUserInfo links the async profile load to the tracker calls and stays null
 * until the load succeeds.
 */
package com.velmero.cikexinli.im.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import com.blankj.utilcode.util.SpanUtils
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.viewBinding
import com.velmero.base.http.v2.launchForResponse
import com.velmero.base.utils.kotin.MD5Utils
import com.velmero.base.BaseApplication
import com.velmero.cikexinli.R
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.databinding.ActivityConversationBinding
import com.velmero.cikexinli.im.ChatClickMessageEvent
import com.velmero.cikexinli.im.fragment.ChatPrivateFragment
import com.velmero.cikexinli.im.tracker.ChatPrivateActivityTracker
import com.velmero.cikexinli.im.viewmodel.ChatPrivateActivityViewModel
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.datas.ChatTargetUserInfoBean
import com.velmero.source.persistence.PersistenceManager
import io.rong.imkit.IMCenter
import io.rong.imkit.MessageInterceptor
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

class ChatPrivateActivity : SourceBaseActivityV2(){


    private val viewBinding by viewBinding(ActivityConversationBinding::bind)

    /**
     * Created once, on the first successful profile load, so a repeated load does not replace the
     * fragment.
     */
    private var mChatPrivateFragment: ChatPrivateFragment? = null

    private val viewModel by viewModels<ChatPrivateActivityViewModel>()

    /** 本页面的埋点负责人 */
    private val mTracker = ChatPrivateActivityTracker()

    /**
     * Holds the partner profile from the latest successful load. Tracker calls made before that
     * load pass null.
     */
    private var mTargetUserInfo: ChatTargetUserInfoBean? = null

    override fun setTitle(savedInstanceState: Bundle?) {
        super.setTitle(savedInstanceState)
        viewBinding.titleBack.singleClick {
            finish()
        }
    }

    /**
     * Runs in this order: EventBus registration, title bar setup, interceptor install, then the
     * async profile fetch.
     */
    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        EventBus.getDefault().register(this)
        viewBinding.titleBar.init(this)
        initImListener()
        fetchData()
    }

    private fun fetchData() {
        // Without a targetId extra, nothing is loaded and the header stays unfilled.
        val targetId = intent.getStringExtra("targetId") ?: return
        launchForResponse(true, { viewModel.getChatUserInfo(targetId) }) {

            setOnSuccess {
                val targetUserInfo = it.targetInfo
                if (mChatPrivateFragment == null) {
                    mChatPrivateFragment =
                        ChatPrivateFragment.createInstance(targetId, targetUserInfo.type)
                    // commitAllowingStateLoss lets the transaction run even when the response
                    // arrives after the activity state has been saved.
                    supportFragmentManager.beginTransaction().apply {
                        replace(R.id.fr_container, mChatPrivateFragment!!)
                    }.commitAllowingStateLoss()
                }
                mTargetUserInfo = targetUserInfo

                // A null avatar becomes Uri.parse(""), so the cache entry is still built with the
                // id and name.
                val imToInfo =
                    UserInfo(
                        targetUserInfo.imUserId,
                        targetUserInfo.username,
                        Uri.parse(
                            targetUserInfo.userAvatar ?: ""
                        )
                    )
                // Caching the partner here lets the IM views show this name and avatar for the
                // partner's messages.
                RongUserInfoManager.getInstance().refreshUserInfoCache(imToInfo)

                viewBinding.tvName.text = targetUserInfo.username
                viewBinding.civChatUserHeader.loadImageWithSize(targetUserInfo.userAvatar ?: "")
                // Type CHAT_USER_TYPE_CONSULT shows the specialty and appointment row, and type 2
                // hides them. Any other type leaves their visibility as the layout set it.
                when (targetUserInfo.type) {
                    // psychologist
                    ChatTargetUserInfoBean.CHAT_USER_TYPE_CONSULT -> {
                        viewBinding.tvGood.show()
                        viewBinding.llAppointment.show()
                        // tvGood is shown first and then hidden again if there is no specialty.
                        if (targetUserInfo.specialty.isEmpty()) {
                            viewBinding.tvGood.gone()
                        } else {
                            viewBinding.tvGood.text = targetUserInfo.specialty
                        }

                        // In SpanUtils, setForegroundColor colours the segment appended just
                        // before it, so only the three numbers get the dark colour. With counts 3,
                        // 1 and 0 the text reads "已咨询 3 次 · 待咨询 1 次 · 待预约 0 次".
                        SpanUtils.with(viewBinding.tvServiceCount)
                            .append("已咨询 ").append(targetUserInfo.consultCount.toString())
                            .setForegroundColor(getCompatColor(com.velmero.source.R.color.black_21252d))
                            .append(" 次 · 待咨询 ")
                            .append(targetUserInfo.unConsultCount.toString())
                            .setForegroundColor(getCompatColor(com.velmero.source.R.color.black_21252d))
                            .append(" 次 · 待预约 ")
                            .append(targetUserInfo.unAppointCount.toString())
                            .setForegroundColor(getCompatColor(com.velmero.source.R.color.black_21252d))
                            .append(" 次").create()

                        viewBinding.tvAppointment.singleClick {
                            // A null url is routed as "".
                            UrlRouteUtil.route(this@ChatPrivateActivity, targetUserInfo.url ?: "")
                        }
                    }

                    // normal user
                    2 -> {
                        viewBinding.tvGood.gone()
                        viewBinding.llAppointment.gone()
                    }
                }
                // The more button and its popup listener exist only in the non-empty branch, which
                // is the only place the popup's history item can route chatRecordUrl.
                if (targetUserInfo.chatRecordUrl.isEmpty()) {
                    viewBinding.ivTitleMore.gone()
                } else {
                    viewBinding.ivTitleMore.show()
                    viewBinding.ivTitleMore.singleClick {
                        QuickPopupBuilder.with(this@ChatPrivateActivity)
                            .contentView(R.layout.pop_chat_history_message)
                            .config(
                                QuickPopupConfig()
                                    .gravity(Gravity.BOTTOM)
                                    .backgroundColor(Color.TRANSPARENT)
                                    .withClick(R.id.tv_history_msg, {
                                        UrlRouteUtil.route(
                                            this@ChatPrivateActivity,
                                            targetUserInfo.chatRecordUrl!!
                                        )
                                    }, true)
                            )
                            .show(it)
                    }
                }


                // Page view is tracked only after a successful load, once the header has been
                // filled.
                mTracker.trackPageView(targetUserInfo)

                val selfInfo = it.selfInfo
                val imSelfInfo =
                    UserInfo(
                        selfInfo.imUserId,
                        selfInfo.username,
                        Uri.parse(selfInfo.userAvatar ?: "")
                    )
                // The current user's profile is cached as well, so outgoing messages show this
                // name and avatar.
                RongUserInfoManager.getInstance().refreshUserInfoCache(imSelfInfo)
            }
        }
    }

    private fun initImListener() {
        // Assigns the interceptor on the IMCenter singleton, so the hooks apply to IM traffic
        // until onDestroy sets it back to null.
        IMCenter.getInstance().messageInterceptor = object : MessageInterceptor {
            override fun interceptOnSendMessage(message: Message): Boolean {
                // Overwrites any extra already on the content with the JSON built by
                // createExtraJsonMessage before the message goes out. Returning false lets the
                // send proceed.
                message.content.extra = createExtraJsonMessage(message)
                return false
            }

            override fun interceptOnSentMessage(message: Message): Boolean {
                // Reports success only when sentStatus is SENT. Every other status is reported as
                // a failure.
                mTracker.trackSendMessage(mTargetUserInfo, message.sentStatus == Message.SentStatus.SENT)
                return false
            }

            override fun interceptReceivedMessage(
                message: Message,
                left: Int,
                hasPackage: Boolean,
                offline: Boolean
            ): Boolean {
                // Every remaining hook returns false and changes nothing, so received and inserted
                // messages follow default handling.
                return false
            }

            override fun interceptOnInsertOutgoingMessage(
                type: Conversation.ConversationType?,
                targetId: String?,
                sentStatus: Message.SentStatus?,
                content: MessageContent?,
                sentTime: Long
            ): Boolean {
                return false
            }

            override fun interceptOnInsertIncomingMessage(
                type: Conversation.ConversationType?,
                targetId: String?,
                senderId: String?,
                receivedStatus: Message.ReceivedStatus?,
                content: MessageContent?,
                sentTime: Long
            ): Boolean {
                return false
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_conversation
    }

    /**
     * Builds the JSON {"source": env, "yxlMsgId": id}. If building it throws, the extra stays as
     * its initial empty value.
     */
    private fun createExtraJsonMessage(message: Message): String {
        var extra = ""
        try {
            val itemData = JSONObject()
            itemData.put("source", getIMEnv())
            itemData.put("yxlMsgId", getIMYxlMsgId(message))
            extra = itemData.toString()
        } catch (e: Exception) {
        }
        return extra
    }

    /**
     * In debug builds the value depends on debugEnvironment: "test" would give "cike-test".
     * Release builds always give "cike-pro".
     */
    private fun getIMEnv(): String {
        return if (BaseApplication.DEBUG)
            "cike-" + BaseApplication.debugEnvironment
        else
            "cike-pro"
    }

    /**
     * The id is the MD5 of "targetId:lastUid:yxl:epochSeconds". For example, target "u1", uid "42"
     * and currentTimeMillis 1234567 give the seed "u1:42:yxl:1234" before hashing. The time is cut
     * to whole seconds.
     */
    private fun getIMYxlMsgId(message: Message): String {

        val msgSeed = StringBuilder()
            .append(message.targetId)
            .append(":")
            .append(PersistenceManager.loginPersistence.getLastUid())
            .append(":yxl:")
            .append((System.currentTimeMillis() / 1000))
            .toString()
        return MD5Utils.encode(msgSeed)
    }

    /**
     * Card clicks arrive through EventBus, so this method only receives them while the activity is
     * registered between onShowContented and onDestroy.
     */
    @Subscribe
    @Throws(JSONException::class)
    fun onReceiveClickMessage(event: ChatClickMessageEvent) {
        mTracker.trackCardMessageClick(mTargetUserInfo, event)
    }

    override fun onDestroy() {

        // Clearing the interceptor stops later IM sends from calling into this finished activity
        // and its tracker.
        IMCenter.getInstance().messageInterceptor = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
