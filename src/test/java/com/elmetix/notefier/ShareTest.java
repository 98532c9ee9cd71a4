/*
 * Tests content that another app shares. The Intent goes to Login with the password, and the main
 * screen then shows a "Shared content" chooser, where option 1 archives and option 0 opens
 * CreateNote. Intents pass through sent, so their streams sit in ClipData as the platform delivers
 * them. The tests check failed shares, what gets archived and in what form, and what CreateNote
 * receives.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.ArchiveTest.*;
import static com.elmetix.notefier.AppDriver.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Content another app sends to this one (Login, then the main screen's chooser). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * 2000 'w' characters: a new char array holds '\0' in every slot, which replace turns into
     * 'w'.
     */
    static final String TEXT = new String(new char[2000]).replace('\0', 'w');
    File one, two, three;

    @Before
    public void setUp() throws Exception {
        AppDriver.device();
        AppDriver.createPassword(PW);
        one = made("invoice.pdf", 3500);
        two = made("cat.jpg", 2200);
        three = made("dog.jpg", 1300);
    }

    /** The sending app's Intent as the system hands it over. */
    static Intent sent(Intent intent) {
        // The platform copies EXTRA_STREAM into ClipData when it starts the receiving activity;
        // this call does the same, so the app sees the Intent as it would be delivered.
        intent.migrateExtraStreamToClipData(AppDriver.app());
        return intent;
    }

    Intent text() {
        return sent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, TEXT));
    }

    /** One file from another app's storage, which it serves as content://. */
    Intent oneFile() throws Exception {
        Uri uri = Uri.parse("content://com.example.mail.files/attachments/invoice.pdf");
        byte[] data = Files.readAllBytes(one.toPath());
        shadowOf(AppDriver.app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
        return sent(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri));
    }

    Intent severalFiles() {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(two));
        uris.add(Uri.fromFile(three));
        return sent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
    }

    /** Logs in with what was sent and picks "New Note" (0) or "Archive" (1). */
    static MainActivity share(Intent sent, int choice) {
        MainActivity main = AppDriver.<MainActivity>login(PW, sent).get();
        choose(shown("Shared content"), choice);
        return main;
    }

    @Test
    public void archiveStoresTextOneAndSeveralFilesInTheFilesTab() throws Exception {
        // Styled text (a CharSequence) and files that can't be read: nothing is archived, no empty
        // row shows, and the user is told
        MainActivity failed = share(sent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, new SpannableString("styled"))), 1);
        assertEquals("The text could not be archived.", AppDriver.toast());
        assertEquals(0, filesTab(failed).getAdapter().getCount());
        Robolectric.setupContentProvider(AppDriver.MediaStoreHost.class, "picker.test");
        Uri gone = Uri.parse("content://picker.test/gone.pdf");
        share(sent(AttachmentsTest.stream(gone, gone).setAction(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")), 1);
        assertEquals("One or more files could not be archived.", AppDriver.toast());
        assertTrue(archived().isEmpty());
        // Clears the failure toasts, so the last check counts only toasts from the three good
        // shares.
        ShadowToast.reset();

        share(text(), 1);
        share(oneFile(), 1);
        MainActivity main = share(severalFiles(), 1);

        // Text, one file and two files make 4 archived entries.
        assertEquals(4, archived().size());
        android.widget.ListView list = filesTab(main);
        String shown = titles(list);
        assertTrue(shown, shown.contains("invoice.pdf") && shown.contains("cat.jpg") && shown.contains("dog.jpg"));
        Attachment note = null;
        // The shared text is archived as a file titled by its stored name plus ".txt"; its 2000
        // characters show as "1 KB". Decrypting it with XorCipherWorker(256) and PW gives back
        // TEXT.
        for (Attachment a : MainActivity.archivedFiles) if (a.title.endsWith(".txt")) note = a;
        assertEquals(note.fileName + ".txt", note.title);
        assertEquals("1 KB", note.size);
        File plain = new File(main.getCacheDir(), "plain");
        new XorCipherWorker(256).decryptFile(new File(main.getFilesDir(), note.fileName).getPath(), plain.getPath(), new String[]{PW});
        assertEquals(TEXT, new String(Files.readAllBytes(plain.toPath())));
        // The sent files stay where they were, and the successful shares raise no toast.
        assertTrue(one.exists() && two.exists() && three.exists());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** "New Note": CreateNote opens for the shared content. */
    static CreateNote newNote(Intent sent) {
        MainActivity main = share(sent, 0);
        return AppDriver.<CreateNote>next(main).get();
    }

    /**
     * Builds each grid cell through the adapter and joins their texts, which gives the attachment
     * titles one to a line.
     */
    static String attachments(CreateNote note) {
        GridView grid = note.attachmentGrid;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return out.toString();
    }

    @Test
    public void newNoteOpensCreateNoteWithTheTextOrTheAttachments() throws Exception {
        // Shared text fills the note body and shared files become attachments; nothing is archived
        // on this path.
        assertEquals(TEXT, newNote(text()).dataField.getText().toString());
        assertEquals("invoice.pdf\n", attachments(newNote(oneFile())));
        assertEquals("cat.jpg\ndog.jpg\n", attachments(newNote(severalFiles())));
        assertTrue(archived().isEmpty());
    }
}
