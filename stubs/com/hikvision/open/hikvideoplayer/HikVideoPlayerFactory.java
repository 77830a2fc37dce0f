// Stand-in for the Hikvision player factory (native video player): no native library to load.
package com.hikvision.open.hikvideoplayer;

public class HikVideoPlayerFactory {
    public static void initLib(String appKey, boolean printLog) {
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
