/*
 * Stand-in for RongCloud IM (IMLib 5.x is not served by Maven Central and the service can't be had).
 * An in-memory message store per connected user: what this client sends or inserts is stored at once
 * (sends as SENT); the other side's messages arrive ONLY through the test/run hook deliverIncoming(...).
 * A token is accepted when it has the backend stand-in's form "<imUserId>@<anything>".
 * Callbacks and listeners run on the main looper (inline when there is none, e.g. on a bare JVM).
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.UnknownMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    // ---------------------------------------------------------------- callback and status types

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "not initialized"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"), RC_CLIENT_NOT_INIT(33001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error"), RC_MESSAGE_NOT_REGISTERED(34019, "message type not registered");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() { return code; }

        public String getMessage() { return msg; }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : values()) if (e.code == code) return e;
            return UNKNOWN;
        }
    }

    public enum ConnectionErrorCode {
        IPC_DISCONNECT(-2), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_TOKEN_EXPIRE(31020),
        RC_CONNECTION_EXIST(34001), RC_CONNECT_TIMEOUT(34006), UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public void onDatabaseOpened(DatabaseOpenStatus code) {
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SIGN_OUT(12), SUSPEND(13),
            TIMEOUT(14), DISCONNECTED(15);

            private final int code;

            ConnectionStatus(int code) { this.code = code; }

            public int getValue() { return code; }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    // ---------------------------------------------------------------- state

    private static final class Conv {
        final ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();

        Conv(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();
    private static boolean initialized;
    private static String appKey;
    private static Context appContext;
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    /** imUserId -> (type:targetId -> conversation), kept across disconnects like the real local database. */
    private static final Map<String, Map<String, Conv>> stores = new HashMap<>();
    private static int nextMessageId = 1;
    private static final Set<Class<? extends MessageContent>> registeredTypes = new HashSet<>();
    private static ConnectionStatusListener mainStatusListener;
    private static final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static final List<Runnable> changeObservers = new CopyOnWriteArrayList<>();

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- init, connect, listeners

    public static void init(Context context, String key) {
        synchronized (LOCK) {
            initialized = true;
            appKey = key;
            if (context != null) appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void init(Context context, String key, boolean enablePush) {
        init(context, key);
    }

    public static boolean isInitialized() {
        synchronized (LOCK) {
            return initialized;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The imUserId a token names ("<imUserId>@..."), or null if it is not of that form. */
    public static String userIdOfToken(String token) {
        if (token == null) return null;
        int at = token.indexOf('@');
        return at > 0 ? token.substring(0, at) : null;
    }

    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        connect(token, callback);
    }

    public static void connect(String token, final ConnectCallback callback) {
        final String uid = userIdOfToken(token);
        if (!isInitialized()) {
            if (callback != null) runOnMainThread(() -> callback.onError(ConnectionErrorCode.IPC_DISCONNECT));
            return;
        }
        if (uid == null) {
            if (callback != null) runOnMainThread(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        synchronized (LOCK) {
            currentUserId = uid;
            stores.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            runOnMainThread(() -> {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(uid);
            });
        }
        notifyChanged();
    }

    public void disconnect() {
        boolean was;
        synchronized (LOCK) {
            was = currentUserId != null;
            currentUserId = null;
        }
        if (was) setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    public void disconnect(boolean isReceivePush) {
        disconnect();
    }

    public void logout() {
        disconnect();
    }

    public String getCurrentUserId() {
        synchronized (LOCK) {
            return currentUserId;
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus s) {
        synchronized (LOCK) {
            status = s;
        }
        runOnMainThread(() -> {
            if (mainStatusListener != null) mainStatusListener.onChanged(s);
            for (ConnectionStatusListener l : statusListeners) l.onChanged(s);
        });
    }

    /** Replaces the one main listener (as the real SDK's setter does). */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        mainStatusListener = listener;
    }

    public static void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public static void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.clear();
        addOnReceiveMessageListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (LOCK) {
            registeredTypes.add(type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> t : types) registerMessageType(t);
    }

    public static boolean isMessageTypeRegistered(Class<? extends MessageContent> type) {
        synchronized (LOCK) {
            return registeredTypes.contains(type) || type.getName().startsWith("io.rong.message.");
        }
    }

    // ---------------------------------------------------------------- sending and inserting

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        send(message, callback, false);
    }

    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage img = (ImageMessage) message.getContent();
            if (img.getRemoteUri() == null) img.setRemoteUri(img.getLocalUri());
        }
        send(message, callback, true);
    }

    private void send(final Message message, final IRongCallback.ISendMessageCallback callback, boolean media) {
        String uid = getCurrentUserId();
        if (message == null || message.getContent() == null || message.getTargetId() == null) {
            if (callback != null) runOnMainThread(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(uid);
        if (message.getConversationType() == null) message.setConversationType(ConversationType.PRIVATE);
        if (uid == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) runOnMainThread(() -> callback.onError(message, ErrorCode.RC_CLIENT_NOT_INIT));
            return;
        }
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setContent(transport(message.getContent(), false));
        store(uid, message);
        if (callback != null) {
            runOnMainThread(() -> {
                callback.onAttached(message);
                if (media) ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
                callback.onSuccess(message);
            });
        }
        notifyChanged();
    }

    public void insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, final ResultCallback<Message> callback) {
        String uid = getCurrentUserId();
        if (uid == null || targetId == null || content == null) {
            fail(callback, uid == null ? ErrorCode.RC_CLIENT_NOT_INIT : ErrorCode.PARAMETER_ERROR);
            return;
        }
        final Message m = Message.obtain(targetId, type, transport(content, false));
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(uid);
        m.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
        m.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
        store(uid, m);
        succeed(callback, m);
        notifyChanged();
    }

    public void insertIncomingMessage(ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      final ResultCallback<Message> callback) {
        String uid = getCurrentUserId();
        if (uid == null || targetId == null || content == null) {
            fail(callback, uid == null ? ErrorCode.RC_CLIENT_NOT_INIT : ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message m = incoming(type, targetId, senderUserId, transport(content, false));
        if (receivedStatus != null) m.setReceivedStatus(receivedStatus);
        if (sentTime > 0) m.setSentTime(sentTime);
        store(uid, m);
        succeed(callback, m);
        notifyChanged();
    }

    // ---------------------------------------------------------------- the test/run hook

    /**
     * TEST/RUN HOOK: the other side (targetId) sends {@code content} into the private conversation with
     * the connected user. The content travels as from the server: encode() then the type's byte[]
     * constructor, then a Parcel round trip (so build it as the server would, e.g.
     * ChatCommonMessage.obtain(json)); extra and user info are carried over. A type the app did not
     * register arrives as an UnknownMessage. IMCenter's MessageInterceptor.interceptReceivedMessage runs
     * first: if it returns true the message is dropped and null returned. Otherwise the message is stored
     * as received and unread, receive listeners, unread counts and open screens are notified, and the
     * stored message is returned. Throws IllegalStateException when nobody is connected.
     */
    public static Message deliverIncoming(String targetId, MessageContent content) {
        return deliverIncoming(ConversationType.PRIVATE, targetId, targetId, content);
    }

    /** TEST/RUN HOOK: as {@link #deliverIncoming(String, MessageContent)}, for any conversation type and sender. */
    public static Message deliverIncoming(ConversationType type, String targetId, String senderUserId, MessageContent content) {
        String uid = getInstance().getCurrentUserId();
        if (uid == null) throw new IllegalStateException("RongIMClient stand-in: no user connected");
        if (targetId == null || content == null) throw new IllegalArgumentException("targetId and content are required");
        final Message m = incoming(type, targetId, senderUserId, transport(content, true));
        MessageInterceptor interceptor = IMCenter.getInstance().getMessageInterceptor();
        if (interceptor != null && interceptor.interceptReceivedMessage(m, 0, false, false)) return null;
        store(uid, m);
        runOnMainThread(() -> {
            for (OnReceiveMessageWrapperListener l : receiveListeners) l.onReceived(m, 0, false, false);
        });
        notifyChanged();
        return m;
    }

    private static Message incoming(ConversationType type, String targetId, String sender, MessageContent content) {
        Message m = Message.obtain(targetId, type == null ? ConversationType.PRIVATE : type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(sender == null ? targetId : sender);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setReceivedStatus(new Message.ReceivedStatus(0));
        long now = System.currentTimeMillis();
        m.setSentTime(now);
        m.setReceivedTime(now);
        return m;
    }

    // ---------------------------------------------------------------- queries

    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count,
                                   final ResultCallback<List<Message>> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        List<Message> all = getStoredMessages(type, targetId);
        List<Message> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = all.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) out.add(m);
        }
        succeed(callback, out);
    }

    public void getLatestMessages(ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        succeed(callback, getStoredConversations(types));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        getConversationList(callback, new ConversationType[0]);
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        Conversation found = null;
        for (Conversation c : getStoredConversations(type)) if (c.getTargetId().equals(targetId)) found = c;
        succeed(callback, found);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        succeed(callback, getUnreadCountNow());
    }

    public void getUnreadCount(ResultCallback<Integer> callback, ConversationType... types) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        succeed(callback, getUnreadCountNow(types));
    }

    public void getUnreadCount(ConversationType type, String targetId, ResultCallback<Integer> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        int n = 0;
        synchronized (LOCK) {
            Conv c = conv(currentUserId, type, targetId, false);
            if (c != null) n = unread(c);
        }
        succeed(callback, n);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (getCurrentUserId() == null) {
            fail(callback, ErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        if (clearUnreadNow(type, targetId)) notifyChanged();
        succeed(callback, true);
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (LOCK) {
            if (currentUserId != null) removed = stores.get(currentUserId).remove(key(type, targetId)) != null;
        }
        if (removed) notifyChanged();
        succeed(callback, removed);
    }

    // ---------------------------------------------------------------- stand-in synchronous access (UI and tests)

    /** Stand-in: the connected user's stored messages of a conversation, oldest first (empty if none). */
    public List<Message> getStoredMessages(ConversationType type, String targetId) {
        synchronized (LOCK) {
            Conv c = currentUserId == null ? null : conv(currentUserId, type, targetId, false);
            return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
        }
    }

    /** Stand-in: the connected user's conversations (of the given types, all if none given), newest first. */
    public List<Conversation> getStoredConversations(ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        synchronized (LOCK) {
            if (currentUserId == null) return out;
            List<ConversationType> wanted = types == null ? Collections.emptyList() : Arrays.asList(types);
            for (Conv c : stores.get(currentUserId).values()) {
                if (c.messages.isEmpty() || (!wanted.isEmpty() && !wanted.contains(c.type))) continue;
                Message last = c.messages.get(c.messages.size() - 1);
                Conversation conv = Conversation.obtain(c.type, c.targetId, null);
                conv.setLatestMessage(last.getContent());
                conv.setLatestMessageId(last.getMessageId());
                conv.setObjectName(last.getObjectName());
                conv.setSenderUserId(last.getSenderUserId());
                conv.setSentTime(last.getSentTime());
                conv.setReceivedTime(last.getReceivedTime());
                conv.setUnreadMessageCount(unread(c));
                out.add(conv);
            }
        }
        out.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return out;
    }

    /** Stand-in: total unread of the connected user (of the given types, all if none given); 0 when disconnected. */
    public int getUnreadCountNow(ConversationType... types) {
        int n = 0;
        for (Conversation c : getStoredConversations(types)) n += c.getUnreadMessageCount();
        return n;
    }

    /** Stand-in: marks a conversation read; true if anything changed (observers are then notified by callers). */
    public boolean clearUnreadNow(ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (LOCK) {
            Conv c = currentUserId == null ? null : conv(currentUserId, type, targetId, false);
            if (c != null) {
                for (Message m : c.messages) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                        m.getReceivedStatus().setRead();
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /** Stand-in: runs {@code observer} on the main looper after every change of the store or of user info. */
    public static void addChangeObserver(Runnable observer) {
        if (observer != null && !changeObservers.contains(observer)) changeObservers.add(observer);
    }

    public static void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    public static void notifyChanged() {
        runOnMainThread(() -> {
            for (Runnable r : changeObservers) r.run();
        });
    }

    /** Stand-in: posts to the main looper, or runs inline where there is none (a bare JVM). */
    public static void runOnMainThread(Runnable r) {
        Looper main = null;
        try {
            main = Looper.getMainLooper();
        } catch (Throwable ignored) {
        }
        if (main == null) r.run();
        else new Handler(main).post(r);
    }

    /** TEST HOOK: forgets everything (init, user, stored messages, registrations, listeners). */
    public static void resetForTest() {
        synchronized (LOCK) {
            initialized = false;
            appKey = null;
            appContext = null;
            currentUserId = null;
            status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
            stores.clear();
            nextMessageId = 1;
            registeredTypes.clear();
        }
        mainStatusListener = null;
        statusListeners.clear();
        receiveListeners.clear();
        changeObservers.clear();
    }

    // ---------------------------------------------------------------- internals

    private static String key(ConversationType type, String targetId) {
        return (type == null ? ConversationType.PRIVATE : type).getValue() + ":" + targetId;
    }

    private static Conv conv(String uid, ConversationType type, String targetId, boolean create) {
        Map<String, Conv> s = stores.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        String k = key(type, targetId);
        Conv c = s.get(k);
        if (c == null && create) {
            c = new Conv(type == null ? ConversationType.PRIVATE : type, targetId);
            s.put(k, c);
        }
        return c;
    }

    private static int flagOf(MessageContent content) {
        if (content instanceof UnknownMessage) return ((UnknownMessage) content).getFlag();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    public static String objectNameOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    private static int unread(Conv c) {
        int n = 0;
        for (Message m : c.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                    && (flagOf(m.getContent()) & 2) != 0) n++;
        }
        return n;
    }

    private static void store(String uid, Message m) {
        if (m.getConversationType() == null) m.setConversationType(ConversationType.PRIVATE);
        if (m.getContent() != null) m.setObjectName(objectNameOf(m.getContent().getClass()));
        if (m.getUId() == null) m.setUId(UUID.randomUUID().toString());
        if ((flagOf(m.getContent()) & MessageTag.ISPERSISTED) == 0) return; // status-like: delivered, not stored
        synchronized (LOCK) {
            m.setMessageId(nextMessageId++);
            conv(uid, m.getConversationType(), m.getTargetId(), true).messages.add(m);
        }
    }

    /**
     * Moves a content the way the SDK does: over the wire (encode() -> byte[] constructor; an unregistered
     * type becomes an UnknownMessage) if {@code wire}, then always across a Parcel via its CREATOR. A step
     * that can't run (no such constructor, no Parcel on a bare JVM) is skipped.
     */
    @SuppressWarnings("unchecked")
    private static MessageContent transport(MessageContent original, boolean wire) {
        if (original == null) return null;
        MessageContent cur = original;
        Class<? extends MessageContent> cls = original.getClass();
        if (wire) {
            if (!isMessageTypeRegistered(cls)) return new UnknownMessage(objectNameOf(cls), flagOf(original), original.encode());
            try {
                Constructor<? extends MessageContent> k = cls.getDeclaredConstructor(byte[].class);
                k.setAccessible(true);
                cur = k.newInstance((Object) original.encode());
            } catch (Throwable ignored) {
            }
        }
        Parcel p = null;
        try {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) cur.getClass().getField("CREATOR").get(null);
            p = Parcel.obtain();
            cur.writeToParcel(p, 0);
            p.setDataPosition(0);
            Object back = creator.createFromParcel(p);
            if (back instanceof MessageContent) cur = (MessageContent) back;
        } catch (Throwable ignored) {
        } finally {
            try {
                if (p != null) p.recycle();
            } catch (Throwable ignored) {
            }
        }
        if (cur != original) {
            if (cur.getExtra() == null) cur.setExtra(original.getExtra());
            if (cur.getUserInfo() == null) cur.setUserInfo(original.getUserInfo());
        }
        return cur;
    }

    private static <T> void succeed(final ResultCallback<T> cb, final T value) {
        if (cb != null) runOnMainThread(() -> cb.onSuccess(value));
    }

    private static <T> void fail(final ResultCallback<T> cb, final ErrorCode e) {
        if (cb != null) runOnMainThread(() -> cb.onError(e));
    }
}
