/* Stand-in for RWidgetHelper's REditText (not served by Maven Central): a plain AppCompatEditText. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class REditText extends AppCompatEditText {
    public REditText(Context context) {
        super(context);
    }

    /**
     * Ignores RWidgetHelper's XML attributes, such as corner radius and border.
     */
    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
