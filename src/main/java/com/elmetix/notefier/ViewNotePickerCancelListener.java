/*
 * Cancel button of the date/time dialog. It closes the dialog without scheduling anything, but a
 * date or time already picked stays in the scheduler's calendar.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class ViewNotePickerCancelListener implements View.OnClickListener
{
    final ViewNoteAlarmScheduler scheduler;
    final Dialog dialog;

    ViewNotePickerCancelListener(ViewNoteAlarmScheduler scheduler, Dialog dialog)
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
