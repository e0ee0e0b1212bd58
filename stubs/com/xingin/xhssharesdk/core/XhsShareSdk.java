/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import java.util.UUID;

/**
 * Registration always succeeds at once (it needs no client). shareNote returns a new session id and
 * later, on the main looper, tells the callback set at that time: onSuccess if Xiaohongshu counts as
 * installed (XhsShareSdkTools.installedForTest), else onError2 with code -1.
 */
public class XhsShareSdk {
    private static String appKey;
    private static XhsShareGlobalConfig config;
    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String key, XhsShareGlobalConfig globalConfig, XhsShareRegisterCallback callback) {
        appKey = key;
        config = globalConfig;
        if (callback != null) callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) { shareCallback = callback; }

    public static String shareNote(Context context, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        boolean installed = XhsShareSdkTools.installedForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            XhsShareCallback cb = shareCallback;
            if (cb == null) return;
            if (installed) cb.onSuccess(sessionId);
            else cb.onError2(sessionId, -1, -1, "Xiaohongshu is not installed", null);
        });
        return sessionId;
    }
}
