/* Stand-in for vivo push's token query listener (vivo push is not served by Maven Central and needs a vivo device). */
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String token);

    void onFail(int code);
}
