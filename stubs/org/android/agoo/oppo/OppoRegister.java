/*
 * Stand-in for Umeng's OPPO push channel (not served by Maven Central; needs an OPPO device and
 * server). register records the call and gets a made-up token via PushAgent.registerVendor,
 * which reports ("oppo", token) to the app's third-token callback.
 */
package org.android.agoo.oppo;

import android.content.Context;

import com.umeng.message.PushAgent;

public class OppoRegister {
    public static final String VENDOR = "oppo";

    /**
     * appKey and appSecret are ignored here; Umeng's registers with them.
     */
    public static void register(Context context, String appKey, String appSecret) {
        PushAgent.registerVendor(context, VENDOR);
    }

    /** The token once register was called, else null. */
    public static String getToken(Context context) {
        return PushAgent.getVendorToken(VENDOR);
    }
}
