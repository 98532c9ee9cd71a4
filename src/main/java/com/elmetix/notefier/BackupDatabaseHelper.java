/*
 * Reads the encrypted backup database kdb_bkp.db back into Note and Attachment lists, and checks a
 * candidate password against it. Each read method opens the database and walks a SELECT * cursor
 * by column position. It decrypts the text columns with an XorCipherWorker keyed by the password
 * it was given, then closes the cursor and the database before returning. listNotes calls
 * listAttachmentsForNote once per note row, matching on the plain note key. The class keeps no
 * password field, so callers pass it on every call; checkAuth tells whether it decrypts the stored
 * check value.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class BackupDatabaseHelper extends SQLiteOpenHelper
{

    BackupDatabaseHelper(Context context)
    {
        // The schema version comes from the versionCode string resource, so Integer.parseInt
        // throws NumberFormatException if that string is not a plain integer.
        super(context, "kdb_bkp.db", null, Integer.parseInt(context.getString(R.string.versionCode)));
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // These are the same four tables DatabasePasswordStore creates: kst holds context/value
        // pairs, kat attachments, kdt notes and kft templates. Column order matters because the
        // readers below use SELECT * and read columns by index.
        sqLiteDatabase.execSQL("create table if not exists kst(context TEXT PRIMARY KEY,value TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kat(f1 TEXT PRIMARY KEY, f2 TEXT,f3 TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kdt(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT,f4 TEXT,f5 TEXT,f6 TEXT,f7 TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kft(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
    {

    }

    /**
     * Column mapping for kdt: column 0 is the note key, kept as plain text in date. Columns 1 to 6
     * are decrypted into title, data, label, enabled, triggerTime and status. An empty table
     * returns an empty list.
     */
    ArrayList listNotes(String psw)
    {
        ArrayList array = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from kdt;", null);
        cursor.moveToFirst();
        if(cursor.getCount() > 0)
        {
            for(int idx = 0; idx < cursor.getCount(); ++idx)
            {
                Note item = new Note();
                XorCipherWorker cipherWorker = new XorCipherWorker(256);
                item.date = cursor.getString(0);
                item.title = cipherWorker.decrypt(cursor.getString(1), new String[]{psw});
                item.data = cipherWorker.decrypt(cursor.getString(2), new String[]{psw});
                item.label = cipherWorker.decrypt(cursor.getString(3), new String[]{psw});
                item.enabled = cipherWorker.decrypt(cursor.getString(4),new String[]{psw});
                item.triggerTime = cipherWorker.decrypt(cursor.getString(5), new String[]{psw});
                item.status = cipherWorker.decrypt(cursor.getString(6), new String[]{psw});
                // The plain date value is matched against kat.f2, so each note collects only the
                // attachments stored under its key.
                item.setItems(listAttachmentsForNote(item.date, psw));
                array.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Reads kft rows as Attachment objects. fileName stays plain, while title and size come from
     * two separately encrypted columns; in kat both share one encrypted field.
     */
    ArrayList listTemplates(String key)
    {
        SQLiteDatabase db = getReadableDatabase();
        XorCipherWorker cipherWorker = new XorCipherWorker(256);
        ArrayList array = new ArrayList();
        Cursor cursor = db.rawQuery("select * from kft",null);
        cursor.moveToFirst();
        for(int i = 0; i < cursor.getCount(); ++i)
        {
            Attachment attachment = new Attachment();
            attachment.fileName = cursor.getString(0);
            attachment.title = cipherWorker.decrypt(cursor.getString(1), new String[]{key});
            attachment.size = cipherWorker.decrypt(cursor.getString(2), new String[]{key});
            array.add(attachment);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Returns the attachments whose kat.f2 equals owner, the note key. Column f3 is trimmed, kept
     * as noteKey and decrypted. The plain text must hold title and size as two newline-separated
     * tokens, e.g. "photo.jpg\n1.2 MB", or nextToken throws NoSuchElementException.
     */
    ArrayList listAttachmentsForNote(String owner, String key)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM kat WHERE f2=?;", new String[]{String.valueOf(owner)});
        cursor.moveToFirst();
        ArrayList attachments = new ArrayList();
        if(cursor.getCount() > 0)
        {
            for (int i = 0; i < cursor.getCount(); ++i)
            {
                String decrypted = "";
                Attachment attachment = new Attachment();
                XorCipherWorker cipherWorker = new XorCipherWorker(256);
                attachment.fileName = cursor.getString(0);
                attachment.owner = cursor.getString(1);
                String noteKey = cursor.getString(2);
                attachment.noteKey = noteKey.trim();
                decrypted = cipherWorker.decrypt(attachment.noteKey, new String[]{key});
                StringTokenizer st = new StringTokenizer(decrypted, "\n");
                attachment.title = st.nextToken();
                attachment.size = st.nextToken();
                attachments.add(attachment);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return attachments;
    }

    /**
     * Uses the same decoding as listAttachmentsForNote, but over every kat row with no owner
     * filter, so the result covers the attachments of all notes.
     */
    ArrayList listAllAttachments(String psw)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM kat;", null);
        cursor.moveToFirst();
        String decrypted = "";
        ArrayList array = new ArrayList();
        if(cursor.getCount() > 0)
        {
            for (int idx = 0; idx < cursor.getCount(); ++idx)
            {
                Attachment attachment = new Attachment();
                XorCipherWorker worker = new XorCipherWorker(256);
                attachment.fileName = cursor.getString(0);
                attachment.owner = cursor.getString(1);
                String noteKey = cursor.getString(2);
                attachment.noteKey = noteKey.trim();
                decrypted = worker.decrypt(attachment.noteKey, new String[]{psw});
                StringTokenizer st = new StringTokenizer(decrypted, "\n");
                attachment.title = st.nextToken();
                attachment.size = st.nextToken();
                array.add(attachment);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * The password is accepted only when the kst row with context f13 decrypts to exactly the
     * fixed check string below. A missing row or any other decrypted text gives false.
     */
    boolean checkAuth(String psw)
    {
        boolean auth = false;
        SQLiteDatabase db = getReadableDatabase();
        XorCipherWorker cipherWorker = new XorCipherWorker(256);
        Cursor c = db.rawQuery("SELECT value FROM kst WHERE context=?",new String[]{"f13"});
        String xorString = "@_DRIVE_BACKUP_TEXT_AUTH_1.0_#_7_1_5_6_17_20_16_THIS_IS_A_TEST_STRING_@#$%";
        if(c != null)
        {
            c.moveToFirst();
            if(c.getCount() > 0)
            {
                String gotXorString = cipherWorker.decrypt(c.getString(0), new String[]{psw});
                if(gotXorString != null && gotXorString.contentEquals(xorString))
                    auth = true;
            }
        }
        if(c != null)
            c.close();
        db.close();
        return auth;
    }
}
