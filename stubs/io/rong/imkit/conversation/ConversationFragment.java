/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had;
 * an in-memory store, the other side's messages only through RongIMClient.deliverIncoming): the conversation screen.
 * It reads "targetId" and "ConversationType" (as RouteUtils writes them) from its activity's intent (or
 * its arguments) and calls initConversation. It shows the conversation's stored messages, oldest at the
 * top, in a RecyclerView inside mRefreshLayout (pulling, or autoRefresh(), loads older ones); under them
 * mRongExtension, whose getInputPanel().getRootView() is the input row. It redraws on every store change,
 * and keeps the conversation read while it is resumed.
 */
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    protected static final int PAGE_SIZE = 20;

    protected RongExtension mRongExtension;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mList;
    /**
     * Clicks and long clicks that providers report go nowhere in this stub; the kit's conversation
     * fragment passes them on to its message view model, which acts on them.
     */
    protected MessageListAdapter mAdapter = new MessageListAdapter(new IViewProviderListener<UiMessage>() {
        @Override
        public void onViewClick(int clickType, UiMessage data) {
        }

        @Override
        public boolean onViewLongClick(int clickType, UiMessage data) {
            return false;
        }
    });
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType;

    /** Id of the oldest message shown; 0 = show the latest page. */
    private int oldestShownId;
    private final Runnable storeObserver = this::onStoreChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub builds its views in code and gives them no ids. The kit's fragment instead
        // inflates its own fragment layout, so looking up the kit's view ids inside this
        // fragment's view finds nothing here.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new RecyclerView(inflater.getContext());
        LinearLayoutManager lm = new LinearLayoutManager(inflater.getContext());
        lm.setStackFromEnd(true);
        mList.setLayoutManager(lm);
        mList.setAdapter(mAdapter);
        mRefreshLayout = new SmartRefreshLayout(inflater.getContext());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> {
            loadOlder();
            layout.finishRefresh();
        });
        mRefreshLayout.addView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRongExtension = new RongExtension(inflater.getContext());
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.addChangeObserver(storeObserver);
        Bundle extras = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getExtras() : null;
        if (extras == null || extras.getString(RouteUtils.TARGET_ID) == null) {
            if (getArguments() != null && getArguments().getString(RouteUtils.TARGET_ID) != null) extras = getArguments();
        }
        if (extras == null) return;
        String targetId = extras.getString(RouteUtils.TARGET_ID);
        Conversation.ConversationType type = Conversation.ConversationType.fromName(extras.getString(RouteUtils.CONVERSATION_TYPE));
        if (type == null) {
            ConversationIdentifier id = extras.getParcelable(RouteUtils.CONVERSATION_IDENTIFIER);
            if (id != null && targetId == null) targetId = id.getTargetId();
            type = id != null && id.getType() != null ? id.getType() : Conversation.ConversationType.PRIVATE;
        }
        if (targetId != null) initConversation(targetId, type, extras);
    }

    /** Shows the conversation (latest page), binds the input row to it and marks it read. */
    public void initConversation(String targetId, Conversation.ConversationType conversationType, Bundle bundle) {
        mTargetId = targetId;
        mConversationType = conversationType == null ? Conversation.ConversationType.PRIVATE : conversationType;
        if (mRongExtension != null) {
            mRongExtension.bindToConversation(this, new ConversationIdentifier(mConversationType, targetId), false);
        }
        oldestShownId = 0;
        if (RongIMClient.getInstance().clearUnreadNow(mConversationType, mTargetId)) RongIMClient.notifyChanged();
        reload(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTargetId == null) return;
        if (RongIMClient.getInstance().clearUnreadNow(mConversationType, mTargetId)) RongIMClient.notifyChanged();
        reload(false);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeChangeObserver(storeObserver);
        super.onDestroyView();
    }

    private void onStoreChanged() {
        if (mTargetId == null || getView() == null) return;
        if (isResumed() && RongIMClient.getInstance().clearUnreadNow(mConversationType, mTargetId)) {
            RongIMClient.notifyChanged();
        }
        reload(false);
    }

    private void reload(boolean scrollToEnd) {
        if (mTargetId == null) return;
        List<Message> all = RongIMClient.getInstance().getStoredMessages(mConversationType, mTargetId);
        int from = Math.max(0, all.size() - PAGE_SIZE);
        if (oldestShownId > 0) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getMessageId() >= oldestShownId) {
                    from = i;
                    break;
                }
            }
        }
        int lastBefore = mAdapter.getItemCount() == 0 ? 0 : mAdapter.getData().get(mAdapter.getItemCount() - 1).getMessageId();
        show(all.subList(from, all.size()));
        int n = mAdapter.getItemCount();
        if (mList != null && n > 0 && (scrollToEnd || mAdapter.getData().get(n - 1).getMessageId() != lastBefore)) {
            mList.scrollToPosition(n - 1);
        }
    }

    /** Adds up to PAGE_SIZE older messages at the top. */
    protected void loadOlder() {
        if (mTargetId == null) return;
        List<Message> all = RongIMClient.getInstance().getStoredMessages(mConversationType, mTargetId);
        int idx = 0;
        if (oldestShownId > 0) {
            while (idx < all.size() && all.get(idx).getMessageId() < oldestShownId) idx++;
        }
        if (idx == 0) return;
        int from = Math.max(0, idx - PAGE_SIZE);
        show(all.subList(from, all.size()));
        if (mList != null) mList.scrollToPosition(Math.max(0, idx - from - 1));
    }

    private void show(List<Message> messages) {
        List<UiMessage> ui = new ArrayList<>();
        for (Message m : messages) ui.add(new UiMessage(m));
        oldestShownId = messages.isEmpty() ? oldestShownId : messages.get(0).getMessageId();
        mAdapter.setDataCollection(ui);
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public RongExtension getRongExtension() {
        return mRongExtension;
    }
}
