/*
 * Robolectric tests drive Google Drive backup and import from the list screen's menu. They check
 * the outcome in toasts, dialogs, BarcodeStore and the files kept under the app's files/drive
 * folder. setUp gives every test three cards and a launched list screen. thenToast counts toasts
 * before acting and waits for a new one, because the Drive work ends asynchronously. driveFiles
 * pairs each .properties metadata file with its .bin contents, so tests can inspect title, MIME
 * type and JSON body together.
 */
package com.dorrevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dorrevo.android.data.BarcodeStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Backup to and import from Google Drive through the list screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    private BarcodesListActivity activity;
    private File drive;

    @Before
    public void setUp() {
        // Drive files are read from this folder; the connection-failure test blocks it by creating
        // a plain file at this path.
        drive = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drive");
        // Gamma, an EAN-8 card, gets the largest fifth argument (3000), which the backup test
        // expects to see first.
        TestSupport.addCard("a", "Alpha", "QR_CODE", "1111", 1, 1000, 0);
        TestSupport.addCard("b", "Beta", "QR_CODE", "2222", 2, 2000, 0);
        TestSupport.addCard("c", "Gamma", "EAN_8", "12345670", 3, 3000, 0);
        activity = Robolectric.buildActivity(BarcodesListActivity.class).setup().get();
    }

    /** Runs the action and waits for the toast the Drive work ends with. */
    private void thenToast(Runnable action, int messageId) throws InterruptedException {
        // Counting first means an earlier toast with the same text cannot satisfy the wait.
        final int toasts = ShadowToast.shownToastCount();
        action.run();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(messageId), ShadowToast.getTextOfLatestToast());
    }

    private void menuThenToast(int itemId, int messageId) throws InterruptedException {
        thenToast(() -> shadowOf(activity).clickMenuItem(itemId), messageId);
    }

    /** The metadata of each file on the stand-in's Drive. */
    private List<Properties> driveFiles() throws Exception {
        List<Properties> files = new ArrayList<>();
        // Each name.properties file is matched to name.bin by swapping the extension.
        for (File f : drive.listFiles((dir, name) -> name.endsWith(".properties"))) {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            }
            // The file body is stored as a "contents" property, so one Properties object holds
            // both metadata and data.
            p.setProperty("contents", new String(Files.readAllBytes(
                    new File(drive, f.getName().replace(".properties", ".bin")).toPath()), StandardCharsets.UTF_8));
            files.add(p);
        }
        return files;
    }

    @Test
    public void backupCreatesTheBackupFileWithAllCards() throws Exception {
        // One backup writes a single text/plain file named quickbar_backup, holding a JSON array
        // of all three cards with Gamma first.
        menuThenToast(R.id.action_backup, R.string.str_activity_barcodes_list_backup_successful);

        List<Properties> files = driveFiles();
        assertEquals(1, files.size());
        assertEquals("quickbar_backup", files.get(0).getProperty("title"));
        assertEquals("text/plain", files.get(0).getProperty("mimeType"));
        JSONArray cards = new JSONArray(files.get(0).getProperty("contents"));
        assertEquals(3, cards.length());
        assertEquals("Gamma", cards.getJSONObject(0).getString("_name"));
        assertEquals("12345670", cards.getJSONObject(0).getString("_value"));

        // Drive fails to make new contents (a failed contents result): the backup is said to fail
        // and the progress goes away.
        activity.showProgress(activity.getString(R.string.str_progress_loading));
        // A progress dialog is shown and idled first, so the failure path can be seen dismissing
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Opening a file with id "none" yields a failed result, which is passed straight to the
        // contents callback.
        final Result failed = Drive.DriveApi
                .getFile(activity.driveClient, "none").open(activity.driveClient, DriveFile.MODE_WRITE_ONLY).await();
        thenToast(() -> new DriveCreateContentsCallback(activity).onResult(failed), R.string.str_activity_barcodes_list_backup_failed);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backupAgainReplacesTheContentsOfTheSameFile() throws Exception {
        // The second backup updates the same file: still one file, now with two cards and the new
        // name.
        menuThenToast(R.id.action_backup, R.string.str_activity_barcodes_list_backup_successful);
        BarcodeStore store = BarcodeStore.getInstance(activity);
        BarcodeEntry beta = store.getBarcode("b");
        beta.setName("Beta renamed");
        store.saveBarcode(beta, true);
        store.removeBarcode("a");

        menuThenToast(R.id.action_backup, R.string.str_activity_barcodes_list_backup_successful);

        List<Properties> files = driveFiles();
        assertEquals(1, files.size());
        String contents = files.get(0).getProperty("contents");
        assertEquals(2, new JSONArray(contents).length());
        assertTrue(contents.contains("Beta renamed"));
    }

    @Test
    public void importAfterRemoveAllBringsTheCardsBack() throws Exception {
        menuThenToast(R.id.action_backup, R.string.str_activity_barcodes_list_backup_successful);
        // Remove all is confirmed, and the test waits for the list to hide before importing, so
        // the visible list afterwards comes from the import.
        shadowOf(activity).clickMenuItem(R.id.action_remove_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> activity.barcodesList.getVisibility() == View.GONE);

        shadowOf(activity).clickMenuItem(R.id.action_import_from_google_drive);
        TestSupport.waitFor(() -> activity.barcodesList.getVisibility() == View.VISIBLE);

        assertEquals(3, activity.barcodesList.getAdapter().getCount());
        // The imported cards keep the backup's order, so Gamma is again first.
        assertEquals("Gamma", ((BarcodeEntry) activity.barcodesList.getAdapter().getItem(0)).getName());
        assertEquals(3, BarcodeStore.getInstance(activity).getCount());
    }

    @Test
    public void importWithoutBackupSaysSo() throws Exception {
        // Without a backup file, import only shows a toast and leaves the three local cards
        // untouched.
        menuThenToast(R.id.action_import_from_google_drive,
                R.string.str_activity_barcodes_list_import_barcodes_no_backup);
        assertEquals(3, BarcodeStore.getInstance(activity).getCount());
    }

    @Test
    public void connectionFailureShowsTheErrorDialog() throws Exception {
        // The stand-in's Drive folder cannot be made: connecting fails without a resolution.
        assertTrue(drive.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_backup);
        // A ProgressDialog is also an AlertDialog, so the wait skips it and looks for the error
        // dialog.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void connectionFailureWithResolutionStartsItWithRequestCode100() throws Exception {
        // The listener starts this resolution for a result with request code 100.
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign-in"),
                PendingIntent.FLAG_IMMUTABLE);
        // ConnectionResult carries the code 4 and the resolution above.
        new DriveConnectionFailedListener(activity).onConnectionFailed(new ConnectionResult(4, resolution));
        assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // The resolved sign-in comes back with code 100: the client connects and the import runs.
        thenToast(() -> activity.onActivityResult(100, Activity.RESULT_OK, null),
                R.string.str_activity_barcodes_list_import_barcodes_no_backup);
    }
}
