/*
 * Stand-in for Umeng's Huawei push channel (not served by Maven Central; needs a Huawei device
 * and server). register records the call and gets a made-up token via PushAgent.registerVendor,
 * which reports ("huawei", token) to the app's third-token callback.
 */
package org.android.agoo.huawei;

import android.content.Context;

import com.umeng.message.PushAgent;

public class HuaWeiRegister {
    public static final String VENDOR = "huawei";

    public static void register(Context context) {
        PushAgent.registerVendor(context, VENDOR);
    }

    /** The token once register was called, else null. */
    public static String getToken(Context context) {
        return PushAgent.getVendorToken(VENDOR);
    }
}
