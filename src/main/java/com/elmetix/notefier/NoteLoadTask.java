/*
 * Loads one note in the background and then fills the ViewNote screen on the main thread.
 * NoteDbHelper is keyed by the intent's date extra and also gets the psw extra. The two phases
 * share state through note.noteData and note.createdDate, which loadNote writes and updateViews
 * reads. A spinner shown in onPreExecute blocks the screen until updateViews dismisses it, and the
 * attachment grid's adapter and item listeners are attached last, over the freshly loaded items
 * list.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class NoteLoadTask extends AsyncTask<Void, Void, Void> {
    final ViewNote note;
    ProgressDialog progressDialog;

     NoteLoadTask(ViewNote note)
    {
        this.note  = note;
    }


    public Void loadNote (Void... d)
    {
        NoteDbHelper dbHelper      = new NoteDbHelper(note.getApplicationContext());
        // noteData.date is then parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException here on the background thread.
        note.noteData = dbHelper.loadNote(note.getIntent().getStringExtra("date"),note.getIntent().getStringExtra("psw"));
        // The pattern has a leading space and a trailing period, giving hour:minute:second, a bar,
        // then day/month/year in the default locale and time zone; updateViews puts Created : in
        // front of it.
        SimpleDateFormat s         = new SimpleDateFormat(" HH:mm:ss | dd/MM/yyyy.");
        Calendar c                 = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(note.noteData.date));
        note.createdDate         = s.format(c.getTime());

        return null;
    }

    public void updateViews (Void v)
    {
        progressDialog.dismiss();
        note.collapsingToolbar.a(note.noteData.title);

        // label holds a boolean as text; only the exact value false shows No, and any other value,
        // true included, shows Yes.
        if (note.noteData.label.equals("false")){note.bookmarkText.setText("Bookmarked : No."); }
        else{                            note.bookmarkText.setText("Bookmarked : Yes.");}

        // Only an enabled value of exactly true shows a time; every other value falls to Alarm not
        // set.
        if (note.noteData.enabled.equals("true"))
        {
            try {
                // The formatted time is written back into noteData.status. Any failure, such as a
                // null or non-numeric triggerTime, lands in the catch and shows Alarm not set.
                SimpleDateFormat sdf1          = new SimpleDateFormat("HH:mm:ss | dd/MM/yyyy", Locale.ENGLISH);
                Calendar cal                   = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(note.noteData.triggerTime));
                note.noteData.status                   = sdf1.format(cal.getTime());

                String prefix                  = "";
                // A trigger earlier than now is labelled Done; a later or equal one is labelled
                // Scheduled. For example, a trigger one minute ago reads Done : then the time and
                // a period.
                if (Long.parseLong(note.noteData.triggerTime)<Calendar.getInstance().getTimeInMillis())
                {prefix="Done : ";}else{prefix="Scheduled : ";}

                note.alarmText.setText(prefix + note.noteData.status+".");
            }
            catch (Exception e){
                note.alarmText.setText("Alarm not set.");
            }
        }
        else
        {
            note.alarmText.setText("Alarm not set.");

        }

        note.dateText.setText("Created : "+note.createdDate);

        // The literal text null is treated as an empty body and replaced by a placeholder message.
        if (!note.noteData.data.contentEquals("null")) {note.dataText.setText(note.noteData.data);}
        else
        {
            note.dataText.setText("No data available.");
        }

        note.toolbar.b(note.noteData.title);
        note.a(note.toolbar);

        // Example: three items give Attachments : 3.
        if (note.noteData.items.size()>0){note.attachmentsText.setText("Attachments : "+note.noteData.items.size()+".");}
        else {note.attachmentsText.setText("No Attachments.");}
        note.attachmentGrid.setExpanded(true);
        // One column makes the grid a vertical list of the rows built by
        // ViewNoteAttachmentAdapter.
        note.attachmentGrid.setNumColumns(1);
        note.attachmentGrid.setAdapter(new ViewNoteAttachmentAdapter(note,note.attachmentGrid.getContext(), note.noteData.items));

        // Both listeners receive this task and reach the screen through task.note; their positions
        // index noteData.items, the list just given to the adapter.
        note.attachmentGrid.setOnItemClickListener(new AttachmentClickListener(this));
        note.attachmentGrid.setOnItemLongClickListener(new AttachmentLongClickListener(this));
    }



    @Override
    public Void doInBackground(Void... voids) {
        return loadNote(voids);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        updateViews(aVoid);
    }

    @Override
    public void onPreExecute ()
    {
        // Built from alarmText's context, so the screen's views must exist before execute is
        // called.
        progressDialog = new ProgressDialog(note.alarmText.getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Fetching data");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
