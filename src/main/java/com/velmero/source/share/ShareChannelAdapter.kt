/*
 * Fills one share-grid cell per channel, putting the channel's label into the text view and its
 * drawable resource id into the icon view.
 */
package com.velmero.source.share

import com.velmero.base.extension1.BaseVBAdapter
import com.velmero.base.extension1.BaseVBViewHolder
import com.velmero.source.databinding.ItemShareBinding

class ShareChannelAdapter: BaseVBAdapter<ShareChannelBean, ItemShareBinding>() {
    override fun convert(
        holder: BaseVBViewHolder<ItemShareBinding>, position: Int, data: ShareChannelBean
    ) {
        holder.vBinding.apply {
            this.tvChannelName.text = data.name
            this.ivChannelIcon.setImageResource(data.icon)
        }
    }
}
