/*
 * Glide configuration that caps the in-memory cache and the app-internal disk cache. It also turns
 * off manifest module discovery, so only this module's options apply.
 */
package com.brasaria.frame.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class FrameAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 20 MB is 20,971,520 bytes; the 100 MB disk cache below is 104,857,600 bytes.
        int memoryCacheSizeBytes = 1024 * 1024 * 20; // 20mb
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        int diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));

    }

    // 是否需要解析 manifest.xml 中的 GlideModule 信息，设置为false就不会去解析 Manifest
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
