/*
 * Constant keys for share targets, plus a map from Android permission names to the rationale texts
 * that explain why each permission is needed.
 */
package com.velmero.source.consts

object StaticData {
    //分享到微信朋友圈
    const val SHARE_WX_CIRCLE = "share_wx_circle"
    const val SHARE_WX = "share_wx"
    const val SHARE_XHS = "share_xhs"
    const val SHARE_SAVE_LOCAL = "share_save_local"
    /**
     * Keys are manifest permission strings. A permission that is not listed returns null from a
     * map lookup.
     */
    val permissionDescMap=  mapOf(
        "android.permission.CAMERA" to "当您在我们的产品中使用拍照、视频心理咨询功能时，需要获取您设备的相机权限。不授权将影响上述功能使用，但不影响App其它功能使用。",
        "android.permission.WRITE_EXTERNAL_STORAGE" to "当您在我们的产品中使用修改个人头像信息、聊天发送图片以及保存图片功能时，需要获取您设备的文件读取权限。不授权将影响上述功能使用，但不影响App其它功能使用",
        "android.permission.READ_EXTERNAL_STORAGE" to "",
        "android.permission.READ_MEDIA_IMAGES" to "当您在我们的产品中使用修改个人头像信息、聊天发送图片、视频以及保存图片功能时，需要获取您设备的文件读取权限。不授权将影响上述功能使用，但不影响App其它功能使用",
        "android.permission.READ_MEDIA_VIDEO" to "",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" to "",
        "android.permission.WRITE_CALENDAR" to "当您在视频咨询前需接收系统日历通知功能时，需要获取您设备的日历读取权限。不授权不影响App其它功能使用。",
        "android.permission.READ_CALENDAR" to "",
        "android.permission.RECORD_AUDIO" to "当您在我们的产品中使用在线视频心理咨询时，需要获取您设备的麦克风权限。不授权将影响上述功能使用，但不影响App其它功能使用。",
        "android.permission.BLUETOOTH" to "当您在进行视频语音通话时需要检测蓝牙耳机状态，需要获取您设备的蓝牙权限。不授权不影响App其它功能使用。",
        "android.permission.POST_NOTIFICATIONS" to "当您在使用App时需要接收通知提醒，包括聊天消息，预约通知，需要获取您设备的通知权限。不授权不影响App其它功能使用。"
    )
}
