/*
 * Loads a URL into an ImageView with Glide, bound to the view's context.
 */
package com.velmero.base.ui.image

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun loadImage(url: String, imageView: ImageView) {
        Glide.with(imageView.context).load(url).into(imageView)
    }
}
