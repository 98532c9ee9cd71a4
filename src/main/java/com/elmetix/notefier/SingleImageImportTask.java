/*
 * Attaches an image to the note being edited in CreateNote. A spinner shows while doInBackground
 * encrypts the chosen file into the app's files directory and records an Attachment row.
 * onPostExecute then hides the spinner, shows a toast on failure and reloads the note's
 * attachments. Any exception during the import sets failed instead of ending the task.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class SingleImageImportTask extends AsyncTask<Void, Void, Void>
{
    final CreateNote note;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;

    SingleImageImportTask(CreateNote note, Intent intent)
    {
        this.note = note;
        this.intent = intent;
    }

    @Override
    public void onPreExecute()
    {
        Context context = note.titleField.getContext();

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    public Void importImage(Void... params)
    {
        try
        {
            File f = new File(UriPathResolver.resolvePath(note.getApplicationContext(), this.intent.getData()));
            // The pre-increment advances the note's attachmentCounter before it is appended, so a
            // counter at 2 names the file as the note date followed by 3.
            File of = new File(this.note.getFilesDir(), note.note.date + ++note.attachmentCounter);

            Attachment attachment = new Attachment();
            attachment.fileName = of.getName();
            attachment.title = note.getFileName(this.intent.getData());
            attachment.owner = note.note.date;

            long size = f.length();
            // The integer division happens before the float cast, so size0 is 0 below 1 MiB. For
            // example, 500,000 bytes gives 0 and is shown as 500000/1024 = 488 KB, while 3,145,728
            // bytes gives 3 and takes the MB branch.
            float size0 = (size / (1024 * 1024));

            if (size0 == 0)
            {
                size /= 1024;
                attachment.size = new String(size + " KB");
            }
            else
            {
                attachment.size = new String(DriveBackup.roundToDecimals(size / (float) (1024 * 1024), 1) + " MB");
            }

            XorCipherWorker cipherWorker = new XorCipherWorker(256);
            // The file is encrypted before the row is inserted, so if encryption throws, no
            // attachment row is written.
            cipherWorker.encryptFile(f.getAbsolutePath(), of.getAbsolutePath(), new String[]{this.note.getIntent().getStringExtra("psw")});

            NoteDbHelper dbHelper = new NoteDbHelper(note.getApplicationContext());
            dbHelper.insertAttachment(attachment, this.note.getIntent().getStringExtra("psw"));
        }
        catch (Exception e)
        {
            failed = true;
        }
        return null;
    }

    public void finishImport(Void param)
    {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(note.getApplicationContext(), "The file could not be attached.", Toast.LENGTH_SHORT).show();
        // Attachments are reloaded whether or not the import failed.
        note.reloadAttachments();
    }

    @Override
    public Void doInBackground(Void... params)
    {
        return importImage(params);
    }

    @Override
    public void onPostExecute(Void v)
    {
        finishImport(v);
    }

}
