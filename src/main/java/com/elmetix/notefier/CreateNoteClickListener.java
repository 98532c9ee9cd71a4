/*
 * Handles the create-note row: closes the dialog and opens the CreateNote screen for a result,
 * handing on the password.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CreateNoteClickListener implements View.OnClickListener{

    final CreateOptionsClickListener parent;
    final Dialog dialog;
    CreateNoteClickListener(CreateOptionsClickListener ref, Dialog dialog){
        parent = ref;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before leaving so the activity can tell that this screen change was its own.
        parent.activity.skipLock = true;
        // Request code 1 identifies this result; the "psw" extra is copied from the intent that
        // launched the activity.
        parent.activity.startActivityForResult(new Intent(parent.activity.getApplicationContext() , CreateNote.class).putExtra("psw", parent.activity.getIntent().getStringExtra("psw")), 1);
    }
}
