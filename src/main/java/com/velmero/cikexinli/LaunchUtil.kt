/*
 * Navigates to a TheRouter path; if extra returns a Navigator, that one navigates, otherwise the
 * one built from path does.
 */
package com.velmero.cikexinli

import com.therouter.TheRouter
import com.therouter.router.Navigator

object LaunchUtil {

    fun launch(path: String, extra: ((Navigator) -> Navigator?)? = null) {
        val navigator = TheRouter.build(path)
        val extraNavigator = extra?.invoke(navigator)
        if (extraNavigator != null) {
            extraNavigator.navigation()
            return
        }
        navigator.navigation()
    }
}
