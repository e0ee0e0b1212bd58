/*
 * Renders gift or offer messages as a card with an optional title, an action button, a price line
 * with enlarged highlighted parts, and either a description or a live expiry countdown. Each bind
 * first cancels any countdown coroutine stored in the row's itemView tag, because recycled rows
 * would otherwise keep ticking into the wrong message. The button routes to the message URL when
 * the host is an AppCompatActivity. It then always posts a ChatClickMessageEvent on the default
 * EventBus. The countdown runs in the hosting LifecycleOwner's lifecycleScope once per second, and
 * its Job is written back to the tag so that the next bind can stop it.
 */
package com.velmero.cikexinli.im.providers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.base.utils.kotin.DateUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.data.ChatGiftMessage
import com.velmero.cikexinli.databinding.ItemChatGiftMessageBinding
import com.velmero.cikexinli.im.ChatClickMessageEvent
import com.velmero.cikexinli.im.ClickMessageEventType
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Uses the standard message item provider with bubbles turned off, so the card layout draws its
 * own background.
 */
class ChatGiftProvider : BaseMessageItemProvider<ChatGiftMessage>() {

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is ChatGiftMessage
    }

    /**
     * Returning false keeps the framework from wrapping the card in a chat bubble.
     */
    override fun showBubble(): Boolean {
        return false
    }

    override fun getSummarySpannable(
        context: Context,
        msg: ChatGiftMessage
    ): Spannable? {
        // The preview shows the gift title, falling back to a fixed resource string when the title
        // is null.
        return SpannableString(msg.title ?: context.getString(R.string.im_conversation_newest_card_message_desc))
    }

    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        return LayoutInflater.from(parent!!.context).inflate(
            R.layout.item_chat_gift_message,
            parent, false
        ).let { ViewHolder(parent.context, it) }
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: ChatGiftMessage,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // Cancelling first matters because the countdown closure captures this binding; a stale
        // job would overwrite the new message's timer views.
        val job = holder.itemView.tag as? Job
        job?.cancel()
        // ll_root is the root of item_chat_gift_message, so the generated binding can wrap the
        // existing views without inflating again.
        val binding =
            ItemChatGiftMessageBinding.bind(holder.getView(R.id.ll_root))
        binding.tvDesc.text = content.desc
        val title = content.title
        val buttonName = content.buttonName
        val priceDesc = content.priceDesc

        // 标题
        if (title.isEmpty()) {
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.show()
            binding.tvTitle.text = title
        }
        // 按钮文本
        if (buttonName.isEmpty()) {
            binding.tvButton.gone()
        } else {
            binding.tvButton.show()
            binding.tvButton.text = buttonName
            // singleClick is registered on every bind, which replaces the previous handler, so the
            // click always refers to the current content.
            binding.tvButton.singleClick {
                // Routing needs an AppCompatActivity context; without one, or with an empty URL,
                // the routing step is skipped but the event below is still posted.
                if (content.url.isNotEmpty() && holder.itemView.context is AppCompatActivity) {
                    UrlRouteUtil.route(
                        holder.itemView.context as AppCompatActivity,
                        content.url!!
                    )
                }

                // The event carries the gift type, the message and the button label for
                // subscribers elsewhere in the app.
                EventBus.getDefault().post(ChatClickMessageEvent(ClickMessageEventType.CLICK_MESSAGE_EVENT_TYPE_GIFT,content,buttonName))
            }
        }
        // The price title may contain highlightedColor markup, which buildStyledPrice turns into
        // enlarged text.
        binding.tvPrice.text = buildStyledPrice(
            binding.tvPrice,
            content.priceTitle
        )
        binding.tvPriceDesc.text = priceDesc

        if (content.expireTime.isNotEmpty()) {
            // The countdown replaces the description. leftTime is whole seconds between the expiry
            // time, parsed as yyyy-MM-dd HH:mm:ss, and now, and it is negative once expired.
            binding.llExpireTime.show()
            binding.tvDesc.gone()
            // 转换过期时间为秒
            var leftTime =
                (DateUtils.string2Millis(
                    content.expireTime!!,
                    DateUtils.getFormat("yyyy-MM-dd HH:mm:ss")
                ) - DateUtils.nowMillis) / 1000
            // Shared renderer for the initial state and every tick. Any value of zero or less
            // hides all four units and shows the expired label; positive values show zero-padded
            // units.
            val remainTime = { time: Long ->
                if (time <= 0) {
                    // 显示已失效
                    binding.llTimeDay.gone()
                    binding.llTimeHour.gone()
                    binding.llTimeMinute.gone()
                    binding.llTimeSecond.gone()
                    binding.tvFailure.text = "已失效"
                } else {
                    binding.llTimeDay.show()
                    binding.llTimeHour.show()
                    binding.llTimeMinute.show()
                    binding.llTimeSecond.show()
                    binding.tvFailure.text = ""
                    // 计算各个时间
                    val day = time / 86400
                    // Example: 90061 s gives day 90061/86400 = 1, hour 3661/3600 = 1, minute 61/60
                    // = 1, sec 1, shown as 01 01 01 01.
                    val hour = (time % 86400) / 3600
                    val minute = (time % 3600) / 60
                    val sec = time % 60
                    binding.tvTimeDay.text = String.format("%02d", day)
                    binding.tvTimeHour.text = String.format("%02d", hour)
                    binding.tvTimeMinute.text = String.format("%02d", minute)
                    binding.tvTimeSecond.text = String.format("%02d", sec)
                }
            }
            // The first frame is drawn right away so the row never shows stale numbers while
            // waiting for the first tick.
            remainTime(leftTime)
            // Already expired, so no coroutine is started. At exactly zero the loop still runs
            // once, goes to -1 and breaks.
            if (leftTime < 0) {
                return
            }
            (binding.tvTimeDay.context as? LifecycleOwner)?.apply {
                // Ticks only when the view's context is a LifecycleOwner; otherwise the row keeps
                // its first frame.
                val job = lifecycleScope.launch {
                    // The loop ends, and does not resume, once the owner drops below STARTED; the
                    // next bind starts a fresh countdown from the clock.
                    while (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // The decrement comes before drawing, so the first tick after launch
                        // already shows one second less.
                        leftTime = leftTime - 1
                        if (leftTime < 0) {
                            remainTime(-1)
                            break
                        }
                        remainTime(leftTime)
                        // At zero the expired state has just been drawn by remainTime, so there is
                        // nothing left to count.
                        if (leftTime == 0L) {
                            break
                        }
                        delay(1000)
                    }
                }
                // Storing the Job lets the cancel at the start of the next bind stop this
                // countdown.
                holder.itemView.tag = job
            }
        } else {
            // With no expiry, the description is shown only when it is non-empty; otherwise both
            // areas are hidden.
            if (content.desc.isNotEmpty()) {
                binding.llExpireTime.gone()
                binding.tvDesc.show()
                binding.tvDesc.text = content.desc ?: ""
            } else {
                binding.llExpireTime.gone()
                binding.tvDesc.gone()
            }
        }
    }

    override fun onItemClick(
        holder: ViewHolder?,
        t: ChatGiftMessage?,
        uiMessage: UiMessage?,
        position: Int,
        list: List<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // The click is reported as handled without any action, so only the button reacts to taps.
        return true
    }

    /**
     * Strips highlightedColor tags and enlarges their inner text, leaving all other text
     * unchanged. Null or empty input gives an empty Spannable.
     */
    private fun buildStyledPrice(view: TextView, originalText: String?): Spannable {
        if (originalText.isNullOrEmpty()) {
            return SpannableString("")
        }

        val spannableStringBuilder = SpannableStringBuilder()
        var currentIndex = 0

        // 使用正则表达式匹配所有<highlightedColor>标签
        val pattern = "<highlightedColor>(.*?)</highlightedColor>".toRegex()
        // The lazy match .*? pairs each opening tag with the nearest closing tag, so two tagged
        // spans in one string stay separate.
        val matches = pattern.findAll(originalText)

        for (match in matches) {
            // 添加标签前的普通文本
            if (match.range.first > currentIndex) {
                // currentIndex points just past the previous match, so this copies the plain text
                // between matches.
                val beforeText = originalText.substring(currentIndex, match.range.first)
                spannableStringBuilder.append(beforeText)
            }

            // 提取高亮文本内容
            val highlightedText = match.groupValues[1]
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(highlightedText)
            // Example: "¥<highlightedColor>99</highlightedColor>/月" becomes "¥99/月" with the span
            // covering "99". The COMPLEX_UNIT_PX conversion returns the font_25 pixel value
            // unchanged.
            val end = spannableStringBuilder.length
            // 高亮文本使用 font_25 字号
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        view.resources.getDimension(com.velmero.base.R.dimen.font_25),
                        view.resources.displayMetrics
                    ).toInt()
                ),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // range.last is the final character of the closing tag, so the next plain text starts
            // after it.
            currentIndex = match.range.last + 1
        }

        // 添加剩余的普通文本
        if (currentIndex < originalText.length) {
            // Keeps any text after the last tag, or the whole string when nothing matched.
            val remainingText = originalText.substring(currentIndex)
            spannableStringBuilder.append(remainingText)
        }

        // A SpannableStringBuilder already implements Spannable, so it is returned without
        // copying.
        return spannableStringBuilder
    }
}
