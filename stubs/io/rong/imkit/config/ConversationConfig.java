/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the message item providers. A message is drawn by the first provider,
 * in registration order, whose isItemViewType is true; then the kit's built-in information-notification
 * provider; then UnknownMessageItemProvider (the summary in a plain TextView).
 */
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only the information-notification provider is built in here, unlike the kit, which also ships
 * providers for text, image, voice, file and its other built-in message types.
 */
public class ConversationConfig {
    private final List<IMessageProvider<?>> registered = new CopyOnWriteArrayList<>();
    private final List<IMessageProvider<?>> builtIn = new CopyOnWriteArrayList<>();
    private final UnknownMessageItemProvider fallback = new UnknownMessageItemProvider();

    ConversationConfig() {
        resetForTest();
    }

    public void addMessageProvider(IMessageProvider<?> provider) {
        if (provider != null) registered.add(provider);
    }

    /** Puts {@code provider} where the provider of that class was (or last), and drops a built-in of that class. */
    public void replaceMessageProvider(Class<?> oldProviderClass, IMessageProvider<?> provider) {
        builtIn.removeIf(p -> p.getClass() == oldProviderClass);
        for (int i = 0; i < registered.size(); i++) {
            if (registered.get(i).getClass() == oldProviderClass) {
                registered.set(i, provider);
                return;
            }
        }
        addMessageProvider(provider);
    }

    public void removeMessageProvider(Class<?> providerClass) {
        registered.removeIf(p -> p.getClass() == providerClass);
        builtIn.removeIf(p -> p.getClass() == providerClass);
    }

    /** Every provider in the order they are tried; the last one takes any message. */
    public List<IMessageProvider<?>> getMessageListProvider() {
        List<IMessageProvider<?>> all = new ArrayList<>(registered);
        all.addAll(builtIn);
        all.add(fallback);
        return all;
    }

    public IMessageProvider<?> getMessageProvider(UiMessage uiMessage) {
        for (IMessageProvider<?> p : getMessageListProvider()) {
            try {
                if (p.isItemViewType(uiMessage)) return p;
            } catch (RuntimeException ignored) {
            }
        }
        return fallback;
    }

    /** The summary the conversation list shows: the matching provider's getSummarySpannable, else plain text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content == null) return new SpannableString("");
        for (IMessageProvider p : getMessageListProvider()) {
            try {
                if (p.isSummaryType(content)) {
                    Spannable s = p.getSummarySpannable(context, content);
                    return s != null ? s : new SpannableString("");
                }
            } catch (RuntimeException ignored) {
            }
        }
        return new SpannableString(UnknownMessageItemProvider.plainSummary(content));
    }

    public void resetForTest() {
        registered.clear();
        builtIn.clear();
        builtIn.add(new InformationNotificationMessageItemProvider());
    }
}
