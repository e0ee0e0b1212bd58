/* Stand-in for RWidgetHelper's RLinearLayout (not served by Maven Central): a plain LinearLayout. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class RLinearLayout extends LinearLayout {
    public RLinearLayout(Context context) {
        super(context);
    }

    /**
     * Ignores RWidgetHelper's XML attributes, such as corner radius and border.
     */
    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
