/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): a message as the conversation screen shows it.
 */
package io.rong.imkit.model;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UiMessage {
    private Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() { return message; }

    public void setMessage(Message message) { this.message = message; }

    public MessageContent getContent() { return message == null ? null : message.getContent(); }

    public int getMessageId() { return message == null ? 0 : message.getMessageId(); }

    public String getTargetId() { return message == null ? null : message.getTargetId(); }

    public Conversation.ConversationType getConversationType() { return message == null ? null : message.getConversationType(); }

    public long getSentTime() { return message == null ? 0 : message.getSentTime(); }

    /** The sender's info: the content's own, else the user info cache's (may be null). */
    public UserInfo getUserInfo() {
        if (message == null) return null;
        MessageContent c = message.getContent();
        if (c != null && c.getUserInfo() != null) return c.getUserInfo();
        return RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
    }
}
