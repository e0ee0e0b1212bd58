/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had; an
 * in-memory store, the other side's messages only through RongIMClient.deliverIncoming): makes the
 * SmartRefreshLayout the kit's lists sit in. It is loaded by name because refresh-layout-kernel 2.0.5
 * implements the pre-androidx android.support.v4.view.NestedScrollingParent; where that can't load,
 * null is returned and the lists go without pull-to-refresh.
 */
package io.rong.imkit.conversation;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class RefreshLayouts {
    private RefreshLayouts() {
    }

    public static RefreshLayout create(Context context) {
        try {
            Class<?> cls = Class.forName("com.scwang.smart.refresh.layout.SmartRefreshLayout");
            return (RefreshLayout) cls.getConstructor(Context.class).newInstance(context);
        } catch (Throwable unavailable) {
            return null;
        }
    }
}
