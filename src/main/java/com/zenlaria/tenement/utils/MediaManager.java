/*
 * Keeps one shared MediaPlayer for the app. playSound reuses it and so cuts off any earlier sound,
 * stop halts it, and release frees it so that the next playSound makes a new one.
 */
package com.zenlaria.tenement.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/** Plays one sound at a time from a URL or file path. */
public class MediaManager {
    private static MediaPlayer player;

    public static void playSound(Context context, String path, MediaPlayer.OnCompletionListener onCompletion) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // Reset returns a used player to its idle state, which setDataSource needs.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletion);
            player.setDataSource(path);
            // Playback starts once asynchronous preparation finishes, so playSound returns before
            // the sound begins.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static void stop() {
        if (player != null && player.isPlaying()) player.stop();
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
