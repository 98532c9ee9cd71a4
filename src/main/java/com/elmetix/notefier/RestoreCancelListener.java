/*
 * On click, abandons a restore: deletes the kdb.db database, the kdb_bkp.db file beside it and the
 * cached zipout file, then dismisses the activity's dialog and shows a "Restore terminated."
 * toast. The results of delete are not checked, so a missing file is passed over.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class RestoreCancelListener implements View.OnClickListener
{
	final CreatePassword activity;

	RestoreCancelListener(CreatePassword createPassword)
	{
		activity = createPassword;
	}

	@Override
	public void onClick(View v)
	{
		activity.getDatabasePath("kdb.db").delete();
		new File(activity.getDatabasePath("kdb.db").getParentFile(), "kdb_bkp.db").delete();
		File dir = activity.getCacheDir();
		new File(dir, "zipout").delete();
		activity.dialog.dismiss();
		Toast.makeText(activity.passwordField.getContext(), "Restore terminated.", Toast.LENGTH_SHORT).show();
	}
}
