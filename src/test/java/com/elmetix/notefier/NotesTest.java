/*
 * Robolectric tests that drive the note screens the way a user would, through the AppDriver
 * helpers, starting each test from a fresh device with password PSW and a logged-in MainActivity.
 * Notes are made through the main FAB and CreateNote, then acted on from the main list's row menu,
 * the search tab and ViewNote's options. Each check covers both the store, reloaded through
 * NoteDbHelper with PSW, and the lists as their adapters draw them. Results of finished child
 * screens are not delivered on their own, so returnTo hands them to the parent before anything the
 * parent shows is checked.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notes created, viewed, edited, bookmarked, detailed and deleted through the screens. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * The same password creates the account, logs in and decrypts every note that the tests
     * reload.
     */
    static final String PSW = "secret";
    MainActivity main;

    @Before
    public void logIn() {
        // The order matters: a clean device, then a stored password, then a login with it, which
        // yields the MainActivity every test drives.
        device();
        createPassword(PSW);
        main = login(PSW, null).get();
    }

    /** The main FAB's "create note": types the fields and taps "save" in CreateNote's FAB dialog. */
    static Note create(MainActivity main, String title, String body) {
        // The main FAB opens a chooser dialog, and its d_ma_l1 entry starts CreateNote.
        click(main, R.id.fab);
        tapIn(dialog(), R.id.d_ma_l1);
        CreateNote note = AppDriver.<CreateNote>next(main).get();
        type(note, R.id.cn_et_title, title);
        type(note, R.id.cn_et_data, body);
        click(note, R.id.fab);
        // The d_cen_l2 entry of CreateNote's FAB dialog saves the note and finishes the screen, as
        // the next assert checks.
        tapIn(dialog(), R.id.d_cen_l2);
        assertTrue(note.isFinishing());
        returnTo(main, note);
        // The result intent's "date" extra is the key under which the note was stored, so the note
        // is reloaded from the store rather than built from the typed text.
        return new NoteDbHelper(app()).loadNote(shadowOf(note).getResultIntent().getStringExtra("date"), PSW);
    }

    static void tapIn(android.app.Dialog dialog, int id) {
        // Idling after the click runs the work the click posted, so dialogs and started screens
        // exist before the caller looks for them.
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Hands a finished screen's result back to the one that started it, as the system does. */
    static void returnTo(Activity parent, Activity child) {
        // The parent's result handler runs here with the child's starting intent, result code and
        // result data, since Robolectric does not pass them back itself.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A row of a list as the list shows it. */
    static View row(ListView list, int position) {
        // The row is built fresh from the adapter with no recycled view, so it reflects the
        // adapter's current data even without a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens a row's info menu and picks an item of it. */
    static void menu(ListView list, int position, int item) {
        // Each row's ni_bt_info button opens a menu dialog, and choose then picks an entry by its
        // position.
        row(list, position).findViewById(R.id.ni_bt_info).performClick();
        idle();
        choose(item);
    }

    ListView tab(int position) {
        main.tabLayout.getTabAt(position).select();
        idle();
        // Tab 4 is the search list and tab 1 the bookmarks list; any other position, such as 0,
        // gives the main notes list.
        return position == 4 ? main.searchFragment.listView : position == 1 ? main.bookmarksFragment.list : main.notesFragment.listView;
    }

    /** Taps a note row: returns the ViewNote it opens. */
    ViewNote view(ListView list, int position) {
        row(list, position).performClick();
        idle();
        return AppDriver.<ViewNote>next(main).get();
    }

    /** ViewNote's FAB (Options) and an item of it. */
    static void options(ViewNote view, int item) {
        click(view, R.id.fabvn);
        choose(item);
    }

    /** Types a new title and body in the EditNote just started and saves it. */
    static EditNote edit(Activity from, String title, String body) {
        EditNote edit = AppDriver.<EditNote>next(from).get();
        type(edit, R.id.cn_et_title, title);
        type(edit, R.id.cn_et_data, body);
        click(edit, R.id.fab);
        tapIn(dialog(), R.id.d_cen_l2);
        return edit;
    }

    static Note stored(Note note) {
        return new NoteDbHelper(app()).loadNote(note.date, PSW);
    }

    static String message() {
        return texts(dialog().getWindow().getDecorView());
    }

    @Test
    public void createdNoteIsListedAndStoredEncrypted() {
        Note stored = create(main, "Groceries", "milk and bread");
        assertEquals("Groceries", stored.title);
        assertEquals("milk and bread", stored.data);
        // A new note is stored unbookmarked, with its label as the string "false".
        assertEquals("false", stored.label);
        ListView list = main.notesFragment.listView;
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("Groceries"));
        // The raw database is opened directly so the check sees the columns as written, before any
        // decryption.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("kdb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT f2, f3 FROM kdt", null);
        assertTrue(c.moveToFirst());
        // Neither stored column f2 nor f3 may contain the typed title or body in plain text.
        assertFalse(c.getString(0).contains("Groceries") || c.getString(1).contains("milk"));
        c.close();
        db.close();
    }

    @Test
    public void emptyTitleIsTheCreationTimeAndEmptyBodyShowsNoData() {
        // A blank title is replaced by the creation date, and an empty body is stored as the
        // string "null", which ViewNote shows as a no-data message.
        Note stored = create(main, " ", "");
        assertEquals(stored.date, stored.title);
        assertEquals("null", stored.data);
        ViewNote view = view(main.notesFragment.listView, 0);
        assertEquals("No data available.", view.dataText.getText().toString());
    }

    @Test
    public void viewNoteShowsTheNoteAndItsOptionsWork() {
        Note note = create(main, "Trip", "pack the tent");
        Attachment a = new Attachment();
        // An attachment is tied to its note through owner, which holds the note's date.
        a.fileName = note.date + "1";
        a.owner = note.date;
        a.title = "map.png";
        a.size = "3 KB";
        new NoteDbHelper(app()).insertAttachment(a, PSW);
        ViewNote view = view(main.notesFragment.listView, 0);
        String shown = texts(view.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Trip"));
        assertTrue(shown.contains("pack the tent"));
        assertTrue(shown.contains("Bookmarked : No."));
        assertTrue(shown.contains("Alarm not set."));
        assertTrue(shown.contains("Created : "));
        assertTrue(shown.contains("Attachments : 1."));
        // Option 0 of ViewNote opens the details dialog.
        options(view, 0);
        assertTrue(message().contains("Name : Trip"));
    }

    @Test
    public void editReplacesTitleAndBodyFromEachMenu() {
        Note note = create(main, "Old", "old body");
        ListView notes = main.notesFragment.listView;
        // Row-menu entry 2 opens EditNote for that note, the same one in the main and the search
        // lists.
        menu(notes, 0, 2);
        returnTo(main, edit(main, "From main", "body 1"));
        assertEquals("body 1", stored(note).data);
        assertTrue(texts(row(notes, 0)).contains("From main"));

        ListView search = tab(4);
        menu(search, 0, 2);
        returnTo(main, edit(main, "From search", "body 2"));
        assertEquals("From search", stored(note).title);
        assertTrue(texts(row(search, 0)).contains("From search"));

        ViewNote view = view(search, 0);
        options(view, 3);
        // Here the EditNote result goes to ViewNote, which started it, and ViewNote must then show
        // the new title.
        returnTo(view, edit(view, "From view", "body 3"));
        assertEquals("body 3", stored(note).data);
        assertTrue(texts(view.getWindow().getDecorView()).contains("From view"));
        view.finish();
        // Finishing ViewNote and handing its result to main must leave the main list showing the
        // title edited in ViewNote.
        returnTo(main, view);
        assertTrue(texts(row(tab(0), 0)).contains("From view"));
    }

    @Test
    public void bookmarkTogglesFromEachMenu() {
        Note note = create(main, "Keep", "this");
        // Row-menu entry 0 flips the bookmark, so one tap stores "true" and a second tap from the
        // search list stores "false" again.
        menu(main.notesFragment.listView, 0, 0);
        assertEquals("true", stored(note).label);
        ListView bookmarks = tab(1);
        assertEquals(1, bookmarks.getAdapter().getCount());

        menu(tab(4), 0, 0);
        assertEquals("false", stored(note).label);
        assertEquals(0, tab(1).getAdapter().getCount());

        ViewNote view = view(tab(0), 0);
        assertTrue(texts(view.bookmarkText).contains("Bookmarked : No."));
        // Option 1 in ViewNote flips the bookmark and updates its text at once, without leaving
        // the screen.
        options(view, 1);
        assertEquals("Bookmarked : Yes.", view.bookmarkText.getText().toString());
        assertEquals("true", stored(note).label);
        view.finish();
        returnTo(main, view);
        assertEquals(1, tab(1).getAdapter().getCount());
    }

    @Test
    public void detailsShowNameCreatedAndAttachmentCount() {
        create(main, "Plan", "steps");
        ListView notes = main.notesFragment.listView;
        // The creation text shown in the row's ni_tv_2 must reappear word for word in the details
        // dialog opened by entry 4.
        String created = ((android.widget.TextView) row(notes, 0).findViewById(R.id.ni_tv_2)).getText().toString();
        menu(notes, 0, 4);
        assertTrue(message(), message().contains("Name : Plan"));
        assertTrue(message().contains("Created : " + created));
        assertTrue(message().contains("Attachments : 0"));
        menu(tab(4), 0, 4);
        assertTrue(message().contains("Name : Plan"));
        assertTrue(message().contains("Attachments : 0"));
    }

    @Test
    public void deleteRemovesNoteAttachmentsAndFilesAfterConfirm() throws Exception {
        Note first = create(main, "First", "a");
        create(main, "Second", "b");
        create(main, "Third", "c");
        Attachment a = new Attachment();
        a.fileName = first.date + "1";
        a.owner = first.date;
        a.title = "scan.pdf";
        a.size = "1 KB";
        new NoteDbHelper(app()).insertAttachment(a, PSW);
        java.io.File file = new java.io.File(app().getFilesDir(), a.fileName);
        assertTrue(file.createNewFile());

        ListView notes = main.notesFragment.listView;
        // Entry 3 asks for confirmation first, so the negative button keeps all three rows.
        menu(notes, 0, 3);
        assertTrue(message().contains("Delete First ?"));
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, notes.getAdapter().getCount());
        menu(notes, 0, 3);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, notes.getAdapter().getCount());
        // After deletion loadNote still returns a Note, but with no date, which marks it as gone.
        assertNull(stored(first).date);
        // The attachment's file in the app's files directory, named by fileName, is removed along
        // with the note.
        assertFalse(file.exists());
        assertEquals(0, new NoteDbHelper(app()).listAttachmentsForNote(first.date, PSW).size());

        ListView search = tab(4);
        menu(search, 0, 3);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, search.getAdapter().getCount());

        ViewNote view = view(search, 0);
        // Option 4 deletes from ViewNote after confirmation and finishes it, so the store and the
        // main list end up empty once main gets the result.
        options(view, 4);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(view.isFinishing());
        returnTo(main, view);
        assertEquals(0, new NoteDbHelper(app()).listNotes(PSW).size());
        assertEquals(0, tab(0).getAdapter().getCount());
    }
}
