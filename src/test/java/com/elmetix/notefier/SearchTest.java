/*
 * Tests the Search tab. setUp stores two notes, archives two files and opens tab 4, and search
 * types into the field and collects the first line of each result row. The tests check which rows
 * match, then a note row's menu and opening, and a file row's info, extract and delete actions.
 * Rows, dialogs and the archive list come from ArchiveTest's static helpers.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.ArchiveTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The Search tab over notes and archived files, and the actions of its rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    MainActivity main;
    File manual;

    @Before
    public void setUp() throws Exception {
        AppDriver.device();
        AppDriver.createPassword(PW);
        note("1700000000000", "Groceries", "milk and bread");
        note("1710000000000", "Trip", "pack the tent");
        main = main();
        manual = made("tent-manual.pdf", 2100);
        archiveOne(main, manual);
        archiveOne(main, made("map.png", 5000));
        main.tabLayout.getTabAt(4).select();
        AppDriver.idle();
    }

    /**
     * Inserts a note under PW directly through NoteDbHelper. Its flag fields are strings, so they
     * are set to "false" and "0".
     */
    static void note(String date, String title, String data) {
        Note note = new Note();
        note.date = date;
        note.title = title;
        note.data = data;
        note.label = "false";
        note.enabled = "false";
        note.triggerTime = "0";
        note.status = "false";
        new NoteDbHelper(AppDriver.app()).insertNote(note, PW);
    }

    ListView results() {
        return (ListView) main.findViewById(R.id.lv_search);
    }

    /** Types into the search field: the first text of each result row, one a line. */
    String search(String text) {
        AppDriver.type(main, R.id.sf_et_search, text);
        AppDriver.idle();
        StringBuilder out = new StringBuilder();
        // Takes only the first line of each row's texts, which the checks below expect to be the
        // note's or file's title.
        for (int i = 0; i < results().getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(row(results(), i)).split("\n")[0]).append('\n');
        }
        return out.toString();
    }

    @Test
    public void notesMatchByTitleBodyOrDateAndFilesByTitleOrSize() {
        assertEquals("Groceries\n", search("Groc"));
        // "tent" matches both Trip's body and the file's title, with the note listed first.
        assertEquals("Trip\ntent-manual.pdf\n", search("tent"));
        // "17100" is a substring of Trip's date 1710000000000 but not of 1700000000000.
        assertEquals("Trip\n", search("17100"));
        // Files also match by their shown size text, here map.png's "4 KB".
        assertEquals("map.png\n", search("4 KB"));
        assertEquals("", search("nothing like it"));
        // With no match the list stays visible, just empty.
        assertEquals(View.VISIBLE, results().getVisibility());

        // The search button filters the same way as typing.
        AppDriver.type(main, R.id.sf_et_search, "bread");
        AppDriver.click(main, R.id.sf_bt_search);
        assertEquals(1, results().getAdapter().getCount());
        // A note row's own actions: its menu, and tapping it opens the note.
        View note = row(results(), 0);
        tapIn(note, R.id.ni_bt_info);
        assertTrue(dialogText(), dialogText().startsWith("Groceries\nAdd Bookmark\nAdd Alarm\nEdit\nDelete\nDetails"));
        note.performClick();
        // Tapping the row starts ViewNote for a result, with the note's date as the "date" extra.
        Intent view = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ViewNote.class.getName(), view.getComponent().getClassName());
        assertEquals("1700000000000", view.getStringExtra("date"));
    }

    @Test
    public void fileRowShowsInfo() {
        search("manual");
        tapIn(row(results(), 0), R.id.gv_bt_info);
        assertTrue(dialogText(), dialogText().contains("File - Info\n\nName : tent-manual.pdf\n\nSize : 2 KB"));
    }

    @Test
    public void fileRowExtractsByteForByteAndOpensTheExplorer() throws Exception {
        PackageInfo explorer = new PackageInfo();
        // Installing a package under this name makes the explorer launch possible after
        // extracting.
        explorer.packageName = "com.elmetix.uxplorer";
        shadowOf(main.getPackageManager()).installPackage(explorer);
        search("manual");
        tapIn(row(results(), 0), R.id.gv_bt_download);
        assertTrue(dialogText().contains("Extract File ?"));
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("tent-manual.pdf Extracted Successfully."));
        File folder = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        // The extracted copy in the NoteFier folder must match the archived original byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(manual.toPath()), Files.readAllBytes(new File(folder, "tent-manual.pdf").toPath()));

        while (shadowOf(main).getNextStartedActivity() != null) ;
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        // The explorer intent arrives wrapped in a chooser's EXTRA_INTENT, with OPEN_DIR as its
        // text and the folder's file URI as its stream.
        Intent open = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.elmetix.uxplorer", open.getComponent().getPackageName());
        assertEquals("OPEN_DIR", open.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(folder), open.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fileRowDeletesForGoodAndNoKeepsIt() {
        search("manual");
        tapIn(row(results(), 0), R.id.gv_bt_del);
        assertTrue(dialogText().contains("Remove File ?"));
        // No keeps both archived files.
        AppDriver.tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, archived().size());

        tapIn(row(results(), 0), R.id.gv_bt_del);
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", search("manual"));
        assertEquals(1, archived().size());
        // After Yes, one stored file with an all-digit name remains, and a fresh main screen's
        // files tab lists only map.png.
        assertEquals(1, main.getFilesDir().list((dir, name) -> name.matches("\\d+")).length);
        assertEquals("map.png\n", titles(filesTab(main())));
    }
}
