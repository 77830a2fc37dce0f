/*
 * Because getExcludedModuleClasses and getRequestManagerFactory are package-private in
 * GeneratedAppGlideModule, this class must sit in Glide's own package to override them. Every
 * other callback forwards to one FrameAppGlideModule.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brasaria.frame.utils.glide.FrameAppGlideModule;
import com.brasaria.frame.utils.glide.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for FrameAppGlideModule: Glide looks this class
 * up by name, applies the module's options and builds every RequestManager as a GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * This is the single module instance, so the options and components it sets are the ones Glide
     * uses.
     */
    private final FrameAppGlideModule appGlideModule = new FrameAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also loads modules declared in the manifest is decided by
        // FrameAppGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // The set is empty, so no library module is excluded from registration.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // GlideRequests::new matches the factory's constructor signature, so every RequestManager
        // Glide hands out is a GlideRequests; GlideApp's casts depend on this.
        return GlideRequests::new;
    }
}
