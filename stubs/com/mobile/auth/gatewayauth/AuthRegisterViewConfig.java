/*
 * Stand-in for Aliyun number auth's AuthRegisterViewConfig (can't run here): a view the auth page
 * adds (keeping its RelativeLayout params) and an optional click callback.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    public static class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;
        public static final int ROOT_VIEW_ID_TITLE_BAR = 1;
        public static final int ROOT_VIEW_ID_NUMBER = 2;
    }

    private View view;
    private int rootViewId = RootViewId.ROOT_VIEW_ID_BODY;
    private CustomInterface customInterface;

    public View getView() { return view; }

    public int getRootViewId() { return rootViewId; }

    public CustomInterface getCustomInterface() { return customInterface; }

    public static class Builder {
        private final AuthRegisterViewConfig c = new AuthRegisterViewConfig();

        public Builder setView(View view) { c.view = view; return this; }

        public Builder setRootViewId(int id) { c.rootViewId = id; return this; }

        public Builder setCustomInterface(CustomInterface ci) { c.customInterface = ci; return this; }

        public AuthRegisterViewConfig build() { return c; }
    }
}
