/* Stand-in for RWidgetHelper's RFrameLayout (not served by Maven Central): a plain FrameLayout. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class RFrameLayout extends FrameLayout {
    public RFrameLayout(Context context) {
        super(context);
    }

    /**
     * Ignores RWidgetHelper's XML attributes, such as corner radius and border.
     */
    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
