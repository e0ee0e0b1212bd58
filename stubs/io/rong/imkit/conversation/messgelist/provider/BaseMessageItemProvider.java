/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the base of providers that draw a message as a
 * (bubbled) row of its sender: the content view comes from onCreateMessageContentViewHolder and is filled
 * by bindMessageContentViewHolder; a tap on it goes to onItemClick.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    /** A tap on the content; true if handled. */
    protected boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected boolean showBubble() {
        return true;
    }

    @Override
    public boolean isItemViewType(UiMessage item) {
        return item != null && item.getMessage() != null && isMessageViewType(item.getMessage().getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent messageContent) {
        return isMessageViewType(messageContent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The frame holds only a sender name and the content. The kit's message row also carries
        // the sender's portrait and the send and read state, and none of these exist in this stub.
        MessageFrame frame = MessageFrame.create(parent, false);
        frame.attach(onCreateMessageContentViewHolder(frame.container, viewType));
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(final ViewHolder holder, final UiMessage uiMessage, final int position, final List<UiMessage> list,
                               final IViewProviderListener<UiMessage> listener) {
        final MessageFrame frame = (MessageFrame) holder;
        Message m = uiMessage.getMessage();
        boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
        frame.root.setGravity(mine ? Gravity.END : Gravity.START);
        UserInfo who = uiMessage.getUserInfo();
        frame.name.setText(who != null && who.getName() != null ? who.getName() : String.valueOf(m.getSenderUserId()));
        if (showBubble()) {
            // A flat colour fill stands in for the kit's left and right bubble drawables.
            frame.container.setBackgroundColor(mine ? 0xFFD6ECFF : 0xFFF0F0F0);
            int pad = MessageFrame.dp(frame.container, 8);
            frame.container.setPadding(pad, pad, pad, pad);
        } else {
            frame.container.setBackground(null);
            frame.container.setPadding(0, 0, 0, 0);
        }
        final T content = (T) m.getContent();
        // Only taps are wired. A long press on a row does nothing in this stub, whereas the kit
        // opens a message action menu on a long press.
        frame.container.setOnClickListener(v -> onItemClick(frame.content, content, uiMessage, position, list, listener));
        frame.content.itemView.setOnClickListener(v -> onItemClick(frame.content, content, uiMessage, position, list, listener));
        bindMessageContentViewHolder(frame.content, frame, content, uiMessage, position, list, listener);
    }

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);
}
