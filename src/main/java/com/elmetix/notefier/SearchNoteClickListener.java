/*
 * Opens a tapped search result in ViewNote, passing the password, the note's date as its key and
 * the title, with request code 2. The pendingAction and skipLock updates run on every tap, but
 * only type 1 rows start the activity; other types do nothing more.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.view.View;

class SearchNoteClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final Note note;
    final int position;
    SearchNoteClickListener(SearchResultAdapter a, Note n, int pos)
    {
        adapter=a;
        note=n;
        position=pos;
    }
    @Override
    public void onClick(View v) {
        adapter.host.activity.pendingAction[1] = note.date;
        adapter.host.activity.pendingAction[0] = "notes";
        adapter.host.activity.skipLock=true;
        Intent intent2;
        if(adapter.host.results.get(position).type==1)
        {
            intent2=new Intent(adapter.context, ViewNote.class);
            intent2.putExtra("psw",adapter.host.password);
            intent2.putExtra("date",note.date);
            intent2.putExtra("title",adapter.host.results.get(position).note.title);
            adapter.host.activity.startActivityForResult(intent2,2);
        }
    }
}
