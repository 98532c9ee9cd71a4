/*
 * Backs the list of archived attachments. Each row shows an Attachment's title and three buttons,
 * whose listeners open the info, extract and delete dialogs. Those listeners get this adapter and
 * the row index, and reach the archives list and MainActivity through it, so both are shared by
 * the whole archive flow.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

class ArchiveAdapter extends BaseAdapter {
    final MainActivity activity;
    LayoutInflater inflater;
    /**
     * Raw list that is cast to Attachment on every read, so an element of another type fails with
     * ClassCastException.
     */
    ArrayList archives;
    Context context;
    String password;
    ArchiveAdapter(MainActivity activity, Context context, String password, ArrayList archives){
        this.activity=activity;
        this.archives=archives;
        this.password=password;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    public Attachment getArchive(int pos){return (Attachment) archives.get(pos);}
    public int getCount(){return archives.size();}
    public Object getItem(int i){ return getArchive(i);}
    public long getItemId(int position) {return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view=inflater.inflate(R.layout.archive_item,parent,false);

        TextView tvTitle=(TextView)view.findViewById(R.id.gv_tv_title);
        ImageButton btInfo=(ImageButton)view.findViewById(R.id.gv_bt_info);
        ImageButton btDownload=(ImageButton)view.findViewById(R.id.gv_bt_download);
        ImageButton btDelete=(ImageButton)view.findViewById(R.id.gv_bt_del);

        tvTitle.setText(((Attachment)archives.get(position)).title);

        btInfo.setOnClickListener(new ArchiveInfoClickListener(this,position));
        btDownload.setOnClickListener(new ArchiveExtractClickListener(this,position));
        btDelete.setOnClickListener(new ArchiveDeleteClickListener(this,position));

        return view;
    }
}
