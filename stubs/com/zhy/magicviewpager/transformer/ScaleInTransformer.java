/*
 * Stand-in for magicviewpager's ScaleInTransformer (not served by Maven Central): the centred
 * page is full size and pages shrink linearly to minScale one page away, pivoting toward the
 * centre so neighbours stay close to it.
 */
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float minScale;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        float scale = minScale + (1f - minScale) * (1f - Math.abs(p));
        page.setPivotY(page.getHeight() / 2f);
        // Left pages pivot toward their right edge, right pages toward their left edge.
        page.setPivotX(page.getWidth() * (0.5f - p / 2f));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
