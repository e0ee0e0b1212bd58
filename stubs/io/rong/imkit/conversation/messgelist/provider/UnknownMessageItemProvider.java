/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the last resort: any message without a provider
 * shows its text (or a short summary) in a plain TextView.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;

import java.util.List;

public class UnknownMessageItemProvider extends BaseMessageItemProvider<MessageContent> {

    /** Text of a text or notice message, else a short tag for the type. */
    public static String plainSummary(MessageContent c) {
        if (c == null) return "";
        if (c instanceof TextMessage) return String.valueOf(((TextMessage) c).getContent());
        if (c instanceof InformationNotificationMessage) return String.valueOf(((InformationNotificationMessage) c).getMessage());
        if (c instanceof ImageMessage) return "[图片]";
        if (c instanceof UnknownMessage) return "[当前版本不支持此消息]";
        String name = RongIMClient.objectNameOf(c.getClass());
        return "[" + (name != null ? name : c.getClass().getSimpleName()) + "]";
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(15);
        return new ViewHolder(parent.getContext(), tv);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.itemView).setText(plainSummary(content));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        return new SpannableString(plainSummary(content));
    }
}
