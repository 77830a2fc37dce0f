/*
 * Empty subclass of Glide's RequestOptions that adds no options of its own.
 */
package com.brasaria.frame.utils.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {
}
