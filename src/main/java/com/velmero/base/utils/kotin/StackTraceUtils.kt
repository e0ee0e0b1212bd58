/*
 * Builds and logs a numbered list of call-stack frames, starting a fixed number of frames past the
 * first frame of this object's class.
 */
package com.velmero.base.utils.kotin

import com.velmero.base.utils.log.DebugLogUtils

object StackTraceUtils {

    fun getCallStackString(depth: Int = 5, skipFrames: Int = 2): String {

        return try {
            val stackStringBuilder = StringBuilder("")
            // 使用StackTraceElement获取调用栈信息
            val stackTrace = Thread.currentThread().stackTrace
            // 从本类所在的栈帧起跳过指定数量的调用栈
            val skippedFrames = stackTrace.indexOfFirst { it.className == javaClass.name } + skipFrames
            // 遍历调用栈
            stackTrace.slice(skippedFrames until (skippedFrames + depth).coerceAtMost(stackTrace.size))
                    .filter { !it.className.startsWith("java.lang.") }
                    .forEachIndexed { index, stackTraceElement ->
                        stackStringBuilder.append("${index + 1}. ${stackTraceElement.className}.${stackTraceElement.methodName} " +
                                "(${stackTraceElement.lineNumber})\n")
                    }
            DebugLogUtils.d("=====", stackStringBuilder.toString())
            stackStringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

}
