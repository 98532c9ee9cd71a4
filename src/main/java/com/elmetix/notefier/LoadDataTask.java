/*
 * Loads notes and archived files into MainActivity's static lists on a background thread, then
 * redraws the screen. onPreExecute shows a blocking spinner. loadData either reads everything
 * through NoteDbHelper or applies the one change described by activity.pendingAction. finishLoad
 * clears that action, dismisses the spinner and redraws. pendingAction holds three strings: the
 * kind ("null", "notes" or "archive"), the key (a note's date or a file's name) and the operation
 * ("delete", "newnote", "newfile", or anything else for an edit).
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

class LoadDataTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    /**
     * Created in onPreExecute and dismissed in finishLoad, so it stays null until the task is
     * executed.
     */
    ProgressDialog progressDialog;

    LoadDataTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the background thread and passes the "psw" extra of the activity's intent to every
     * database read. Any note change ends with bookmarkedNotes and alarmNotes rebuilt from
     * allNotes; an archive change leaves those two lists alone.
     */
    public Void loadData(Void... params) {
        // No pending change: load everything from the database
        if (activity.pendingAction[0].contentEquals("null")) {
            NoteDbHelper dbHelper = new NoteDbHelper(activity.getApplicationContext());
            // Replaces allNotes with a new list rather than filling the old one.
            MainActivity.allNotes = dbHelper.listNotes(activity.getIntent().getStringExtra("psw"));
            MainActivity.bookmarkedNotes.clear();
            MainActivity.alarmNotes.clear();
            for (int i = 0; i < MainActivity.allNotes.size(); i++) {
                // label and enabled are flags kept as strings; only an exact "true" counts.
                if (MainActivity.allNotes.get(i).label.equals("true")) {
                    MainActivity.bookmarkedNotes.add(MainActivity.allNotes.get(i));
                }
                // A note counts as an alarm only while it is enabled and its triggerTime, in epoch
                // milliseconds, is still ahead of now. For example, triggerTime 5000 with now at
                // 6000 leaves it out. triggerTime must parse as a long, or this throws.
                if (MainActivity.allNotes.get(i).enabled.equals("true") && Calendar.getInstance().getTimeInMillis() < Long.parseLong(MainActivity.allNotes.get(i).triggerTime)) {
                    MainActivity.alarmNotes.add(MainActivity.allNotes.get(i));
                }
            }
            MainActivity.archivedFiles = dbHelper.listTemplates(activity.getIntent().getStringExtra("psw"));
        } else {
            switch (activity.pendingAction[0]) {
                case "notes":
                    boolean isNew;
                    Note item;
                    // Notes are matched by their date string. Only the first match is removed, and
                    // with no match the list stays unchanged.
                    if (activity.pendingAction[2].contentEquals("delete")) {
                        for (int i = 0; i < MainActivity.allNotes.size(); i++) {
                            if (MainActivity.allNotes.get(i).date.contentEquals(activity.pendingAction[1])) {
                                MainActivity.allNotes.remove(i);
                                break;
                            }
                        }
                    } else {
                        NoteDbHelper dbHelper = new NoteDbHelper(activity.getApplicationContext());
                        item = dbHelper.loadNote(activity.pendingAction[1], activity.getIntent().getStringExtra("psw"));
                        // Any operation other than "delete" or "newnote" counts as an edit of an
                        // existing note.
                        isNew = activity.pendingAction[2].contentEquals("newnote");
                        if (!isNew) {
                            // An edit replaces the first note with the same date in place, keeping
                            // its position; if none matches, the loaded note is dropped.
                            for (int i = 0; i < MainActivity.allNotes.size(); i++) {
                                if (MainActivity.allNotes.get(i).date.contentEquals(activity.pendingAction[1])) {
                                    MainActivity.allNotes.set(i, item);
                                    break;
                                }
                            }
                        } else
                            MainActivity.allNotes.add(item);
                    }
                    MainActivity.bookmarkedNotes.clear();
                    MainActivity.alarmNotes.clear();
                    for (int i = 0; i < MainActivity.allNotes.size(); i++) {
                        if (MainActivity.allNotes.get(i).label.equals("true")) {
                            MainActivity.bookmarkedNotes.add(MainActivity.allNotes.get(i));
                        }
                        if (MainActivity.allNotes.get(i).enabled.equals("true") && Calendar.getInstance().getTimeInMillis() < Long.parseLong(MainActivity.allNotes.get(i).triggerTime)) {
                            MainActivity.alarmNotes.add(MainActivity.allNotes.get(i));
                        }
                    }
                    break;
                case "archive":
                    // Archived files are keyed by fileName, and a delete removes only the first
                    // match.
                    if (activity.pendingAction[2].contentEquals("delete")) {
                        for (int i = 0; i < MainActivity.archivedFiles.size(); i++) {
                            if (MainActivity.archivedFiles.get(i).fileName.contentEquals(activity.pendingAction[1])) {
                                MainActivity.archivedFiles.remove(i);
                                break;
                            }
                        }
                    } else if (activity.pendingAction[2].contentEquals("newfile")) {
                        NoteDbHelper dbHelper = new NoteDbHelper(activity.getApplicationContext());
                        MainActivity.archivedFiles.add(dbHelper.getTemplate(activity.pendingAction[1], activity.getIntent().getStringExtra("psw")));
                    }
                    break;
            }
        }

        return null;
    }


    /**
     * Runs on the UI thread after loadData. Every pendingAction slot is reset to "null" first, so
     * the next run does a full reload unless a caller sets a new action.
     */
    public void finishLoad(Void aVoid) {
        for (int i = 0; i < activity.pendingAction.length; i++) {
            activity.pendingAction[i] = "null";
        }
        progressDialog.dismiss();
        // First-load setup happens once, because firstLoad is cleared at the end of this branch;
        // later loads only redraw the selected tab.
        if (activity.firstLoad) {
            NoteDbHelper dbHelper = new NoteDbHelper(activity.getApplicationContext(), activity.getIntent().getStringExtra("psw"));
            dbHelper.ensureDefaults(activity.getIntent().getStringExtra("psw"));
            // Both versions are compared as integers, so each string must parse. For example, a
            // resource value of 12 over a stored 11 shows the changelog, and equal values skip it.
            if (Integer.parseInt(activity.getResources().getString(R.string.versionCode)) > Integer.parseInt(dbHelper.getStoredVersion())) {
                Dialog dialog = new Dialog(activity.tabLayout.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
                dialog.setContentView(R.layout.dialog_changelog);
                TextView changelogText = dialog.findViewById(R.id.d_cl_tv_data);
                changelogText.setMovementMethod(new ScrollingMovementMethod());
                // The upgrade and the new version are saved before the dialog appears, so the
                // changelog shows once for each version increase even if the dialog is swiped
                // away.
                dbHelper.runUpgrade();
                dbHelper.saveVersion();
                dialog.show();
            }
            if (dbHelper.isFixedTabs())
                activity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            else
                activity.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // The profile picture is decoded from a fixed file in the app's private files
            // directory; if decodeFile cannot read it, it returns null and the view gets no
            // bitmap.
            Bitmap pictureBitmap = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "0x000.x").getAbsolutePath());
            activity.profileImage.setImageBitmap(pictureBitmap);
            activity.profileImage.setBorderColorResource(R.color.colorPrimaryDark);
            activity.notesFragment.showNotes(new NoteAdapter(activity, activity.tabLayout.getContext(), activity.getIntent().getStringExtra("psw"), MainActivity.allNotes));
            activity.firstLoad = false;
        } else
            activity.showTab(activity.tabLayout.getTabAt(activity.tabLayout.getSelectedTabPosition()));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadData(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishLoad(aVoid);
    }

    /**
     * Runs on the UI thread before loadData. It assigns the activity's five fragment fields, then
     * shows an indeterminate spinner that neither the back key nor an outside touch can close.
     */
    @Override
    protected void onPreExecute() {
        activity.notesFragment = (NoteListFragment) activity.pagerAdapter.a(0);
        activity.bookmarksFragment = (BookmarksFragment) activity.pagerAdapter.a(1);
        activity.alarmsFragment = (AlarmListFragment) activity.pagerAdapter.a(2);
        activity.archiveFragment = (FilesFragment) activity.pagerAdapter.a(3);
        activity.searchFragment = (SearchFragment) activity.pagerAdapter.a(4);
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Fetching data");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


}
