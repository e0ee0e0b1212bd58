/*
 * Stand-in for RongCloud IM (not served by Maven Central; the service can't be had; an in-memory
 * store, the other side's messages only through RongIMClient.deliverIncoming):
 * reports the in-memory store's unread total to observers (at once, then on every change of it).
 */
package io.rong.imkit.manager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> last = new ConcurrentHashMap<>();
    private final Runnable onChange = this::dispatch;

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Conversation.ConversationType[] types, final IUnReadMessageObserver observer) {
        if (observer == null) return;
        observers.put(observer, types == null ? new Conversation.ConversationType[0] : types);
        last.remove(observer);
        RongIMClient.addChangeObserver(onChange);
        RongIMClient.runOnMainThread(() -> report(observer, true));
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        if (observer == null) return;
        observers.remove(observer);
        last.remove(observer);
    }

    private void dispatch() {
        for (IUnReadMessageObserver o : observers.keySet()) report(o, false);
    }

    private void report(IUnReadMessageObserver o, boolean force) {
        Conversation.ConversationType[] types = observers.get(o);
        if (types == null) return;
        int n = RongIMClient.getInstance().getUnreadCountNow(types);
        Integer before = last.put(o, n);
        if (force || before == null || before != n) o.onCountChanged(n);
    }

    public void resetForTest() {
        observers.clear();
        last.clear();
    }
}
