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
            File restore_agent_flag = new File(parent.task.backup.getFilesDir(),"restore_image");
            FileOutputStream flag_write_stream = new FileOutputStream(restore_agent_flag);
            flag_write_stream.write(1);
            flag_write_stream.close();
            // CLOSE THE APP
            System.exit(0);
        }
        catch(Exception exception)
        {
            // IGNORE
        }
    }
}
