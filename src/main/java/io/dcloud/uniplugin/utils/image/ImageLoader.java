/*
 * Keeps one lazily built Picasso instance, backed by an OkHttp3 downloader with a disk cache, and
 * hands out ImageRequestCreator wrappers around its requests. The first getPicasso call builds the
 * instance from HybridInteractionModule.context, so that context must be set first; later calls
 * reuse the static field. The invalidate overloads evict an entry from that instance's memory
 * cache.
 */
package io.dcloud.uniplugin.utils.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.dcloud.uniplugin.HybridInteractionModule;

import java.io.File;

/**
 *
 *      picasso image loader
 */
public class ImageLoader {

    private static Picasso mPicasso = null;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the disk cache size limit handed to the downloader.
     */
    private static long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    public static Picasso getPicasso() {
        if (mPicasso == null) {
            //下面是对Picasso进行配置
            Picasso.Builder builder = new Picasso.Builder(HybridInteractionModule.context);
            builder.downloader(new OkHttp3Downloader(getPicassoCacheDir(HybridInteractionModule.context), MAX_DISK_CACHE_SIZE));
            mPicasso = builder.indicatorsEnabled(false).loggingEnabled(false).build();
        }
        return mPicasso;
    }

    public static File getPicassoCacheDir(Context context) {
        // cache dir
        File cacheDir;

        // External cache is preferred when storage is mounted. getExternalCacheDir can still
        // return null, so internal cache is the fallback in both branches.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();

            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
        } else {
            cacheDir = context.getCacheDir();
        }

        cacheDir = new File(cacheDir, "picasso_cache");
        if (!cacheDir.exists())
            cacheDir.mkdir();

        return cacheDir;
    }


    public static ImageRequestCreator load(String path) {
        // A null path yields null instead of a request, so callers of this overload must check the
        // result before chaining.
        if (path == null)
            return null;
        return new ImageRequestCreator(getPicasso().load(path));
    }

    public static ImageRequestCreator load(File file) {
        return new ImageRequestCreator(getPicasso().load(file));
    }

    public static ImageRequestCreator load(Uri uri) {
        return new ImageRequestCreator(getPicasso().load(uri));
    }

    public static ImageRequestCreator load(@DrawableRes int resourceId) {
        return new ImageRequestCreator(getPicasso().load(resourceId));
    }


    public static void invalidate(String path) {
        if (path != null)
            getPicasso().invalidate(path);
    }

    public static void invalidate(Uri uri) {
        getPicasso().invalidate(uri);
    }

    public static void invalidate(File file) {
        getPicasso().invalidate(file);
    }

}
