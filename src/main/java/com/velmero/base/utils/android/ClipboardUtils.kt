/*
 * Reads the primary clipboard clip: the text of its first item, and the timestamp in its
 * description. Both methods catch exceptions and fall back to an empty string or to 0 instead of
 * failing.
 */
package com.velmero.base.utils.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.Utils

/**
 * @description:复制
 */
object ClipboardUtils {

    fun getText(context: Context): CharSequence? {
        var charSequence: CharSequence? = ""
        try {
            val clipboardManager = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE)
                    as? ClipboardManager ?: return charSequence
            val clip: ClipData = clipboardManager.primaryClip ?: return charSequence

            // coerceToText turns a URI or intent item into text with the given context; an empty
            // clip or a null result gives an empty string.
            if (clip.itemCount > 0) charSequence = clip.getItemAt(0).coerceToText(context)
            if (charSequence != null) return charSequence
            charSequence = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return charSequence
    }


    fun getTimestamp(context: Context): Long {
        try {
            val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as? ClipboardManager ?: return 0
            clipboardManager.primaryClip?.let {
                // The description timestamp exists only from API 26, so older versions and clips
                // without a description return 0.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.description?.timestamp ?: 0L else 0L
            } ?: run {
                return 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }
}
