/*
 * Opens a private RongCloud conversation with the user named by user_id.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity
import android.os.Bundle

import com.velmero.base.extension1.isEmpty
import com.velmero.cikexinli.protocol.IProtocolHandler

import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier

class LaunchToChatProtocolHandler : IProtocolHandler {
    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        val userId = param["user_id"]
        val text = param["input_text"]
        // An empty or missing user_id opens nothing but still reports the URL as handled, so the
        // interceptor returns true.
        if (isEmpty(userId)) {
            return true
        }
        val conversationIdentifier = ConversationIdentifier(Conversation.ConversationType.PRIVATE, userId!!)
        RouteUtils.routeToConversationActivity(activity, conversationIdentifier, false, Bundle().apply {

        })
        return true
    }
}
