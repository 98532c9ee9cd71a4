/*
 * Drives the main screen's encrypted file archive from start to finish under Robolectric. Each
 * test stores a fresh password and logs in, then starts a camera, gallery or file pick from the
 * main FAB and feeds the answer back to MainActivity. It then checks the kft rows, the encrypted
 * copies in filesDir, and the rows and dialogs of the Files tab. The helpers are meant to be used
 * in order: source opens the pick and returns the started Intent, result delivers the answer,
 * filesTab selects the tab, and row, tapIn and dialogText read and press what the list and the top
 * dialog show.
 */
package com.elmetix.notefier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The encrypted file archive (Files tab), from the main FAB to the row buttons. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    static final String PW = "hunter22";

    /**
     * Runs before each test: it sets up the device and stores PW as the app password, so main()
     * can log in with it.
     */
    @Before
    public void setUp() {
        AppDriver.device();
        AppDriver.createPassword(PW);
    }

    static MainActivity main() {
        // Logs in with PW and no share Intent, and returns the main activity that opens.
        return AppDriver.<MainActivity>login(PW, null).get();
    }

    /** A file the user has on the phone. */
    static File made(String name, int size) throws Exception {
        // Files go under the Download folder of external storage; mkdirs makes that folder on the
        // first call.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Download"), name);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        // The content depends on both the position and the name length, so two files of equal size
        // but different names differ; for shot.jpg (8 chars) the bytes start 8, 39, 70.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 31 + name.length());
        Files.write(file.toPath(), data);
        return file;
    }

    /** Main FAB, its archive row, then Camera (0), Gallery (1) or Files (2): returns the Intent the app started. */
    static Intent source(MainActivity main, int which) {
        // The FAB opens a dialog whose d_ma_l2 entry opens the source chooser that
        // AppDriver.choose answers.
        main.findViewById(R.id.fab).performClick();
        AppDriver.idle();
        AppDriver.dialog().findViewById(R.id.d_ma_l2).performClick();
        AppDriver.idle();
        AppDriver.choose(which);
        // The Intent started for a result must be handed back to receiveResult by result(), so the
        // activity can match it to its request.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // Only gallery and file picks go through AppDriver.offered; the camera Intent is returned
        // unchecked.
        if (which > 0) AppDriver.offered(started);
        return started;
    }

    /** The picker (or camera) hands its result back. */
    static void result(MainActivity main, Intent started, Intent data) {
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    /** A picker's result with several files, as ClipData. */
    static Intent clip(String mime, File... files) {
        // The first file seeds the ClipData and each later file is added as another item; files
        // must not be empty, or files[0] throws.
        ClipData clip = new ClipData("picked", new String[]{mime}, new ClipData.Item(Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** The rows of a list, as the list makes them. */
    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so the row reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    static ListView filesTab(MainActivity main) {
        // Tab index 3 is the tab whose list is lv_files.
        main.tabLayout.getTabAt(3).select();
        AppDriver.idle();
        return (ListView) main.findViewById(R.id.lv_files);
    }

    static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        // Joins the text of every row in adapter order; with no rows the result is empty.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(AppDriver.texts(row(list, i)));
        return out.toString();
    }

    static String dialogText() {
        return AppDriver.texts(AppDriver.dialog().getWindow().getDecorView());
    }

    static void choose(AlertDialog dialog, int position) {
        // Clicks the item at position, passing the position as the id too.
        dialog.getListView().performItemClick(null, position, position);
        AppDriver.idle();
    }

    static void tapIn(View row, int button) {
        row.findViewById(button).performClick();
        AppDriver.idle();
    }

    /** The kft rows: stored file name of each archived file. */
    static ArrayList<String> archived() {
        ArrayList<String> names = new ArrayList<>();
        // Opens the app's kdb.db read-only, straight from disk, so the check sees what the app has
        // committed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppDriver.app().getDatabasePath("kdb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT f1 FROM kft", null);
        while (c.moveToNext()) names.add(c.getString(0));
        // Closing the cursor and the database frees the file for the app's later writes.
        c.close();
        db.close();
        return names;
    }


    @Test
    public void cameraPhotoIsEncryptedIntoTheFilesTab() throws Exception {
        // Registers the provider host under MediaStore's authority, which the camera path uses.
        Robolectric.setupContentProvider(AppDriver.MediaStoreHost.class, MediaStore.AUTHORITY);
        MainActivity main = main();
        // cancelled: the framework has made the output file, empty; nothing is archived
        Intent camera = source(main, 0);
        // The temp_ct file in NoteFier already exists and is empty once the camera is offered; a
        // cancel must leave the archive empty.
        File output = new File(Environment.getExternalStorageDirectory(), "NoteFier/temp_ct");
        assertTrue(output.exists() && output.length() == 0);
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertTrue(archived().isEmpty());

        camera = source(main, 0);
        // The started Intent wraps the capture Intent as EXTRA_INTENT; it must be an image capture
        // with an output Uri.
        Intent capture = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes the photo's bytes at the path the provider host recorded as scanned, as a camera
        // would, then reports success with no data Intent.
        File photo = new File(AppDriver.MediaStoreHost.scanned);
        byte[] shot = Files.readAllBytes(made("shot.jpg", 3000).toPath());
        Files.write(photo.toPath(), shot);
        result(main, camera, null);

        ArrayList<String> rows = archived();
        assertEquals(1, rows.size());
        // The stored copy has the photo's length but different bytes, so it is encrypted rather
        // than copied, and the photo itself is removed.
        byte[] stored = Files.readAllBytes(new File(main.getFilesDir(), rows.get(0)).toPath());
        assertEquals(shot.length, stored.length);
        assertFalse(java.util.Arrays.equals(shot, stored));
        assertFalse(photo.exists());
        // After archiving, the app selects tab 3 by itself, and the row's title is the stored name
        // plus .png.
        assertEquals(3, main.tabLayout.getSelectedTabPosition());
        ListView list = (ListView) main.findViewById(R.id.lv_files);
        assertEquals(rows.get(0) + ".png\n", titles(list));
        tapIn(row(list, 0), R.id.gv_bt_info);
        // 3000 bytes / 1024 = 2 under integer division, hence Size : 2 KB.
        assertTrue(dialogText(), dialogText().contains("Size : 2 KB"));
    }

    @Test
    public void galleryAndFilePicksAreEncryptedAndTheSourcesStay() throws Exception {
        MainActivity main = main();
        File one = made("beach.jpg", 5000), two = made("hill.png", 2100), three = made("lake.png", 1100);
        // Eight files arrive in five results: through the gallery as a data Uri, as ClipData and
        // as an EXTRA_STREAM list, then through the file picker as a data Uri and as ClipData.
        result(main, source(main, 1), new Intent().setData(Uri.fromFile(one)));
        result(main, source(main, 1), clip("image/*", two, three));
        File four = made("sea.jpg", 1800), five = made("sky.jpg", 900);
        result(main, source(main, 1), AttachmentsTest.stream(Uri.fromFile(four), Uri.fromFile(five)));
        File doc = made("report.pdf", 4200), a = made("a.txt", 1500), b = made("b.txt", 2500);
        result(main, source(main, 2), new Intent().setData(Uri.fromFile(doc)));
        result(main, source(main, 2), clip("*/*", a, b));
        assertEquals(0, ShadowToast.shownToastCount());
        // picked files that can't be read: nothing is archived and the user is told each time
        Robolectric.setupContentProvider(AppDriver.MediaStoreHost.class, "picker.test");
        // gone is a content Uri for which this test registers no content, so each of the five
        // results below fails to read.
        Uri gone = Uri.parse("content://picker.test/gone.jpg");
        Intent several = AttachmentsTest.several(gone, gone);
        Intent[] failing = {AttachmentsTest.one(gone), several, AttachmentsTest.stream(gone), AttachmentsTest.one(gone), several};
        for (int i = 0; i < failing.length; i++) {
            ShadowToast.reset();
            // Indexes 0 to 2 go through the gallery (one, several, stream) and 3 and 4 through the
            // file picker; each must give exactly one toast.
            result(main, source(main, i < 3 ? 1 : 2), failing[i]);
            assertEquals("item " + i, 1, ShadowToast.shownToastCount());
            assertTrue(AppDriver.toast(), AppDriver.toast().endsWith("could not be archived."));
        }

        // Only the eight readable picks became rows; the failed picks added none.
        assertEquals(8, archived().size());
        ListView list = filesTab(main);
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            tapIn(row(list, i), R.id.gv_bt_info);
            info.append(dialogText());
        }
        for (File f : new File[]{one, two, three, four, five, doc, a, b}) {
            // Size is the length / 1024 in whole KB, e.g. beach.jpg's 5000 bytes give 4 KB; each
            // source must still exist after archiving.
            assertTrue(info.toString(), info.toString().contains("Name : " + f.getName() + "\n\nSize : " + f.length() / 1024 + " KB"));
            assertTrue(f.exists());
        }
        for (String name : archived()) assertTrue(new File(main.getFilesDir(), name).exists());
    }

    /** Archives one file through the Files picker and opens the Files tab. */
    static ListView archiveOne(MainActivity main, File file) {
        result(main, source(main, 2), new Intent().setData(Uri.fromFile(file)));
        return filesTab(main);
    }

    @Test
    public void infoShowsNameAndSize() throws Exception {
        MainActivity main = main();
        // 2 MiB + 5 bytes is shown as 2.0 MB, with one decimal place in megabytes.
        ListView list = archiveOne(main, made("atlas.pdf", 2 * 1024 * 1024 + 5));
        tapIn(row(list, 0), R.id.gv_bt_info);
        assertTrue(dialogText(), dialogText().contains("File - Info\n\nName : atlas.pdf\n\nSize : 2.0 MB"));
    }

    @Test
    public void extractDecryptsToTheAppFolderByteForByte() throws Exception {
        MainActivity main = main();
        File source = made("scan.jpg", 7000);
        ListView list = archiveOne(main, source);
        // The download button asks to extract; Yes decrypts into NoteFier on external storage
        // under the original name.
        tapIn(row(list, 0), R.id.gv_bt_download);
        assertTrue(dialogText().contains("Extract File ?"));
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("scan.jpg Extracted Successfully."));
        File out = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"), "scan.jpg");
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(out.toPath()));
        // View in Explorer without the explorer app: offers to install it.
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("Need UXplorer application"));
        AppDriver.tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AppDriver.dialog().isShowing());
    }

    @Test
    public void deleteRemovesFileAndRowForGoodAndNoKeepsThem() throws Exception {
        MainActivity main = main();
        ListView list = archiveOne(main, made("old.txt", 1200));
        // The stored name is read before the delete, so the file can be checked afterwards.
        String stored = archived().get(0);
        tapIn(row(list, 0), R.id.gv_bt_del);
        assertTrue(dialogText().contains("Remove File ?"));
        // No keeps both the row and the encrypted file.
        AppDriver.tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(new File(main.getFilesDir(), stored).exists());

        tapIn(row(list, 0), R.id.gv_bt_del);
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(new File(main.getFilesDir(), stored).exists());
        assertTrue(archived().isEmpty());
        // A fresh login also shows an empty Files tab, so the delete persisted and did not only
        // clear the adapter.
        assertEquals(0, filesTab(main()).getAdapter().getCount());
    }
}
