/*
 * Opens a DiskLruCache when the provider is constructed, in a per-name directory. The name is
 * MD5-hashed into a folder under the external cache dir when that is usable, otherwise under the
 * app's internal cache dir. maxSize is multiplied by the chosen SIZEUNIT to give a byte limit. If
 * opening throws an IOException, the error is logged and mDiskLrucache stays null, so callers must
 * null-check it.
 */
package com.velmero.base.cache.disklrucache

import android.os.Environment
import com.jakewharton.disklrucache.DiskLruCache
import com.velmero.base.BaseApplication
import com.velmero.base.utils.kotin.MD5Utils
import com.velmero.base.utils.log.ZLogUtil
import java.io.File
import java.io.IOException

/**
 * 基于DiskLruCache库的缓存提供类
 *
 * @property mDiskLrucache 已创建的唯一磁盘缓存对象  磁盘缓存真实路径：Android/data/包名/cache/指定唯一的MD5-目录项名
 * @property uniqueName 磁盘缓存路径目录项名
 * @property version 定义操作缓存的版本号（下次版本改了，所有缓存作废
 * @property valueCount 每个缓存项对应几个文件
 * @property maxSize 磁盘缓存的上限（单位由[SIZEUNIT]决定）
 */
class DiskLrucacheProvider constructor(
    uniqueName: String,
    version: Int,
    valueCount: Int,
    maxSize: Long,
    sizeunit: SIZEUNIT
) {

    /**
     * Stays null if DiskLruCache.open throws during init.
     */
    var mDiskLrucache: DiskLruCache? = null

    init {
        try {
            val cacheDir = getDiskCacheDir(uniqueName)
            if (!cacheDir.exists()) {
                // Only the last directory level is created, because the parent is the app's cache
                // dir from the Context.
                cacheDir.mkdir()
            }
            // For example, maxSize 10 with MB gives 10 × 1048576 = 10485760 bytes; passing a
            // different version than the stored journal makes DiskLruCache discard the existing
            // entries.
            mDiskLrucache = DiskLruCache.open(cacheDir, version, valueCount, maxSize * sizeunit.value)
        } catch (e: IOException) {
            ZLogUtil.e("$e::class.java.simpleName  :   ${e.message}")
            e.printStackTrace()
        }
    }

    // ------------------- 内部创建DiskLruCache实现逻辑  ---------------------

    /**
     * 获取磁盘缓存路径
     * 方案：
     * 1. 外部储存已挂载或不可移除，则优先使用外部缓存目录
     * 2. 外部缓存目录不可用，放在（应用）内部缓存目录
     *
     * @param uniqueName 缓存路径目录名，经MD5处理后作为目录项名
     */
    private fun getDiskCacheDir(uniqueName: String): File {
        // Hashing gives a fixed-length folder name that is valid on the filesystem, whatever
        // characters uniqueName contains.
        val md5Name = MD5Utils.encode(uniqueName)
        // 1. 外部储存已挂载 || 外部储存不可移除
        val cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
            !Environment.isExternalStorageRemovable()
        ) {
            // externalCacheDir may be null even here, in which case the elvis falls back to the
            // internal cache dir.
            BaseApplication.appContext.externalCacheDir?.path
        } else {
            null
        } ?: BaseApplication.appContext.cacheDir.path
        // Produces a path such as <cache>/<md5 of uniqueName>.
        return File(cachePath + File.separator + md5Name)
    }

    /**
     * 枚举 SIZEUNIT  - 单位b
     * @property KB 1024b
     * @property MB KB基础上
     * @property GB MB基础上
     *
     */
    enum class SIZEUNIT(val value: Long) {
        /**
         * Each value is the number of bytes in one unit.
         */
        KB(1024L),
        MB(1024L * 1024L),
        GB(1024L * 1024L * 1024L)
    }

}
