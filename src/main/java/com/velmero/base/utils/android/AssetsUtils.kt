/*
 * Reads an asset file through the app context into one string; readLine drops line breaks, so the
 * lines are joined with no separator.
 */
package com.velmero.base.utils.android

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Description:Assets操作 工具类
 *
 */
object AssetsUtils {
    /**
     * 读取assets文件夹下文件
     *
     * @param fileName 文件名
     * @return String
     */
    fun getJson(fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = AppUtils.getAppContext().assets
            val bf = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
