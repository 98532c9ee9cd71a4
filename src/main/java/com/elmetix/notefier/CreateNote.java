package com.elmetix.notefier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;

/**
 * New-note editor with a content tab and an attachments tab, backed by a ViewFlipper where child 0
 * is content and child 1 is attachments. The note is keyed by its creation time; attachments are
 * stored under that key as they are added, the note itself when it is saved.
 */
public class CreateNote extends android.support.v7.a.ag {
    TextInputEditText titleField, dataField;
    GridView attachmentGrid;
    Button contentButton, attachmentsButton;
    ViewFlipper flipper;
    View contentView;
    /**
     * Its date, set once in onCreate, is the key for the note, its attachments and the camera temp
     * file.
     */
    Note note;
    ArrayList<Attachment> attachments;
    /**
     * Set before leaving for a picker or on a back press, so onPause starts no idle timer.
     */
    boolean saved = false;
    /**
     * Null means no idle timer. Request 4 in onActivityResult resets it to null after the login
     * screen.
     */
    private TimeoutTimer idleTimer;
    /**
     * Counter of the attachments stored for this note, the suffix of their file names.
     */
    long attachmentCounter = 0;


    String getFileName(Uri uri) {
        return UriPathResolver.getFileName(this, uri);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting this after super still counts: onPause runs after the finish and sees saved as
        // true.
        saved = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.b("Create-Note");
        a(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ShowAddDialogListener(CreateNote.this, fab));

        g().a(R.drawable.ic_launcher);
        g().a(true);

        note = new Note();
        // Milliseconds since the epoch, as a string. It also names the camera file
        // NoteFier/temp<date>.
        note.date = String.valueOf(System.currentTimeMillis());

        titleField = (TextInputEditText) findViewById(R.id.cn_et_title);
        dataField = (TextInputEditText) findViewById(R.id.cn_et_data);
        flipper = (ViewFlipper) findViewById(R.id.cn_vf);
        attachmentGrid = (GridView) findViewById(R.id.cn_gv);
        contentButton = (Button) findViewById(R.id.cn_bt_content);
        attachmentsButton = (Button) findViewById(R.id.cn_bt_attachments);
        contentView = findViewById(android.R.id.content);

        // The content tab starts active. The active tab label uses colorPrimaryDark and the other
        // uses colorAccent.
        flipper.setDisplayedChild(0);
        contentButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        attachmentsButton.setTextColor(getResources().getColor(R.color.colorAccent));

        contentButton.setOnClickListener(new CreateNoteTabListener(CreateNote.this));
        attachmentsButton.setOnClickListener(new TabSwitchListener(CreateNote.this));

        // Content shared into the app and forwarded by the main screen: text fills the body, a
        // stream list or a single Uri is attached.
        Intent intent = getIntent();
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            dataField.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        ArrayList<Uri> stream = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A stream list is checked before a single Uri, so a multi-item share is never cut to one
        // item. A lone data Uri always goes to SingleImageImportTask.
        if (stream != null && stream.size() > 0) {
            new StreamFileImportTask(CreateNote.this, intent).execute();
        } else if (intent.getData() != null) {
            new SingleImageImportTask(CreateNote.this, intent).execute();
        }
    }

    /**
     * Request 1 is the camera result, 2 the image picker, 3 the file picker and 4 the re-login
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 1: {
                // The camera output must be at NoteFier/temp<date> on external storage. Nothing is
                // saved unless the result is OK and that file exists.
                File imageFile = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"),
                        "temp" + note.date);
                if (resultCode == RESULT_OK && imageFile.exists()) {
                    new SaveImageTask(CreateNote.this, imageFile).execute();
                }
                break;
            }
            case 2:
                if (data != null) {
                    ArrayList<Uri> stream = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    // For images, a single data Uri comes before ClipData and then the stream
                    // list. The file branch below checks the stream list first.
                    if (data.getData() != null) {
                        new SingleImageImportTask(CreateNote.this, data).execute();
                    } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        new ImportImagesTask(CreateNote.this, data.getClipData()).execute();
                    } else if (stream != null && stream.size() > 0) {
                        new StreamImageImportTask(CreateNote.this, data).execute();
                    }
                }
                break;
            case 3:
                if (data != null) {
                    ArrayList<Uri> stream = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (stream != null && stream.size() > 0) {
                        new StreamFileImportTask(CreateNote.this, data).execute();
                    } else if (data.getData() != null) {
                        new SingleFileImportTask(CreateNote.this, data).execute();
                    } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                        new MultiFileImportTask(CreateNote.this, data.getClipData()).execute();
                    }
                }
                break;
            case 4:
                // onActivityResult runs before onResume, so onResume sees no timer and does not
                // ask for login again, whatever the result code.
                idleTimer = null;
                break;
            default:
                break;
        }
    }

    final void showSourceDialog() {
        android.support.v7.a.af sourceDialog = new android.support.v7.a.af(dataField.getContext());
        sourceDialog.a("Select Source");
        // The index order Camera, Gallery, Files is what AttachSourceListener receives.
        sourceDialog.a(new CharSequence[]{"Camera", "Gallery", "Files"}, new AttachSourceListener(CreateNote.this));
        sourceDialog.b().show();
    }

    /**
     * Reloads the attachment grid; run after every import.
     */
    final void reloadAttachments() {
        new LoadAttachmentsTask(CreateNote.this).execute();
    }

    /**
     * Stores the note and returns its date to the main screen; the "Save note" row of the FAB
     * dialog.
     */
    final void saveNote() {
        new SaveNoteTask(CreateNote.this).execute();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Same idle timeout logic as EditNote: getTimeoutSecs() seconds, skipped when leaving
        // for a picker or on a back press.
        if (idleTimer == null) {
            if (!saved) {
                // Timeout is getTimeoutSecs() seconds in milliseconds with one-second ticks. For
                // example, 30 gives 30000 ms.
                idleTimer = new TimeoutTimer(
                        (new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000), 1000);
                idleTimer.start();
            }
        } else {
            if (!saved) {
                // A finished timer is kept, not replaced, so onResume still sees it finished and
                // asks for login. A running timer carries on.
                if (!idleTimer.isRunning() && !idleTimer.isFinished()) {
                    idleTimer = new TimeoutTimer(
                            (new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000), 1000);
                    idleTimer.start();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (saved) {
            // The flag covers only one pause: the next pause after this resume starts a timer
            // again.
            saved = false;
        } else if (idleTimer != null) {
            // With the timeout switched off, even a finished timer leads to no login.
            if (new NoteDbHelper(getApplicationContext()).isTimeoutOn()) {
                if (idleTimer.isFinished()) {
                    // Request 4 clears the timer in onActivityResult once the user returns from
                    // login.
                    startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), 4);
                } else {
                    idleTimer.reset();
                }
            }
        }
    }
}
