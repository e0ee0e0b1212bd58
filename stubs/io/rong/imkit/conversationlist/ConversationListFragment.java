/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the connected user's conversations, newest
 * first, redrawn on every store or user-info change; an empty view when there are none (setEmptyView);
 * a tap opens the conversation through RouteUtils.
 */
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class ConversationListFragment extends Fragment {
    protected RecyclerView mList;
    protected SmartRefreshLayout mRefreshLayout;
    protected ConversationListAdapter mAdapter = new ConversationListAdapter();
    protected FrameLayout mEmptyContainer;
    protected View mEmptyView;
    private int emptyLayoutId;
    private final Runnable storeObserver = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mList = new RecyclerView(inflater.getContext());
        mList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onConversationClick);
        mRefreshLayout = new SmartRefreshLayout(inflater.getContext());
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> {
            refresh();
            layout.finishRefresh();
        });
        mRefreshLayout.addView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyContainer = new FrameLayout(inflater.getContext());
        root.addView(mEmptyContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mEmptyView == null && emptyLayoutId != 0) mEmptyView = inflater.inflate(emptyLayoutId, mEmptyContainer, false);
        if (mEmptyView == null) {
            TextView tv = new TextView(inflater.getContext());
            tv.setText("暂无会话");
            tv.setGravity(Gravity.CENTER);
            mEmptyView = tv;
        }
        installEmptyView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.addChangeObserver(storeObserver);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeChangeObserver(storeObserver);
        super.onDestroyView();
    }

    /** The view shown instead of the list while there are no conversations. */
    public void setEmptyView(View view) {
        mEmptyView = view;
        installEmptyView();
    }

    public void setEmptyView(int layoutId) {
        emptyLayoutId = layoutId;
        if (mEmptyContainer != null) setEmptyView(LayoutInflater.from(mEmptyContainer.getContext()).inflate(layoutId, mEmptyContainer, false));
    }

    private void installEmptyView() {
        if (mEmptyContainer == null || mEmptyView == null) return;
        mEmptyContainer.removeAllViews();
        if (mEmptyView.getParent() instanceof ViewGroup) ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        mEmptyContainer.addView(mEmptyView);
        updateEmpty();
    }

    private void updateEmpty() {
        if (mEmptyContainer != null) mEmptyContainer.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Reloads the list from the store. */
    public void refresh() {
        if (getView() == null) return;
        mAdapter.setDataCollection(RongIMClient.getInstance().getStoredConversations());
        updateEmpty();
    }

    /** A tap on a row: opens the conversation. */
    protected void onConversationClick(View view, int position, Conversation conversation) {
        RouteUtils.routeToConversationActivity(view.getContext(),
                new ConversationIdentifier(conversation.getConversationType(), conversation.getTargetId()), false, null);
    }
}
