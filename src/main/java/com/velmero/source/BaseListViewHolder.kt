/*
 * Shared holder type that the list adapters bind to; it adds nothing to BaseViewHolder.
 */
package com.velmero.source

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseListViewHolder(view: View) : BaseViewHolder(view)
