/* Stand-in for the Xiaohongshu share SDK (not served by Maven Central); answers as a device without Xiaohongshu installed. */
package com.xingin.xhssharesdk.callback;

/** Share result; failures are reported through onError2 only. */
public interface XhsShareCallback {
    void onSuccess(String sessionId);
    void onError2(String sessionId, int newErrorCode, int oldErrorCode, String errorMessage, Throwable throwable);
    /** @deprecated failures arrive through onError2; this one is never called. */
    @Deprecated
    default void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable) {}
}
