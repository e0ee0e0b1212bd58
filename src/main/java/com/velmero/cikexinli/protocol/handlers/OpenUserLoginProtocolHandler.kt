/*
 * Opens LoginActivity, passing source_page on as its source. When force_login is exactly "1", it
 * also passes a flag to finish the launcher on exit.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity

import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.protocol.IProtocolHandler

class OpenUserLoginProtocolHandler : IProtocolHandler {
    companion object {
        const val KEY_SOURCE_PAGE = "source_page"
        const val KEY_FORCE_LOGIN = "force_login"
    }

    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        // Any other value, such as "true", or no force_login at all, leaves that flag unset.
        val needForceLogin = "1" == param[KEY_FORCE_LOGIN]
        val source = param[KEY_SOURCE_PAGE]
        LoginActivity.launch {
            if(needForceLogin) {
                withBoolean("intent_key_finish_launcher_on_exit", true)
            }
            withString("intent_key_source", source)
        }
        return true
    }
}
