/*
 * Each startPlaying call creates a new MediaPlayer for the stored raw resource and starts it at
 * once; the completion callback releases it.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource.
 */
public class RingtonePlayer {

    int ringtoneId;
    Activity activity;

    public RingtonePlayer(int ringtoneId, Activity activity) {
        this.ringtoneId = ringtoneId;
        this.activity = activity;
    }

    public void startPlaying() {
        // Nothing stops an earlier player, so repeated calls can overlap their sounds.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneId);
        // Each player frees itself when its sound ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mediaPlayer.start();
    }

}
