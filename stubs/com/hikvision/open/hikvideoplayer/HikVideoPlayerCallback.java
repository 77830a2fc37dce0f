// Stand-in for the Hikvision player's status callback (native video player).
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {
    enum Status { SUCCESS, FAILED, EXCEPTION }

    void onPlayerStatus(Status status, int errorCode);
}
