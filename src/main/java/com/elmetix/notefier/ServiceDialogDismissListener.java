/*
 * Closes the boot service's password dialog without checking the password, so this press
 * reschedules nothing.
 */
package com.elmetix.notefier;

import android.view.View;

class ServiceDialogDismissListener implements View.OnClickListener
{
	final OnBootService service ;

	ServiceDialogDismissListener(OnBootService service)
	{
		this.service = service ;
	}
	@Override
	public void onClick(View v)
	{
		service.passwordDialog.dismiss();
	}
}
