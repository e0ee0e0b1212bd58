/*
 * Stand-in for Umeng's vivo push channel (not served by Maven Central; needs a vivo device and
 * server). register records the call and gets a made-up token via PushAgent.registerVendor,
 * which reports ("vivo", token) to the app's third-token callback.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.vivo.push.listener.IPushQueryActionListener;

public class VivoRegister {
    public static final String VENDOR = "vivo";
    /** Code given to onFail when register was not called. */
    public static final int ERROR_NOT_REGISTERED = 1;

    public static void register(Context context) {
        PushAgent.registerVendor(context, VENDOR);
    }

    /** Posts onSuccess(token) to the main thread, or onFail(ERROR_NOT_REGISTERED) before register. */
    public static void getToken(Context context, IPushQueryActionListener listener) {
        String token = PushAgent.getVendorToken(VENDOR);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) listener.onSuccess(token); else listener.onFail(ERROR_NOT_REGISTERED);
        });
    }
}
