// Stand-in for MNUpdateAPK (com.maning.updatelibrary): downloads the APK with OkHttp on its own
// thread (callbacks come on the main thread), checks the permission to install unknown apps, and
// hands the file to the platform's installer.
package com.maning.updatelibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallUtils {
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private String apkUrl;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Saves the file as update.apk in the app's external (else internal) cache folder. */
    public void startDownload() {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File file = new File(dir, "update.apk");
        callBack.onStart();
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                ResponseBody body = response.body();
                final long total = body.contentLength();
                long current = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long done = current;
                            MAIN.post(() -> callBack.onLoading(total, done));
                        }
                    }
                }
                MAIN.post(() -> callBack.onComplete(file.getAbsolutePath()));
            } catch (final Exception e) {
                MAIN.post(() -> callBack.onFail(e));
            }
        }).start();
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) callBack.onGranted();
        else callBack.onDenied();
    }

    /** Opens the system page for installing unknown apps and checks again when the user comes back. */
    public static void openInstallPermissionSetting(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        SettingFragment fragment = new SettingFragment();
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, "install_permission").commitAllowingStateLoss();
    }

    /** An invisible fragment that starts the settings page and hears its result. */
    public static class SettingFragment extends Fragment {
        InstallPermissionCallBack callBack;

        @SuppressLint("InlinedApi")
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName())), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callBack != null) checkInstallPermission(getActivity(), callBack);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** From Android 7 the file goes through the support FileProvider of authority <package>.fileProvider. */
    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File file = new File(path);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }
}
