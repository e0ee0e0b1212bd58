/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): where the app registers its message item providers
 * (RongConfigCenter.conversationConfig().addMessageProvider / replaceMessageProvider).
 */
package io.rong.imkit.config;

public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }
}
