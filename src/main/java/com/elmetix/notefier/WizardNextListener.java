package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

/**
 * Handles the next/done button of the alarm dialog.
 */
class WizardNextListener implements View.OnClickListener {
    final SearchAlarmScheduler owner;

    final ViewFlipper flipper;
    final Button primaryButton, secondaryButton, doneButton;
    final Note note;
    final Dialog dialog;

    WizardNextListener(SearchAlarmScheduler owner, ViewFlipper flipper, Button primaryButton, Button secondaryButton, Button doneButton, Note note, Dialog dialog) {

        this.owner=owner;
        this.flipper=flipper;
        this.primaryButton=primaryButton;
        this.secondaryButton=secondaryButton;
        this.doneButton=doneButton;
        this.note=note;
        this.dialog=dialog;

    }

    /**
     * One button serves both pages: "next" on page 0, "done" on page 1.
     */
    @Override
    public void onClick(View view) {
        // on the first page, move to the second page
        if (flipper.getDisplayedChild()==0) {
            // Page 0 to 1 matches FlipperNextListener, so keep the two in step.
            flipper.setDisplayedChild(1);
            primaryButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimaryDark));
            secondaryButton.setTextColor(owner.context.getResources().getColor(R.color.secondaryText));
            doneButton.setText("Done");

        } else {
            // on the second page, schedule the alarm and dismiss the dialog
            owner.scheduleAlarm(owner.calendar.getTimeInMillis(), note);

            // The dialog closes only after scheduleAlarm returns. The current search text is
            // re-run so the list shows the new alarm state.
            dialog.dismiss();
            // re-run the current search to refresh the list
            owner.host.filterResults(owner.host.searchField.getText().toString());
        }

    }
}
