/*
 * Sends three chat-screen analytics events through ShenceTrackUtils.trackEvent, each with a
 * JSONObject of properties built inline. Every method writes the same three target-user properties
 * (psychologist_id, to_user_status, to_user_name) from a ChatTargetUserInfoBean. The send and
 * card-click events add their own fields and leave out the user fields when the bean is null. The
 * class keeps no state, so its methods can be called in any order and from several screens.
 */
package com.velmero.cikexinli.im.tracker

import com.velmero.cikexinli.data.ChatCommonMessage
import com.velmero.cikexinli.data.ChatGiftMessage
import com.velmero.cikexinli.data.ChatTeacherReplySuggestItemBean
import com.velmero.cikexinli.im.ChatClickMessageEvent
import com.velmero.cikexinli.im.ClickMessageEventType
import com.velmero.cikexinli.track.ShenceTrackUtils
import com.velmero.source.datas.ChatTargetUserInfoBean

import org.json.JSONObject

class ChatPrivateActivityTracker {

    /**
     * The bean is non-null here, so a page-view event always carries all three user properties.
     */
    fun trackPageView(targetUserInfoBean: ChatTargetUserInfoBean) {
        ShenceTrackUtils.trackEvent(
            "im_dialog_view",
            JSONObject().apply {
                put("psychologist_id",targetUserInfoBean.originalUserId)
                // The first label is chosen only when type equals CHAT_USER_TYPE_CONSULT; every
                // other type, including an unrecognised one, gets the second label.
                put(
                    "to_user_status",
                    if (targetUserInfoBean.type == ChatTargetUserInfoBean.CHAT_USER_TYPE_CONSULT) "咨询师" else "官方账号"
                )
                put("to_user_name", targetUserInfoBean.username)
            }
        )
    }

    fun trackSendMessage(targetUserInfoBean: ChatTargetUserInfoBean?,isSuccess:Boolean){
        ShenceTrackUtils.trackEvent(
            "im_dialog_sendmessage",
            JSONObject().apply {
                // is_success is written before the null check, so a send with a null bean still
                // produces an event whose only property is is_success.
                put("is_success",isSuccess)
                targetUserInfoBean?.let {
                    put("psychologist_id",it.originalUserId)
                    put(
                        "to_user_status",
                        if (it.type == ChatTargetUserInfoBean.CHAT_USER_TYPE_CONSULT) "咨询师" else "官方账号"
                    )
                    put("to_user_name", it.username)
                }
            }
        )
    }

    fun trackCardMessageClick(targetUserInfoBean: ChatTargetUserInfoBean?, event:ChatClickMessageEvent){
        ShenceTrackUtils.trackEvent(
            "im_dialog_cardmessage_click",
            JSONObject().apply {
                targetUserInfoBean?.let {
                    put("psychologist_id",it.originalUserId)
                    put(
                        "to_user_status",
                        if (it.type == ChatTargetUserInfoBean.CHAT_USER_TYPE_CONSULT) "咨询师" else "官方账号"
                    )
                    put("to_user_name", it.username)
                }

                // button_name is added only when the event has one; a null name leaves the key out
                // rather than writing null.
                event.buttonName?.let { put("button_name",it) }

                // message_title is set only when the type matches one of the three branches and
                // the message is the matching class. For example, a GIFT-type event carrying a
                // ChatCommonMessage gets no title. Because this when is a statement, any other
                // type adds nothing.
                when (event.type) {
                    ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_COMMON -> {
                        if (event.message is ChatCommonMessage) {
                            put("message_title",(event.message as ChatCommonMessage).title)
                        }
                    }
                    ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_GIFT -> {
                        if (event.message is ChatGiftMessage) {
                            put("message_title",(event.message as ChatGiftMessage).title)
                        }
                    }
                    ClickMessageEventType.CLICK_MESSAGE_EVENT_TEACHER_REPLY -> {
                        if (event.message is ChatTeacherReplySuggestItemBean) {
                            put("message_title",(event.message as ChatTeacherReplySuggestItemBean).title)
                        }
                    }
                }
            }
        )
    }
}
