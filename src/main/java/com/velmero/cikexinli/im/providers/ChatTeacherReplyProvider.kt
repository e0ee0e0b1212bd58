/*
 * Displays a custom teacher-reply chat message as a title above an optional list of suggestion
 * cards. Binding reuses the holder's root view through view binding. When suggestions exist, it
 * gives the nested RecyclerView a new layout manager and a new anonymous adapter on every bind.
 * Tapping a card routes its URL when the view's context is an AppCompatActivity, and every tap
 * posts a ChatClickMessageEvent on the default EventBus for other components to handle. Clicks on
 * the message bubble itself are reported as handled and do nothing else.
 */
package com.velmero.cikexinli.im.providers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.velmero.base.extension1.BaseVBAdapter
import com.velmero.base.extension1.BaseVBViewHolder
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.show
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.cikexinli.R
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.data.ChatTeacherReplyMessageBean
import com.velmero.cikexinli.data.ChatTeacherReplySuggestItemBean
import com.velmero.cikexinli.databinding.ItemChatTeacherReplyBinding
import com.velmero.cikexinli.databinding.ItemChatTeacherReplySuggestItemBinding
import com.velmero.cikexinli.im.ChatClickMessageEvent
import com.velmero.cikexinli.im.ClickMessageEventType

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

import org.greenrobot.eventbus.EventBus

/**
 * 老师回复的消息盒子
 */
class ChatTeacherReplyProvider : BaseMessageItemProvider<ChatTeacherReplyMessageBean>() {

    override fun getSummarySpannable(
        context: Context,
        msg: ChatTeacherReplyMessageBean
    ): Spannable? {
        // Uses the message title as the conversation summary; when the title is null, a generic
        // string resource is used instead.
        return SpannableString(
            msg.title ?: context.getString(R.string.im_conversation_newest_card_message_desc)
        )
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: ChatTeacherReplyMessageBean,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {

        // Binds to the ll_root view in the layout inflated by onCreateMessageContentViewHolder, so
        // both must use the same item_chat_teacher_reply layout.
        val binding = ItemChatTeacherReplyBinding.bind(holder.getView(R.id.ll_root))

        binding.tvContent.text = content.title
        // With no suggestions, the list is hidden, so a recycled holder does not keep cards from
        // an earlier message.
        when(content.suggestList.isEmpty()){
            true -> {binding.rvGuide.gone()}
            false-> {
                binding.rvGuide.show()
                // The layout manager and adapter are recreated on each bind, which discards
                // whatever the recycled holder's list showed before.
                binding.rvGuide.layoutManager = LinearLayoutManager(binding.tvContent.context)

                binding.rvGuide.adapter  = object : BaseVBAdapter<ChatTeacherReplySuggestItemBean, ItemChatTeacherReplySuggestItemBinding>() {
                    override fun convert(
                        holder: BaseVBViewHolder<ItemChatTeacherReplySuggestItemBinding>,
                        item: ChatTeacherReplySuggestItemBean,
                    ) {
                        holder.vBinding.run {
                            val position = holder.adapterPosition
                            val bean = item
                            tvTitle.text = bean.title
                            tvDesc.text = bean.desc
                            // A null icon is passed as an empty string to the image loader.
                            ivImage.loadImageWithSize(bean.icon ?: "")
                        }
                    }

                    // Inflates each card through view binding so that convert can reach the card's
                    // views via vBinding.
                    override fun createBaseViewHolder(
                        parent: ViewGroup,
                        layoutResId: Int
                    ): BaseVBViewHolder<ItemChatTeacherReplySuggestItemBinding> {
                        val itemBinding = ItemChatTeacherReplySuggestItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                        return BaseVBViewHolder(itemBinding)
                    }
                }.apply {
                    setList(content.suggestList)
                    // The lambda's position is the tapped card's index within this message's
                    // suggestion list, not the chat list position.
                    setOnItemClickListener { _, _, position ->
                        val item = getItem(position)

                        /**
                         * 路由跳转
                         */
                        if(item.url.isNotEmpty() && ((binding.rvGuide.context) is AppCompatActivity)) UrlRouteUtil.route((binding.rvGuide.context) as AppCompatActivity, item.url ?: "")
                        // The event is posted on every card tap, whether or not routing happened,
                        // carrying the tapped suggestion item and a fixed button label.
                        EventBus.getDefault().post(ChatClickMessageEvent(
                            type = ClickMessageEventType.CLICK_MESSAGE_EVENT_TEACHER_REPLY, message = item, buttonName = "查看详情"
                        ))
                    }
                }
            }
        }

    }

    override fun onItemClick(
        holder: ViewHolder?,
        t: ChatTeacherReplyMessageBean?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {

        // Returning true reports the bubble click as consumed, so taps on the message body itself
        // trigger no further action.
        return true
    }

    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        // The inflated layout must contain ll_root, which bindMessageContentViewHolder binds
        // against.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_chat_teacher_reply, parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is ChatTeacherReplyMessageBean
    }
}
