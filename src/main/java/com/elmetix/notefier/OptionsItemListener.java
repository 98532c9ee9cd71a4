/*
 * Carries out the action chosen from the note viewer's options, reaching the ViewNote activity
 * through owner.owner. Index 0 shows a details dialog, and 1 flips the bookmark label and saves
 * it. Index 2 opens the alarm scheduler, 3 opens the editor, and 4 asks before deleting.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Calendar;

class OptionsItemListener implements DialogInterface.OnClickListener {
    final OptionsClickListener owner;

    OptionsItemListener(OptionsClickListener owner) {

        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        switch (i) {
            case 0:
                android.support.v7.a.af alertBuilder = new android.support.v7.a.af(owner.owner.attachmentsText.getContext());
                alertBuilder.a("Details");
                // The attachment count is the size of the note's items list, so a note with none
                // reads Attachments : 0.
                alertBuilder.b("\nName : " + owner.owner.noteData.title + "\n" + "\nCreated : " + owner.owner.createdDate + "\n" + "\nAttachments : " + owner.owner.noteData.items.size());
                alertBuilder.a("Ok", new ViewNoteDetailsOkListener(this));

                alertBuilder.b().show();
                break;

            case 1:
                String check;
                // The label is the string "true" or "false", so any other value is treated as not
                // bookmarked and becomes "true".
                if (owner.owner.noteData.label.equals("true")) {
                    owner.owner.noteData.label = "false";
                    check="No";
                } else {
                    owner.owner.noteData.label = "true";
                    check="Yes";
                }

                // The task runs itself from its constructor, so creating it starts the save. The
                // label text is set without waiting for the save to finish.
                new UpdateNoteTask(owner.owner.attachmentGrid.getContext(), owner.owner.noteData, owner.owner.getIntent().getStringExtra("psw"));
                owner.owner.bookmarkText.setText("Bookmarked : " + check + ".");

                break;

            case 2:

                ViewNoteAlarmScheduler scheduler = new ViewNoteAlarmScheduler(owner.owner, owner.owner.alarmText.getContext(), owner.owner.getIntent().getStringExtra("psw"));
                // Because of short-circuit &&, triggerTime is parsed only when enabled is "true".
                // A reminder counts as active only while its trigger is still in the future. A
                // trigger one second in the past opens the picker instead of the cancel prompt.
                if (owner.owner.noteData.enabled.equals("true") && Calendar.getInstance().getTimeInMillis() < Long.parseLong(owner.owner.noteData.triggerTime)) scheduler.confirmCancel(owner.owner.noteData);
                else scheduler.showDateTimePicker(owner.owner.noteData);
                break;

            case 3:
                owner.owner.backPressed=true;
                // EditNote gets the password and the note date as its key, under request code 1,
                // after backPressed is set.
                owner.owner.startActivityForResult(new Intent(owner.owner.getApplicationContext(), EditNote.class).putExtra("psw", owner.owner.getIntent().getStringExtra("psw")).putExtra("date", owner.owner.noteData.date), 1);
                break;

            case 4:
                android.support.v7.a.af alertBuilder2 = new android.support.v7.a.af(owner.owner.attachmentGrid.getContext());
                alertBuilder2.a("Delete "+ owner.owner.noteData.title + " ?");
                alertBuilder2.b("Press confirm to delete.");
                alertBuilder2.a("Confirm", new ViewNoteDeleteConfirmListener(this));
                alertBuilder2.b("Cancel", new ViewNoteDeleteCancelListener(this));
                alertBuilder2.b().show();
                break;

        }



    }
}
