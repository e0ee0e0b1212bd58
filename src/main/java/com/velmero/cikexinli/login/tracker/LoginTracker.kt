/*
 * Sends a "login_view" analytics event whose source_page and url_type properties carry the given
 * source page and page type.
 */
package com.velmero.cikexinli.login.tracker

import com.velmero.cikexinli.track.ShenceTrackUtils
import org.json.JSONObject

class LoginTracker {

    fun trackPageView(sourcePage: String, pageType: String) {
        val properties = JSONObject()
        properties.put("source_page", sourcePage)
        properties.put("url_type", pageType)
        ShenceTrackUtils.trackEvent("login_view", properties)
    }
}
