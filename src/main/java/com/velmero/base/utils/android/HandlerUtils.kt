package com.velmero.base.utils.android

import android.os.Handler
import com.velmero.base.utils.android.ContextHandler
import java.util.concurrent.TimeUnit

/**
 * 如果在UIThread调用则立即执行，否则投递到主线程执行
 * @param action
 */
fun runOnUiThread(action:() -> Unit) {
    // On the main thread the action runs synchronously and finishes before this returns; elsewhere
    // it is only queued.
    if (ContextHandler.mainThread == Thread.currentThread()) {
        action()
    } else {
        ContextHandler.handler.post { action() }
    }
}

/**
 * 在**当前**线程中延迟一段时间执行
 * @param delay
 * @param timeUnit
 * @param action
 */
fun runDelayed(delay: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS, action:() -> Unit) {
    // Handler() binds to the calling thread's Looper, so the caller's thread must have one.
    Handler().postDelayed({action()}, timeUnit.toMillis(delay))
}

/**
 * 在**主**线程中延迟一段时间执行
 * @param delay
 * @param timeUnit
 * @param action
 */
fun runDelayedOnUiThread(delay: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS, action:() -> Unit) {
    // The delay is converted to milliseconds, e.g. 2 with SECONDS gives 2000.
    ContextHandler.handler.postDelayed({action()}, timeUnit.toMillis(delay))
}
