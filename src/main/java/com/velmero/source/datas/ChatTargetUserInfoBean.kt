/*
 * Immutable record of the chat target's ids, profile links and consult and appointment counters;
 * orderNo is typed Any, so readers must cast it.
 */
package com.velmero.source.datas

data class ChatTargetUserInfoBean(
    val chatRecordUrl: String?,
    val consultCount: Int,
    val imUserId: String,
    val orderNo: Any,
    val originalUserId: Int,
    val specialty: String, //专业类型
    val type: Int,
    val unAppointCount: Int,
    val unConsultCount: Int,
    val url: String?,
    val userAvatar: String?,
    val username: String
) {
    /**
     * Two distinct integer codes, 1 and 2, for comparison with type.
     */
    companion object {
        const val CHAT_USER_TYPE_CONSULT = 1
        const val CHAT_USER_TYPE_ROBOT = 2
    }
}
