package com.renvovik.calendar.event.http;

/**
 * Receives the plug-in's state as the server answers it.
 */
public interface OnHttpResponseListener {
    /**
     * Given the server's answer; see Plugin for what code and is_enabled mean.
     */
    void onHttpResponse(Plugin plugin);
}
