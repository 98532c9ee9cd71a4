/*
 * Asks whether to remove an archived attachment, in a dialog titled with the attachment's title.
 * "Yes" passes this listener to RemoveConfirmListener, whose delete task reads adapter and
 * position back from here; "No" does nothing.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SearchFileRemoveClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final int position;
    SearchFileRemoveClickListener(SearchResultAdapter a, int p)
    {
        adapter=a;
        position=p;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.host.listView.getContext());
        builder.setTitle(adapter.host.results.get(position).attachment.title);
        builder.setMessage("Remove File ?");
        builder.setPositiveButton("Yes",new RemoveConfirmListener(this));
        builder.setNegativeButton("No",new RemoveCancelListener(this));
        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
