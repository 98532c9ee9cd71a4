/*
 * Manages the local settings database kdb.db: it creates the four-table schema, seeds the kst
 * settings rows, reports whether they were seeded, and checks a password. A device identifier
 * chosen in the constructor is the key for most seeded values. Row f5 instead holds that
 * identifier encrypted with the user's password. writeDefaults stores the version row as 0, which
 * is the value isVersionZero tests for. checkAuth reads row f13, which writeDefaults does not
 * touch.
 */
package com.elmetix.notefier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DatabasePasswordStore extends SQLiteOpenHelper
{
    private Context context;

    /**
     * Key for the device-bound settings; it is assigned only in the constructor.
     */
    private String deviceId = "";

    DatabasePasswordStore(Context context)
    {
        super(context, "kdb.db", null, 1);
        this.context = context;
        // Prefers the telephony device id. When there is no TelephonyManager or it returns null,
        // it falls back to Settings.Secure.ANDROID_ID. The chosen value is the key for the
        // settings, so it must stay the same across runs for them to decrypt.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager == null || manager.getDeviceId() == null)
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        else
            deviceId = manager.getDeviceId();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // Same table layout that BackupDatabaseHelper creates.
        sqLiteDatabase.execSQL("create table if not exists kst(context TEXT PRIMARY KEY,value TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kat(f1 TEXT PRIMARY KEY, f2 TEXT,f3 TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kdt(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT,f4 TEXT,f5 TEXT,f6 TEXT,f7 TEXT);");
        sqLiteDatabase.execSQL("create table if not exists kft(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT);");
    }

    /**
     * Upgrade and downgrade are both no-ops, so a version change leaves existing tables and rows
     * unchanged. Overriding onDowngrade also replaces the default SQLiteOpenHelper behaviour,
     * which throws on a lower version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
    }

    /**
     * Starts from 0xFF so that a missing version row reads as not zero. When the row exists, its
     * text must parse as an int or Integer.parseInt throws. The method returns true only when the
     * parsed value is 0.
     */
    boolean isVersionZero()
    {
        int version = 0xFF;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT value from kst WHERE context=?", new String[]{"version"});
        cursor.moveToFirst();
        if(cursor.getCount() > 0)
        {
            String v = cursor.getString(0);
            version = Integer.parseInt(v);
        }
        cursor.close();
        db.close();
        return version == 0;
    }

    /**
     * Same test as BackupDatabaseHelper.checkAuth, run against this database: the password passes
     * only if kst row f13 decrypts to the fixed check string.
     */
    boolean checkAuth(String psw)
    {
        boolean auth = false;
        SQLiteDatabase db = getReadableDatabase();
        XorCipherWorker cipherWorker = new XorCipherWorker(256);
        Cursor cursor = db.rawQuery("SELECT value FROM kst WHERE context=?",new String[]{"f13"});
        String xorString = "@_DRIVE_BACKUP_TEXT_AUTH_1.0_#_7_1_5_6_17_20_16_THIS_IS_A_TEST_STRING_@#$%";
        if(cursor != null)
        {
            cursor.moveToFirst();
            if(cursor.getCount() > 0)
            {
                String gotXorString = cipherWorker.decrypt(cursor.getString(0), new String[]{psw});
                if(gotXorString != null && gotXorString.contentEquals(xorString))
                    auth = true;
            }
        }
        if(cursor != null)
            cursor.close();
        db.close();
        return auth;
    }

    /**
     * Looks up a row by its context column in the named table, so tableName must name a table that
     * has that column, which here is kst. It uses the caller's open database and does not close
     * it, so writeDefaults can reuse one handle for every check.
     */
    boolean hasRow(String name, String tableName, SQLiteDatabase db)
    {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE context=?", new String[]{name});
        cursor.moveToFirst();
        boolean flag = cursor.getCount() > 0;
        cursor.close();
        return flag;
    }

    // Seeds the settings table, most values encrypted with the device id
    void writeDefaults(String psw)
    {
        // Every key below follows one pattern: build ContentValues, then update the row if hasRow
        // finds it, otherwise insert it. Calling writeDefaults again therefore overwrites the same
        // primary-key rows instead of adding new ones. The list skips f13, so an existing f13 row
        // is left as it is.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        XorCipherWorker cipherWorker = new XorCipherWorker(256);
        values.put("context", "version");
        values.put("value", "0");
        String tableName = "kst";

        if(hasRow("version", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"version"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f1");
        // Integer settings are turned into decimal text before encryption; for example 30 becomes
        // the string "30", encrypted with deviceId.
        values.put("value",cipherWorker.encrypt(Integer.toString(30),new String[]{deviceId}));

        if(hasRow("f1", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f1"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f2");
        values.put("value",cipherWorker.encrypt(Integer.toString(10),new String[]{deviceId}));

        if(hasRow("f2", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f2"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f3");
        values.put("value",cipherWorker.encrypt(Integer.toString(0),new String[]{deviceId}));

        if(hasRow("f3", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f3"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f4");
        values.put("value",cipherWorker.encrypt("null",new String[]{deviceId}));

        if(hasRow("f4", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f4"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f5");
        // The roles are reversed here: the device id is the plain text and the password is the
        // key, so the id can be read back only with the password.
        values.put("value",cipherWorker.encrypt(deviceId,new String[]{psw}));
        if(hasRow("f5", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f5"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f6");
        // f6, like version and f9, is stored as plain text with no encryption.
        values.put("value","0");
        if(hasRow("f6", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f6"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f7");
        values.put("value",cipherWorker.encrypt(Integer.toString(30),new String[]{deviceId}));
        if(hasRow("f7", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f7"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f8");
        values.put("value",cipherWorker.encrypt("true",new String[]{deviceId}));
        if(hasRow("f8", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f8"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f9");
        values.put("value","true");
        if(hasRow("f9", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f9"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f10");
        values.put("value",cipherWorker.encrypt("true",new String[]{deviceId}));
        if(hasRow("f10", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f10"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f11");
        values.put("value",cipherWorker.encrypt("false",new String[]{deviceId}));
        if(hasRow("f11", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f11"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f12");
        values.put("value",cipherWorker.encrypt("null",new String[]{deviceId}));
        if(hasRow("f12", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f12"});
        else
            db.insert(tableName, null, values);

        values = new ContentValues();
        values.put("context","f14");
        values.put("value",cipherWorker.encrypt("false",new String[]{deviceId}));
        if(hasRow("f14", tableName, db))
            db.update(tableName, values, "context=?",new String[]{"f14"});
        else
            db.insert(tableName, null, values);

        db.close();
    }
}
