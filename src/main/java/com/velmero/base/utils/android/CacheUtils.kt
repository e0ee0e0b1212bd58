/*
 * Resolves, measures and empties the app's cache directories. getCacheDir chooses a named
 * subfolder under the external cache when external storage is preferred and mounted, or under the
 * internal cache otherwise, and makes sure that subfolder exists as a directory. The size and
 * clear helpers always cover the internal cache, cover the external cache only when storage is
 * mounted, and leave the work to FileUtil.
 */
package com.velmero.base.utils.android

import android.content.Context
import android.os.Environment

import java.io.File

/**
 * description:缓存工具类
 */
object CacheUtils {
    /**
     * 获取带文件夹名称的缓存目录
     *
     * @param context  上下文
     * @param folder   自定义文件夹名称
     * @param isPreExternal 优先获取外置存储路径
     * @return File
     */
    fun getCacheDir(context: Context, folder: String?, isPreExternal: Boolean = true): File {
        var cacheFolder: File? = null
        val sdPath: File? =
            if (isPreExternal && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.applicationContext.externalCacheDir
            } else {
                null
            }
        // externalCacheDir can be null even while storage is mounted, and in that case the
        // internal cache is used.
        if (sdPath != null) {
            cacheFolder = File(sdPath.path + File.separator + folder)
        }
        if (null == cacheFolder) {
            cacheFolder = File(context.applicationContext.cacheDir.path + File.separator + folder)
        }
        try {
            // A plain file sitting at the folder path is deleted first so that mkdirs can create
            // the directory; failures are only logged and the File is returned either way.
            if (cacheFolder.exists() && cacheFolder.isFile) {
                cacheFolder.delete()
            }
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cacheFolder
    }

    /**
     * 获取App缓存大小
     *
     * @param context 上下文[Context]
     * @return [缓存大小]
     */
    fun getTotalAppCacheLength(context: Context): Long {
        var total = FileUtil.getTotalSizeOfFilesInDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && context.externalCacheDir != null) {
            total += FileUtil.getTotalSizeOfFilesInDir(context.externalCacheDir)
        }
        return total
    }

    fun clearAppCache(context: Context) {
        val cacheDir = context.cacheDir
        if (cacheDir.exists() && cacheDir.isDirectory) {
            FileUtil.deleteAllFiles(cacheDir)
        }
        val externalCacheDir = context.externalCacheDir
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && context.externalCacheDir != null && externalCacheDir != null && externalCacheDir.exists()
            && externalCacheDir.isDirectory
        ) {
            FileUtil.deleteAllFiles(externalCacheDir)
        }
    }
}
