/*
 * Implements ILog by forwarding each call to XLog. The tagged variants go through XLog.tag(tag) so
 * the tag applies to that one call. The companion holds a single replaceable instance.
 * initAndReturn configures XLog with a logcat printer and a file printer and then hands back that
 * instance. The forwarding methods rely on XLog having been initialized, so initAndReturn is
 * expected to run before the first log call.
 */
package com.velmero.base.utils.log

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.CacheUtils

class LogImpl private constructor() : ILog {
    override fun d(any: Any?) {
        XLog.d(any)
    }

    override fun d(tag: String, any: Any?) {
        XLog.tag(tag)
            .d(any)
    }

    override fun v(msg: String?) {
        XLog.v(msg)
    }

    override fun v(tag: String, msg: String?) {
        XLog.tag(tag)
            .v(msg)
    }

    override fun i(msg: String?) {
        XLog.i(msg)
    }

    override fun i(tag: String, msg: String?) {
        XLog.tag(tag)
            .i(msg)
    }

    override fun w(msg: String?) {
        XLog.w(msg)
    }

    override fun w(tag: String, msg: String?) {
        XLog.tag(tag)
            .w(msg)
    }

    override fun e(msg: String?) {
        XLog.e(msg)
    }

    override fun e(tag: String, throwable: Throwable) {
        // A throwable with no message is logged with "" as its text, and the throwable is still
        // passed along for its stack trace.
        XLog.tag(tag)
            .e(throwable.message ?: "", throwable)
    }

    override fun json(json: String?) {
        XLog.json(json)
    }

    override fun json(tag: String, json: String?) {
        XLog.tag(tag)
            .json(json)
    }

    override fun xml(xml: String?) {
        XLog.xml(xml)
    }

    override fun xml(tag: String, xml: String?) {
        XLog.tag(tag)
            .xml(xml)
    }

    companion object {
        /**
         * Created eagerly. setINSTANCE can swap it, and initAndReturn returns whichever instance
         * is current at that time.
         */
        private var INSTANCE = LogImpl()

        fun getINSTANCE(): LogImpl {
            return INSTANCE
        }

        fun setINSTANCE(impl: LogImpl) {
            INSTANCE = impl
        }

        /**
         * 初始化XLog（控制台和文件输出）并返回单例
         */
        fun initAndReturn(isDebug: Boolean): LogImpl {
            // This is used to configure the logger
            val config = LogConfiguration.Builder()
                .logLevel(if (isDebug) LogLevel.ALL else LogLevel.INFO) // 指定日志级别，低于该级别的日志将不会被打印
                .tag("VelmeRo_Log") // 指定 TAG
                .enableThreadInfo() // 允许打印线程信息
                .enableStackTrace(5) // 允许打印深度为5的调用栈信息
                .build()
            // Log files go under the app cache directory in "zlog/common", with file names
            // generated from the date. Backups are never made.
            val filePrinter = FilePrinter.Builder(
                CacheUtils.getCacheDir(
                    AppUtils.getAppContext(),
                    "zlog/common"
                ).path
            ) // 指定保存日志文件的路径
                .fileNameGenerator(DateFileNameGenerator()) // 指定日志文件名生成器
                .backupStrategy(NeverBackupStrategy())
                .cleanStrategy(FileLastModifiedCleanStrategy(((((12 * 60) * 60) * 1000).toLong() * 10))) // 指定日志文件清除策略
                .build()
            // Both printers are registered, so each accepted log goes to logcat and to the file.
            // With isDebug false the level is INFO, so v and d calls are dropped.
            XLog.init(
                config, AndroidPrinter(
                    true
                ), filePrinter
            )
            // This may be an instance installed through setINSTANCE rather than the one created at
            // class load.
            return getINSTANCE()
        }
    }
}
