/*
 * An event that carries the new unread-message count.
 */
package com.velmero.source

data class UnReadMessageChangeEvent(val count: Int)
