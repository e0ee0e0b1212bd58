/*
 * Registers notification channels on API 26 and above, by two separate paths. createAllChannels
 * walks the ChannelType entries; for each one it creates the channel when the system has none with
 * that id, or else deletes and recreates it when importance, description, lights or vibration
 * differ. A companion flag, shared by all instances, stops this pass from repeating, but it is set
 * only once the API check passes. createNotificationChannel only creates the chat channel when it
 * is absent and never updates it.
 */
package com.velmero.source.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.velmero.base.BaseApplication
import com.velmero.source.R

/**
 * 通知渠道管理器
 * 负责统一创建和管理所有通知渠道
 */
class NotificationChannelManager {

    companion object {
        /** IM 渠道 ID */
        const val IM_CHANNEL_ID = "cike_im"

        /**
         * 标记是否已经初始化（防止重复初始化）
         */
        private var hasInit = false

        /**
         * 通知渠道类型枚举
         */
        enum class ChannelType(
            val id: String,                    // 唯一标识符（不可变）
            val nameResId: Int,                // 显示名称（可本地化）
            val descResId: Int,                // 描述
            val importance: Int,               // 重要性级别
            val lightColor: Int = Color.RED,   // 指示灯颜色
            val enableLights: Boolean = true,  // 是否启用指示灯
            val enableVibration: Boolean = true,    // 是否启用震动
            val vibrationPattern: LongArray? = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)  // 震动模式（null表示不震动）
        ) {
            /**
             * Uses the defaults: red light, lights on, vibration on with the default pattern. Its
             * id equals IM_CHANNEL_ID, so both paths target the same system channel.
             */
            CHAT(
                id = "cike_im",
                nameResId = R.string.notification_channel_chat_name,
                descResId = R.string.notification_channel_chat_desc,
                importance = NotificationManager.IMPORTANCE_HIGH
            )
        }
    }

    /**
     * 创建所有通知渠道
     */
    fun createAllChannels() {
        // 防止重复初始化
        if (hasInit) {
            return
        }

        // Below API 26 nothing runs and hasInit stays false, so each later call repeats the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelType.entries.forEach { channelType ->
                createOrUpdateNotificationChannel(channelType)
            }

            // Set after every entry is handled, so later calls in this process return before
            // querying the system.
            hasInit = true
        }
    }

    /**
     * 创建或更新单个通知渠道
     * @param channelType 通知渠道类型
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createOrUpdateNotificationChannel(channelType: ChannelType) {
        val notificationManager =
            BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE)
                .let { it as? NotificationManager }
                ?: return

        val existingChannel = notificationManager.getNotificationChannel(channelType.id)

        when {
            // 渠道不存在，创建新渠道
            existingChannel == null -> createChannel(notificationManager, channelType)
            // 渠道已存在，配置改变时更新
            else -> updateChannelIfNeeded(notificationManager, existingChannel, channelType)
        }
    }

    /**
     * 创建通知渠道
     * @param notificationManager 系统通知管理器
     * @param channelType 通知渠道类型
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(
        notificationManager: NotificationManager,
        channelType: ChannelType
    ) {
        NotificationChannel(
            channelType.id,
            BaseApplication.appContext.getString(channelType.nameResId),
            channelType.importance
        ).apply {
            description = BaseApplication.appContext.getString(channelType.descResId)
            lightColor = channelType.lightColor
            enableLights(channelType.enableLights)

            // 配置震动
            if (channelType.enableVibration && channelType.vibrationPattern != null) {
                // Vibration is turned on only when the flag is true and a pattern exists; a null
                // pattern disables it even when enableVibration is true.
                enableVibration(true)
                vibrationPattern = channelType.vibrationPattern
            } else {
                enableVibration(false)
            }

            // 锁屏可见性
            lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        }.also {
            notificationManager.createNotificationChannel(it)
        }
    }

    /**
     * 检查并更新通知渠道（如果需要）
     * @param notificationManager 系统通知管理器
     * @param existingChannel 已存在的渠道
     * @param channelType 期望的渠道配置
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateChannelIfNeeded(
        notificationManager: NotificationManager,
        existingChannel: NotificationChannel,
        channelType: ChannelType
    ) {
        // 检查是否需要更新（重要性、描述、灯光、震动等）
        val needsUpdate = existingChannel.run {
            // Any single difference triggers a rebuild; name, pattern and lockscreen visibility
            // are not compared. Example: an existing importance of IMPORTANCE_DEFAULT (3) against
            // HIGH (4) makes needsUpdate true. A user who changes importance, lights or vibration
            // in settings also causes a difference, so the next pass restores the enum values.
            importance != channelType.importance ||
                    description != BaseApplication.appContext.getString(channelType.descResId) ||
                    lightColor != channelType.lightColor ||
                    shouldShowLights() != channelType.enableLights ||
                    shouldVibrate() != channelType.enableVibration
        }

        // Registering over an existing id would not apply changed importance, lights or vibration,
        // so the channel is deleted first and built again from the enum.
        if (needsUpdate) {
            // 删除旧渠道
            notificationManager.deleteNotificationChannel(channelType.id)
            // 创建新渠道
            createChannel(notificationManager, channelType)
        }
    }

    /**
     * 创建聊天消息通知渠道
     */
    fun createNotificationChannel() {
        // Independent of createAllChannels: it neither checks nor sets hasInit, and it uses
        // hard-coded text instead of string resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(IM_CHANNEL_ID, "聊天消息", "接收聊天信息", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    /**
     * 创建通知渠道
     * @param channelId 通知渠道id
     * @param channelName 通知渠道名称
     * @param channelDesc 通知渠道描述
     * @param importance 通知渠道级别
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        channelDesc: String,
        importance: Int
    ) {
        val notificationManager =
            BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE)
                .let { it as? NotificationManager }
                ?: return

        // 检查渠道是否已存在
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // Runs only for an unregistered id; an existing channel, even one made by
            // createAllChannels, keeps its settings.
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDesc

            // 配置通道
            channel.run {
                // Matches the ChannelType light and vibration defaults, but lockscreen visibility
                // is left at the system default.
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            }
            // 注册通道
            notificationManager.createNotificationChannel(channel)
        }
    }


}
