package com.velmero.base.utils.android

import java.io.File

object FileUtil {

    /** Bytes of all files under [dir], counted recursively; 0 for a missing dir. */
    fun getTotalSizeOfFilesInDir(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        if (dir.isFile) return dir.length()
        // listFiles() gives null when the dir can't be read, and that counts as 0.
        return dir.listFiles()?.sumOf { getTotalSizeOfFilesInDir(it) } ?: 0L
    }

    /** Deletes everything under [dir], keeping the dir itself. */
    fun deleteAllFiles(dir: File) {
        // A null listing deletes nothing.
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
