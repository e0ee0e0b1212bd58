/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served to this build): in-activity
 * floating views only. show() inflates the layout into the activity's decor view at the set
 * location, calls the invoke-view callback and keeps the float by tag (a second show with a tag
 * already shown is ignored). When with() gets a non-Activity context, the float goes to the
 * resumed activity, or to the next one that resumes. Floats go away with their activity or on
 * dismiss(tag). Dragging, when enabled, moves the float; on release it snaps per SidePattern.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all state in static fields: FLOATS maps each tag (null becomes "default") to its shown
 * float, and PENDING holds builders still waiting for an activity. The lifecycle callbacks that
 * track() registers attach pending floats when an activity resumes and drop the entries of
 * destroyed activities. A context from a different Application clears both collections before
 * anything else runs.
 */
public class EasyFloat {
    private static final Map<String, Shown> FLOATS = new LinkedHashMap<>();
    private static final List<Builder> PENDING = new ArrayList<>();
    private static Application sApp;
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);

    public static Builder with(Context context) { return new Builder(context); }

    public static boolean isShow(String tag) {
        Shown f = FLOATS.get(key(tag));
        return f != null && f.frame.getParent() != null && f.frame.getVisibility() == View.VISIBLE;
    }

    /** The inflated layout of the float with this tag, or null. */
    public static View getFloatView(String tag) {
        Shown f = FLOATS.get(key(tag));
        return f == null ? null : f.content;
    }

    public static void dismiss(String tag) {
        Shown f = FLOATS.remove(key(tag));
        if (f != null) f.detach();
        PENDING.removeIf(b -> key(b.tag).equals(key(tag)));
    }

    public static void dismissAll() {
        for (Shown f : new ArrayList<>(FLOATS.values())) f.detach();
        FLOATS.clear();
        PENDING.clear();
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private String tag;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private int x, y;
        private boolean dragEnable = true;

        Builder(Context context) { this.context = context; }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) { this.layoutId = layoutId; this.invokeView = invokeView; return this; }
        public Builder setLayout(int layoutId) { return setLayout(layoutId, null); }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setSidePattern(SidePattern p) { sidePattern = p == null ? SidePattern.DEFAULT : p; return this; }
        /**
         * The pattern is stored and never read, so every float goes into an activity's views,
         * while EasyFloat shows its other patterns in a system window.
         */
        public Builder setShowPattern(ShowPattern p) { showPattern = p == null ? ShowPattern.CURRENT_ACTIVITY : p; return this; }
        public Builder setLocation(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder setDragEnable(boolean enable) { dragEnable = enable; return this; }

        public void show() {
            track(context);
            if (FLOATS.containsKey(key(tag))) return;
            if (context instanceof Activity) { attach((Activity) context, this); return; }
            Activity a = sResumed.get();
            if (a != null && !a.isFinishing()) attach(a, this);
            else if (!PENDING.contains(this)) PENDING.add(this);
        }
    }

    private static String key(String tag) { return tag == null ? "default" : tag; }

    private static void attach(Activity activity, Builder b) {
        View decor = activity.getWindow().getDecorView();
        ViewGroup parent = decor instanceof FrameLayout ? (ViewGroup) decor : activity.findViewById(android.R.id.content);
        Shown f = new Shown(activity, b);
        View content = LayoutInflater.from(activity).inflate(b.layoutId, f.frame, false);
        f.content = content;
        f.frame.addView(content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = b.x;
        lp.topMargin = b.y;
        parent.addView(f.frame, lp);
        FLOATS.put(key(b.tag), f);
        if (b.invokeView != null) b.invokeView.invoke(content);
    }

    private static void track(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application) || app == sApp) return;
        sApp = (Application) app; // a new application (e.g. a new test): drop what belonged to the old one
        FLOATS.clear();
        PENDING.clear();
        sResumed = new WeakReference<>(null);
        sApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) {
                if (sApp != a.getApplication()) return;
                sResumed = new WeakReference<>(a);
                List<Builder> todo = new ArrayList<>(PENDING);
                PENDING.clear();
                for (Builder b : todo) if (!FLOATS.containsKey(key(b.tag))) attach(a, b);
            }

            @Override public void onActivityPaused(Activity a) { if (sResumed.get() == a) sResumed = new WeakReference<>(null); }

            @Override public void onActivityDestroyed(Activity a) {
                FLOATS.values().removeIf(f -> f.activity.get() == a || f.activity.get() == null);
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /** A shown float: its frame (which handles dragging) and the inflated layout. */
    private static final class Shown {
        final WeakReference<Activity> activity;
        final Builder config;
        final FrameLayout frame;
        View content;

        Shown(Activity activity, Builder config) {
            this.activity = new WeakReference<>(activity);
            this.config = config;
            this.frame = new DragFrame(activity, config);
        }

        void detach() {
            if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }

    private static final class DragFrame extends FrameLayout {
        private final Builder config;
        private final int slop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        DragFrame(Context context, Builder config) {
            super(context);
            this.config = config;
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override public boolean onInterceptTouchEvent(MotionEvent e) {
            if (!config.dragEnable) return false;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getRawX(); downY = lastY = e.getRawY(); dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(e.getRawX() - downX) > slop || Math.abs(e.getRawY() - downY) > slop) dragging = true;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override public boolean onTouchEvent(MotionEvent e) {
            if (!config.dragEnable) return super.onTouchEvent(e);
            if (!(getLayoutParams() instanceof MarginLayoutParams)) return false;
            MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getRawX(); downY = lastY = e.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    lp.leftMargin += Math.round(e.getRawX() - lastX);
                    lp.topMargin += Math.round(e.getRawY() - lastY);
                    lastX = e.getRawX(); lastY = e.getRawY();
                    setLayoutParams(lp);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    snap(lp);
                    return true;
                default:
                    return true;
            }
        }

        /**
         * Moves the float to the chosen edge at once, whereas EasyFloat animates this snap.
         */
        private void snap(MarginLayoutParams lp) {
            View parent = (View) getParent();
            if (parent == null) return;
            int left = lp.leftMargin, top = lp.topMargin;
            int right = parent.getWidth() - getWidth() - left, bottom = parent.getHeight() - getHeight() - top;
            boolean h, toStart, toTop;
            switch (config.sidePattern) {
                case RESULT_LEFT: h = true; toStart = true; toTop = false; break;
                case RESULT_RIGHT: h = true; toStart = false; toTop = false; break;
                case RESULT_TOP: h = false; toStart = false; toTop = true; break;
                case RESULT_BOTTOM: h = false; toStart = false; toTop = false; break;
                case RESULT_HORIZONTAL: h = true; toStart = left <= right; toTop = false; break;
                case RESULT_VERTICAL: h = false; toStart = false; toTop = top <= bottom; break;
                case RESULT_SIDE: h = Math.min(left, right) <= Math.min(top, bottom); toStart = left <= right; toTop = top <= bottom; break;
                default: return;
            }
            if (h) lp.leftMargin = toStart ? 0 : Math.max(0, parent.getWidth() - getWidth());
            else lp.topMargin = toTop ? 0 : Math.max(0, parent.getHeight() - getHeight());
            setLayoutParams(lp);
        }
    }
}
