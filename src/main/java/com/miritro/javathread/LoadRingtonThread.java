/*
 * Builds the fixed list of twenty sounds, each pairing a raw resource id with a title, and
 * delivers the entries one at a time to the creating activity while a Loading... dialog is shown.
 * The constructor shows the dialog at once, and it requires the activity to implement
 * ResultLoadListner. doInBackground builds the list off the UI thread and publishes each entry.
 * AsyncTask then calls onProgressUpdate on the UI thread, which forwards the entry to the
 * listener. onPostExecute closes the dialog once doInBackground returns.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.pigeon_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

    /**
     * Display titles; getRingtoneDetails pairs the title numbered N with R.raw.ringtone_N.
     */
    private static final String RINGTONE_TITLE_1 = "Pigeon Bird 1";
    private static final String RINGTONE_TITLE_2 = "Pigeon Bird 2";
    private static final String RINGTONE_TITLE_3 = "Pigeon Bird 3";
    private static final String RINGTONE_TITLE_4 = "Pigeon Bird 4";
    private static final String RINGTONE_TITLE_5 = "Pigeon Bird 5";
    private static final String RINGTONE_TITLE_6 = "Pigeon Bird 6";
    private static final String RINGTONE_TITLE_7 = "Pigeon Bird 7";
    private static final String RINGTONE_TITLE_8 = "Pigeon Bird 8";
    private static final String RINGTONE_TITLE_9 = "Pigeon Bird 9";
    private static final String RINGTONE_TITLE_10 = "Pigeon Bird 10";
    private static final String RINGTONE_TITLE_11 = "Pigeon Bird 11";
    private static final String RINGTONE_TITLE_12 = "Pigeon Bird 12";
    private static final String RINGTONE_TITLE_13 = "Pigeon Bird 13";
    private static final String RINGTONE_TITLE_14 = "Pigeon Bird 14";
    private static final String RINGTONE_TITLE_15 = "Pigeon Bird 15";
    private static final String RINGTONE_TITLE_16 = "Pigeon Bird 16";
    private static final String RINGTONE_TITLE_17 = "Pigeon Bird 17";
    private static final String RINGTONE_TITLE_18 = "Pigeon Bird 18";
    private static final String RINGTONE_TITLE_19 = "Pigeon Bird 19";
    private static final String RINGTONE_TITLE_20 = "Pigeon Bird 20";
    /**
     * Created and shown by the constructor, and closed in onPostExecute.
     */
    private ProgressDialog dialog;
    private ResultLoadListner resultLoadListner;

    /**
     * Must be called on the UI thread because it shows the dialog; call execute on the result to
     * start loading.
     */
    public LoadRingtonThread(Activity activity) {
        // The cast throws ClassCastException at construction if the activity does not implement
        // ResultLoadListner.
        resultLoadListner = (ResultLoadListner) activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.show();
    }

    @Override
    protected Void doInBackground(String... args) {

        // Runs on the worker thread; list order sets the order in which entries reach the
        // listener.
        List<RingtoneDetails> _details = getRingtoneDetails();
        int length = _details.size();
        for (int i = 0; i < length; i++) {
            // Each call carries one entry, so onProgressUpdate receives an array of length one,
            // and the calls are queued to the UI thread in order.
            publishProgress(_details.get(i));
        }

        // Nothing is returned, since every result has already gone out through publishProgress.
        return null;
    }

    @Override
    protected void onProgressUpdate(RingtoneDetails... values) {
        // Runs on the UI thread, so the listener may touch views directly.
        resultLoadListner.onResultLoad(values);
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(Void result) {
        // Guarding with isShowing leaves a dialog that is already closed alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }
    
    /**
     * Returns a new list of 20 entries in order 1 to 20; each call builds fresh RingtoneDetails
     * objects.
     */
    public List<RingtoneDetails> getRingtoneDetails() {
        List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

        // Each block follows the same steps: create an entry, set the raw resource id, set the
        // matching title, then append it.
        RingtoneDetails ringtone_1 = new RingtoneDetails();
        ringtone_1.setRingtoneid(R.raw.ringtone_1);
        ringtone_1.setTitle(RINGTONE_TITLE_1);
        details.add(ringtone_1);

        RingtoneDetails ringtone_2 = new RingtoneDetails();
        ringtone_2.setRingtoneid(R.raw.ringtone_2);
        ringtone_2.setTitle(RINGTONE_TITLE_2);
        details.add(ringtone_2);

        RingtoneDetails ringtone_3 = new RingtoneDetails();
        ringtone_3.setRingtoneid(R.raw.ringtone_3);
        ringtone_3.setTitle(RINGTONE_TITLE_3);
        details.add(ringtone_3);

        RingtoneDetails ringtone_4 = new RingtoneDetails();
        ringtone_4.setRingtoneid(R.raw.ringtone_4);
        ringtone_4.setTitle(RINGTONE_TITLE_4);
        details.add(ringtone_4);

        RingtoneDetails ringtone_5 = new RingtoneDetails();
        ringtone_5.setRingtoneid(R.raw.ringtone_5);
        ringtone_5.setTitle(RINGTONE_TITLE_5);
        details.add(ringtone_5);

        RingtoneDetails ringtone_6 = new RingtoneDetails();
        ringtone_6.setRingtoneid(R.raw.ringtone_6);
        ringtone_6.setTitle(RINGTONE_TITLE_6);
        details.add(ringtone_6);

        RingtoneDetails ringtone_7 = new RingtoneDetails();
        ringtone_7.setRingtoneid(R.raw.ringtone_7);
        ringtone_7.setTitle(RINGTONE_TITLE_7);
        details.add(ringtone_7);

        RingtoneDetails ringtone_8 = new RingtoneDetails();
        ringtone_8.setRingtoneid(R.raw.ringtone_8);
        ringtone_8.setTitle(RINGTONE_TITLE_8);
        details.add(ringtone_8);

        RingtoneDetails ringtone_9 = new RingtoneDetails();
        ringtone_9.setRingtoneid(R.raw.ringtone_9);
        ringtone_9.setTitle(RINGTONE_TITLE_9);
        details.add(ringtone_9);

        RingtoneDetails ringtone_10 = new RingtoneDetails();
        ringtone_10.setRingtoneid(R.raw.ringtone_10);
        ringtone_10.setTitle(RINGTONE_TITLE_10);
        details.add(ringtone_10);

        RingtoneDetails ringtone_11 = new RingtoneDetails();
        ringtone_11.setRingtoneid(R.raw.ringtone_11);
        ringtone_11.setTitle(RINGTONE_TITLE_11);
        details.add(ringtone_11);

        RingtoneDetails ringtone_12 = new RingtoneDetails();
        ringtone_12.setRingtoneid(R.raw.ringtone_12);
        ringtone_12.setTitle(RINGTONE_TITLE_12);
        details.add(ringtone_12);

        RingtoneDetails ringtone_13 = new RingtoneDetails();
        ringtone_13.setRingtoneid(R.raw.ringtone_13);
        ringtone_13.setTitle(RINGTONE_TITLE_13);
        details.add(ringtone_13);

        RingtoneDetails ringtone_14 = new RingtoneDetails();
        ringtone_14.setRingtoneid(R.raw.ringtone_14);
        ringtone_14.setTitle(RINGTONE_TITLE_14);
        details.add(ringtone_14);

        RingtoneDetails ringtone_15 = new RingtoneDetails();
        ringtone_15.setRingtoneid(R.raw.ringtone_15);
        ringtone_15.setTitle(RINGTONE_TITLE_15);
        details.add(ringtone_15);

        RingtoneDetails ringtone_16 = new RingtoneDetails();
        ringtone_16.setRingtoneid(R.raw.ringtone_16);
        ringtone_16.setTitle(RINGTONE_TITLE_16);
        details.add(ringtone_16);

        RingtoneDetails ringtone_17 = new RingtoneDetails();
        ringtone_17.setRingtoneid(R.raw.ringtone_17);
        ringtone_17.setTitle(RINGTONE_TITLE_17);
        details.add(ringtone_17);

        RingtoneDetails ringtone_18 = new RingtoneDetails();
        ringtone_18.setRingtoneid(R.raw.ringtone_18);
        ringtone_18.setTitle(RINGTONE_TITLE_18);
        details.add(ringtone_18);

        RingtoneDetails ringtone_19 = new RingtoneDetails();
        ringtone_19.setRingtoneid(R.raw.ringtone_19);
        ringtone_19.setTitle(RINGTONE_TITLE_19);
        details.add(ringtone_19);

        // To add a sound, add a raw resource, a title constant and one more block like this before
        // the return.
        RingtoneDetails ringtone_20 = new RingtoneDetails();
        ringtone_20.setRingtoneid(R.raw.ringtone_20);
        ringtone_20.setTitle(RINGTONE_TITLE_20);
        details.add(ringtone_20);

        // The list is returned to doInBackground, which publishes every element.
        return details;
    }

}
