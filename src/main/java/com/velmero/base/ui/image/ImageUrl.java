/*
 * Builds an image URL with a resize-and-quality query appended. It takes the size from the first
 * source that has one: the attached view's fixed layout size, then the size set on the builder,
 * then a maximum side length. With none of these, getUrl returns the original URL unchanged.
 * ImageUrl only reads the Builder it holds, so setters called on that Builder after build still
 * change what later getUrl calls return.
 */
package com.velmero.base.ui.image;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * build sized image url
 */
public final class ImageUrl {

    public final String getUrl() {
        // The view is held weakly, so once it has been collected this is null and the view step is
        // skipped.
        View view = this.builder.getView();
        if (null != view) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            final int height = params.height;
            final int width = params.width;
            // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit pixel size passes.
            // For example, a 200x100 view with quality 80 and resize on gives
            // url?x-oss-process=image/resize,m_fill,h_100,w_200/quality,Q_80.
            if (width > 0 && height > 0) {
                // The resize flag picks m_fill; turning it off sends the same height and width
                // with m_mfit instead.
                if (builder.isResize()) {
                    return builder.getOriginalUrl() + "?x-oss-process=image/"
                            + "resize,m_fill,h_" + height
                            + ",w_" + width
                            + "/quality,Q_" + builder.getQuality();

                } else {
                    return builder.getOriginalUrl() + "?x-oss-process=image/"
                            + "resize,m_mfit,h_" + height
                            + ",w_" + width
                            + "/quality,Q_" + builder.getQuality();

                }
            }

        }

        // A size set on the builder sizes the image by the sides given, e.g. (0, 54) by height.
        if (builder.getWidth() > 0 || builder.getHeight() > 0) {
            return builder.getOriginalUrl() + "?x-oss-process=image/resize"
                    + (builder.getHeight() > 0 ? ",h_" + builder.getHeight() : "")
                    + (builder.getWidth() > 0 ? ",w_" + builder.getWidth() : "")
                    + "/quality,Q_" + builder.getQuality();
        }

        // A zero or negative max length means no sizing and no quality parameter either.
        // Otherwise, max length 300 and quality 100 give
        // url?x-oss-process=image/resize,s_300/quality,Q_100.
        if (this.builder.getMaxLength() <= 0) {
            return builder.getOriginalUrl();

        } else {
            return builder.getOriginalUrl() + "?x-oss-process=image/"
                    + "resize,s_" + builder.getMaxLength()
                    + "/quality,Q_" + builder.getQuality();

        }
    }

    private final Builder builder;

    private ImageUrl(Builder builder) {
        this.builder = builder;
    }

    public final Builder getBuilder() {
        return this.builder;
    }

    /**
     * Mutable settings read by getUrl each time it runs; every setter returns the same instance so
     * calls chain.
     */
    public final static class Builder {

        private WeakReference mView;
        private int mMaxLength;
        private String mOriginalUrl;
        /**
         * Quality starts at 100 and resize at true, so an unconfigured builder still appends Q_100
         * and uses m_fill.
         */
        private int mQuality = 100;
        private boolean mIsResize = true;
        private int mWidth;
        private int mHeight;

        /** The size in pixels that the image is shown at when no view gives one. */
        public final Builder setSize(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        public final int getWidth() {
            return this.mWidth;
        }

        public final int getHeight() {
            return this.mHeight;
        }

        public final Builder setView(View view) {
            this.mView = new WeakReference(view);
            return this;
        }

        public final Builder setMaxLength(int length) {
            this.mMaxLength = length;
            return this;
        }

        public final Builder setOriginalUrl(String url) {
            this.mOriginalUrl = url;
            return this;
        }

        public final Builder setQuality(int quality) {
            this.mQuality = quality;
            return this;
        }

        public final Builder setResize(boolean isResize) {
            this.mIsResize = isResize;
            return this;
        }

        public final View getView() {
            if (null == this.mView || null == this.mView.get()) {
                return null;
            } else {
                return (View) this.mView.get();
            }
        }

        public final String getOriginalUrl() {
            return this.mOriginalUrl;
        }

        public final int getQuality() {
            return this.mQuality;
        }

        public final int getMaxLength() {
            return this.mMaxLength;
        }

        public final boolean isResize() {
            return this.mIsResize;
        }

        /**
         * Overwrites any URL given to setOriginalUrl, and the new ImageUrl keeps this builder
         * itself rather than a snapshot of its values.
         */
        public final ImageUrl build(String originalUrl) {
            this.mOriginalUrl = originalUrl;
            return new ImageUrl(this);
        }
    }
}
