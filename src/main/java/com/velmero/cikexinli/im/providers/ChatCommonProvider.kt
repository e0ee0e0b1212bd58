/*
 * Renders ChatCommonMessage cards in the RongCloud message list and supplies their summary text.
 * isMessageViewType selects this provider for those messages, and onCreateMessageContentViewHolder
 * inflates the card layout. bindMessageContentViewHolder then fills the title, description, image
 * and up to two buttons from the message. Button taps route to the message's URLs through
 * UrlRouteUtil. They also post a ChatClickMessageEvent on the default EventBus, carrying the
 * message and the tapped button's name. onItemClick swallows taps on the card body itself.
 */
package com.velmero.cikexinli.im.providers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.velmero.base.extension1.SingleClickListener
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.setViews
import com.velmero.cikexinli.R
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.data.ChatCommonMessage
import com.velmero.cikexinli.databinding.ItemChatCustomCommonMsgBinding
import com.velmero.cikexinli.im.ChatClickMessageEvent
import com.velmero.cikexinli.im.ClickMessageEventType

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

import org.greenrobot.eventbus.EventBus

class ChatCommonProvider : BaseMessageItemProvider<ChatCommonMessage>() {
    /**
     * Uses the message title as the summary, falling back to a string resource when the title is
     * null.
     */
    override fun getSummarySpannable(context: Context, msg: ChatCommonMessage): Spannable {
        val title =
            msg.title ?: context.getString(R.string.im_conversation_newest_card_message_desc)
        return SpannableString(title)
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // parent must be non-null; its context both inflates the layout and is handed to the
        // ViewHolder.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(
                R.layout.item_chat_custom_common_msg,
                parent,
                false
            )
        return ViewHolder(parent.context, view)
    }


    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is ChatCommonMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: ChatCommonMessage,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ) {

        // The binding is rebuilt from the root view on every bind, so each call must set every
        // view's visibility and text itself.
        val binding = ItemChatCustomCommonMsgBinding.bind(holder.getView(R.id.ll_root))
        binding.tvContent.text = content.desc

        val title = content.title
        val buttonName = content.buttonName
        val buttonName2 = content.buttonName2
        val icon = content.icon

        // Cells are reused across messages, so each branch sets visibility explicitly; otherwise a
        // reused cell would keep the previous message's title state.
        if (title.isEmpty()) {
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.show()
            binding.tvTitle.text = title
        }

        if (icon.isEmpty()) {
            binding.ivCardImage.gone()
        } else {
            binding.ivCardImage.show()
            // icon has passed the emptiness check above before being forced non-null here.
            binding.ivCardImage.loadImageWithSize(icon!!)
        }



        // The title text is assigned again here regardless of the branch above, even when the
        // title view is hidden.
        binding.tvTitle.text = content.title

        // buttonName is checked first, so an empty buttonName with buttonName2 set to "OK" still
        // shows no button row and no divider.
        if (buttonName.isEmpty()) {
            binding.llButton.gone()
            binding.viewSplit.gone()
        } else if (buttonName2.isEmpty()) {
            // In the single-button case, the whole button row becomes the tap target and shows one
            // label with an arrow.
            binding.llButton.show()
            binding.viewSplit.show()
            binding.tvButton1.gone()
            binding.tvButton2.gone()
            binding.tvButtonSingle.show()
            binding.tvButtonSingle.text = buttonName
            binding.ivArrow.show()
            binding.llButton.singleClick {
                // Routes even when url is null, passing an empty string instead; holder.context
                // must be an AppCompatActivity for the cast to succeed.
                UrlRouteUtil.route(
                    holder.context as AppCompatActivity,
                    content.url ?: ""
                )
                EventBus.getDefault().post(
                    ChatClickMessageEvent(
                        ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_COMMON,
                        content,
                        buttonName
                    )
                )
            }
        } else {
            // In the two-button case, the labels go on tvButton1 and tvButton2, and the single
            // label and arrow are hidden.
            binding.llButton.show()
            binding.viewSplit.show()
            binding.tvButton1.show()
            binding.tvButton1.text = buttonName
            binding.tvButton2.show()
            binding.tvButton2.text = buttonName2
            binding.tvButtonSingle.gone()
            binding.ivArrow.gone()
            // One listener serves both buttons and tells them apart by view identity. Each button
            // routes only when its own URL is non-empty, then posts the event with its own label
            // whether or not it routed.
            setViews(
                object : SingleClickListener() {
                    override fun onSingleClick(v: View) {
                        if (v == binding.tvButton1) {
                            if (content.url.isNotEmpty()) {
                                UrlRouteUtil.route(
                                    holder.context as AppCompatActivity,
                                    content.url!!
                                )
                            }
                            EventBus.getDefault().post(
                                ChatClickMessageEvent(
                                    ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_COMMON,
                                    content,
                                    buttonName
                                )
                            )
                        } else if (v == binding.tvButton2) {
                            if (content.url2.isNotEmpty()) {
                                UrlRouteUtil.route(
                                    holder.context as AppCompatActivity,
                                    content.url2!!
                                )
                            }
                            EventBus.getDefault().post(
                                ChatClickMessageEvent(
                                    ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_COMMON,
                                    content,
                                    buttonName2
                                )
                            )
                        }
                    }
                },
                binding.tvButton1,
                binding.tvButton2
            )
        }
    }

    override fun onItemClick(
        holder: ViewHolder?,
        t: ChatCommonMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?,
    ): Boolean {
        // Every tap on the item body is reported as handled without any action; only the button
        // listeners set during binding respond to taps.
        return true
    }


}
