/*
 * Keeps notes, their attachments, templates and a table of named settings in one local SQLite
 * database, and removes matching files from the app's files directory when rows are deleted. Note
 * fields, attachment title and size, and template fields pass through XorCipherWorker with the
 * caller's key k on write and read. Most settings use the device identifier found at construction
 * as their key instead. Most methods open a database handle and close it before returning;
 * hasContext and insertMissingDefaults work on a handle the caller owns. The four tables are
 * created only if absent, so onCreate is called again before several writes, and onUpgrade and
 * ensureDefaults add missing settings rows through insertMissingDefaults.
 */
package com.elmetix.notefier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * All three constructors open the same file with a version parsed from a string resource. Only the
 * first two resolve deviceId, and only the first stores k, which onUpgrade needs.
 */
class NoteDbHelper extends SQLiteOpenHelper {

	/**
	 * Supplies the version resource, the telephony and content-resolver services, and the files
	 * directory that delete and reset methods clean.
	 */
	private Context context;
	/**
	 * Left null by the other two constructors, in which case onUpgrade inserts no default
	 * settings.
	 */
	private String k;
	/**
	 * Key for most settings values. It stays empty with the int constructor, so settings read
	 * through such an instance are decrypted with an empty key.
	 */
	private String deviceId = "";
	
	
	NoteDbHelper(Context c,String k)
	{
		
		// The version resource must parse as an int; otherwise Integer.parseInt throws
		// NumberFormatException before the helper exists.
		super(c,"kdb.db",null,Integer.parseInt(c.getResources().getString(R.string.versionCode)));
		this.context = c;
		this.k = k;
		TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the ANDROID_ID setting when the telephony service is missing or reports no
		// id. getDeviceId is queried again on the else branch rather than reused.
		if (tm == null || tm.getDeviceId() == null)
		{
		
			deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		}
		else
		{
			deviceId = tm.getDeviceId();
		}
	
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// kst maps a context name to a value. kat holds attachments as file name, owning note key
		// and encrypted title/size. kdt holds notes keyed by date. kft holds templates keyed by
		// file name.
		db.execSQL("create table if not exists kst(context TEXT PRIMARY KEY,value TEXT);");
		db.execSQL("create table if not exists kat(f1 TEXT PRIMARY KEY, f2 TEXT,f3 TEXT);");
		db.execSQL("create table if not exists kdt(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT,f4 TEXT,f5 TEXT,f6 TEXT,f7 TEXT);");
		db.execSQL("create table if not exists kft(f1 TEXT PRIMARY KEY,f2 TEXT,f3 TEXT);");

	}

	
	
	/**
	 * Same setup as the two-argument constructor but with k left null, so schema upgrades through
	 * this instance add no settings rows.
	 */
	NoteDbHelper(Context c)
	{
		
		super(c,"kdb.db",null,Integer.parseInt(c.getResources().getString(R.string.versionCode)));
		this.context = c;
		TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getDeviceId() == null)
		{
		
			deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		}
		else
		{
			deviceId = tm.getDeviceId();
		}
	
	}
	
	
	
	/**
	 * Sets neither context nor deviceId, so it suits only methods that read neither; runUpgrade,
	 * for one, dereferences context.
	 */
	NoteDbHelper(Context c,int n)
	{
		super(c,"kdb.db",null,Integer.parseInt(c.getResources().getString(R.string.versionCode)));
		
	}
	
	
	void runUpgrade()
	{
		// Passes the version stored in the open database as old and the resource version as new,
		// reaching onUpgrade without waiting for the helper's own version check.
		onUpgrade(getWritableDatabase(), getReadableDatabase().getVersion(),
				Integer.parseInt(context.getResources().getString(R.string.versionCode)));
	}
	
	
	void resetAll()
	{
		
		SQLiteDatabase db = getWritableDatabase();
		// Creates any missing table first, then drops all four. The tables stay absent until a
		// later onCreate call, such as the one in hasSettings or insertTemplate.
		onCreate(db);
		
		String [] tables = {"kdt","kst","kat","kft"};
		
		for (String s : tables)
		{
			String sql = "DROP TABLE IF EXISTS "+s;
			db.execSQL(sql);
			
		}
		
		// Deletes every file in the app's files directory, not only attachment or template files.
		File filesDir = context.getFilesDir();
		File[] files = filesDir.listFiles();
		for (File f : files)
		{
			f.delete();
		}
		db.close();
	}
	
	
	void resetExceptMaster()
	{
		
		
		SQLiteDatabase db = getWritableDatabase();
		// Drops the same tables as resetAll. The only difference is the file loop below.
		onCreate(db);
		
		String [] tables = {"kdt","kst","kat","kft"};
		
		for (String s : tables)
		{
			String sql = "DROP TABLE IF EXISTS "+s;
			db.execSQL(sql);
			
		}
		
		File filesDir = context.getFilesDir();
		File[] files = filesDir.listFiles();
		for (File f : files)
		{
			// Keeps exactly one file, matched by full name with contentEquals; every other file is
			// deleted.
			if (!f.getName().contentEquals("0x000.x"))
			{
			f.delete();
			}
		}
		
		db.close();
	}
	
	void deleteNote(String noteKey,String k)
	{
		SQLiteDatabase db  = getWritableDatabase();
		String where = "f1=?";
		// Notes are keyed by their plain date string in f1, so this removes at most one row. The k
		// parameter is not read here.
		db.delete("kdt",where,new String[]{String.valueOf(noteKey)});
		db.close();
		
		// Runs after this handle is closed because deleteAttachmentsFor opens its own.
		deleteAttachmentsFor(noteKey);
	}
	
	
	
	/**
	 * Removes kat rows whose owner column f2 equals the note key, then every file in the files
	 * directory accepted by a PrefixFileFilter built from this helper and that key.
	 */
	void deleteAttachmentsFor(String noteKey)
	{
		SQLiteDatabase db = getWritableDatabase();
		String sql = "DELETE FROM kat WHERE f2=?;";
		db.execSQL(sql, new Object[]{String.valueOf(noteKey)});
		
		
		
		 PrefixFileFilter noteFilter = new PrefixFileFilter(this, noteKey);
		 File filesDir = context.getFilesDir();
		 File[] noteFiles = filesDir.listFiles(noteFilter);
		 for (File f : noteFiles)
		 {
			 f.delete();
		 }
		
		
		db.close();
	}
	
	
	/**
	 * date goes into f1 unencrypted so lookups, updates and attachment ownership can match it
	 * without decrypting. The other six fields are each encrypted with k.
	 */
	void insertNote(Note ai,String k)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("f1",ai.date);
		cv.put("f2",xcw.encrypt(ai.title,new String[]{k}));
		cv.put("f3",xcw.encrypt(ai.data,new String[]{k}));
		cv.put("f4",xcw.encrypt(ai.label, new String[]{k}));
		cv.put("f5",xcw.encrypt(ai.enabled,new String[]{k}));
		cv.put("f6",xcw.encrypt(ai.triggerTime,new String[]{k}));
		cv.put("f7",xcw.encrypt(ai.status,new String[]{k}));
		
		// A second note with the same date breaks the f1 primary key. SQLiteDatabase.insert then
		// returns -1 instead of throwing, and that result is ignored here.
		db.insert("kdt", null, cv);
		db.close();
		
	
	}
	
		
	
	
	
	
	
	/**
	 * Returns an empty list when kdt is empty. The cursor is walked by row count, and SELECT *
	 * gives columns in table order f1 to f7.
	 */
	ArrayList<Note> listNotes(String k)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * from kdt;", null);
		c.moveToFirst();
		
		ArrayList<Note> items = new ArrayList<Note>();
		
		if (c.getCount()>0)
		{
			for (int i =0; i<c.getCount(); i++)
			{
				
				Note ai = new Note();
				XorCipherWorker xcw = new XorCipherWorker(256);
				
				ai.date = c.getString(0);
				ai.title = xcw.decrypt(c.getString(1), new String[]{k});
				ai.data = xcw.decrypt(c.getString(2), new String[]{k});
				ai.label = xcw.decrypt(c.getString(3),new String[]{k});
				ai.enabled = xcw.decrypt(c.getString(4),new String[]{k});
				ai.triggerTime = xcw.decrypt(c.getString(5),new String[]{k});
				ai.status = xcw.decrypt(c.getString(6),new String[]{k});
				// Issues one more kat query per note to attach its attachments.
				ArrayList<Attachment> attachments = listAttachmentsForNote(ai.date,k);		
				ai.setItems(attachments);
				items.add(ai);
				
				c.moveToNext();
			}
		}
		c.close();
		db.close();
		
		return items;
		
	}
	
	
	
	
	
	
	/**
	 * Column f3 is read into noteKey, then trimmed, decrypted with k and split on newlines into
	 * title and size, the reverse of insertAttachment. For "scan.jpg\n2048\n" that gives title
	 * "scan.jpg" and size "2048".
	 */
	ArrayList<Attachment> listAttachmentsForNote(String noteKey,String k)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM kat WHERE f2=?;", new String[]{String.valueOf(noteKey)});
		c.moveToFirst();
		
		ArrayList<Attachment> items = new ArrayList<Attachment>();
		
		if (c.getCount()>0)
		{
			for (int i =0; i<c.getCount(); i++)
			{
				
				Attachment a = new Attachment();
				XorCipherWorker xcw = new XorCipherWorker(256);
				
				a.fileName = c.getString(0);
				a.owner = c.getString(1);
				a.noteKey = c.getString(2).trim();
				String s = xcw.decrypt(a.noteKey,new String[]{k});
				// StringTokenizer skips empty tokens. An empty title gives "\n2048\n", whose only
				// token is "2048", so the second nextToken throws NoSuchElementException.
				StringTokenizer st = new StringTokenizer(s,"\n");
				a.title = st.nextToken();
				a.size = st.nextToken();
				items.add(a);
				
				c.moveToNext();
			}
		}
		c.close();
		db.close();
		
		return items;
		
	}
	
	/**
	 * Same row decoding as listAttachmentsForNote, but over every kat row regardless of owner.
	 */
	ArrayList<Attachment> listAllAttachments(String k)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM kat;", null);
		c.moveToFirst();
		
		ArrayList<Attachment> items = new ArrayList<Attachment>();
		
		if (c.getCount()>0)
		{
			for (int i =0; i<c.getCount(); i++)
			{
				
				Attachment a = new Attachment();
				XorCipherWorker xcw = new XorCipherWorker(256);
				
				a.fileName = c.getString(0);
				a.owner = c.getString(1);
				a.noteKey = c.getString(2).trim();
				String s = xcw.decrypt(a.noteKey,new String[]{k});
				StringTokenizer st = new StringTokenizer(s,"\n");
				a.title = st.nextToken();
				a.size = st.nextToken();
				items.add(a);
				
				c.moveToNext();
			}
		}
		c.close();
		db.close();
		
		return items;
		
	}
	
	
	/**
	 * Owner stays plain in f2 so attachments can be found and deleted by note key. Title and size
	 * are joined with newlines and encrypted as one value.
	 */
	void insertAttachment(Attachment a,String k)
	{
		SQLiteDatabase db = getWritableDatabase();
		XorCipherWorker xcw = new XorCipherWorker(256);
		ContentValues cv = new ContentValues();
		cv.put("f1", a.fileName);
		cv.put("f2",a.owner);
		String s = a.title+"\n"+a.size+"\n";
		s = xcw.encrypt(s,new String[]{k});
		cv.put("f3",s);
		
		db.insert("kat", null, cv);
		db.close();
	
		
	}
	
	void deleteAttachment(Attachment a)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		String where = "f1=? and f2=?;";
		
		// Matches both file name and owner, yet the file named a.fileName is deleted even when no
		// row matched.
		db.delete("kat", where,new String[]{String.valueOf(a.fileName), String.valueOf(a.owner)});
		
		File filesDir = context.getFilesDir();
		File file = new File(filesDir,a.fileName);
		file.delete();
		
		db.close();
		
		
	}
	
	/**
	 * Removes the kft row and the file with the same name. Templates have no owner, so the file
	 * name alone selects them.
	 */
	void deleteTemplate(Attachment a)
	{
		SQLiteDatabase db = getWritableDatabase();
		String c = "f1=?";
		String fname = a.fileName;
		String [] args = new String[]{fname};
		db.delete("kft",c ,args);
		new File(this.context.getFilesDir(), fname).delete();
		db.close();
	}
	
	void insertTemplate(Attachment a,String k)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Recreates kft if a reset dropped it, so the insert has a table to write to.
		onCreate(db);
		XorCipherWorker xcw = new XorCipherWorker(256);
		ContentValues cv = new ContentValues();
		
		cv.put("f1", a.fileName);
		cv.put("f2", xcw.encrypt(a.title, new String[]{k}));
		cv.put("f3", xcw.encrypt(a.size, new String[]{k}));
		db.insert("kft", null, cv);
		db.close();
	}
	
	/**
	 * f1 is the primary key, so at most one row matches. When none does, the new Attachment is
	 * returned with its fields untouched.
	 */
	Attachment getTemplate(String fname,String k)
	{
		
		SQLiteDatabase db = getReadableDatabase();
		XorCipherWorker xcw = new XorCipherWorker(256);
		Attachment a = new Attachment();
		Cursor c = db.rawQuery("select * from kft where f1=?",new String[]{fname});
		c.moveToFirst();
		
		for (int i=0; i<c.getCount(); i++)
		{
			a.fileName = c.getString(0);
			a.title = xcw.decrypt(c.getString(1), new String[]{k});
			a.size = xcw.decrypt(c.getString(2), new String[]{k});
			c.moveToNext();
		}
		c.close();
		db.close();
		
		
		return a;
				
	}
	
	
	/**
	 * Decrypts title and size for every kft row. An empty table gives an empty list.
	 */
	ArrayList<Attachment> listTemplates(String k)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		int i = 0;
		
		ArrayList<Attachment> items = new ArrayList<Attachment>();
		
		Cursor c = db.rawQuery("select * from kft",null);
		
		c.moveToFirst();
		
		for (i=0; i<c.getCount(); i++)
		{
			Attachment a = new Attachment();
			a.fileName = c.getString(0);
			a.title = xcw.decrypt(c.getString(1), new String[]{k});
			a.size = xcw.decrypt(c.getString(2), new String[]{k});
			
			items.add(a);
			c.moveToNext();
		}
		
		c.close();
		db.close();
		
		return items;
		
	}
	
	
	
	/**
	 * Overwrites all seven columns of the row whose f1 equals ai.date. With no such row, update
	 * changes nothing and nothing is inserted.
	 */
	void updateNote(Note ai,String k)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("f1", ai.date);
		cv.put("f2",xcw.encrypt(ai.title, new String[]{k}));
		cv.put("f3",xcw.encrypt(ai.data, new String[]{k}));
		cv.put("f4",xcw.encrypt(ai.label, new String[]{k}));
		cv.put("f5",xcw.encrypt(ai.enabled, new String[]{k}));
		cv.put("f6",xcw.encrypt(ai.triggerTime, new String[]{k}));
		cv.put("f7",xcw.encrypt(ai.status, new String[]{k}));
		
		String where = "f1=?";
		String [] args = {ai.date};
		db.update("kdt", cv,where,args);
		
		db.close();
		
	}
		
	
	/**
	 * With no row for noteKey, a new Note is returned with its fields and attachment list
	 * untouched.
	 */
	Note loadNote(String noteKey, String k)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * from kdt WHERE f1=?;", new String[]{String.valueOf(noteKey)});
		
		Note ai = new Note();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		c.moveToFirst();
		
		if (c.getCount() >0)
		{
			ai.date = c.getString(0);
			ai.title = xcw.decrypt(c.getString(1),new String[]{k});
			ai.data = xcw.decrypt(c.getString(2), new String[]{k});
			ai.label = xcw.decrypt(c.getString(3), new String[]{k});
			ai.enabled = xcw.decrypt(c.getString(4), new String[]{k});
			ai.triggerTime = xcw.decrypt(c.getString(5), new String[]{k});
			ai.status = xcw.decrypt(c.getString(6),new String[]{k});
			ai.setItems(listAttachmentsForNote(ai.date,k));
			
		}
		
		c.close();
		db.close();
		return ai;
		
	}
	
	
	
	/**
	 * Rewrites only the enabled flag and trigger time, leaving title, body, label and status as
	 * stored.
	 */
	void updateAlarmState(Note ai,String k)
	{
		SQLiteDatabase db;
		ContentValues cv;
		String where;
		String args[];
		
		db = getWritableDatabase();
		cv = new ContentValues();
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("f5", xcw.encrypt(ai.enabled, new String[]{k}));
		cv.put("f6", xcw.encrypt(ai.triggerTime,new String[]{k}));
		where = "f1=?";
		args = new String[]{ai.date};
		
		db.update("kdt", cv, where, args);
		
		db.close();
		
	}
	
	/**
	 * Schedules only notes whose decrypted enabled text is exactly "true" and whose triggerTime,
	 * parsed as milliseconds, is later than now. A note with triggerTime "1000" is always in the
	 * past and skipped. A non-numeric time throws NumberFormatException.
	 */
	void scheduleAlarms(String k)
	{
		ArrayList<Note> notes = listNotes(k);
		ReminderScheduler scheduler = new ReminderScheduler(context,k);
		for (Note a : notes)
		{
			if (a.enabled.equals("true") && (System.currentTimeMillis()<Long.parseLong(a.triggerTime)))
			{
				scheduler.scheduleAlarm(Long.parseLong(a.triggerTime), a);
			}
		}
	}

	
	/**
	 * Adds only settings rows that are missing, so values the user already changed are kept.
	 */
	void ensureDefaults(String k)
	{
		SQLiteDatabase db = getWritableDatabase();
		insertMissingDefaults(k,db);
		
		db.close();
	}
	
	
	/**
	 * Unlike insertMissingDefaults, every row is inserted unconditionally. Rows whose context
	 * already exists fail on the primary key and keep their old values. The version row starts at
	 * "0" until saveVersion updates it.
	 */
	void resetDefaults(String k)
	{
		
		
		
		SQLiteDatabase db = getWritableDatabase();
		
		onCreate(db);
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("context", "version");
		cv.put("value", "0");
		db.insert("kst",null,cv);
		
		ContentValues cv1 = new ContentValues();
		cv1.put("context","f1");
		// Setting rows in order: f2 holds the try limit, f3 the try count, f6 a plain counter, f7
		// timeout seconds, f8 the timeout flag, f9 fixed tabs (plain), f10 photo, f11 drive
		// backup, f12 nullable text and f14 auto backup. The remaining ones are written but not
		// read by this class.
		cv1.put("value",xcw.encrypt("30",new String[]{deviceId}));
		db.insert("kst",null,cv1);


		cv1 = new ContentValues();
		cv1.put("context","f2");
		cv1.put("value", xcw.encrypt("10",new String[]{deviceId}));
		db.insert("kst",  null,cv1);
		
		cv1 = new ContentValues();
		cv1.put("context","f3");
		cv1.put("value",xcw.encrypt("0",new String[]{deviceId}));
		db.insert("kst", null, cv1);
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f4");
		cv1.put("value",xcw.encrypt("null",new String[]{deviceId}));
		db.insert("kst", null, cv1);
		
		
		
		// device id encrypted with the user key, checked by isBoundToDevice
		cv1 = new ContentValues();
		cv1.put("context", "f5");
		cv1.put("value", xcw.encrypt(deviceId,new String[]{k}));
		db.insert("kst",  null,cv1);
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f6");
		cv1.put("value", "0");
		db.insert("kst" , null, cv1);
		
		cv1 = new ContentValues();
		cv1.put("context", "f7");
		cv1.put("value", xcw.encrypt("30",new String[]{deviceId}));
		db.insert("kst" , null, cv1);
		
		cv1 = new ContentValues();
		cv1.put("context", "f8");
		cv1.put("value", xcw.encrypt("true",new String[]{deviceId}));
		db.insert("kst" , null, cv1);
		
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f9");
		cv1.put("value", "true");
		db.insert("kst",null,cv1);

		
		cv1 = new ContentValues();
		cv1.put("context", "f10");
		cv1.put("value",xcw.encrypt("true",new String[]{deviceId}));;
		db.insert("kst",  null,cv1);
		
		cv1 = new ContentValues();
		cv1.put("context", "f11");
		cv1.put("value",xcw.encrypt("false",new String[]{deviceId}));
		db.insert("kst",  null,cv1);
		
		cv1 = new ContentValues();
		cv1.put("context", "f12");
		cv1.put("value",xcw.encrypt("null", new String[]{deviceId}));
		db.insert("kst",  null,cv1);
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f13");
		// Unlike most settings, this fixed string is encrypted with the user key k rather than
		// deviceId, as f5 is.
		cv1.put("value",xcw.encrypt("@_DRIVE_BACKUP_TEXT_AUTH_1.0_#_7_1_5_6_17_20_16_THIS_IS_A_TEST_STRING_@#$%", new String[]{k}));
		db.insert("kst",  null,cv1);
		
		cv1 = new ContentValues();
		cv1.put("context", "f14");
		cv1.put("value",xcw.encrypt("false", new String[]{deviceId}));
		db.insert("kst",  null,cv1);
		
		
	
		
		
		db.close();
	}
	
	/**
	 * Returns -1 when the f2 row is missing. The cursor and database are closed before parsing, so
	 * a bad value throws NumberFormatException without leaving them open.
	 */
	int getMaxTries()
	{
		int limit = -1;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value FROM kst WHERE context='f2';", null);
		c.moveToFirst();
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount()>0)
		{
			String ss = c.getString(0);
			c.close();
			db.close();
			limit = Integer.parseInt(xcw.decrypt(ss,new String[]{deviceId}));
		}
		else
		{
			c.close();
			db.close();
		}
		
		return limit;
	}
	
	/**
	 * Update only, so without an existing f3 row the count is not stored. Defaults provide that
	 * row.
	 */
	void setTries(int tries)
	{
		
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv1 = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv1.put("context","f3");
		cv1.put("value", xcw.encrypt(Integer.toString(tries).trim(),new String[]{deviceId}));
		
		db.update("kst", cv1, "context=?", new String[]{"f3"});
		
		db.close();
		
		
	}
	
	
	/**
	 * Returns -1 when the f3 row is missing. Decrypted text is trimmed before parsing, unlike
	 * getMaxTries and getTimeoutSecs.
	 */
	int getTries()
	{
		int tries = -1;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value FROM kst WHERE context='f3'", null);

		c.moveToFirst();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount()>0)
		{
			String s = c.getString(0);
			c.close();
			db.close();
			
			tries = Integer.parseInt(xcw.decrypt(s, new String[]{deviceId}).trim()); 
		}
		
		else
		{
			c.close();
			db.close();
		}
		return tries;
		
	}
	
	/**
	 * f6 is plain decimal text, so this reads and rewrites it on one handle, for example "0"
	 * becoming "1". With no f6 row nothing happens, and a value at Integer.MAX_VALUE wraps to a
	 * negative number.
	 */
	void incrementCounter()
	{
		
		SQLiteDatabase db = getWritableDatabase();
		
		Cursor c = db.rawQuery("SELECT value from kst WHERE context='f6';", null);
		
		c.moveToFirst();
		
		if (c.getCount()>0)
		{
			int val = Integer.parseInt(c.getString(0));
			++val;
			ContentValues cv = new ContentValues();
			cv.put("value", Integer.toString(val).trim());
			db.update("kst", cv, "context=?", new String[]{"f6"});
		}
		
		
		c.close();
		db.close();
	}
	
	
	/**
	 * Replaces the stored version with the resource version code. It updates only an existing row,
	 * such as the "0" written by resetDefaults.
	 */
	void saveVersion()
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("context", "version");
		cv.put("value", context.getResources().getString(R.string.versionCode));
		db.update("kst", cv, "context=?", new String[]{"version"});
		
		
		db.close();
	}
	
	
	void setNullableText(String s)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		
		
		// Null or empty input is stored as the text "null", which getNullableText turns back into
		// null. A real value of "null" therefore also reads back as null.
		if (s == null  || s.length() == 0)
		{
			s = "null";
		}
		
		cv.put("context", "f12");
		cv.put("value",xcw.encrypt(s, new String[]{deviceId}));
		
		db.update("kst", cv, "context=?", new String[]{"f12"});
		
		
		db.close();
		
	}
	
	
	/**
	 * Like the other flag setters, it stores Boolean.toString, "true" or "false", encrypted with
	 * deviceId, and only updates an existing row.
	 */
	void setAutoBackupOn(boolean b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		cv.put("context", "f14");
		cv.put("value", xcw.encrypt(Boolean.toString(b),new String[]{deviceId}));
		
		db.update("kst",cv,"context=?", new String[]{"f14"});
		
		db.close();
		
	}
	
	
	void setDriveBackupOn(boolean b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		cv.put("context", "f11");
		cv.put("value", xcw.encrypt(Boolean.toString(b),new String[]{deviceId}));
		
		db.update("kst",cv,"context=?", new String[]{"f11"});
		
		db.close();
		
	}
	
	
	
	void setPhotoOn(boolean b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		cv.put("context", "f10");
		cv.put("value", xcw.encrypt(Boolean.toString(b),new String[]{deviceId}));
		
		db.update("kst",cv,"context=?", new String[]{"f10"});
		
		db.close();
		
	}
	
	
	/**
	 * f9 is the one flag stored unencrypted, so isFixedTabs parses it directly.
	 */
	void setFixedTabs(boolean b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("context", "f9");
		cv.put("value", Boolean.toString(b));
		
		db.update("kst",cv,"context=?", new String[]{"f9"});
		
		db.close();
	}
	
	void setTimeoutOn(boolean b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("context", "f8");
		cv.put("value", xcw.encrypt(Boolean.toString(b),new String[]{deviceId}));
		
		
		db.update("kst",cv,"context=?", new String[]{"f8"});
		
		db.close();
	}
	
	
	
	/**
	 * Seconds are stored as encrypted decimal text. getTimeoutSecs parses them back with no trim.
	 */
	void setTimeoutSecs(int secs)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		XorCipherWorker xcw = new XorCipherWorker(256);
		ContentValues cv = new ContentValues();
		
		cv.put("context", "f7");
		cv.put("value", xcw.encrypt(Integer.toString(secs),new String[]{deviceId}));
		
		db.update("kst",cv,"context=?",new String[]{"f7"});
		
		db.close();
		
	}
	
	/**
	 * Returns null when the f12 row is missing or its decrypted value equals "null".
	 */
	String getNullableText()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f12"});
		c.moveToFirst();
		
		String val = null;
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() > 0)
		{
			val = xcw.decrypt(c.getString(0), new String[]{deviceId});
		}
		
		if (val != null)
		{
			if (val.contentEquals("null"))
			{
				val = null;
			}
		}
		
		c.close();
		db.close();
		
		
		return val;
		
	}
	
	/**
	 * Defaults to true when the f9 row is missing. Boolean.parseBoolean yields true only for
	 * "true", ignoring case.
	 */
	boolean isFixedTabs()
	{
		SQLiteDatabase db  = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f9"});
		c.moveToFirst();
		boolean val = true;
		
		if (c.getCount() > 0)
		{
			val = Boolean.parseBoolean(c.getString(0));
			c.close();
			db.close();
			
		}
		
		else
		{
			c.close();
			db.close();		
		}
		
		
		return val;
		
	}
	
	
	
	/**
	 * Defaults to false when the f11 row is missing. Any decrypted text other than "true" in any
	 * case also gives false.
	 */
	boolean isDriveBackupOn()
	{
		SQLiteDatabase db  = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f11"});
		c.moveToFirst();
		boolean val = false;
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() > 0)
		{
			val = Boolean.parseBoolean(xcw.decrypt(c.getString(0), new String[]{deviceId}));
			c.close();
			db.close();
			
		}
		
		else
		{
			c.close();
			db.close();		
		}
		
		
		return val;
		
	}
	
	
	
	/**
	 * Defaults to true when the row is missing, but a stored value that decrypts to anything other
	 * than "true" gives false.
	 */
	boolean isPhotoOn()
	{
		SQLiteDatabase db  = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f10"});
		c.moveToFirst();
		boolean val = true;
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() > 0)
		{
			val = Boolean.parseBoolean(xcw.decrypt(c.getString(0), new String[]{deviceId}));
			c.close();
			db.close();
			
		}
		
		else
		{
			c.close();
			db.close();		
		}
		
		
		return val;
		
	}
	
	
	/**
	 * Defaults to false without an f14 row, matching the default written by insertMissingDefaults.
	 */
	boolean isAutoBackupOn()
	{
		SQLiteDatabase db  = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f14"});
		c.moveToFirst();
		boolean val = false;
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() > 0)
		{
			val = Boolean.parseBoolean(xcw.decrypt(c.getString(0), new String[]{deviceId}));
			c.close();
			db.close();
			
		}
		
		else
		{
			c.close();
			db.close();		
		}
		
		
		return val;
		
	}
	
	
	
	/**
	 * Defaults to true without an f8 row, matching the stored default of "true".
	 */
	boolean isTimeoutOn()
	{
		SQLiteDatabase db  = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value from kst where context=?", new String[]{"f8"});
		c.moveToFirst();
		boolean val = true;
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() > 0)
		{
			val = Boolean.parseBoolean(xcw.decrypt(c.getString(0),new String[]{deviceId}));
			c.close();
			db.close();
			
		}
		
		else
		{
			c.close();
			db.close();		
		}
		
		
		return val;
		
	}
	
	
	
	/**
	 * Falls back to 30 seconds without an f7 row, the same number the defaults store.
	 */
	int getTimeoutSecs()
	{
		
		SQLiteDatabase db = this.getReadableDatabase();
		int secs = 30;
		Cursor c =  db.rawQuery("SELECT value from kst where context=?", new String[]{"f7"});
		c.moveToFirst();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() >0 )
		{
			String s = c.getString(0);
			c.close();
			db.close();
			secs = Integer.parseInt(xcw.decrypt(s,new String[]{deviceId}));
		}
		
		else
		{
			c.close();
			db.close();
		}
		
		return secs;

	}
	
	
	
	
	
	// inserts each default setting only if its context row is missing
	void insertMissingDefaults(String k,SQLiteDatabase db)
	{
		
		// The version row gets the current resource version code, whereas resetDefaults writes
		// "0". The caller supplies and closes db.
		ContentValues cv = new ContentValues();
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		cv.put("context", "version");
		cv.put("value", context.getResources().getString(R.string.versionCode));
		
		// Each row is checked before insert, so repeated calls add nothing once all rows exist.
		if (!hasContext("version", "kst", db))
		{
			db.insert("kst",null,cv);
		}
		
		
		ContentValues cv1 = new ContentValues();
		cv1.put("context","f1");
		cv1.put("value",xcw.encrypt("30",new String[]{deviceId}));
		if (!hasContext("f1", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context","f2");
		cv1.put("value",xcw.encrypt("10",new String[]{deviceId}));
		if (!hasContext("f2", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		
		
		cv1 = new ContentValues();
		cv1.put("context","f3");
		cv1.put("value",xcw.encrypt("0",new String[]{deviceId}));
		
		if (!hasContext("f3", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f4");
		cv1.put("value",xcw.encrypt("null",new String[]{deviceId}));
		if (!hasContext("f4", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f5");
		// Stores the device id encrypted with k. isBoundToDevice later decrypts it with a given
		// key and compares.
		cv1.put("value", xcw.encrypt(deviceId,new String[]{k}));
		
		if (!hasContext("f5", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f6");
		cv1.put("value", "0");
		
		
		if (!hasContext("f6", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f7");
		cv1.put("value", xcw.encrypt("30",new String[]{deviceId}));
		
		if (!hasContext("f7", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f8");
		cv1.put("value", xcw.encrypt("true",new String[]{deviceId}));
		
		if (!hasContext("f8", "kst", db))
		{
			db.insert("kst", null, cv1);
		}
		
		
		
		cv1 = new ContentValues();
		cv1.put("context", "f9");
		cv1.put("value", "true");
		if (!hasContext("f9", "kst", db))
		{
			db.insert("kst",null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f10");
		cv1.put("value",xcw.encrypt("true",new String[]{deviceId}));;
		if (!hasContext("f10", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f11");
		cv1.put("value",xcw.encrypt("false",new String[]{deviceId}));
		if (!hasContext("f11", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f12");
		cv1.put("value",xcw.encrypt("null", new String[]{deviceId}));
		if (!hasContext("f12", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f13");
		cv1.put("value",xcw.encrypt("@_DRIVE_BACKUP_TEXT_AUTH_1.0_#_7_1_5_6_17_20_16_THIS_IS_A_TEST_STRING_@#$%", new String[]{k}));
		if (!hasContext("f13", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
		cv1 = new ContentValues();
		cv1.put("context", "f14");
		cv1.put("value",xcw.encrypt("false", new String[]{deviceId}));
		if (!hasContext("f14", "kst", db))
		{
			db.insert("kst",  null,cv1);
		}
		
	}
	
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		


		// Only adds missing settings rows, and only when this instance holds a key. Tables and
		// existing rows are left as they are.
		if (oldVersion < newVersion && k != null)
		{
			insertMissingDefaults(k,db);
		}

	}
	

	
	/**
	 * The table name is concatenated into the SQL, while the context value is bound. The handle
	 * stays open because the caller owns it.
	 */
	public boolean hasContext(String fieldName,String tableName,SQLiteDatabase db)
	{
		
		boolean val = false;
		
		
		String sql = "SELECT * FROM "+tableName+ " WHERE context=?";
		
		
		String[] a = new String[]{fieldName};
		
		Cursor c = db.rawQuery(sql,a);
		
		c.moveToFirst();
		
		if (c.getCount()>0)
		{
			val = true;
		}
		
		
		c.close();
		
		
		return val;
		
	}
	
	
	/**
	 * Returns the version text as stored, without decryption, or null when there is no version
	 * row.
	 */
	String getStoredVersion()
	{
		
		String s = null;
		
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value FROM kst WHERE context=?", new String[]{"version"});
		
		c.moveToFirst();
		
		if (c.getCount()>0)
		{
			s = c.getString(0);
			c.close();
			db.close();
		}
		
		else
		{
			c.close();
			db.close();
		}
			
			
		
		return s;
	}
	
	
	// true when the stored f5 value decrypts with the key to this device's id
	boolean isBoundToDevice(String k)
	{
		// Stays false when the f5 row is missing or decrypts to empty text.
		boolean val = false;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT value FROM kst WHERE context='f5'", null);
		
		c.moveToFirst();
		
		XorCipherWorker xcw = new XorCipherWorker(256);
		
		if (c.getCount() >0)
		{
			
			c.moveToFirst();
			
			String s =  xcw.decrypt(c.getString(0), new String[]{k});
			
			
			if (s != null && s.length()>0)
			{


				
				// Both sides are trimmed, so surrounding whitespace does not decide the match. A
				// key other than the one used to store f5 decrypts to different text and gives
				// false.
				val = s.trim().equals(deviceId.trim());
			}
				
			c.close();
			db.close();
			
		}
		
		else
		{
			
			c.close();
			db.close();
		}
		
		

		return val;
		
	}
	
	/**
	 * Opens a writable handle because onCreate runs first, recreating kst if a reset dropped it,
	 * so the query does not fail on a missing table.
	 */
	boolean hasSettings()
	{
		
		boolean hasRows = false;
		SQLiteDatabase db = getWritableDatabase();
		onCreate(db);
		Cursor c = db.rawQuery("select * from kst", null);
		c.moveToFirst();
		if (c.getCount()>0)
		{
			hasRows = true;
			c.close();
			db.close();
			
		}
		else
		{
			c.close();
			db.close();
		}
		
		
		return hasRows;
		
	}

}
