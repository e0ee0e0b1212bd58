/*
 * Stand-in for Aliyun number auth's AbstractPnsViewDelegate (can't run here): told the view
 * inflated from an AuthRegisterXmlConfig layout, so the app can wire its own clicks.
 */
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Called by the auth page before onViewCreated. */
    public void setRootView(View view) { rootView = view; }

    public View getRootView() { return rootView; }

    public Context getContext() { return rootView == null ? null : rootView.getContext(); }

    public View findViewById(int id) { return rootView == null ? null : rootView.findViewById(id); }
}
