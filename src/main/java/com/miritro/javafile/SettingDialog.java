/*
 * Shows a list of uses for a copied sound file and acts on the chosen one: registering it in
 * MediaStore and making it the default ringtone, alarm or notification sound, opening a contact
 * picker, or sharing it. The constructor stores the file path and builds the dialog. showDialog
 * fills the list from a string array and registers this object as the click listener. onItemClick
 * runs the chosen action and then closes the dialog. Each action reads the file from the static
 * filePath.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.pigeon_sounds.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {

    private Activity act;
    private Dialog dialog;
    private String[] optionArray;
    /**
     * Static, so every instance and other classes see the path given to the most recently
     * constructed SettingDialog.
     */
    public static String filePath;

    /**
     * Request code sent with the contact pick so that the result returned to act can be matched to
     * it.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x00012001;

    public SettingDialog(Activity activity, String localStoreFilePath) {
        act = activity;
        filePath = localStoreFilePath;
        dialog = new Dialog(activity);
        dialog.setTitle("Save As a");
    }

    public void showDialog() {
        dialog.setContentView(R.layout.layout_listview);

        ListView listView = (ListView) dialog.findViewById(R.id.main_grid_view);

        optionArray = act.getResources().getStringArray(R.array.setting_dialog);

        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.parseColor("#ffffff"));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes optionArray, so the order of R.array.setting_dialog must match these
        // cases; useToneAs takes ringtone, notification, alarm in that order, so case 1 selects
        // alarm and case 2 selects notification.
        switch (position) {
            case 0:
                useToneAs(true, false, false);
                break;
            case 1:
                useToneAs(false, false, true);
                break;
            case 2:
                useToneAs(false, true, false);
                break;
            case 3:
                // Contacts
                contactRingtone();
                break;
            case 4:
                // Share
                shareRingtone();

                break;
            default:
                break;
        }
        // Runs for every position, including unmatched ones.
        dialog.dismiss();
    }

    public void shareRingtone() {
        File file = new File(filePath);
        // Shares a file scheme URI built directly from the stored path.
        Uri audioUri = Uri.fromFile(file);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, audioUri);

        act.startActivity(Intent.createChooser(share, "Share Via"));
    }

    public void contactRingtone() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
    }

    public void useToneAs(boolean ringtone, boolean notification, boolean alarm) {
        // START SETTING THE FILE AS THE RINGTONE
        File file = new File(filePath);

        if (file.exists()) {

            ContentValues content_Values = new ContentValues();
            // The row is flagged as ringtone, notification and alarm together, whatever flags were
            // passed; the flags only decide which default is changed below.
            content_Values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            content_Values.put(MediaStore.MediaColumns.TITLE, "ring");
            content_Values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            content_Values.put(MediaStore.MediaColumns.SIZE, file.length());
            content_Values.put(MediaStore.Audio.Media.ARTIST, "tone" + SystemClock.elapsedRealtime());
            content_Values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            content_Values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            content_Values.put(MediaStore.Audio.Media.IS_ALARM, true);
            content_Values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // The target table is chosen from the path, and the insert returns the new row's URI,
            // which is used as the default.
            Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri uri = act.getContentResolver().insert(ringtoneUri, content_Values);
            try {
                // Only the first true flag applies; for example, useToneAs(false, false, true)
                // sets only the alarm.
                if (ringtone) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE, uri);
                    Log.i("ring_path", file.getAbsolutePath() + "");
                }
                else if (notification) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, uri);
                    Log.i("notification_path", file.getAbsolutePath() + "");
                }
                else if (alarm) {
                    RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, uri);
                    Log.i("alarm_path", file.getAbsolutePath() + "");
                }

            } catch (Throwable t) {
                t.printStackTrace();
                Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
                // Returning here skips the Set toast.
                return;
            }

            Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();

        }
        else {
            Log.i("file path", file.getAbsolutePath() + "");
            Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
        }

    }

}
