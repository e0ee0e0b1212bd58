/*
 * Stand-in for Tencent LiteAV's TXCloudVideoView (native rendering, can't run on the JVM): a plain
 * FrameLayout. While TRTCCloud renders a stream into it, it shows a coloured child labelled with
 * the source, so a screenshot shows something; getRenderSource() tells a test which one.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {
    /** Source label for the local camera preview. */
    public static final String SOURCE_LOCAL = "local";

    private TextView frame;
    private String source;

    public TXCloudVideoView(Context context) { super(context); }

    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** "local", a remote user id, or null when nothing is rendered here. */
    public String getRenderSource() { return source; }

    /** Called by TRTCCloud: show {@code source} (local or a remote user id). */
    public void showStream(String source, boolean frontCamera) {
        this.source = source;
        // A labelled TextView at index 0 stands in for the SDK's video surface, below children the
        // app added.
        if (frame == null) {
            frame = new TextView(getContext());
            frame.setGravity(Gravity.CENTER);
            frame.setTextColor(Color.WHITE);
            addView(frame, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        boolean local = SOURCE_LOCAL.equals(source);
        frame.setBackgroundColor(local ? Color.rgb(0x3a, 0x6e, 0x8f) : Color.rgb(0x5b, 0x8c, 0x5a));
        frame.setText(local ? (frontCamera ? "local (front)" : "local (back)") : source);
    }

    /** Called by TRTCCloud: stop showing {@code source}, if it is the one shown. */
    public void clearStream(String source) {
        if (source != null && !source.equals(this.source)) return;
        this.source = null;
        if (frame != null) { removeView(frame); frame = null; }
    }
}
