package com.elmetix.notefier;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener
{
	final AlarmScheduler owner ;

	NoOpDialogListener2(AlarmScheduler owner)
	{
		this.owner = owner ;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i){}
}
