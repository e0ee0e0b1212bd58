/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the conversation screen's list; each message is
 * drawn by the provider RongConfigCenter.conversationConfig() picks for it.
 */
package io.rong.imkit.conversation;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<UiMessage> data = new ArrayList<>();
    private final IViewProviderListener<UiMessage> listener;

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    public List<UiMessage> getData() {
        return data;
    }

    public UiMessage getItem(int position) {
        return data.get(position);
    }

    public void setDataCollection(List<UiMessage> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMessageProvider<?> p = RongConfigCenter.conversationConfig().getMessageProvider(data.get(position));
        return RongConfigCenter.conversationConfig().getMessageListProvider().indexOf(p);
    }

    private IMessageProvider<?> provider(int viewType) {
        List<IMessageProvider<?>> all = RongConfigCenter.conversationConfig().getMessageListProvider();
        return viewType >= 0 && viewType < all.size() ? all.get(viewType) : all.get(all.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return provider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        provider(holder.getItemViewType()).bindViewHolder(holder, data.get(position), position, data, listener);
    }
}
