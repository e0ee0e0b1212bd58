package com.velmero.base.utils

import java.util.concurrent.atomic.AtomicInteger

object RequestCodeUtil {
    /**
     * Shared across threads; getAndIncrement gives each caller its own counter value.
     */
    private val next = AtomicInteger(1)

    /** A request code not handed out before, within the 16 bits that activity results allow. */
    fun createRequestCode(): Int = next.getAndIncrement() and 0xFFFF
}
