/*
 * Routes a cike-scheme URL to an action: the URL's host picks a handler from
 * ProtocolStrategyManager, and the query string becomes a name-to-value map passed to it along
 * with the Activity. The Boolean result tells the caller whether the URL was taken. It is false
 * for another scheme, a missing host, an unregistered host or a parse error.
 */
package com.velmero.cikexinli.protocol

import android.app.Activity
import android.net.Uri

import com.velmero.base.utils.log.DebugLogUtils

class CiKeProtocolInterceptor {
    companion object {
        const val CIKE_SCHEME = "cike"
        private const val LOG_TAG = "==CiKeProtocolInterceptor"
    }

    private val strategyManager = ProtocolStrategyManager()

    fun intercept(context: Activity, url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            if(uri.scheme != CIKE_SCHEME) {
                return false
            }
            val hostName = uri.host ?: return false
            val paramsMap = mutableMapOf<String, String>()
            uri.queryParameterNames.forEach {
                val value = uri.getQueryParameter(it)
                if(value != null) {
                    paramsMap[it] = value
                }
            }
            DebugLogUtils.d(LOG_TAG, "协议跳转:$hostName,paramsMap:$paramsMap")
            handle(context, url, hostName, paramsMap)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // A handler that throws still counts the URL as handled.
    private fun handle(context: Activity, url: String, hostName: String, param: Map<String, String>): Boolean {
        // A host with no handler gives null here, which becomes false; otherwise the handler's own
        // return value is passed through.
        return strategyManager.getHandler(hostName)?.runCatching { handle(context, param) }
                ?.onFailure {
                    DebugLogUtils.e(LOG_TAG, "$url:${it::class.java.name}:${it.message}")
                }?.getOrDefault(true)
                ?: false
    }
}
