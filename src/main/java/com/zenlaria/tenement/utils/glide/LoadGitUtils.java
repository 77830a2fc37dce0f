/*
 * Loads a resource id into an ImageView with Glide, with the request tied to the given context's
 * lifecycle.
 */
package com.zenlaria.tenement.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 动图加载类
 */

public class LoadGitUtils {

    public static void loadGif(Context context, int url, ImageView imageView) {

        Glide.with(context).load(url).into(imageView);

    }
}
