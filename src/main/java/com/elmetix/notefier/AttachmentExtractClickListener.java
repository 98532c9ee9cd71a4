/*
 * Handles a tap on an archived attachment row's extract button by asking for confirmation in a
 * dialog titled with the attachment's title. "Yes" hands this listener to
 * SearchFileExtractConfirmListener, which starts the extraction, and "No" goes to a listener that
 * does nothing.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class AttachmentExtractClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;
    AttachmentExtractClickListener(SearchResultAdapter a, int p)
    {
        adapter=a;
        position=p;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.host.listView.getContext());
        builder.setTitle(adapter.host.results.get(position).attachment.title);
        builder.setMessage("Extract File ?");
        builder.setPositiveButton("Yes",new SearchFileExtractConfirmListener(this));
        builder.setNegativeButton("No",new SearchFileExtractCancelListener(this));
        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
