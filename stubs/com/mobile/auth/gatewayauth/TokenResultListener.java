/*
 * Stand-in for Aliyun number auth's TokenResultListener (the SDK needs carrier networks and a SIM;
 * it can't run here): receives TokenRet JSON strings from PhoneNumberAuthHelper.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
