/*
 * Stand-in for Aliyun number auth's CustomInterface (can't run here): click callback of a view
 * registered with AuthRegisterViewConfig; the context is the auth page.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
