/*
 * Stand-in for RongCloud IM (not served by Maven Central; the service can't be had; an in-memory
 * store, the other side's messages only through RongIMClient.deliverIncoming): the
 * app's hook around sending, inserting and receiving. Returning true stops the message.
 */
package io.rong.imkit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {
    default boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
        return false;
    }

    default boolean interceptOnSendMessage(Message message) {
        return false;
    }

    /** Called after a send finished (SENT or FAILED); the return value is ignored. */
    default boolean interceptOnSentMessage(Message message) {
        return false;
    }

    default boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                                     Message.SentStatus sentStatus, MessageContent content, long sentTime) {
        return false;
    }

    default boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                                     Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime) {
        return false;
    }
}
