/*
 * Renders chat messages that carry an image URL (the icon field) as a full-width picture whose
 * height follows the image's aspect ratio. A new cell is inflated, and on each bind any pending
 * Glide load for that ImageView is cancelled. A new bitmap target is stored in the view's iv_image
 * tag before loading, and that tag is the shared state that marks which load is current. When the
 * bitmap arrives, the view height is set from its current width and the bitmap ratio. If the view
 * has no width yet, this waits for a post to the view's queue.
 */
package com.velmero.cikexinli.im.providers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.updateHeight
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.R
import com.velmero.cikexinli.data.ChatCustomImageMessage
import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

/**
 * Built on the notification-style item provider, and claims every ChatCustomImageMessage through
 * isMessageViewType.
 */
class ChatCustomImageProvider : BaseNotificationMessageItemProvider<ChatCustomImageMessage>() {

    override fun isMessageViewType(messageContent: MessageContent): Boolean {
        return messageContent is ChatCustomImageMessage
    }

    override fun getSummarySpannable(
        context: Context?,
        t: ChatCustomImageMessage
    ): Spannable? {
        // The conversation-list preview is a fixed resource string whatever the image is.
        return SpannableString(context?.getString(R.string.im_conversation_newest_card_message_desc))
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // The parent is asserted non-null because its context is needed both to inflate and to
        // build the holder.
        return LayoutInflater.from(parent!!.context).inflate(
            R.layout.item_chat_custom_image, parent, false
        ).let { ViewHolder(parent.context, it) }
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: ChatCustomImageMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // Holders are recycled, so a target left in the tag by an earlier bind is cleared first;
        // otherwise a slow old load could land in this cell.
        val imageView = holder.getView<ImageView>(R.id.iv_image)
        (imageView.getTag(R.id.iv_image) as? CustomTarget<*>)?.let { Glide.with(holder.context).clear(it) }
        val imageUrl = content.icon
        // With no URL there is no load; the previous target has already been cleared above.
        if (imageUrl.isEmpty()) {
            return
        }

        // A CustomTarget is used instead of loading straight into the view so the bitmap size is
        // known before the view is resized.
        val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // If the view has not been laid out yet its width is 0, so the bitmap is
                    // applied once layout has run.
                    if (imageView.width == 0) {
                        // The identity check against the tag drops the bitmap if the cell was
                        // rebound to another message before the posted block ran.
                        imageView.post { if (imageView.getTag(R.id.iv_image) === this) show(bitmap) }
                    } else {
                        show(bitmap)
                    }
                }

                private fun show(bitmap: Bitmap) {
                    // Example: a view 900 px wide and a 600×400 bitmap give 900*400/600 = 600 px
                    // tall; integer division truncates any remainder.
                    val viewWidth = imageView.width
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    
                    // 根据view宽度和bitmap宽高比计算新的view高度
                    val newHeight = (viewWidth * bitmapHeight) / bitmapWidth

                    // The height is changed before the bitmap is set, so the image is drawn at its
                    // final size.
                    imageView.updateHeight(newHeight)
                    imageView.setImageBitmap(bitmap)
                    DebugLogUtils.d("===ChatCustomImageProvider"){"viewWidth: ${imageView.width},viewHeight: $newHeight,bitmapWidth: $bitmapWidth,bitmapHeight: $bitmapHeight"}
                }

                // Empty on purpose: the bitmap already shown is left as is when Glide releases the
                // target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        // The tag is written before the load starts, so the identity check in the posted block can
        // match this target.
        imageView.setTag(R.id.iv_image, target)
        // SIZE_ORIGINAL loads the image at full resolution, so the aspect ratio comes from the
        // source and not from a scaled copy.
        Glide.with(holder.context)
            .asBitmap()
            .load(imageUrl)
            .override(Target.SIZE_ORIGINAL)
            .into(target)
    }
}
