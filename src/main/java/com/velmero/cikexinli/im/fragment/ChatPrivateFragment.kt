/*
 * Shows a RongCloud private conversation screen with an extra image-picking button and a one-time
 * tip image for consult chats. createInstance stores the target id and user type in the arguments,
 * and onViewCreated reads them back once the IM center is initialized. A single
 * ChatSendImageMsgHelper handles the image flow. The fragment passes it the activity intent and
 * the conversation set up in initConversation. The helper also gets first claim on permission and
 * activity results before the base class sees them. For consult chats the recent history is
 * checked, and a tip message is inserted locally if the current user has sent nothing in it.
 */
package com.velmero.cikexinli.im.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velmero.base.extension1.singleClick
import com.velmero.cikexinli.R
import com.velmero.cikexinli.RongYunImUtil
import com.velmero.cikexinli.data.ChatCustomImageMessage
import com.velmero.cikexinli.im.ChatSendImageMsgHelper
import com.velmero.source.datas.ChatTargetUserInfoBean

import io.rong.imkit.IMCenter
import io.rong.imkit.RongIM
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ChatPrivateFragment : ConversationFragment() {

    companion object {
        //INTENT KEY
        const val INTENT_KEY_USER_TYPE = "intent_key_user_type"
        const val INTENT_KEY_TARGET_USER_ID = "intent_key_target_user_id"


        /**
         * Builds a fragment whose arguments carry the target user id and user type that
         * onViewCreated reads later.
         */
        fun createInstance(
            targetId: String,
            userType: Int
        ): ChatPrivateFragment {
            val fragment = ChatPrivateFragment()
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_USER_TYPE, userType)
            bundle.putString(INTENT_KEY_TARGET_USER_ID, targetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * There is one helper per fragment, so the state set by initIntent and initConversation is
     * what the later permission and activity-result callbacks see.
     */
    private val chatSendImageMsgHelper = ChatSendImageMsgHelper()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the IM center is not initialized, the image button gets no click handler and no tip
        // is checked or inserted.
        if (IMCenter.getInstance().isInitialized) {
            chatSendImageMsgHelper.initIntent(requireActivity().intent)
            mRongExtension.inputPanel.rootView.findViewById<View>(R.id.iv_select_image).singleClick {
                chatSendImageMsgHelper.requestPermission(this@ChatPrivateFragment)
            }
            // Missing arguments fall back to an empty target id and user type 1.
            sendTipsMsg(
                arguments?.getString(INTENT_KEY_TARGET_USER_ID) ?: "",
                arguments?.getInt(INTENT_KEY_USER_TYPE, 1) ?: 1
            )
        }
    }

    // Inserts the first-chat tip unless the current user has already sent a message in the recent history
    private fun sendTipsMsg(targetId: String, userType: Int) {
        // Only consult chats get the tip; other user types return without querying history.
        if (userType == ChatTargetUserInfoBean.CHAT_USER_TYPE_CONSULT) {
            // Requests up to 10 history messages, passing -1 as the starting message id.
            RongIM.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId,
                -1,
                10,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(t: List<Message>?) {
                        if (t.isNullOrEmpty()) {
                            realSendFirstChatTipsMessage(targetId)
                        } else {
                            // One message from RongYunImUtil.mImUid in the fetched batch is enough
                            // to skip the insert; for example, 10 messages all from the other side
                            // still produce the tip, and messages older than the batch are not
                            // checked.
                            for (item in t) {
                                if (item.senderUserId == RongYunImUtil.mImUid) {
                                    return
                                }
                            }
                            realSendFirstChatTipsMessage(targetId)
                        }

                    }

                    override fun onError(e: RongIMClient.ErrorCode) {
                    }
                })
        }


    }


    private fun realSendFirstChatTipsMessage(targetId: String) {
        // The current time is passed as the inserted message's sent time.
        val sendTime = System.currentTimeMillis()
        val chatCustomImageMessage = ChatCustomImageMessage()
        // The tip image is loaded from the app's bundled assets, and its width and height are set
        // next to the path.
        chatCustomImageMessage.icon = "file:///android_asset/drawable_message_first_tips.webp"
        chatCustomImageMessage.iconWidth = 1029
        chatCustomImageMessage.iconHeight = 426
        // Writes the tip into the local conversation as an outgoing message already marked SENT,
        // with the chosen target id.
        IMCenter.getInstance().insertOutgoingMessage(
            Conversation.ConversationType.PRIVATE,
            targetId,
            Message.SentStatus.SENT,
            chatCustomImageMessage,
            sendTime,
            object : RongIMClient.ResultCallback<Message>() {
                override fun onSuccess(t: Message?) {

                }

                override fun onError(e: RongIMClient.ErrorCode?) {

                }
            })
    }

    override fun initConversation(
        targetId: String,
        conversationType: Conversation.ConversationType,
        bundle: Bundle?,
    ) {
        super.initConversation(targetId, conversationType, bundle)
        // The helper is given the same target id, conversation type and bundle that the base class
        // receives.
        chatSendImageMsgHelper.initConversation(targetId, conversationType, bundle)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true return means the helper handled this result, so the base class never sees it.
        if (chatSendImageMsgHelper.onActivityResult(requestCode, resultCode, data)) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Same pattern as onActivityResult: the helper first checks the permission result, such as
        // the one requested when the image button is tapped.
        if (chatSendImageMsgHelper.onRequestPermissionsResult(
                this@ChatPrivateFragment,
                requestCode,
                permissions,
                grantResults
            )
        ) return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun loadMore() {
        // Starts the refresh layout's automatic refresh; nothing happens while mRefreshLayout is
        // null.
        mRefreshLayout?.autoRefresh();
    }

    fun hasNoData(): Boolean {
        // A null data list counts as empty, so this returns true before the adapter holds any
        // list.
        return mAdapter.data?.isEmpty() ?: true
    }


}
