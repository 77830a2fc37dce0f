// Stand-in for ijkplayer's IjkMediaPlayer (native video player): no native library to load.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
