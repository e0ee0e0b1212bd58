/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();
    void onError(int errorCode, String errorMessage, Exception exception);
}
