/*
 * Writes verbose messages to the Android log under one fixed tag.
 */
package com.renvovik.calendar.event.http;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CalendarModule";

    public static void v(String message) {
        Log.v(TAG, message);
    }
}
