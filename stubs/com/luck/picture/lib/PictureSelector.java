// Stand-in for PictureSelector 2.x (com.luck.picture.lib): opens the system's content picker and turns its answer into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, whose result list travels in the returned intent's extras,
 * obtainMultipleResult rebuilds it from static fields set by the last forResult call.
 */
public final class PictureSelector {
    static Context sContext;
    static List<LocalMedia> sSelected = new ArrayList<>();
    static int sMaxSelectNum = 9;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType == 1 ? "image/*" : "*/*");
    }

    /**
     * The files picked before (selectionMedia) followed by the ones the picker returned, at most
     * maxSelectNum. Content the picker hands over as content: URIs is copied into the cache folder.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(sSelected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && result.size() < sMaxSelectNum) result.add(new LocalMedia(path));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Every copied item gets a .jpg name whatever its real type, and an item that fails to
        // copy is skipped.
        File file = new File(sContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
