/*
 * Stand-in for RongCloud IM (not served by Maven Central; the service can't be had; an in-memory
 * store, the other side's messages only through RongIMClient.deliverIncoming): send callbacks.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        default void onProgress(Message message, int progress) {
        }

        default void onCanceled(Message message) {
        }
    }
}
