/*
 * Renders information notification messages in the chat list, turning one marked span of the text
 * into a tappable link. The layout is inflated once per holder, and binding then looks for an
 * opening "<a href>" and a closing "</a>" marker in the message. When both are present, the text
 * is split into before, link and after parts and rebuilt with SpanUtils. A tap takes the "url"
 * field from the message's JSON extra and passes it to the protocol interceptor, falling back to a
 * web page.
 */
package com.velmero.cikexinli.im.providers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SpanUtils
import com.velmero.base.extension1.getCompatColor
import com.velmero.base.extension1.isEmpty
import com.velmero.cikexinli.R
import com.velmero.cikexinli.homepage.BaseWebViewActivity
import com.velmero.cikexinli.protocol.CiKeProtocolInterceptor

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import io.rong.message.InformationNotificationMessage

import org.json.JSONObject

class ChatInformationNotificationMessageItemProvider : BaseNotificationMessageItemProvider<InformationNotificationMessage>() {

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rc_item_information_notification_message, parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun isItemViewType(item: UiMessage): Boolean {

        // Matches on the content class alone, so every information notification message in the
        // list uses this provider.
        return item.message.content is InformationNotificationMessage
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is InformationNotificationMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder?,
        content: InformationNotificationMessage,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<out UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val message = content.message
        // An empty message leaves the holder's TextView untouched.
        if (content.message.isEmpty()) return
        // Both markers are located by their first occurrence, so only one link per message is
        // handled.
        var start = message.indexOf("<a href>")
        var end = message.indexOf("</a>")
        // The text between "<a href>" and "</a>" becomes a clickable link
        if (start != -1 && end != -1) {
            val s1 = message.substring(0, start)
            // Skips past the 8 characters of "<a href>". For "Tap <a href>here</a> now", s1 is
            // "Tap ", link is "here" and s2 is " now".
            start += 8
            val link = message.substring(start, end)
            end += 4 /* "</a>".length*/
            val s2 = message.substring(end)

            // SpanUtils builds the spanned text and sets it on the TextView; setClickSpan applies
            // only to the preceding "link" segment.
            SpanUtils.with(holder.getView<TextView>(R.id.rc_msg))
                .append(s1)
                .append(link).setClickSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The link target is not in the visible text; it is read from the "url"
                        // key of the message's extra JSON.
                        val url = JSONObject(content.extra).optString("url")
                        // A URL the interceptor does not handle (it returns false) is opened in
                        // the in-app web view instead.
                        if (!CiKeProtocolInterceptor().intercept(holder.context as AppCompatActivity, url)) {
                            BaseWebViewActivity.launch(url)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Draws the link in the red resource colour with no underline, in place of
                        // the default link style.
                        ds.color = getCompatColor(com.velmero.source.R.color.red_ff745b)
                        ds.isUnderlineText = false
                    }
                }
            ).append(s2).create()

        } else {
            holder.setText(R.id.rc_msg, content.message)
        }
    }

    override fun getSummarySpannable(
        context: Context?,
        data: InformationNotificationMessage?
    ): Spannable? {
        // The conversation summary is the raw message, still containing any link markers; null
        // when there is nothing to show.
        return if (data == null || TextUtils.isEmpty(data.message)) {
            null
        } else SpannableString(data.message)
    }
}
