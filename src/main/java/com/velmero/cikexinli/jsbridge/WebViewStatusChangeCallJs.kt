/*
 * Tells the page about app state changes by sending a fixed JSON envelope to the JS function
 * appBecomeActiveStatus through JSBridge.callJs. The constants list the code and status values;
 * callJs accepts any strings, so the caller chooses which code goes with which status.
 */
package com.velmero.cikexinli.jsbridge

import org.json.JSONObject

/**
 *  webview当前状态变化事件通知js
 */
object WebViewStatusChangeCallJs {

    const val BECOME_ACTIVE_STATUS_DEFAULT:String = "defaults" //默认状态
    const val BECOME_ACTIVE_STATUS_SUCCESS:String = "paySuccess" //支付成功
    const val BECOME_ACTIVE_STATUS_CANCEL:String = "payCancel" //支付取消
    const val BECOME_ACTIVE_STATUS_FAILURE:String = "payFailure" //支付失败
    const val BECOME_ACTIVE_STATUS_PAUSE:String = "h5Disappear" //暂停
    const val BECOME_ACTIVE_STATUS_RESUME:String = "h5Appear" //恢复

    const val BECOME_ACTIVE_CODE_DEFAULT: String = "10001"
    const val BECOME_ACTIVE_CODE_PAY: String = "10002"
    const val BECOME_ACTIVE_CODE_RESUME: String = "10003"
    const val BECOME_ACTIVE_CODE_PAUSE: String = "10004"

    fun callJs(jsBridge: JSBridge, code:String, status:String) {
        val json = JSONObject()
        val statusJSONObject = JSONObject()
        statusJSONObject.put("status",status)
        json.put("data",statusJSONObject)
        json.put("code",code)
        // Example: code "10002" and status "paySuccess" produce
        // {"data":{"status":"paySuccess"},"code":"10002"}, which JSBridge.callJs then escapes and
        // wraps in single quotes.
        val content = json.toString()
        jsBridge.callJs("appBecomeActiveStatus",content)
    }
}
