/*
 * Adapts an Rx observer of File into success, failure and progress callbacks. DownloadUtils calls
 * saveFile in its map step, so the body is written to disk in 8 KB chunks before the file reaches
 * onNext and onDownLoadSuccess, and each progress value is posted to the main thread. An
 * IOException thrown while saving ends the stream through onError, and so reaches onDownLoadFail.
 */
package com.zenlaria.tenement.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

/** Receives a download: the saved file, or the error, and the progress while saving. */
public abstract class FileDownLoadObserver extends DefaultObserver<File> {

    public abstract void onDownLoadSuccess(File t);

    public abstract void onDownLoadFail(Throwable e);

    /** progress in percent of total bytes; called on the main thread. */
    public abstract void onProgress(int progress, long total);

    @Override
    public void onNext(File file) {
        onDownLoadSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /** Writes the body to destDir/fileName, reporting progress. */
    public File saveFile(ResponseBody body, String destDir, String fileName) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the size is unknown, so progress is reported only for a
                // known total; 4096 of 8192 bytes gives 50.
                if (total > 0) {
                    int progress = (int) (sum * 100 / total);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress(progress, total));
                }
            }
        }
        return file;
    }
}
