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
        AlertDialog.Builder lol=new AlertDialog.Builder(p1.getContext());
        lol.setTitle("File - Info");
        lol.setMessage("\nName : "+((Attachment)adapter.archives.get(position)).title+"\n\nSize : "+((Attachment)adapter.archives.get(position)).size);
        lol.setPositiveButton("Ok",new ArchiveInfoOkListener(this));
        lol.create().show();
    }
}
