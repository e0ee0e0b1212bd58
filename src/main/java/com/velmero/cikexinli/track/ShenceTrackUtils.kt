/*
 * Wraps the Sensors Analytics SDK. init starts the SDK once against a debug or production project,
 * registers a platform super property and records the install. After that, login, logout, the
 * profile setters and trackEvent forward to the shared SDK instance. init has to run first, since
 * every other member calls SensorsDataAPI.sharedInstance() and relies on startWithConfigOptions
 * having configured it. trackEvent writes platform, login state and organization into the caller's
 * JSONObject before sending, so that object is changed in place. Exceptions are caught and printed
 * rather than rethrown, except in login, logout and anonymousId.
 */
package com.velmero.cikexinli.track

import android.content.Context

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velmero.base.BaseApplication
import com.velmero.base.utils.log.DebugLogUtils
import com.velmero.cikexinli.CikeApplication

import org.json.JSONObject

object ShenceTrackUtils {

    var channelId: Int? = 1
    var channelType: String? = "系统默认渠道"

    var channelIdName: String? = "APP渠道"

    /**
     * Set only after every init step has succeeded, so an exception part way through leaves it
     * false and the next init call retries the whole setup.
     */
    private var hasInit = false

    fun init(context: Context) {
        if (hasInit) {
            return
        }
        try {
            DebugLogUtils.d("==shence_track", "神策初始化")
            // The DEBUG flag selects the test project endpoint; otherwise the production project
            // receives the data.
            val SERVER_URL = if (BaseApplication.DEBUG) {
                "https://sdata.analytics.example/sa?project=zxszj_default"
            } else {
                "https://sdata.analytics.example/sa?project=fuhua_production"
            }
            val mConfigOptions = SAConfigOptions(SERVER_URL)
            mConfigOptions.enableJavaScriptBridge(true)
            // The two auto-track flags are combined with a bitwise or, so only app start and app
            // end are collected automatically; SDK logging follows the debug flag.
            mConfigOptions
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(BaseApplication.DEBUG)


            SensorsDataAPI.startWithConfigOptions(context, mConfigOptions)

            // The SDK attaches super properties to every later event, so platform_type is present
            // even on events not sent through trackEvent.
            val superPro = JSONObject()
            superPro.put(ShencePropertyKeyConsts.PLATFORM_TYPE, "Android")
            SensorsDataAPI.sharedInstance().registerSuperProperties(superPro)

            // Also stored on the user profile, separate from the per-event super property
            // registered above.
            SensorsDataAPI.sharedInstance().profileSet(ShencePropertyKeyConsts.PLATFORM_TYPE, "Android")
            SensorsDataAPI.sharedInstance().trackAppInstall()

            hasInit = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun login(uid: String) {
        SensorsDataAPI.sharedInstance().login(uid)
    }

    fun logout() {
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * 更新用户属性
     */
    fun setUserAttributes(jsonObject: JSONObject) {
        try {
            SensorsDataAPI.sharedInstance().profileSet(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置用户属性，如果已经设置过则忽略
     */
    fun setUserAttributesOnce(jsonObject: JSONObject) {
        try {
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read from the SDK on each access, not cached here, so it reflects whatever ID the SDK
     * currently holds.
     */
    val anonymousId: String
        get() = SensorsDataAPI.sharedInstance().anonymousId

    fun trackEvent(
        eventName: String,
        properties: JSONObject, pageTitle: String? = null, page: String? = null
    ) {
        try {
            // isNull is true for an absent key or a JSON null, so a non-null platform_type
            // supplied by the caller is kept. For example, an empty properties object gets
            // "Android".
            if (properties.isNull(ShencePropertyKeyConsts.PLATFORM_TYPE)) {
                properties.put(ShencePropertyKeyConsts.PLATFORM_TYPE, "Android")
            }

            // Login status and organization are always overwritten, whatever the caller put under
            // these keys.
            properties.put(
                ShencePropertyKeyConsts.LOGIN_STATUS,
                if (CikeApplication.isLogined()) "已登录" else "未登录"
            )
            properties.put(ShencePropertyKeyConsts.ORGANIZATION_NAME, "此刻心理")
            SensorsDataAPI.sharedInstance().track(eventName, properties)
            // pageTitle is used only in this log line and is never sent. When pageTitle is null,
            // page_title is read from properties, and reading a missing key throws; that exception
            // lands in the catch after the event has already been tracked.
            DebugLogUtils.d(
                "==shence_track",
                eventName + ":" + (pageTitle ?: properties[ShencePropertyKeyConsts.PAGE_TITLE])
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
