/*
 * Has NoteDbHelper schedule alarms in the background, using the password passed in MainActivity's
 * launch intent under "psw". It then shows a "Recreated Alarms" snackbar anchored to the tab
 * layout, with a primary-dark background.
 */
package com.elmetix.notefier;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

class RecreateAlarmsTask extends AsyncTask<Void,Void,Void>
{

	final MainActivity activity ;

	RecreateAlarmsTask(MainActivity a)
	{
		activity = a ;
	}

	@Override
	public Void doInBackground(Void... voids)
	{
		NoteDbHelper helper = new NoteDbHelper(activity.getApplicationContext()) ;

		helper.scheduleAlarms(activity.getIntent().getStringExtra("psw")) ;
		return null;
	}

	@Override
	public void onPostExecute(Void result)
	{
		Snackbar snack = Snackbar.a(activity.tabLayout,"Recreated Alarms",0) ;
		snack.a().setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
		snack.b();
	}
}
