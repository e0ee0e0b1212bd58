/* Stand-in for Honor push's result callback (Honor push is not served by Maven Central and needs an Honor device). */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
