// Stand-in for the Hikvision player (native video player): accepts a stream URL and reports it
// playing through the callback; nothing is drawn.
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;

public class HikVideoPlayer {
    /** Error code of a start without a stream URL. */
    public static final int ERROR_NO_URL = 0x10;
    private int lastError;
    private String url;

    public void setHardDecodePlay(boolean hardDecode) {
    }

    public void setSmartDetect(boolean smartDetect) {
    }

    public void setSurfaceTexture(SurfaceTexture surface) {
    }

    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        if (TextUtils.isEmpty(url)) {
            lastError = ERROR_NO_URL;
            return false;
        }
        this.url = url;
        callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
        return true;
    }

    public void stopPlay() {
        url = null;
    }

    public void openDigitalZoom(CustomRect original, CustomRect current) {
    }

    public void closeDigitalZoom() {
    }

    public int getLastError() {
        return lastError;
    }
}
