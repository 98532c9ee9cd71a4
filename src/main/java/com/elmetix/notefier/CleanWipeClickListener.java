/*
 * Deletes every entry listed in the database folder that holds kdb.db and in the app's files
 * folder, then ends the process; it backs the Clean wipe choice of RestoreFailureDialog.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

import java.io.File;

class CleanWipeClickListener implements DialogInterface.OnClickListener {
    final RestoreFailureDialog parent;

    CleanWipeClickListener(RestoreFailureDialog parent)
    {
        this.parent = parent;
    }
    public void onClick(DialogInterface dialogInterface, int i) {

        // WIPE ALL DATABASES AND FILES, THEN EXIT
        File[] cryptobase_files = parent.task.backup.getDatabasePath("kdb.db").getParentFile().listFiles();
        // Only direct entries are removed, because File.delete does not empty subfolders.
        for(File cryptofile : cryptobase_files)
            cryptofile.delete();

        File[] cryptoitem_files = parent.task.backup.getFilesDir().listFiles();
        for(File item_file : cryptoitem_files)
            item_file.delete();

        System.exit(0);
    }
}
