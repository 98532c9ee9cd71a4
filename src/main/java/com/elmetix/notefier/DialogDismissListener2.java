package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener
{
    final ViewNoteAlarmScheduler scheduler;
    final Dialog dialog;

    DialogDismissListener2(ViewNoteAlarmScheduler scheduler, Dialog dialog)
    {
         this.scheduler = scheduler;
         this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        dialog.dismiss();
    }
}
