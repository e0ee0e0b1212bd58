/*
 * Stand-in for Umeng's Honor push channel (not served by Maven Central; needs an Honor device and
 * server). register records the call and gets a made-up token via PushAgent.registerVendor,
 * which reports ("honor", token) to the app's third-token callback.
 */
package org.android.agoo.honor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.push.sdk.HonorPushCallback;
import com.umeng.message.PushAgent;

public class HonorRegister {
    public static final String VENDOR = "honor";
    /** Code given to onFailure when register was not called. */
    public static final int ERROR_NOT_REGISTERED = 1;

    public static void register(Context context) {
        PushAgent.registerVendor(context, VENDOR);
    }

    /** Posts onSuccess(token) to the main thread, or onFailure(ERROR_NOT_REGISTERED, ..) before register. */
    public static void getToken(Context context, HonorPushCallback<String> callback) {
        String token = PushAgent.getVendorToken(VENDOR);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) callback.onSuccess(token);
            else callback.onFailure(ERROR_NOT_REGISTERED, "honor push is not registered");
        });
    }
}
