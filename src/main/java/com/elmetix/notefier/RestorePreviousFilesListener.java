/*
 * Handles the Restore choice after a failed restore by writing a one-byte restore_image flag file
 * into the app's files folder and then ending the process. The exit happens only after the byte is
 * written and the stream closed; any exception on the way is swallowed and the app keeps running
 * without the flag.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;

class RestorePreviousFilesListener implements DialogInterface.OnClickListener {
    final RestoreFailureDialog parent;

    RestorePreviousFilesListener(RestoreFailureDialog parent)
    {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // SET RESTORE AGENT FLAG TO TRUE
            File flagFile = new File(parent.task.backup.getFilesDir(),"restore_image");
            FileOutputStream flagStream = new FileOutputStream(flagFile);
            flagStream.write(1);
            flagStream.close();
            // CLOSE THE APP
            System.exit(0);
        }
        catch(Exception exception)
        {
            // IGNORE
        }
    }
}
