// Stand-in for the ijkplayer video view (native video player): a View that takes a stream URL and
// counts as playing after start(); nothing is drawn.
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    private String path;
    private boolean playing;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        playing = path != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
