/*
 * Shows the sound list and sets a picked contact's ringtone. onCreate builds an adapter whose rows
 * bind a title and a click listener, then starts LoadRingtonThread with this activity as its
 * ResultLoadListner. onResultLoad appends each published batch to that adapter. The contact
 * ringtone is written when the picker returns, from the static path in SettingDialog.filePath.
 */
package com.misarex.pigeon_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the sounds as LoadRingtonThread publishes them, and sets a picked contact's ringtone to
 * the last copied sound.
 */
public class MainActivity extends Activity implements ResultLoadListner {

    private ArrayAdapter<RingtoneDetails> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);

        adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.layout_row) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so everything below must rebind title and listeners
                // for the new position.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.layout_row, parent, false);
                RingtoneDetails details = getItem(position);
                ((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
                // One listener serves both buttons of the row, and it is rebuilt on every bind so
                // it carries this row's id and position.
                ListviewBtnClickListner listner = new ListviewBtnClickListner(details.getRingtoneid(), position,
                        MainActivity.this);
                row.findViewById(R.id.btn_play1).setOnClickListener(listner);
                row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
                return row;
            }
        };
        ((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);

        // The load runs asynchronously and reports back through onResultLoad.
        new LoadRingtonThread(this).execute();
    }

    @Override
    public void onResultLoad(RingtoneDetails... values) {
        // Appends in publish order; an empty call adds nothing.
        adapter.addAll(values);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingDialog.contactRingtone starts the contacts picker under this request code.
        if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(SettingDialog.filePath)).toString());
            // data.getData() is the picked contact's URI; a cancelled pick fails the RESULT_OK
            // check and writes nothing.
            getContentResolver().update(data.getData(), values, null, null);
        }
    }

}
