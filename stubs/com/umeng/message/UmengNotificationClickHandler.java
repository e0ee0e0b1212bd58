/*
 * Stand-in for Umeng push's notification click handler (Umeng push is not served by Maven
 * Central, and notifications need a device and Umeng's server). Called with msg.dismiss false
 * for a click and true for a dismissed notification; see PushAgent.deliverNotificationClick.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * This is an interface here; the SDK's is a class with default handlers.
 */
public interface UmengNotificationClickHandler {
    void handleMessage(Context context, UMessage msg);
}
