package com.brasaria.frame.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** The size of the disk cache, e.g. "1.50MB". */
    public String getCacheSize(Context context) {
        return String.format("%.2fMB", folderSize(Glide.getPhotoCacheDir(context)) / 1024f / 1024f);
    }

    /** Clears the memory cache at once and the disk cache on a worker thread. */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
