/*
 * Dismisses backup.progressDialog when Stop is pressed on the refresh spinner; the
 * RefreshBackupTask is not cancelled and still runs onPostExecute.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RefreshStopListener implements DialogInterface.OnClickListener{
final RefreshBackupTask refreshTask;	

	RefreshStopListener(RefreshBackupTask r){
 refreshTask=r;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		refreshTask.backup.progressDialog.dismiss();		
		
	}}
