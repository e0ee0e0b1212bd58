/* Stand-in for the hjq Toast library's QQ style: the look that a plain toast takes. */
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Gives fixed colours and dp sizes, turned to pixels by the display metrics, for ToastUtils'
 * default view.
 */
public class ToastQQStyle {
    private final Context context;

    public ToastQQStyle(Context context) {
        this.context = context;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public int getCornerRadius() { return dp(4); }
    public int getTextColor() { return Color.WHITE; }
    public float getTextSize() { return dp(14); }
    public int getPaddingStart() { return dp(16); }
    public int getPaddingEnd() { return dp(16); }
    public int getPaddingTop() { return dp(10); }
    public int getPaddingBottom() { return dp(10); }
    public int getBackgroundColor() { return 0xFF333333; }
}
