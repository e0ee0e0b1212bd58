/*
 * Wraps a Picasso RequestCreator so callers configure and start image loads through one class.
 * Each configuration method forwards to the wrapped creator and returns this wrapper, so calls
 * chain. The get, fetch and into methods then run the request. Every call mutates the same wrapped
 * creator, so settings accumulate in call order, and getRequestCreator exposes that creator for
 * options not forwarded here.
 */
package io.dcloud.uniplugin.utils.image;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 *            图片加载类(封装Picasso的RequestCreator)
 */

public class ImageRequestCreator {
    /**
     * 不设置加载时图片
     *
     * @return
     */
    public final ImageRequestCreator noPlaceholder() {
        requestCreator.noPlaceholder();
        return this;
    }

    /**
     * 加载时默认设置的图片
     *
     * @param placeholderResId
     * @return
     */
    public final ImageRequestCreator placeholder(@DrawableRes int placeholderResId) {
        requestCreator.placeholder(placeholderResId);
        return this;
    }

    /**
     * 加载时默认设置的图片
     *
     * @param placeholderDrawable
     * @return
     */
    public final ImageRequestCreator placeholder(@NonNull Drawable placeholderDrawable) {
        requestCreator.placeholder(placeholderDrawable);
        return this;
    }

    /**
     * 加载时失败时默认设置的图片
     *
     * @param errorResId
     * @return
     */
    public final ImageRequestCreator error(@DrawableRes int errorResId) {
        requestCreator.error(errorResId);
        return this;
    }

    /**
     * 加载时失败时默认设置的图片
     *
     * @param errorDrawable
     * @return
     */
    public final ImageRequestCreator error(@NonNull Drawable errorDrawable) {
        requestCreator.error(errorDrawable);
        return this;
    }

    /**
     * A tag groups requests so they can be paused, resumed or cancelled together through Picasso's
     * tag methods.
     */
    public final ImageRequestCreator tag(@NonNull Object tag) {
        requestCreator.tag(tag);
        return this;
    }

    /**
     * fit waits for the target ImageView to be measured and sizes the image to it. It therefore
     * applies only to the ImageView into overloads and cannot be combined with a resize call.
     */
    public final ImageRequestCreator fit() {
        requestCreator.fit();
        return this;
    }

    /**
     * 大小
     *
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    public final ImageRequestCreator resizeDimen(int targetWidth, int targetHeight) {
        // Both arguments are dimension resource IDs, which Picasso resolves to pixels; use
        // resizeInPx for raw pixel values.
        requestCreator.resizeDimen(targetWidth, targetHeight);
        return this;
    }

    /**
     * 大小
     *
     * @param targetWidthInPx
     * @param targetHeightInPx
     * @return
     */
    public final ImageRequestCreator resizeInPx(int targetWidthInPx, int targetHeightInPx) {
        requestCreator.resize(targetWidthInPx, targetHeightInPx);
        return this;
    }

    /**
     * 自定义加载图片的ScaleType
     *
     * @param alignGravity
     * @return
     */
    public final ImageRequestCreator centerCrop(int alignGravity) {
        // Picasso requires a resize with positive width and height when center crop is set; the
        // gravity chooses which part of the image is kept.
        requestCreator.centerCrop(alignGravity);
        return this;
    }

    /**
     * 自定义加载图片的ScaleType
     *
     * @return
     */
    public final ImageRequestCreator centerInside() {
        // Like centerCrop, this needs a prior resize; the image is scaled to fit inside the
        // requested bounds.
        requestCreator.centerInside();
        return this;
    }

    /**
     * Meaningful only with a resize: an image already smaller than the target is left at its own
     * size.
     */
    public final ImageRequestCreator onlyScaleDown() {
        requestCreator.onlyScaleDown();
        return this;
    }

    /**
     * 仅旋转目标View，并且不旋转源 Bitmap。
     *
     * @param degrees
     * @return
     */
    public final ImageRequestCreator rotate(float degrees) {
        requestCreator.rotate(degrees);
        return this;
    }

    /**
     * 仅旋转目标View，并且不旋转源 Bitmap。
     *
     * @param degrees
     * @param pivotX
     * @param pivotY
     * @return
     */
    public final ImageRequestCreator rotate(float degrees, float pivotX, float pivotY) {
        requestCreator.rotate(degrees, pivotX, pivotY);
        return this;
    }

    /**
     * 设置图片该配置定义此图像的解码选项。
     */
    public final ImageRequestCreator config(@NonNull Bitmap.Config config) {
        requestCreator.config(config);
        return this;
    }

    /**
     *   自定义Key
     *
     * @param key
     * @return
     */
    public final ImageRequestCreator stableKey(@Nullable String key) {
        // The key replaces the request URI in the cache key, so different URLs given the same key
        // share one cached image.
        requestCreator.stableKey(key);
        return this;
    }

    /**
     *         设置请求的优先级。
     *
     * @param priority
     * @return
     */
    public final ImageRequestCreator priority(@NonNull Picasso.Priority priority) {
        requestCreator.priority(priority);
        return this;
    }

    /**
     *                设置转换，该转换应用于此请求创建者附加的下一个                 Action 加载的Bitmap
     * @param transformation
     * @return
     */
    public final ImageRequestCreator transform(@NonNull Transformation transformation) {
        requestCreator.transform(transformation);
        return this;
    }

    /**
     *                设置转换列表，该列表应用于此请求创建者附加的下一个操作加载的Bitmap
     * @param transformations
     * @return
     */
    public final ImageRequestCreator transform(@NonNull List transformations) {
        requestCreator.transform(transformations);
        return this;
    }

    /**
     *                  设置在加载此图片时使用的其他内存缓存策略
     * @param policy
     * @param additional
     * @return
     */
    public final ImageRequestCreator memoryPolicy(@NonNull MemoryPolicy policy, @NonNull MemoryPolicy... additional) {
        // The varargs array is copied before it is passed on, so later changes to the caller's
        // array do not reach the request.
        requestCreator.memoryPolicy(policy, Arrays.copyOf(additional, additional.length));
        return this;
    }

    public final ImageRequestCreator networkPolicy(@NonNull NetworkPolicy policy, @NonNull NetworkPolicy... additional) {
        requestCreator.networkPolicy(policy, Arrays.copyOf(additional, additional.length));
        return this;
    }

    /**
     *         解码后的Bitmap设为可清除(purgeable)
     *
     * @return
     */
    public final ImageRequestCreator purgeable() {
        requestCreator.purgeable();
        return this;
    }

    /**
     *        禁止淡入淡出
     * @return
     */
    public final ImageRequestCreator noFade() {
        requestCreator.noFade();
        return this;
    }

    /**
     * 设置圆形图片
     * @return
     */
    public final ImageRequestCreator circle() {
        // Adds a CropCircleTransformation after any transforms already set, because Picasso
        // applies transformations in the order they were added.
        requestCreator.transform(new CropCircleTransformation());
        return this;
    }


    private final RequestCreator requestCreator;

    /**
     * Loads synchronously on the calling thread, and Picasso rejects this on the main thread. An
     * IOException is printed and turned into a null return, so null means the load failed.
     */
    public final Bitmap get() {
        Bitmap bitmap = null;
        try {
            bitmap = requestCreator.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Downloads into the caches without a target and reports through the callback, so a later load
     * can be served from cache.
     */
    public final void fetch(@NonNull Callback callback) {
        requestCreator.fetch(callback);
    }

    public final void into(@NonNull Target target) {
        requestCreator.into(target);
    }

    /**
     * Loads the image into a view inside the notification and posts the notification again under
     * the given id and tag.
     */
    public final void into(@NonNull RemoteViews remoteViews, int viewId, int notificationId, @NonNull Notification notification, @NonNull String tag, @NonNull Callback callback) {
        requestCreator.into(remoteViews, viewId, notificationId, notification, tag, callback);
    }

    /**
     * Loads the image into a view of each listed app widget and updates those widgets.
     */
    public final void into(@NonNull RemoteViews remoteViews, int viewId, @NonNull int[] appWidgetIds, @NonNull Callback callback) {
        requestCreator.into(remoteViews, viewId, appWidgetIds, callback);
    }

    public final void into(@NonNull ImageView imageView, @NonNull Callback callback) {
        requestCreator.into(imageView, callback);
    }

    public final void into(@NonNull ImageView imageView) {
        requestCreator.into(imageView);
    }

    /**
     * Maps Picasso's callback to the simpler LoadCallBack: success on load, and fail on error with
     * the exception dropped. loadCallBack is called without a null check, so it must not be null.
     */
    public final void into(@NonNull ImageView imageView, LoadCallBack loadCallBack) {
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadCallBack.success();
            }

            @Override
            public void onError(Exception e) {
                loadCallBack.fail();
            }
        });
    }

    /**
     * Returns the wrapped creator itself, so settings made through it also apply to loads started
     * from this wrapper.
     */
    public final RequestCreator getRequestCreator() {
        return this.requestCreator;
    }

    public ImageRequestCreator(@NonNull RequestCreator requestCreator) {
        this.requestCreator = requestCreator;
    }


    /**
     * A callback without the exception, used by the into overload that takes a LoadCallBack.
     */
    public interface LoadCallBack {
        void success();

        void fail();
    }

}
