/*
 * Asks in a Yes/No dialog, titled with the archive's title, whether to extract the archive at the
 * captured row index.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ArchiveExtractClickListener implements View.OnClickListener{
    final ArchiveAdapter adapter;
    final int position;
    ArchiveExtractClickListener(ArchiveAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    public void onClick(View p1)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.activity.tabLayout.getContext());
        builder.setTitle(((Attachment)adapter.archives.get(position)).title);
        builder.setMessage("Extract File ?");
        // Yes runs ExtractArchiveTask, which decrypts the stored file to external storage, and No
        // only closes the dialog.
        builder.setPositiveButton("Yes",new ExtractConfirmListener(this));
        builder.setNegativeButton("No",new ExtractCancelListener(this));
        builder.create().show();
    }
}
