/*
 * Asks in a Yes/No dialog, titled with the archive's title, whether to remove the archive at the
 * captured row index.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ArchiveDeleteClickListener implements View.OnClickListener{
    final ArchiveAdapter adapter;
    final int position;
    ArchiveDeleteClickListener(ArchiveAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    public void onClick(View p1)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.activity.tabLayout.getContext());
        builder.setTitle(((Attachment)adapter.archives.get(position)).title);
        builder.setMessage("Remove File ?");
        // Yes starts the deletion through DeleteArchiveConfirmListener, which runs
        // DeleteArchiveTask, and No does nothing.
        builder.setPositiveButton("Yes",new DeleteArchiveConfirmListener(this));
        builder.setNegativeButton("No",new ArchiveDeleteCancelListener(this));
        builder.create().show();
    }
}
