/*
 * Stand-in for RWidgetHelper's RTextView (not served by Maven Central): a plain TextView whose
 * helper draws the border and corners the app sets as its background.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {
    private final Helper helper = new Helper();

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws only the normal-state border and corners; RWidgetHelper also styles pressed and
     * disabled states.
     */
    public Helper getHelper() {
        return helper;
    }

    /** The normal-state border and corners, drawn as the view's background. */
    public class Helper {
        private final GradientDrawable background = new GradientDrawable();
        private int borderWidth;
        private int borderColor;

        public Helper setBorderWidthNormal(int width) {
            borderWidth = width;
            return apply();
        }

        public Helper setBorderColorNormal(int color) {
            borderColor = color;
            return apply();
        }

        public Helper setCornerRadius(float radius) {
            background.setCornerRadius(radius);
            return apply();
        }

        private Helper apply() {
            background.setStroke(borderWidth, borderColor);
            setBackground(background);
            return this;
        }
    }
}
