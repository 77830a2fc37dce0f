/*
 * Static entry point that returns Glide's request managers typed as GlideRequests for a Context, a
 * support Fragment or a View.
 */
package com.brasaria.frame.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out GlideRequests (Glide builds them through GeneratedAppGlideModuleImpl).
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only because GeneratedAppGlideModuleImpl makes Glide build every
        // RequestManager as GlideRequests; without that module it would throw ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
