/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had): the
 * kit's entry point over the in-memory store of io.rong.imlib.RongIMClient; it runs the app's
 * MessageInterceptor around sends and inserts. The other side's messages come only through the test/run
 * hook deliverIncoming (here or on RongIMClient).
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();
    private volatile MessageInterceptor messageInterceptor;

    private IMCenter() {
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        RongIMClient.init(context, appKey, enablePush);
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    public boolean isInitialized() {
        return RongIMClient.isInitialized();
    }

    public Context getContext() {
        return RongIMClient.getAppContext();
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        // The timeLimit argument is ignored in this stub and the call is the same as
        // connect(token, callback), unlike the RongCloud SDK, where timeLimit sets the connect
        // timeout after which the attempt is reported as failed.
        RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public MessageInterceptor getMessageInterceptor() {
        return messageInterceptor;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.messageInterceptor = interceptor;
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.addConnectionStatusListener(listener);
    }

    public void removeConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.removeConnectionStatusListener(listener);
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIMClient.addOnReceiveMessageListener(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIMClient.removeOnReceiveMessageListener(listener);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageInterceptor i = messageInterceptor;
        if (i != null && i.interceptOnSendMessage(message)) return;
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, afterSend(callback));
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        MessageInterceptor i = messageInterceptor;
        if (i != null && i.interceptOnSendMessage(message)) return;
        final IRongCallback.ISendMessageCallback after = afterSend(callback);
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message m, int progress) {
                if (callback != null) callback.onProgress(m, progress);
            }

            @Override
            public void onAttached(Message m) { after.onAttached(m); }

            @Override
            public void onSuccess(Message m) { after.onSuccess(m); }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode e) { after.onError(m, e); }
        });
    }

    private IRongCallback.ISendMessageCallback afterSend(final IRongCallback.ISendMessageCallback callback) {
        return new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                MessageInterceptor i = messageInterceptor;
                if (i != null) i.interceptOnSentMessage(m);
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode e) {
                MessageInterceptor i = messageInterceptor;
                if (i != null && m != null) i.interceptOnSentMessage(m);
                if (callback != null) callback.onError(m, e);
            }
        };
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        MessageInterceptor i = messageInterceptor;
        if (i != null && i.interceptOnInsertOutgoingMessage(type, targetId, sentStatus, content, sentTime)) return;
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        MessageInterceptor i = messageInterceptor;
        if (i != null && i.interceptOnInsertIncomingMessage(type, targetId, senderId, receivedStatus, content, sentTime)) return;
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderId, receivedStatus, content, sentTime, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    /** TEST/RUN HOOK: see {@link RongIMClient#deliverIncoming(String, MessageContent)}. */
    public static Message deliverIncoming(String targetId, MessageContent content) {
        return RongIMClient.deliverIncoming(targetId, content);
    }

    /** TEST HOOK: forgets everything: store, user, registrations, listeners, interceptor, providers, routes, user infos. */
    public static void resetForTest() {
        RongIMClient.resetForTest();
        INSTANCE.messageInterceptor = null;
        RongConfigCenter.conversationConfig().resetForTest();
        RouteUtils.resetForTest();
        RongUserInfoManager.getInstance().resetForTest();
        UnReadMessageManager.getInstance().resetForTest();
    }
}
