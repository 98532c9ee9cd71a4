/*
 * Shows an info dialog with the name and size of the archive at the captured row, with a single Ok
 * button that only closes it.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ArchiveInfoClickListener implements View.OnClickListener{
    final ArchiveAdapter adapter;
    final int position;
    ArchiveInfoClickListener(ArchiveAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    public void onClick(View p1)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(p1.getContext());
        builder.setTitle("File - Info");
        // The size is the preformatted string stored on the Attachment, not a value computed here.
        builder.setMessage("\nName : "+((Attachment)adapter.archives.get(position)).title+"\n\nSize : "+((Attachment)adapter.archives.get(position)).size);
        builder.setPositiveButton("Ok",new ArchiveInfoOkListener(this));
        builder.create().show();
    }
}
