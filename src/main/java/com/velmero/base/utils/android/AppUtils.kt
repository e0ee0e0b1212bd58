/*
 * Gathers app-wide helpers that read the application context held by BaseApplication: package
 * metadata, version name and code, whether the app process is in the foreground, whether the
 * current process carries the package name, and a user agent string. Version name and code are
 * looked up through getPackageInfo on first use and then kept in this object.
 */
package com.velmero.base.utils.android

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.velmero.base.BaseApplication
import com.velmero.base.lifecycle.ActivitiesManager
import com.velmero.base.utils.log.DebugLogUtils

/**
 * description:APP 工具大集合
 */
object AppUtils {

    fun getAppContext(): Context {
        return BaseApplication.appContext
    }

    fun getActivityManager(): ActivitiesManager{
        return BaseApplication.INSTANCE.activitiesManager
    }

    /**
     * 取得当前应用程序的包信息
     *
     * @param context 上下文
     * @return 包信息
     */
    fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            // Flags 0 asks only for the basic PackageInfo fields; a missing package is logged and
            // returned as null, which the version getters treat as not found.
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    private var mVersionName: String? = null

    fun getVersionName(): String? {
        if (mVersionName == null) {
            val packageInfo = getPackageInfo(BaseApplication.appContext)
            if (packageInfo != null) {
                mVersionName = packageInfo.versionName
            }
        }
        return mVersionName
    }

    var versionCode: Int? = null
        get() {
            if (field == null) {
                val packageInfo = getPackageInfo(BaseApplication.appContext)
                if (packageInfo != null) {
                    // From API 28 the long version code is read and narrowed with toInt(); older
                    // versions use the int field.
                    field = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode.toInt()
                    } else {
                        packageInfo.versionCode
                    }
                } else {
                    // Without package info the value falls back to 1 and is cached, so later reads
                    // never retry the lookup.
                    field = 1
                }
            }
            return field
        }
        set(value) {
            field = value
        }

    /**
     * 判断App是否在后台
     * @param context context
     * @return boolean
     */
    fun isBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        // Returns on the first process named like the package: any importance other than
        // foreground counts as background, and no match gives false.
        for (appProcess in appProcesses) {
            if (appProcess.processName == context.packageName) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    /**
     * 获取app的请求头部添加的userAgent
     */
    fun getUserAgent(): String {
        return "cikeApp;android;" + getVersionName() + ";" + DeviceUtils.getOSVersion() + ";" + DeviceUtils.getDeviceName() + ";" + DeviceUtils.getDeviceId()
    }

    fun isMainProcess(): Boolean {
        val pid = android.os.Process.myPid()
        val applicationContext: Context = getAppContext()
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        // The entry is matched by this process's pid and stays null when the list is null or has
        // none, so the comparison below then yields false.
        val processInfo = runningAppProcesses?.firstOrNull { it.pid == pid }
        DebugLogUtils.d(
            "===Process"
        ) {
            "Process Info - Name: ${processInfo?.processName} , PID: $pid, Importance: ${processInfo?.importance}；packageName: ${getAppContext().packageName}"
        }
        return processInfo?.processName == getAppContext().packageName
    }

}
