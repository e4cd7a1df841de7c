package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.pigeon_sounds.R;

/**
 * Handles the play and settings buttons of one list row; url holds a raw resource id, not a web
 * address.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

    int url;
    int position;
    Activity activity;
    private RingtonePlayer player;

    public ListviewBtnClickListner(int url, int position, Activity activity) {
        this.position = position;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_play1:
                // Each tap creates a new player.
                player = new RingtonePlayer(url, activity);
                player.startPlaying();
                break;

            case R.id.btn_setting1:
                // Each tap copies the resource to a new file.
                FileDownloader downloader = new FileDownloader(activity, url);
                downloader.startDownload();
                break;
            default:
                break;
        }
    }

}
