/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): rows of the conversation list: title (user
 * info name, else the target id), the latest message's summary (its provider's getSummarySpannable), time
 * and unread count. Rows use the app's "rc_conversationlist_item" layout when it has one (ids
 * rc_conversation_title, _content, _date, _unread_count, _unread), else plain views built in code.
 */
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final String OVERRIDE_LAYOUT = "rc_conversationlist_item";

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Conversation conversation);
    }

    static final class Row extends ViewHolder {
        TextView title, content, date, unreadCount;
        View unread;

        Row(Context context, View itemView) {
            super(context, itemView);
        }
    }

    private final List<Conversation> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public List<Conversation> getData() {
        return data;
    }

    public void setDataCollection(List<Conversation> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int layout = ctx.getResources().getIdentifier(OVERRIDE_LAYOUT, "layout", ctx.getPackageName());
        if (layout != 0) {
            try {
                View v = LayoutInflater.from(ctx).inflate(layout, parent, false);
                Row r = new Row(ctx, v);
                r.title = text(r, ctx, "rc_conversation_title");
                r.content = text(r, ctx, "rc_conversation_content");
                r.date = text(r, ctx, "rc_conversation_date");
                r.unreadCount = text(r, ctx, "rc_conversation_unread_count");
                int badge = ctx.getResources().getIdentifier("rc_conversation_unread", "id", ctx.getPackageName());
                r.unread = badge == 0 ? r.unreadCount : v.findViewById(badge);
                return r;
            } catch (RuntimeException ignored) {
            }
        }
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout left = new LinearLayout(ctx);
        left.setOrientation(LinearLayout.VERTICAL);
        LinearLayout right = new LinearLayout(ctx);
        right.setOrientation(LinearLayout.VERTICAL);
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Row r = new Row(ctx, row);
        r.title = add(left, 16, Color.BLACK);
        r.content = add(left, 13, Color.GRAY);
        r.content.setSingleLine(true);
        r.date = add(right, 11, Color.GRAY);
        r.unreadCount = add(right, 11, Color.RED);
        r.unread = r.unreadCount;
        return r;
    }

    private static TextView text(ViewHolder h, Context ctx, String idName) {
        int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
        View v = id == 0 ? null : h.itemView.findViewById(id);
        return v instanceof TextView ? (TextView) v : null;
    }

    private static TextView add(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(parent.getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        parent.addView(tv);
        return tv;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Conversation c = data.get(position);
        Row r = (Row) holder;
        Context ctx = holder.getContext();
        if (r.title != null) r.title.setText(titleOf(c));
        if (r.content != null) r.content.setText(RongConfigCenter.conversationConfig().getMessageSummary(ctx, c.getLatestMessage()));
        if (r.date != null) r.date.setText(timeOf(c.getSentTime()));
        int n = c.getUnreadMessageCount();
        if (r.unreadCount != null) r.unreadCount.setText(n > 99 ? "99+" : String.valueOf(n));
        if (r.unread != null) r.unread.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (onItemClickListener != null && p != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(v, p, data.get(p));
        });
    }

    public static String titleOf(Conversation c) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
        if (info != null && info.getName() != null && !info.getName().isEmpty()) return info.getName();
        if (c.getConversationTitle() != null && !c.getConversationTitle().isEmpty()) return c.getConversationTitle();
        return c.getTargetId();
    }

    private static String timeOf(long t) {
        if (t <= 0) return "";
        boolean today = DateUtils.isToday(t);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(t));
    }
}
