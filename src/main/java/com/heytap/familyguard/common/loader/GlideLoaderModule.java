/*
 * Configures Glide for the whole app. applyOptions replaces the disk cache executor and sets fixed
 * memory limits before Glide is built, and registerComponents then strips
 * ExifInterfaceImageHeaderParser entries from the registry's parser list. Manifest parsing is
 * turned off, so modules declared in the manifest are not read.
 */
package com.heytap.familyguard.common.loader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.module.AppGlideModule;
import com.heytap.familyguard.common.log.OppoLog;

import java.util.ArrayList;
import java.util.List;

/**
 * GlideModule for provide some common functions
 */
@Keep
public class GlideLoaderModule extends AppGlideModule {
    private static final String TAG = "GlideLoaderModule";
    /**
     * 20 MiB, that is 20 x 1,048,576 = 20,971,520 bytes, for decoded resources held in memory.
     */
    private final static int sMemoryCacheSizeBytes = 1024 * 1024 * 20; // 20 mb
    /**
     * 30 MiB, that is 31,457,280 bytes, of bitmaps kept for reuse by later decodes.
     */
    private final static int sBitmapPoolSizeBytes = 1024 * 1024 * 30; // 30 mb

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        OppoLog.i(TAG, "GlideLoaderModule--------applyOptions--------");

        // Throwables escaping disk cache tasks go to this strategy, which only logs them at debug
        // level and does not rethrow.
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor(new GlideExecutor.UncaughtThrowableStrategy() {
            @Override
            public void handle(Throwable t) {
                OppoLog.d(TAG, t.toString());
            }
        }));

        // Apply options to the builder here.
        builder.setMemoryCache(new LruResourceCache(sMemoryCacheSizeBytes));
        builder.setBitmapPool(new LruBitmapPool(sBitmapPoolSizeBytes));
    }

    /**
     * Removes every ExifInterfaceImageHeaderParser image header parser from the registry.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        List<ImageHeaderParser> parsers = registry.getImageHeaderParsers();
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // over parsers would throw ConcurrentModificationException.
        List<ImageHeaderParser> parsers2 = new ArrayList<ImageHeaderParser>();
        for (ImageHeaderParser p : parsers) {
            if (p instanceof ExifInterfaceImageHeaderParser) {
                parsers2.add(p);
            }
        }
        for (ImageHeaderParser p : parsers2) {
            parsers.remove(p);
        }
    }
}
