/*
 * Handles the choice in a two-item list dialog for incoming shared content. Item 0 opens
 * CreateNote and hands it the key plus any shared text, stream list or data URI; item 1 gives the
 * content to the activity's handleIncomingIntent.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;

class NoteCreateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoteCreateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen item's index; any value other than 0 or 1 does nothing.
        switch (which){
            case 0:
                Intent intent = new Intent(activity.getApplicationContext(), CreateNote.class);
                intent.putExtra("psw", activity.getIntent().getStringExtra("psw"));
                if (activity.getIntent().hasExtra(Intent.EXTRA_TEXT)) {
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
                }
                if (activity.getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, activity.getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM));
                }
                if (activity.getIntent().getData() != null) {
                    intent.setData(activity.getIntent().getData());
                }
                activity.skipLock = true;
                // CreateNote's result returns to the activity under request code 1.
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
                activity.handleIncomingIntent();
                break;
        }
    }
}
