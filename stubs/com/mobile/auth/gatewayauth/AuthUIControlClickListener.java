/*
 * Stand-in for Aliyun number auth's AuthUIControlClickListener (can't run here): the auth page's
 * UI events (code "7000xx", the page, a JSON string or null).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
