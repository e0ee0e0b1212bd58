package com.renvovik.calendar.event.http;

/**
 * The plug-in's state as the server answers it: code 0 when the request went through, and
 * is_enabled 0 when the plug-in may be used.
 */
public interface Plugin {
    int getCode();

    /**
     * Reverse sense: 0, not 1, means the plug-in may be used.
     */
    int getIs_enabled();
}
