/*
 * Opens the system settings page with this app's details, where the user can grant permissions.
 */
package com.zenlaria.tenement.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageUtils {
    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }

    /** Opens the system page of this app, where its permissions are granted. */
    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // The context need not be an activity, so the page is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
