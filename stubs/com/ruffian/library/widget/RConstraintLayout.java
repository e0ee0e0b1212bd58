/* Stand-in for RWidgetHelper's RConstraintLayout (not served by Maven Central): a plain ConstraintLayout. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RConstraintLayout extends ConstraintLayout {
    public RConstraintLayout(Context context) {
        super(context);
    }

    /**
     * Ignores RWidgetHelper's XML attributes, such as corner radius and border.
     */
    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
