/*
 * Stand-in for Umeng push's vendor-channel token callback (Umeng push is not served by Maven
 * Central). type is the vendor ("xiaomi", "huawei", "oppo", "vivo", "honor").
 */
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
