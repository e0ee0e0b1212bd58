/*
 * Immutable holder for an IM login token and its user ids.
 */
package com.velmero.source.datas

data class IMTokenBean(val imUserId: String?, val originalUserId: Int,
                       val token: String?, val type: Int, val yxlUserId: Int?)
