package com.velmero.cikexinli.homepage.tracker

import com.velmero.cikexinli.track.ShenceTrackUtils
import org.json.JSONObject

/**
 * Sends the main screen's analytics events.
 */
class MainActivityTracker {

    /**
     * Reports bottom_tab_click with the name of the tab tapped.
     */
    fun trackBottomTabClick(tabName: String) {
        // tabName goes into tab_name as is; put returns the same JSONObject.
        ShenceTrackUtils.trackEvent("bottom_tab_click", JSONObject().put("tab_name", tabName))
    }
}
