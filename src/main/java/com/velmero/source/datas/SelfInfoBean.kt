/*
 * Plain record of imUserId, originalUserId, an optional avatar and username.
 */
package com.velmero.source.datas

data class SelfInfoBean(
    val imUserId: String,
    val originalUserId: Int,
    val userAvatar: String?,
    val username: String
)
