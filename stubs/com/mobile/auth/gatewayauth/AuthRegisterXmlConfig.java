/*
 * Stand-in for Aliyun number auth's AuthRegisterXmlConfig (can't run here): a layout the auth
 * page inflates (under its own views) and a delegate told the inflated view.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    private int layoutId;
    private AbstractPnsViewDelegate delegate;

    public int getLayoutId() { return layoutId; }

    public AbstractPnsViewDelegate getDelegate() { return delegate; }

    public static class Builder {
        private final AuthRegisterXmlConfig c = new AuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            c.layoutId = layoutId; c.delegate = delegate; return this;
        }

        public AuthRegisterXmlConfig build() { return c; }
    }
}
