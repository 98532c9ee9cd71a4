/*
 * Aborts a restore. It deletes "kdb.db" in the files directory, "kdb_bkp.db" next to the real
 * database, and NoteFier/zipout on external storage. It then clears backup.backupRunning,
 * dismisses backup.alertDialog and shows "Restore terminated.".
 */
package com.elmetix.notefier;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class CancelRestoreClickListener implements View.OnClickListener {
    final DriveBackup backup;

    CancelRestoreClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        File dbFile = new File(backup.getFilesDir(), "kdb.db");
        File dbBkpFile = new File(backup.getDatabasePath("kdb.db").getParentFile(), "kdb_bkp.db");
        File zipdirFile = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        zipdirFile = new File(zipdirFile, "zipout");

        dbFile.delete();
        dbBkpFile.delete();
        // File.delete only removes an empty directory, so a zipout directory that still holds
        // files stays. A missing path just makes delete return false.
        zipdirFile.delete();

        backup.backupRunning = false;
        backup.alertDialog.dismiss();
        Toast.makeText(backup.emailText.getContext(),
                "Restore terminated.", Toast.LENGTH_SHORT).show();
    }
}
