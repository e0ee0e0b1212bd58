/*
 * Hooks application startup via the UTS Android hook interface; onCreate only logs to the UTS
 * console and logcat.
 */
package uts.sdk.modules.cikeUmeng

import android.app.Application
import android.util.Log

import io.dcloud.uts.UTSAndroidHookProxy
import io.dcloud.uts.console

open class AppHookProxy : UTSAndroidHookProxy {
	override fun onCreate(application: Application) {
		console.log("onCreate","AppHookProxy-onCreate")
		Log.d("AppHookProxy","AppHookProxy--onCreate--")
	}
}
