/* Stand-in for Umeng push's register callback (Umeng push is not served by Maven Central). */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    /**
     * PushAgent in these stubs never calls onFailure.
     */
    void onFailure(String errCode, String errDesc);
}
