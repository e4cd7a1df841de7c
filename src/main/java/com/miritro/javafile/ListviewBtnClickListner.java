/*
 * Click listener for one list row that either plays the row's raw sound or starts copying it to
 * storage, chosen by the id of the clicked button.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.pigeon_sounds.R;

/**
 * Handles the play and settings buttons of one list row.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

    int ringtoneId;
    int position;
    Activity activity;
    private RingtonePlayer player;

    public ListviewBtnClickListner(int ringtoneId, int position, Activity activity) {
        this.position = position;
        this.activity = activity;
        this.ringtoneId = ringtoneId;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_play1:
                // A new player is made on every play click, and player keeps only the latest one.
                player = new RingtonePlayer(ringtoneId, activity);
                player.startPlaying();
                break;

            case R.id.btn_setting1:
                FileDownloader downloader = new FileDownloader(activity, ringtoneId);
                downloader.startDownload();
                break;
            default:
                break;
        }
    }

}
