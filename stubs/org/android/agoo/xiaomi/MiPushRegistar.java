/*
 * Stand-in for Umeng's Xiaomi push channel (not served by Maven Central; needs a Xiaomi device
 * and server). register records the call and gets a made-up token via PushAgent.registerVendor,
 * which reports ("xiaomi", token) to the app's third-token callback.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

import com.umeng.message.PushAgent;

public class MiPushRegistar {
    public static final String VENDOR = "xiaomi";

    /**
     * appId and appKey are ignored here; Umeng's registers with them.
     */
    public static void register(Context context, String appId, String appKey) {
        PushAgent.registerVendor(context, VENDOR);
    }

    /** The token once register was called, else null. */
    public static String getToken(Context context) {
        return PushAgent.getVendorToken(VENDOR);
    }
}
