/*
 * Loads an image into an ImageView with Glide after passing the URL through an ImageUrl builder
 * bound to this view; placeholder and error both default to one square drawable.
 */
package com.velmero.base.extension1

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.velmero.base.R
import com.velmero.base.ui.image.ImageUrl

fun ImageView.loadImageWithSize(imageUrl: String, @DrawableRes placeholderResId: Int = R.drawable.drawable_default_squre_place_holder, @DrawableRes errorResId: Int = R.drawable.drawable_default_squre_place_holder) {
    val url = ImageUrl.Builder().setView(this).build(imageUrl).url
    Glide.with(this.context)
            .load(url)
            .placeholder(placeholderResId)
            .error(errorResId)
            .into(this)
}
