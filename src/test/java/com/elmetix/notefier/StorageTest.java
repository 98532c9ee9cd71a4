/*
 * Checks that text and files come back unchanged when decrypted with the password used to encrypt
 * them, and that another password or malformed input does not give back the plain text. Also
 * checks that a note and its attachment saved through NoteDbHelper come back readable from
 * listNotes while the raw database columns hold none of their text.
 */
package com.elmetix.notefier;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The cipher every stored value goes through, and the note store built on it. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textRoundTripsAndAWrongKeyGivesOtherText() {
        XorCipherWorker worker = new XorCipherWorker(256);
        String secret = worker.encrypt("meet at noon", new String[]{"pw"});
        assertNotEquals("meet at noon", secret);
        assertEquals("meet at noon", worker.decrypt(secret, new String[]{"pw"}));
        // A wrong key only has to give some other text; the test does not require decrypt to fail
        // or return null here.
        assertNotEquals("meet at noon", worker.decrypt(secret, new String[]{"other"}));
        assertNull(worker.encrypt(null, new String[]{"pw"}));
        // text that is not the cipher's Base64 gives no result, not the one before it
        assertNull(worker.decrypt("not sealed!", new String[]{"pw"}));
    }

    @Test
    public void fileRoundTripsByteForByte() throws Exception {
        byte[] data = new byte[5000];
        // The cast to byte wraps i * 7 modulo 256, so the values cycle through all 256 bytes (7
        // and 256 share no factor); for example, i = 37 gives 259, stored as 3.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        File plain = new File(context.getCacheDir(), "plain");
        File sealed = new File(context.getCacheDir(), "sealed");
        File back = new File(context.getCacheDir(), "back");
        Files.write(plain.toPath(), data);
        XorCipherWorker worker = new XorCipherWorker(256);
        worker.encryptFile(plain.getPath(), sealed.getPath(), new String[]{"pw"});
        assertFalse(java.util.Arrays.equals(data, Files.readAllBytes(sealed.toPath())));
        worker.decryptFile(sealed.getPath(), back.getPath(), new String[]{"pw"});
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void noteWithAttachmentIsStoredEncryptedAndListedBack() {
        NoteDbHelper helper = new NoteDbHelper(context);
        Note note = new Note();
        note.date = "1700000000000";
        note.title = "Groceries";
        note.data = "milk and bread";
        note.label = "false";
        note.enabled = "false";
        note.triggerTime = "0";
        note.status = "false";
        helper.insertNote(note, "pw");
        Attachment a = new Attachment();
        a.fileName = "f1";
        // Setting the owner to the note's date string is how the test ties the attachment to the
        // note it later expects to hold it in items.
        a.owner = note.date;
        a.title = "receipt.png";
        a.size = "2 KB";
        helper.insertAttachment(a, "pw");

        ArrayList<Note> notes = helper.listNotes("pw");
        assertEquals(1, notes.size());
        assertEquals("Groceries", notes.get(0).title);
        assertEquals("milk and bread", notes.get(0).data);
        // The cast is needed because items is not typed as Attachment, and the attachment must be
        // the note's first item.
        Attachment listed = (Attachment) notes.get(0).items.get(0);
        assertEquals("receipt.png", listed.title);
        assertEquals("2 KB", listed.size);

        // Reads the stored file directly, read-only, to see the raw column values rather than what
        // the helper decrypts.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("kdb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // UNION ALL stacks both tables into two columns. From kdt, f2 is checked against the title
        // and f3 against the body. From kat, f3 fills both columns, so that one value is checked
        // against "Groceries", "milk" and "receipt".
        Cursor c = db.rawQuery("SELECT f2, f3 FROM kdt UNION ALL SELECT f3, f3 FROM kat", null);
        while (c.moveToNext()) {
            assertFalse(c.getString(0).contains("Groceries"));
            assertFalse(c.getString(1).contains("milk") || c.getString(1).contains("receipt"));
        }
        c.close();
        db.close();
    }
}
