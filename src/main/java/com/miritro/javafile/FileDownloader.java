/*
 * Copies one raw sound resource into a new .mp3 file in the external storage root while a modal
 * dialog shows the bytes copied, then hands the file's path to SettingDialog. startDownload builds
 * the dialog on the calling thread before it starts a worker thread running downloadFile, because
 * the worker's posted runnables use dialog, progressBar and cur_val. The worker does the file I/O
 * and sends every UI change back through runOnUiThread. downloadedSize and totalSize are the state
 * shared between the two threads. On success the progress dialog closes and the setting dialog
 * opens; on an exception, showError closes it and shows a toast.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.pigeon_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {

    String downloadedFileName;
    String localStoreFilePath;
    int dwnload_file_id;
    ProgressBar progressBar;
    Dialog dialog;
    // declare the variable cur_val of TextView type
    TextView cur_val;
    /**
     * Running count of bytes written, starting at 0 for this instance; posted runnables read it
     * when they run, so the label may show a later count than the chunk that posted it.
     */
    int downloadedSize = 0;
    int totalSize = 0;
    Activity activity;

    public FileDownloader(Activity context, int file_id) {
        activity = context;
        dwnload_file_id = file_id;

    }

    /**
     * Must be called on the UI thread, since showProgress creates and shows a Dialog.
     */
    public void startDownload() {
        showProgress(dwnload_file_id);
        new Thread(new Runnable() {
            public void run() {
                downloadFile();
            }
        }).start();

    }

    void downloadFile() {
        // Copy the chosen raw sound resource to a new file in external storage,
        // then offer the options for using it.
        try {
            File SDCardRoot = Environment.getExternalStorageDirectory();

            // Names the file from milliseconds since boot, so successive copies get different
            // names; for example 123456 gives tone123456.mp3.
            downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
            File file = new File(SDCardRoot, downloadedFileName);
            localStoreFilePath = file.getAbsolutePath();

            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = activity.getResources().openRawResource(dwnload_file_id);
            // The descriptor is opened only to read the resource length for the bar's maximum, and
            // it is closed at once.
            AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(dwnload_file_id);
            totalSize = (int) sampleFD.getLength();
            sampleFD.close();

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setMax(totalSize);
                }

            });

            byte[] buffer = new byte[1024];
            int bufferLength = 0;

            // read returns -1 at the end of the stream, which ends the loop; each pass copies up
            // to 1024 bytes.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                // update the progressbar //
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setProgress(downloadedSize);
                        // Example: 51200 of 204800 bytes gives per 25, and integer division by
                        // 1024 shows Downloaded 50KB / 200KB (25%).
                        float per = ((float) downloadedSize / totalSize) * 100;
                        cur_val.setText("Downloaded " + downloadedSize / 1024 + "KB / " + totalSize / 1024 + "KB (" + (int) per
                                + "%)");
                    }
                });
            }

            // close the streams when complete //
            fileOutput.close();
            inputStream.close();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();

                    new SettingDialog(activity, localStoreFilePath).showDialog();
                }
            });

        } catch (Exception e) {
            // Any failure, including a storage write error, ends here; showError also closes the
            // progress dialog.
            showError("Error : Please check your internet connection " + e);
        }
    }

    void showError(final String err) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                dialog.dismiss();
                Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
            }
        });
    }

    void showProgress(int file_id) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setTitle("Download Progress");
        // Not cancelable, so it stays up until downloadFile or showError dismisses it.
        dialog.setCancelable(false);

        // set the message to display
        TextView text = (TextView) dialog.findViewById(R.id.tv1);
        text.setText("Downloading... ");
        // set the cur_val to display
        cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();

        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));

    }

}
