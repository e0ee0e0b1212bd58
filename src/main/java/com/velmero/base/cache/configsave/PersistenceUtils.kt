/*
 * Wraps the default MMKV instance in a singleton key-value store. The overloaded save calls encode
 * each value under its key, and the typed getters decode it back, returning a fallback value when
 * the key is absent. Arbitrary objects are stored as JSON strings: saveBean serializes them
 * through GsonUtils, and getBean parses the string back using a reified TypeToken. The MMKV
 * instance is created on first access, and the !! assertion throws if defaultMMKV returns null.
 * Numeric getters fall back to -1 by default, so a stored -1 looks the same as an absent key
 * unless containsKey is checked.
 */
package com.velmero.base.cache.configsave

import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.velmero.base.utils.kotin.GsonUtils

/**
 * 小型永久缓存
 * 持久化存储工具类，基于MMKV库
 */
object PersistenceUtils {

    /**
     * 默认的MMKV实例，懒加载（首次用到时初始化）
     */
    val mmkv: MMKV by lazy { MMKV.defaultMMKV()!! }

    // ---------------------------- 存 = encode ----------------------------

    fun save(key: String, data: String) {
        // Kotlin picks the overload by the argument's static type, so each value should be read
        // back with the getter for that same type.
        mmkv.encode(key, data)
    }

    fun save(key: String, data: Int) {
        mmkv.encode(key, data)
    }

    fun save(key: String, data: Float) {
        mmkv.encode(key, data)
    }


    fun save(key: String, data: Long) {
        mmkv.encode(key, data)
    }

    fun save(key: String, data: Double) {
        mmkv.encode(key, data)
    }

    fun save(key: String, data: Boolean) {
        mmkv.encode(key, data)
    }

    fun save(key: String, data: ByteArray) {
        mmkv.encode(key, data)
    }

    fun save(key: String, data: Parcelable) {
        mmkv.encode(key, data)
    }

    /** 存储 [Set]对象 */
    fun save(key: String, data: Set<String>) {
        mmkv.encode(key, data)
    }

    /** 存储Json，以String形式存入MMKV */
    fun <T> saveBean(key: String, data: T) {
        // The object is stored as a JSON string, so it must be read back with getBean using the
        // same type T, not with the primitive getters.
        mmkv.encode(key, GsonUtils.stringify(data))
    }
    // ---------------------------- 取 = decode ----------------------------

    /**
     * 通过Key获取Value，若无该Key返回默认值null
     */
    fun getString(key: String, defaultValue: String? = null) = mmkv.decodeString(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回默认值-1
     */
    fun getInt(key: String, defaultValue: Int = -1) = mmkv.decodeInt(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回默认值-1
     */
    fun getFloat(key: String, defaultValue: Float = -1F) = mmkv.decodeFloat(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回默认值-1
     */
    fun getDouble(key: String, defaultValue: Double = -1.toDouble()) =
        mmkv.decodeDouble(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回默认值-1
     */
    fun getLong(key: String, defaultValue: Long = -1L) = mmkv.decodeLong(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回传入的默认值
     */
    fun getBoolean(key: String, defaultValue: Boolean) = mmkv.decodeBool(key, defaultValue)

    /**
     * 通过Key获取Value，若无该Key返回默认值null
     */
    fun getByteArray(key: String) = mmkv.decodeBytes(key)

    /** 通过key获取StringSet，无key则返回null */
    fun getSetString(key: String): MutableSet<String>? = mmkv.decodeStringSet(key)

    /** 通过key获取Parcelable，无key则返回null */
    inline fun <reified T : Parcelable> getParcelable(key: String) =
        mmkv.decodeParcelable(key, T::class.java)

    /**
     * 通过key获取Json，拿到String再解析为T对象
     * 若无该key则返回null
     */
    inline fun <reified T> getBean(key: String): T? {
        val json = mmkv.decodeString(key)
        // An absent key returns null without invoking Gson.
        return if (json == null) {
            null
        } else {
            // T is reified at each inline call site, so the anonymous TypeToken keeps the full
            // generic type, e.g. List<User> rather than a raw List, and Gson can rebuild the
            // element types.
            val type = object : TypeToken<T>() {}.type
            GsonUtils.tryParse(type, json)
        }
    }

    // ---------------------------- 判断 = contain、containsKey ----------------------------

    fun containsKey(key: String) = mmkv.containsKey(key)

    /**
     * Marking this as an operator lets callers write key in PersistenceUtils as shorthand for the
     * same check as containsKey.
     */
    operator fun contains(key: String) = mmkv.contains(key)

    // ---------------------------- 移除 = remove ----------------------------

    /**
     * 移除某个Key对应的Value
     */
    fun remove(key: String) {
        mmkv.remove(key)
    }

    /**
     * 清除所有key - value
     */
    fun clearAll() = mmkv.clearAll()

}
