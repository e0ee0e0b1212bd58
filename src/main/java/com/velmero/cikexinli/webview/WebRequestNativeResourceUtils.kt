/*
 * Answers WebView resource requests from app assets. requestNativeResource reads the type and name
 * query parameters of the URL; for type font, getFontResource opens a bundled font file. Any other
 * type, an unknown name or a failure yields null instead of a response. A font response carries an
 * open CORS header so pages can load it across origins.
 */
package com.velmero.cikexinli.webview

import android.webkit.WebResourceResponse

import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.URIHelper

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

/**
 * 给WebView映射原生资源使用
 */
object WebRequestNativeResourceUtils {

    private const val RESOURCE_TYPE_FONT = "font"
    private const val RESOURCE_KEY_NAME = "name"
    private const val RESOURCE_KEY_TYPE = "type"
    private const val RESOURCE_FONT_SAN_SERIF = "sans-serif"

    fun requestNativeResource(url: String): WebResourceResponse? {
        // Malformed URLs and asset-open failures are printed and turned into null, the same result
        // as an unsupported type.
        return try {
            val uri = URI(url)
            val queryMapAllValue = URIHelper.getQueryMap(uri)
            val nativeResourceType = queryMapAllValue[RESOURCE_KEY_TYPE]
            val nativeResourceName = queryMapAllValue[RESOURCE_KEY_NAME]
            // For example, ?type=font&name=sans-serif yields the font; ?type=font&name=serif or a
            // query without type yields null.
            return when (nativeResourceType) {
                RESOURCE_TYPE_FONT -> {
                    getFontResource(nativeResourceName)
                }
                else -> null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }
    }

    private fun getFontResource(resourceName: String?): WebResourceResponse? {
        // Only the name sans-serif maps to an asset. Any other name, or a null one, gives a null
        // stream and so a null response.
        val isSansSerif = resourceName == RESOURCE_FONT_SAN_SERIF
        val inputStream = if (isSansSerif) {
            AppUtils.getAppContext().assets.open("fonts/SourceHanSerifCN-SemiBold.otf")
        } else {
            null
        }
        val responseHeaders = HashMap<String, String>()
        // The wildcard origin lets a page from any origin use the font, since browsers require
        // this header for cross-origin font loads.
        responseHeaders["Access-Control-Allow-Origin"] = "*"
        return inputStream?.let { WebResourceResponse("font/otf", "utf-8", 200, "ok", responseHeaders, it) }
    }
}
