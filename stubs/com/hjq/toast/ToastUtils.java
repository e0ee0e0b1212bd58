/*
 * Stand-in for the hjq Toast library (not served by Maven Central). Shows a real
 * android.widget.Toast with the custom view, gravity and style that the app sets.
 */
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastQQStyle;

/**
 * Keeps one static Toast built from the custom view, or from a TextView styled by ToastQQStyle,
 * and drops it after each show() so the next call builds a fresh one.
 */
public final class ToastUtils {
    private static Application application;
    private static View customView;
    private static ToastQQStyle style;
    private static int gravity = -1, xOffset, yOffset;
    private static Toast toast;

    private ToastUtils() {}

    public static void init(Application app) {
        application = app;
    }

    public static void initStyle(ToastQQStyle toastStyle) {
        style = toastStyle;
        customView = null;
    }

    public static void setView(View view) {
        customView = view;
        toast = null;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    /** The toast that shows next, holding the custom view when one is set. */
    public static synchronized Toast getToast() {
        if (toast == null) {
            toast = new Toast(application);
            toast.setView(customView != null ? customView : styledView());
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * Runs on the calling thread, unlike the hjq library, which accepts calls from any thread.
     */
    public static synchronized void show(CharSequence text) {
        if (application == null || text == null || text.length() == 0) return;
        Toast current = getToast();
        TextView message = findText(current.getView());
        if (message != null) message.setText(text);
        current.setText(text);
        if (gravity != -1) current.setGravity(gravity, xOffset, yOffset);
        current.show();
        toast = null;
    }

    private static View styledView() {
        TextView view = new TextView(application);
        view.setId(android.R.id.message);
        if (style != null) {
            view.setTextColor(style.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            view.setPadding(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingEnd(), style.getPaddingBottom());
            GradientDrawable background = new GradientDrawable();
            background.setColor(style.getBackgroundColor());
            background.setCornerRadius(style.getCornerRadius());
            view.setBackground(background);
        }
        return view;
    }

    private static TextView findText(View view) {
        if (view == null) return null;
        View byId = view.findViewById(android.R.id.message);
        if (byId instanceof TextView) return (TextView) byId;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
