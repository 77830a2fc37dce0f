/*
 * Wraps the screen's IjkVideoView, found by id at construction, behind chainable calls:
 * setPlaySource stores the url and startPlay hands it to the view and starts it, so the source
 * must be set first. The pause, resume and destroy calls forward to pause, start and stopPlayback.
 */
package com.zenlaria.tenement.ui.aty.newmodule.safety;

import android.app.Activity;
import android.content.res.Configuration;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.zenlaria.tenement.R;

/**
 * Plays one stream in the screen's video_view.
 */
public class PlayerView {
    private final IjkVideoView videoView;
    private String url;

    public PlayerView(Activity activity) {
        videoView = activity.findViewById(R.id.video_view);
    }

    public PlayerView setScaleType(int type) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView setForbidHideControlPanl(boolean forbid) {
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.url = url;
        return this;
    }

    /**
     * If setPlaySource was never called, url is null and that null goes to setVideoPath.
     */
    public PlayerView startPlay() {
        videoView.setVideoPath(url);
        videoView.start();
        return this;
    }

    public void onPause() {
        videoView.pause();
    }

    public void onResume() {
        videoView.start();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
