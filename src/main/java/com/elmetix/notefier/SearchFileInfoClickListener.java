/*
 * Shows an info dialog for an archived attachment row, with its title and size read from
 * host.results at position when the button is tapped. The size is concatenated as stored, with no
 * unit added, and "Ok" only closes the dialog.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SearchFileInfoClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;
    SearchFileInfoClickListener(SearchResultAdapter a, int p)
    {
        adapter=a;
        position=p;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder2=new AlertDialog.Builder(view.getContext());
        builder2.setTitle("File - Info");
        String det_msg="\nName : "+adapter.host.results.get(position).attachment.title+"\n\nSize : "+adapter.host.results.get(position).attachment.size;
        builder2.setMessage(det_msg);
        builder2.setPositiveButton("Ok",new AttachmentInfoOkListener(this));
        AlertDialog dialog2=builder2.create();
        dialog2.show();
    }
}
