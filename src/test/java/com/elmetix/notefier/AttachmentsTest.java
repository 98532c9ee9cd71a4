package com.elmetix.notefier;

import static com.elmetix.notefier.AppDriver.*;
import static com.elmetix.notefier.NotesTest.PSW;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Attachments added through the editors' pickers and camera, their info, removal and extraction. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {


    /** A file on the device with bytes of its own. */
    static byte[] make(File file, int size) throws Exception {
        byte[] data = new byte[size];
        // Each byte is i * 31 + size, so the content depends on the size; ArchiveTest.made uses
        // the name length instead.
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 31 + size);
        // mkdirs covers the camera's output path as well as the device folders.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return data;
    }

    /** A content:// Uri for a new file; its bytes come through the resolver (the host's part). */
    static Uri content(String name, int size) throws Exception {
        make(onDevice(name), size);
        Uri uri = Uri.parse("content://picker.test/" + name);
        // The shadow resolver answers openInputStream for this exact Uri by opening the device
        // file anew on each call.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(onDevice(name));
            } catch (java.io.FileNotFoundException e) {
                // The supplier cannot throw checked exceptions, so a missing file fails the test
                // as an AssertionError.
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    static Uri media(String name, int size) throws Exception {
        make(onDevice(name), size);
        // No stream supplier is registered for these /media/ Uris, so reading them is left to the
        // provider that setUp installs for picker.test.
        return Uri.parse("content://picker.test/media/" + name);
    }

    static Uri file(String name, int size) throws Exception {
        make(onDevice(name), size);
        return Uri.fromFile(onDevice(name));
    }

    static Intent one(Uri uri) {
        return new Intent().setData(uri);
    }

    static Intent several(Uri first, Uri second) {
        // newRawUri with an empty label; the second Uri becomes the clip's second item.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    static Intent stream(Uri... uris) {
        // Copies the Uris into an ArrayList, the only list type putParcelableArrayListExtra takes.
        return new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(uris)));
    }

    /** The editor's FAB, "add attachment", a source (0 camera, 1 gallery, 2 files) and what the picker hands back. */
    static void attach(Activity editor, int source, Intent result) throws Exception {
        // Assumes the picker succeeded.
        attach(editor, source, result, Activity.RESULT_OK);
    }

    /** As above with the result code; a camera cancelled leaves the empty output file that the framework made. */
    static void attach(Activity editor, int source, Intent result, int code) throws Exception {
        // Goes FAB, then d_cen_l1 in its dialog, then the source chooser; the next Intent started
        // for a result is the picker or camera request.
        click(editor, R.id.fab);
        NotesTest.tapIn(dialog(), R.id.d_cen_l1);
        choose(source);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        if (source == 0) {
            // Camera requests wrap the capture Intent; its EXTRA_OUTPUT file must exist before any
            // result arrives, and only RESULT_OK writes a 5000-byte photo into it.
            Intent camera = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            assertTrue(output.exists());
            if (code == Activity.RESULT_OK) make(output, 5000);
        } else {
            offered(started.intent);
        }
        // The result goes back against the same Intent, so the editor can match it to its request.
        shadowOf(editor).receiveResult(started.intent, code, result);
        idle();
    }

    /**
     * Gallery and Files each hand back one, several and a stream of a picked file that can't be
     * read: nothing is attached and the user is told each time. A result with nothing picked is
     * taken without harm.
     */
    static void unreadable(Activity editor) throws Exception {
        Uri gone = Uri.parse("content://picker.test/gone.txt");
        // Two sources times three result shapes make six attempts, each expected to give one
        // toast.
        for (int source = 1; source <= 2; source++) {
            for (Intent result : new Intent[]{one(gone), several(gone, gone), stream(gone)}) {
                ShadowToast.reset();
                attach(editor, source, result);
                assertEquals(source + " " + result, 1, ShadowToast.shownToastCount());
                assertTrue(toast(), toast().endsWith("could not be attached."));
            }
        }
        // An Intent with no data, ClipData or EXTRA_STREAM; no assertion follows, so the call only
        // has to not throw.
        attach(editor, 2, new Intent());
    }

    /** Every attachment of the note: stored encrypted in filesDir, sized, and listed in the grid by title. */
    static List<String> stored(String date, AdapterView<?> grid) throws Exception {
        List<String> titles = new ArrayList<>();
        // Rows are read with PSW in stored order, and the grid must show the same count.
        ArrayList<Attachment> rows = new NoteDbHelper(app()).listAttachmentsForNote(date, PSW);
        assertEquals(rows.size(), grid.getAdapter().getCount());
        for (int i = 0; i < rows.size(); i++) {
            Attachment a = rows.get(i);
            assertEquals(date, a.owner);
            File sealed = new File(app().getFilesDir(), a.fileName);
            assertTrue(a.title, sealed.exists());
            // Camera shots end in .png and have no plain copy on the device, so the
            // encrypted-versus-plain check is skipped for them.
            File plain = a.title.endsWith(".png") ? sealed : onDevice(a.title);
            if (plain != sealed) {
                assertFalse(Arrays.equals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(sealed.toPath())));
            }
            // Size is the sealed file's length in whole KB; a 5000-byte camera photo gives 4 KB.
            assertEquals(sealed.length() / 1024 + " KB", a.size);
            assertTrue(texts(grid.getAdapter().getView(i, null, grid)).contains(a.title));
            titles.add(a.title);
        }
        return titles;
    }

    /** The dialog on top (dialogs shown later may already be closed). */
    static AlertDialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog; at least one AlertDialog must be showing, or
        // the index drops below zero and get throws.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
    }

    static String message() {
        return texts(top().getWindow().getDecorView());
    }

    @Before
    public void setUp() {
        device();
        createPassword(PSW);
        // Registers MediaStoreHost for picker.test, which the media() and gone Uris use, and for
        // MediaStore's authority, which the camera path uses.
        Robolectric.setupContentProvider(MediaStoreHost.class, "picker.test");
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Test
    public void addToNewNoteFromCameraGalleryFilesAndSharedStream() throws Exception {
        // The share carries one content Uri and one file Uri plus text; logging in with it shows a
        // list whose item 0 opens a new note.
        Intent shared = stream(content("shared1.txt", 1500), file("shared2.txt", 2500)).putExtra(Intent.EXTRA_TEXT, "from a share");
        MainActivity main = login(PSW, shared).get();
        ListView items = top().getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        idle();
        CreateNote note = AppDriver.<CreateNote>next(main).get();
        assertEquals("from a share", note.dataField.getText().toString());
        // The cancelled camera adds nothing, so the OK shot that follows is the only .png title.
        attach(note, 0, null, Activity.RESULT_CANCELED);
        attach(note, 0, null);
        attach(note, 1, one(media("one.jpg", 3000)));
        attach(note, 1, several(media("a.jpg", 4000), content("b.jpg", 1200)));
        attach(note, 1, stream(content("s1.jpg", 2100), media("s2.jpg", 2200)));
        attach(note, 2, one(content("doc.pdf", 6000)));
        attach(note, 2, several(file("c.txt", 1100), content("d.txt", 1300)));
        attach(note, 2, stream(content("e.txt", 1400), file("f.txt", 1500)));
        assertEquals(0, ShadowToast.shownToastCount());
        unreadable(note);
        List<String> titles = stored(note.note.date, note.attachmentGrid);
        // The order follows insertion: the shared files first, then each attach call's Uris in
        // turn.
        assertEquals(Arrays.asList("shared1.txt", "shared2.txt", note.note.date + "3.png", "one.jpg", "a.jpg", "b.jpg",
                "s1.jpg", "s2.jpg", "doc.pdf", "c.txt", "d.txt", "e.txt", "f.txt"), titles);
    }

    @Test
    public void addToExistingNoteFromCameraGalleryAndFiles() throws Exception {
        MainActivity main = login(PSW, null).get();
        Note saved = NotesTest.create(main, "Trip", "tickets");
        NotesTest.menu(main.notesFragment.listView, 0, 2);
        EditNote edit = AppDriver.<EditNote>next(main).get();
        attach(edit, 0, null, Activity.RESULT_CANCELED);
        attach(edit, 0, null);
        attach(edit, 1, one(media("one.jpg", 3000)));
        attach(edit, 1, several(media("a.jpg", 4000), content("b.jpg", 1200)));
        attach(edit, 1, stream(content("s1.jpg", 2100), file("s2.jpg", 2200)));
        attach(edit, 2, one(content("doc.pdf", 6000)));
        attach(edit, 2, several(file("c.txt", 1100), content("d.txt", 1300)));
        attach(edit, 2, stream(content("e.txt", 1400), media("f.txt", 1500)));
        assertEquals(0, ShadowToast.shownToastCount());
        unreadable(edit);
        List<String> titles = stored(saved.date, edit.attachmentGrid);
        assertEquals(Arrays.asList(saved.date + "1.png", "one.jpg", "a.jpg", "b.jpg", "s1.jpg", "s2.jpg", "doc.pdf",
                "c.txt", "d.txt", "e.txt", "f.txt"), titles);
    }

    /** Info on the grid's last item, then its remove: No keeps it, Yes deletes the row and the file. */
    static void infoAndRemove(AdapterView<?> grid, String owner) {
        // Works on the last grid item, which must be drop.txt; its row is read first so the stored
        // file name is known after the delete.
        int last = grid.getAdapter().getCount() - 1;
        Attachment a = new NoteDbHelper(app()).listAttachmentsForNote(owner, PSW).get(last);
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.gv_bt_info).performClick();
        idle();
        // drop.txt's 2000 bytes give 2000 / 1024 = 1 KB.
        assertTrue(message(), message().contains("Name : drop.txt\n\nOwner : " + owner + "\n\nSize : 1 KB"));
        tap(DialogInterface.BUTTON_POSITIVE);
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.gv_bt_del).performClick();
        idle();
        assertTrue(message().contains("Remove attachment ?"));
        tap(DialogInterface.BUTTON_NEGATIVE);
        // No leaves the count at last + 1.
        assertEquals(last + 1, grid.getAdapter().getCount());
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.gv_bt_del).performClick();
        idle();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(last, grid.getAdapter().getCount());
        assertEquals(last, new NoteDbHelper(app()).listAttachmentsForNote(owner, PSW).size());
        // Yes removes both the row and the encrypted file.
        assertFalse(new File(app().getFilesDir(), a.fileName).exists());
    }

    /** The main FAB's "create note", with the given files attached; saved under a title. */
    static CreateNote newNote(MainActivity main, Intent files) throws Exception {
        click(main, R.id.fab);
        NotesTest.tapIn(dialog(), R.id.d_ma_l1);
        CreateNote note = AppDriver.<CreateNote>next(main).get();
        // Attaches through the Files source.
        attach(note, 2, files);
        return note;
    }

    static void save(MainActivity main, CreateNote note) {
        // A title is typed before saving; d_cen_l2 in the FAB dialog saves, and returnTo brings
        // back the main screen.
        type(note, R.id.cn_et_title, "With files");
        click(note, R.id.fab);
        NotesTest.tapIn(dialog(), R.id.d_cen_l2);
        NotesTest.returnTo(main, note);
    }

    @Test
    public void infoAndRemoveInBothEditors() throws Exception {
        MainActivity main = login(PSW, null).get();
        CreateNote note = newNote(main, several(content("keep.txt", 3000), content("drop.txt", 2000)));
        infoAndRemove(note.attachmentGrid, note.note.date);
        save(main, note);
        NotesTest.menu(main.notesFragment.listView, 0, 2);
        EditNote edit = AppDriver.<EditNote>next(main).get();
        // content() rewrites drop.txt, so the same name is attached again in the edit screen under
        // the same owner date.
        attach(edit, 2, one(content("drop.txt", 2000)));
        infoAndRemove(edit.attachmentGrid, note.note.date);
    }

    @Test
    public void viewNoteShowsInfoAndExtractsByteForByteThenOpensExplorerOrItsStorePage() throws Exception {
        MainActivity main = login(PSW, null).get();
        CreateNote note = newNote(main, several(content("report.pdf", 7000), file("photo.jpg", 3000)));
        save(main, note);
        NotesTest.row(main.notesFragment.listView, 0).performClick();
        idle();
        ViewNote view = AppDriver.<ViewNote>next(main).get();
        AdapterView<?> grid = view.attachmentGrid;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gv_bt_info).performClick();
        idle();
        // report.pdf's 7000 bytes give 6 KB.
        assertTrue(message().contains("Name : report.pdf\n\nOwner : " + note.note.date + "\n\nSize : 6 KB"));
        tap(DialogInterface.BUTTON_POSITIVE);

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gv_bt_download).performClick();
        idle();
        assertTrue(message().contains("Extract attachment ?"));
        tap(DialogInterface.BUTTON_POSITIVE);
        File out = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        assertArrayEquals(Files.readAllBytes(onDevice("report.pdf").toPath()), Files.readAllBytes(new File(out, "report.pdf").toPath()));
        assertTrue(message().contains("report.pdf Extracted Successfully."));
        // Without the explorer package, the success dialog's button offers to install it, and Yes
        // opens a VIEW Intent on its market page.
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(message().contains("Install UXplorer from PlayStore?"));
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elmetix.uxplorer", store.getDataString());

        PackageInfo explorer = new PackageInfo();
        explorer.packageName = "com.elmetix.uxplorer";
        explorer.applicationInfo = new ApplicationInfo();
        explorer.applicationInfo.packageName = explorer.packageName;
        // Installing the package in the shadow package manager changes the flow: a grid item click
        // opens the extract dialog, and afterwards the app opens the explorer.
        shadowOf(app().getPackageManager()).installPackage(explorer);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        idle();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(Files.readAllBytes(onDevice("photo.jpg").toPath()), Files.readAllBytes(new File(out, "photo.jpg").toPath()));
        tap(DialogInterface.BUTTON_POSITIVE);
        // The started Intent wraps the explorer Intent, which names the explorer's main activity
        // and carries OPEN_DIR as text and the NoteFier folder as EXTRA_STREAM.
        Intent opened = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.elmetix.uxplorer.MainActivity", opened.getComponent().getClassName());
        assertEquals("OPEN_DIR", opened.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(out), opened.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
