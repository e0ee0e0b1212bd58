package com.velmero.cikexinli.jsbridge

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView

import com.velmero.base.utils.android.runOnUiThread
import com.velmero.base.utils.log.DebugLogUtils

import java.lang.reflect.InvocationTargetException

import org.json.JSONException
import org.json.JSONObject

class JSBridge(private val webView: WebView,
               private val jsCallHandler:JsCallHandlerContext) {

    /**
     * 实现JS调用原生方法接口
     * 地址格式：jsbridge://方法名?参数json
     */
    fun callJava(message: String): String? {
        DebugLogUtils.d("===cike_js_call","callJava-->$message")
        // No value is returned from here; the result is always null whatever the handler does.
        parseUri(webView, message)
        return null
    }

    /**
     * 实现原生methodName方法调用JS接口
     */
    fun callJs(methodName: String, content: String) {
        runOnUiThread {
            // 转义后放入单引号字符串字面量，避免内容破坏脚本
            val escapedContent = content.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
            // Worked example: methodName "f" and content it's give javascript:f('it\'s'); without
            // the escaping, the quote would end the string literal early.
            val protocol = "javascript:" + methodName + "('" + escapedContent + "');"
            webView.evaluateJavascript(protocol, null)
            DebugLogUtils.d("===cike_js_call","----原生调用Js: callJs-->$protocol")
        }
    }

    /**
     * 解析js调用协议
     */
    private fun parseUri(webView: WebView, uriString: String) {
        var params: JSONObject? = null
        try {
            DebugLogUtils.d("===jsbridge", uriString)
            //大前提是jsbridge://开头
            if (uriString.startsWith("jsbridge://")) {
                val uri = Uri.parse(uriString)
                //拿出参数的json
                var paramsJson: String? = null
                // If both '#' and '?' are present, the params are taken as the raw text after the
                // first '?'. Uri.parse would treat everything after '#' as a fragment and cut the
                // query short, which would lose any '#' inside the JSON.
                if(uriString.contains("#") && uriString.contains("?")) {
                    paramsJson = uriString.substring(uriString.indexOf("?") + 1)
                } else if (uri.encodedQuery != null) {
                    paramsJson = uri.encodedQuery
                }
                //拿到方法名（去掉路径开头的"/"）
                val methodName: String = uri.path?.takeIf { it.length > 1 }?.substring(1) ?: ""
                // Null, empty or the literal text undefined leave params null, so the handler
                // receives null. Text that is not valid JSON throws a JSONException, which is
                // caught below.
                if (!TextUtils.isEmpty(paramsJson) && paramsJson!="undefined") {
                    params = JSONObject(paramsJson)
                }
                jsCallHandler.handle(methodName,params)
            }
        } catch (e: NoSuchMethodException) {
            exceptionHandle(webView,uriString,e)
        } catch (e: IllegalAccessException) {
            exceptionHandle(webView,uriString,e)
        } catch (e: InvocationTargetException) {
            exceptionHandle(webView,uriString,e)
        } catch (e: JSONException) {
            exceptionHandle(webView,uriString,e)
        } catch (e: Exception) {
            exceptionHandle(webView,uriString,e)
        }
    }

    private fun exceptionHandle(webView: WebView, uriString: String, e: Exception) {
    }

}
