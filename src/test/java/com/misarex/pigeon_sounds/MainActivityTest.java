/*
 * Drives MainActivity end to end under Robolectric. launch waits for twenty rows and a closed
 * loading dialog. tap binds a fresh row through the adapter and clicks one of its buttons.
 * tapSettings waits for the copy's progress dialog to be replaced by the next dialog. The static
 * SettingDialog.filePath and CONTACT_CHOOSER_ACTIVITY_CODE link the activity, the dialogs and the
 * assertions. The tests check titles, playback, the copied bytes and progress text, the options
 * offered, and each option's effect on system settings, contacts and shared intents.
 */
package com.misarex.pigeon_sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miritro.javafile.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Idles the main looper until the background work of LoadRingtonThread or FileDownloader is done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass runs posted main-thread work, such as progress updates and completion
        // callbacks, then sleeps so background threads can advance; 500 passes of 10 ms give about
        // five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout fails here instead of letting the test go on with half-finished work.
        assertTrue(done.getAsBoolean());
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.main_grid_view);
    }

    private static Activity launch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Captured right after setup, while the loading dialog is the latest, so later dialogs
        // cannot change what the condition checks.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> list(activity).getCount() == 20 && !loading.isShowing());
        return activity;
    }

    private static void tap(Activity activity, int position, int buttonId) {
        // A null convertView inflates a new row with its own listener, so a button can be clicked
        // without laying out the ListView.
        list(activity).getAdapter().getView(position, null, list(activity)).findViewById(buttonId).performClick();
    }

    /** Taps the settings button of a row and waits for the copy to end; returns the progress dialog. */
    private static Dialog tapSettings(Activity activity, int position) throws InterruptedException {
        tap(activity, position, R.id.btn_setting1);
        Dialog progress = ShadowDialog.getLatestDialog();
        // On success a settings dialog becomes the latest; on a failed copy none follows, so the
        // failure test waits on a toast instead.
        idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
        return progress;
    }

    private static ListView options() {
        // The options dialog reuses the main_grid_view id for its list, and it is looked up afresh
        // from the latest dialog on each call.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
    }

    @Test
    public void openShowsTwentySoundsInOrderAndClosesLoadingDialog() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog shown is the loading one.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        idleUntil(() -> !loading.isShowing());

        ListView list = list(activity);
        assertEquals(20, list.getCount());
        for (int i = 0; i < 20; i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            // Titles are 1-based: row 0 reads "Pigeon Bird 1" and row 19 reads "Pigeon Bird 20".
            assertEquals("Pigeon Bird " + (i + 1), title.getText().toString());
        }
    }

    @Test
    public void playButtonPlaysThatRowsSoundWithANewPlayerEachTap() throws InterruptedException {
        // Gives every source a 1000 ms duration and no preparation delay, so MediaPlayer.create
        // succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity activity = launch();

        tap(activity, 2, R.id.btn_play1);
        tap(activity, 2, R.id.btn_play1);

        // Two taps on row 2 make two players for ringtone_3, and both stay STARTED because no
        // playback time passes.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(R.raw.ringtone_3, player.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    @Test
    public void settingsButtonCopiesThatRowsSoundThenOffersItsUses() throws Exception {
        Activity activity = launch();
        Dialog progress = tapSettings(activity, 4);

        byte[] sound = activity.getResources().openRawResource(R.raw.ringtone_5).readAllBytes();
        File copy = new File(SettingDialog.filePath);
        assertEquals(Environment.getExternalStorageDirectory(), copy.getParentFile());
        assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));

        assertFalse(progress.isShowing());
        assertEquals("Downloading... ", ((TextView) progress.findViewById(R.id.tv1)).getText().toString());
        // Integer division, so 5000 bytes shows as 4KB; at completion both sides match.
        int kb = sound.length / 1024;
        assertEquals("Downloaded " + kb + "KB / " + kb + "KB (100%)",
                ((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString());
        ProgressBar bar = progress.findViewById(R.id.progress_bar);
        // The bar counts bytes, and it ends full.
        assertEquals(sound.length, bar.getMax());
        assertEquals(sound.length, bar.getProgress());

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("Save As a", shadowOf(settings).getTitle().toString());
        String[] expected = {"Ringtone", "Alarm", "Notification", "Contact", "Share"};
        assertEquals(expected.length, options().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], options().getItemAtPosition(i));
        }
    }

    @Test
    public void failedCopyShowsErrorAndOffersNothing() throws Exception {
        Activity activity = launch();
        // A directory that does not exist is expected to make the copy fail.
        ShadowEnvironment.setExternalStorageDirectory(new File(activity.getCacheDir(), "missing").toPath());

        tap(activity, 0, R.id.btn_setting1);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        // The progress dialog stays the latest because no settings dialog follows the failure.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        assertFalse(progress.isShowing());
    }

    @Test
    public void ringtoneAlarmAndNotificationEachSetTheirOwnDefault() throws Exception {
        Activity activity = launch();
        ContentResolver resolver = activity.getContentResolver();
        ShadowContentResolver shadowResolver = shadowOf(resolver);
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
                Settings.System.NOTIFICATION_SOUND};
        List<String> inserted = new ArrayList<>();

        for (int option = 0; option < 3; option++) {
            tapSettings(activity, option);
            // Option positions 0, 1 and 2 are Ringtone, Alarm and Notification, in the order
            // checked above.
            options().performItemClick(null, option, option);
            assertEquals("Set", ShadowToast.getTextOfLatestToast());
            assertEquals(SettingDialog.filePath,
                    shadowResolver.getInsertStatements().get(option).getContentValues().getAsString("_data"));
            inserted.add(Settings.System.getString(resolver, settings[option]));
        }

        // Each default keeps its own entry, untouched by the later choices.
        for (int option = 0; option < 3; option++) {
            assertEquals(inserted.get(option), Settings.System.getString(resolver, settings[option]));
        }
        // Three distinct values show that each option stored its own entry rather than sharing
        // one.
        assertEquals(3, new HashSet<>(inserted).size());
    }

    @Test
    public void missingCopyIsReportedAndChangesNoDefault() throws Exception {
        Activity activity = launch();
        tapSettings(activity, 0);
        // The copy is removed after it was made, so the chosen option finds no file.
        assertTrue(new File(SettingDialog.filePath).delete());

        options().performItemClick(null, 0, 0);

        assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // No default was set before, so it stays null.
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void contactPickSetsThatContactsRingtoneAndCancelChangesNothing() throws Exception {
        Activity activity = launch();
        tapSettings(activity, 0);
        // Position 3 is Contact, which starts the contacts picker.
        options().performItemClick(null, 3, 3);

        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // A cancelled result fails the RESULT_OK check in onActivityResult.
        shadowActivity.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(resolver.getUpdateStatements().isEmpty());

        // An example contact URI; the update must target exactly this URI.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowActivity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        // The stored ringtone is the file URI of the copied sound.
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
                update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void shareOffersTheCopyThroughAChooser() throws Exception {
        Activity activity = launch();
        tapSettings(activity, 0);
        options().performItemClick(null, 4, 4);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

}
