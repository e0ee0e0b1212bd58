package com.velmero.base.bean

/**
 * 请求的结果，isCache 表示是否是从缓存返回
 */
class ChannelResponse<T>(
    val data: T,
    val isCache: Boolean = false,
)
