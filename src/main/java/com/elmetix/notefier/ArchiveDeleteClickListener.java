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
        AlertDialog.Builder lol2=new AlertDialog.Builder(adapter.activity.tabLayout.getContext());
        lol2.setTitle(((Attachment)adapter.archives.get(position)).title);
        lol2.setMessage("Remove File ?");
        lol2.setPositiveButton("Yes",new DeleteArchiveConfirmListener(this));
        lol2.setNegativeButton("No",new ArchiveDeleteCancelListener(this));
        lol2.create().show();
    }
}
