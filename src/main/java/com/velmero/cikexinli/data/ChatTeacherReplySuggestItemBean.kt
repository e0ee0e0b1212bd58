package com.velmero.cikexinli.data

import java.io.Serializable

/**
 *
 * description： 咨询师回复建议-item
 *
 */
data class ChatTeacherReplySuggestItemBean(
    val desc: String?,
    val icon: String?,
    val title: String?,
    val url: String?
) : Serializable
