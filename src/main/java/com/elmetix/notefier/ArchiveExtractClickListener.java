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
        AlertDialog.Builder lol2=new AlertDialog.Builder(adapter.activity.tabLayout.getContext());
        lol2.setTitle(((Attachment)adapter.archives.get(position)).title);
        lol2.setMessage("Extract File ?");
        lol2.setPositiveButton("Yes",new ExtractConfirmListener(this));
        lol2.setNegativeButton("No",new ExtractCancelListener(this));
        lol2.create().show();
    }
}
