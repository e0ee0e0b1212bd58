/*
 * Adds a separately named entry point that just forwards to the inherited onCreate.
 */
package uts.sdk.modules.cikeUmeng

import android.app.Application

open class AppHookProxyByJs : AppHookProxy() {
	open fun onCreateByJs(application:Application){
		onCreate(application)
	}
}
