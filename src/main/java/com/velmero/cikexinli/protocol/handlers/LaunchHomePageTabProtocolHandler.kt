/*
 * Opens MainActivity on the home tab chosen by index, passing along a url parameter after
 * Base64-decoding it.
 */
package com.velmero.cikexinli.protocol.handlers

import android.app.Activity

import androidx.core.os.bundleOf

import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.utils.kotin.StringUtils
import com.velmero.cikexinli.homepage.MainActivity
import com.velmero.cikexinli.protocol.IProtocolHandler

class LaunchHomePageTabProtocolHandler : IProtocolHandler {

    override fun handle(activity: Activity, param: Map<String, String>): Boolean {
        // Index 1 gives the message tab, 2 the mine tab, and anything else or none the home tab. A
        // non-numeric index throws, and the interceptor then still counts the URL as handled.
        val index = param["index"]?.toInt() ?: 0
        var url = param["url"]
        val tab = when(index) {
            1 -> "tag_fragment_message"
            2 -> "tag_fragment_mine"
            else -> "tag_fragment_home"
        }
        if(isNotEmpty(url)) {
            url = StringUtils.decodeBase64(url!!)
        }
        MainActivity.launch(bundleOf("intent_key_fragment_tag" to tab, "intent_key_url" to url))
        return true
    }
}
