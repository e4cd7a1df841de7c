package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource; url holds the resource id.
 */
public class RingtonePlayer {

    int url;
    Activity activity;

    public RingtonePlayer(int url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public void startPlaying() {
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, url);
        // Each player frees itself when its sound ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mediaPlayer.start();
    }

}
