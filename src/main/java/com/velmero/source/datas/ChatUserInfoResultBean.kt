/*
 * Pairs the current user's own info with the chat target's info.
 */
package com.velmero.source.datas

data class ChatUserInfoResultBean(
    val selfInfo: SelfInfoBean, val targetInfo: ChatTargetUserInfoBean
)
