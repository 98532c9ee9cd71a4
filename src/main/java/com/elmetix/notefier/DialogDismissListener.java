/*
 * Closes the date and time dialog without scheduling anything; the scheduler's calendar keeps any
 * date or time already picked.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final AlarmScheduler owner ;

	final Dialog dialog ;

	DialogDismissListener(AlarmScheduler owner,Dialog dialog)
	{
		this.owner = owner ;
		this.dialog = dialog ;
	}
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
