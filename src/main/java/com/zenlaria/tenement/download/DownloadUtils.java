package com.zenlaria.tenement.download;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zenlaria.tenement.http.service.DownloadService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/** Downloads a file by its full URL into a folder, on a background thread. */
public class DownloadUtils {
    public static void downloadFile(String url, String destDir, String fileName, FileDownLoadObserver observer) {
        // The base address is never used: the service takes the full URL.
        DownloadService service = new Retrofit.Builder().baseUrl("http://localhost/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(DownloadService.class);
        service.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(body -> observer.saveFile(body, destDir, fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
