/* Stand-in for RWidgetHelper's RImageView (not served by Maven Central): a plain AppCompatImageView. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RImageView extends AppCompatImageView {
    public RImageView(Context context) {
        super(context);
    }

    /**
     * Ignores RWidgetHelper's XML attributes, such as corner radius and border.
     */
    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
