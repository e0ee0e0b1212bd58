package com.velmero.cikexinli.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmero.cikexinli.R
import io.rong.imkit.conversationlist.ConversationListFragment

/**
 * The message tab's conversation list, with the app's own view when there are no conversations.
 */
class AppConversationListFragment : ConversationListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super builds the view, so the app's empty layout is in place when the list
        // first shows.
        setEmptyView(R.layout.layout_im_conversation_list_empty)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
