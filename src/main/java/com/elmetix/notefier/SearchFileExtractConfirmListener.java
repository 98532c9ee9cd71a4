/*
 * On "Yes" in the extract dialog, starts a new ExtractFileTask, which reaches the attachment and
 * host through this listener's clicker.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class SearchFileExtractConfirmListener implements DialogInterface.OnClickListener {
    final AttachmentExtractClickListener clicker;
    SearchFileExtractConfirmListener(AttachmentExtractClickListener c)
    {
        clicker=c;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ExtractFileTask extractor = new ExtractFileTask(this);
        extractor.execute();
    }
}
