/*
 * Opens the tapped note in ViewNote, passing the password, the note's date as its key and its
 * title, with request code 2.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.view.View;

class NoteClickListener implements View.OnClickListener{
    final NoteAdapter adapter;
    final Note note;
    final int position;
    NoteClickListener(NoteAdapter adapter, Note note, int position){
        this.adapter=adapter;
        this.note=note;
        this.position=position;
    }
    public void onClick(View p1)
    {
        adapter.activity.pendingAction[1]=note.date;
        adapter.activity.pendingAction[0]="notes";
        adapter.activity.skipLock=true;
        // The title is read from the list again by index, while the date comes from the captured
        // Note.
        adapter.activity.startActivityForResult(new Intent(adapter.context,ViewNote.class).putExtra("psw",adapter.activity.getIntent().getStringExtra("psw")).putExtra("date",note.date).putExtra("title",((Note)adapter.notes.get(position)).title),2);
    }
}
