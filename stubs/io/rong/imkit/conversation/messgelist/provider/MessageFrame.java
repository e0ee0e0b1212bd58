/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the row around a provider's content view, built in code.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.widget.adapter.ViewHolder;

final class MessageFrame extends ViewHolder {
    final LinearLayout root;
    final TextView name;
    final FrameLayout container;
    ViewHolder content;

    private MessageFrame(LinearLayout root, TextView name, FrameLayout container) {
        super(root.getContext(), root);
        this.root = root;
        this.name = name;
        this.container = container;
    }

    /** A row with the sender's name over the content ({@code notification}: centred, no name). */
    static MessageFrame create(ViewGroup parent, boolean notification) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(root, 8);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(parent.getContext());
        name.setTextSize(11);
        name.setTextColor(Color.GRAY);
        name.setVisibility(notification ? View.GONE : View.VISIBLE);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(parent.getContext());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (notification) root.setGravity(Gravity.CENTER_HORIZONTAL);
        return new MessageFrame(root, name, container);
    }

    void attach(ViewHolder contentHolder) {
        content = contentHolder;
        View v = contentHolder.itemView;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        boolean fill = lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
        container.getLayoutParams().width = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(v, lp != null ? new FrameLayout.LayoutParams(lp.width, lp.height) : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static int dp(View v, int dp) {
        return (int) (dp * v.getResources().getDisplayMetrics().density + 0.5f);
    }
}
