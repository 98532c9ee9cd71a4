/*
 * Edits one note in two tabs held by a ViewFlipper, content at child 0 and attachments at child 1;
 * the selected tab's button is coloured colorPrimaryDark and the other colorAccent. onCreate wires
 * the tab buttons and the add-attachment button, then starts loading the note; the work is done by
 * separate listener and task classes that each receive this activity. Picker results come back to
 * onActivityResult, which hands each form of data to a matching background task. Request codes 1
 * and 2 cover images, 3 covers files and 4 covers the Login screen opened after the idle timer
 * finishes.
 */
package com.elmetix.notefier;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;

public class EditNote extends android.support.v7.a.ag {
    TextInputEditText titleEdit, dataEdit;
    GridView attachmentGrid;
    Button contentButton, attachmentsButton;
    ViewFlipper viewFlipper;
    /**
     * Its date names the camera temp file read back under request code 1, so it has to be set
     * before a camera result arrives.
     */
    Note noteData;
    String createdDate;
    /**
     * Set by onBackPressed, so the next onPause starts no idle timer and the next onResume only
     * clears the flag.
     */
    boolean backPressed = false;
    /**
     * Null until onPause creates one, and cleared when Login returns with request code 4.
     */
    private TimeoutTimer idleTimer;
    /**
     * Counter of the attachments stored for this note, the suffix of their file names.
     */
    long attachmentCounter = 0;


    String getFileName(Uri uri) {
        return UriPathResolver.getFileName(this, uri);
    }


    private void loadNoteData() {
        new LoadNoteTask(EditNote.this).execute();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.b("Edit-Note");
        a(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new AddAttachmentClickListener(
                EditNote.this, fab));

        g().a(R.drawable.ic_launcher);
        g().a(true);
        // Assign xml reference objects

        titleEdit = (TextInputEditText) findViewById(R.id.cn_et_title);
        dataEdit = (TextInputEditText) findViewById(R.id.cn_et_data);
        viewFlipper = (ViewFlipper) findViewById(R.id.cn_vf);
        attachmentGrid = (GridView) findViewById(R.id.vn_gv);
        contentButton = (Button) findViewById(R.id.cn_bt_content);
        attachmentsButton = (Button) findViewById(R.id.cn_bt_attachments);

        // Starts on the content tab, matching the button colours set next.
        viewFlipper.setDisplayedChild(0);
        contentButton.setTextColor(getResources().getColor(
                R.color.colorPrimaryDark));
        attachmentsButton.setTextColor(getResources().getColor(
                R.color.colorAccent));

        contentButton.setOnClickListener(new EditNoteContentTabListener(
                EditNote.this));

        attachmentsButton.setOnClickListener(new EditNoteAttachmentsTabListener(EditNote.this));

        // Loading is started last, once every view field above has been assigned.
        loadNoteData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 3 checks a non-empty EXTRA_STREAM list first, then a single data Uri, then
        // ClipData. Request code 2 checks the single Uri first, then ClipData, then EXTRA_STREAM.
        switch (requestCode) {

            case 3: {
                if (data != null) {
                    ArrayList<Uri> extraFiles = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (extraFiles != null && extraFiles.size() > 0) {
                        new MultiStreamImportTask(EditNote.this, data).execute();
                    } else {
                        if (data.getData() != null) {
                            new AttachIntentFileTask(EditNote.this, data).execute();
                        } else if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                            ClipData clip = data.getClipData();
                            new AttachClipDataTask(EditNote.this, clip).execute();

                        }
                    }
                    // The attachments tab is shown whenever data is non-null, even if none of the
                    // three forms matched and no task started.
                    viewFlipper.setDisplayedChild(1);
                    attachmentsButton.setTextColor(getResources().getColor(
                            R.color.colorPrimaryDark));
                    contentButton.setTextColor(getResources().getColor(
                            R.color.colorAccent));
                }

                break;
            }
            // Request code 4 is the Login screen started by onResume; clearing the timer lets the
            // next onPause build a new one, since a finished timer is never replaced there.
            case 4:
                idleTimer = null;
                break;

            case 1: {
                File albums = new File(Environment
                        .getExternalStorageDirectory(), "NoteFier");
                // The camera writes to a temp file named from the note's date; nothing is
                // imported after a cancelled capture or if the file is missing.
                File imageFile = new File(albums, "temp"
                        + noteData.date);

                // A cancelled capture, or a missing temp file, imports nothing.
                if (resultCode == RESULT_OK && imageFile.exists()) {
                    new ImportImageTask(EditNote.this, imageFile).execute();
                }
                break;
            }
            case 2: { // if image picked and we have a result

                // A null result, or one with neither a Uri, ClipData nor a non-empty EXTRA_STREAM
                // list, starts no task.
                if (data != null) {

                    if (data.getData() != null) {
                        new ImportIntentImageTask(EditNote.this, data).execute();
                    } else {

                        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {

                            ClipData clip = data.getClipData();
                            new ImportMultipleImagesTask(EditNote.this, clip).execute();

                        } else {

                            // An empty EXTRA_STREAM list starts nothing; a missing one breaks out
                            // early, with the same effect as the break below.
                            if (data.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                                if (data.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size() > 0) {
                                    new ImportStreamImagesTask(EditNote.this, data).execute();
                                }

                            } else {
                                break;

                            }

                        }
                    }


                } else {
                    break;
                }


                break;
            }

            default:
                break;

        }

    }

    /**
     * The dialog lists Camera, Gallery and Files at indexes 0, 1 and 2, and
     * ImageSourceChooserListener handles the choice.
     */
    final void showSourcePicker() {

        // Add a picker dialog for selecting image menu from gallery/camera :

        android.support.v7.a.af cardSrcDialogBuilder = new android.support.v7.a.af(
                dataEdit.getContext());
        cardSrcDialogBuilder.a("Select Source");
        cardSrcDialogBuilder.a(new CharSequence[]{"Camera", "Gallery", "Files"},
                new ImageSourceChooserListener(EditNote.this));
        cardSrcDialogBuilder.b().show();

    }


    /**
     * Starts RefreshAttachmentsTask with this activity to rebuild the attachment grid.
     */
    final void reloadAttachments(){


        new RefreshAttachmentsTask(EditNote.this).execute();


    }


    @Override
    public void onPause() {
        super.onPause();

        // Same idle timeout logic as the Drive screen: getTimeoutSecs() seconds, skipped after a
        // back press.
        if (idleTimer == null) {
            if (!backPressed) {
                idleTimer = new TimeoutTimer(
                        (new NoteDbHelper(getApplicationContext())
                                .getTimeoutSecs() * 1000), 1000);
                idleTimer.start();
            }
        } else {
            if (!backPressed) {
                if (!idleTimer.isRunning() && !idleTimer.isFinished()) {
                    idleTimer = new TimeoutTimer(
                            (new NoteDbHelper(getApplicationContext())
                                    .getTimeoutSecs() * 1000), 1000);
                    idleTimer.start();

                }
            }
        }


    }

    /**
     * After a back press, only the flag is cleared. Otherwise, when a timer exists and timeout is
     * on, a finished timer opens Login with trigger timer and request code 4, and an unfinished
     * timer is reset.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (backPressed)
            backPressed = false;
        else if (backPressed == false) {
            if (idleTimer != null) {
                if (new NoteDbHelper(getApplicationContext()).isTimeoutOn()) {
                    if (idleTimer.isFinished()) {

                        startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), 4);


                    } else {

                        idleTimer.reset();
                    }
                }
            }

        }


    }


}
