/*
 * Names the property keys attached to Sensors Analytics events and user profiles, so every caller
 * writes the same key strings. ShenceTrackUtils fills PLATFORM_TYPE, LOGIN_STATUS and
 * ORGANIZATION_NAME on each event it tracks and reads PAGE_TITLE for its debug log. The remaining
 * keys are not referenced by ShenceTrackUtils itself.
 */
package com.velmero.cikexinli.track

object ShencePropertyKeyConsts {
    //当前页面名称*
    const val PAGE_TITLE = "page_title"
    //当前页地址
    const val PAGE = "page"
    //按钮名称*
    const val BUTTON_NAME = "button_name"
    //是否成功*
    const val IS_SUCCESS = "is_success"
    //来源页地址
    const val SOURCE_PAGE = "source_page"
    //页面标题
    const val MESSAGE_TITLE = "message_title"
    //心理师ID
    const val PSYCHOLOGIST_ID = "psychologist_id"
    //渠道ID*
    const val CHANNEL_ID = "channel_id"
    //拼购渠道id*
    const val PG_CHANNEL_ID = "pgchannel_id"
    //组织名称*
    const val ORGANIZATION_NAME = "organization_name"
    //登录状态*
    const val LOGIN_STATUS = "login_status"
    //会话对方昵称
    const val TO_USER_NAME = "to_user_name"
    //会话双方关系
    const val TO_USER_STATUS = "to_user_status"
    //链接类型
    const val URL_TYPE = "url_type"
    //平台类型*
    const val PLATFORM_TYPE = "platform_type"
}
