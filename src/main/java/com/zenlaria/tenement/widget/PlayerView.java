/*
 * Gathers what a video player screen needs from its activity, all within the constructor. It tries
 * once to load the ijkplayer native libraries and records success in playerSupport. It then reads
 * the screen width and the music stream's maximum volume, builds a LayoutQuery, and looks up the
 * video view.
 */
package com.zenlaria.tenement.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.LayoutQuery;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.aty.newmodule.safety.VideoAreaDetailsActivity;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerView {
        private static final String TAG = com.zenlaria.tenement.ui.aty.newmodule.safety.PlayerView.class.getSimpleName();
        private final  VideoAreaDetailsActivity mActivity;
        private final  int screenWidthPixels;
        private final  AudioManager audioManager;
        private final  int mMaxVolume;
        private final LayoutQuery query;
        private final  IjkVideoView videoView;
        private boolean playerSupport = false;
        private final Context mContext;

        public PlayerView(VideoAreaDetailsActivity activity) {

            this.mActivity = activity;
            mContext = activity;
            //初始化ijkplayer播放器
            try {
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                playerSupport = true;
            } catch (Throwable e) {
                Log.e(TAG, "loadLibraries error", e);
            }
            //获取屏幕宽度
            screenWidthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            query = new LayoutQuery(mActivity);
            // Returns null unless the activity's content view is already set and contains
            // video_view, so construct this after setContentView.
            videoView = mActivity.findViewById(R.id.video_view);
        }

}
