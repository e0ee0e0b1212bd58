/* Stand-in for Umeng push's alias callback (Umeng push is not served by Maven Central). */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
