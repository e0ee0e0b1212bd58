package com.velmero.base.utils.android

import android.os.Handler
import android.os.Looper

/**
 * The main thread and a handler that posts to it.
 */
object ContextHandler {
    val mainThread: Thread get() = Looper.getMainLooper().thread
    /**
     * Built on first use; every caller then shares this one main-thread handler.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
