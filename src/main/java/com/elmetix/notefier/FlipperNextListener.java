/*
 * Moves the alarm dialog's flipper to its second page, at index 1, and restyles three buttons. The
 * primary button gets the dark primary colour, the secondary button the secondary-text colour, and
 * the done button the label Done. The scheduler's calendar is not touched.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

/**
 * Shows the second page of the flipper.
 */
class FlipperNextListener implements View.OnClickListener {
    final SearchAlarmScheduler owner;

    final ViewFlipper flipper;
    final Button primaryButton, secondaryButton;
    final Button doneButton;

    FlipperNextListener(SearchAlarmScheduler owner, ViewFlipper flipper, Button primaryButton, Button secondaryButton, Button doneButton) {

        this.owner=owner;
        this.flipper=flipper;
        this.primaryButton=primaryButton;
        this.secondaryButton=secondaryButton;
        this.doneButton=doneButton;

    }

    @Override
    public void onClick(View view) {
        flipper.setDisplayedChild(1);
        // update selections on the buttons
        primaryButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimaryDark));
        secondaryButton.setTextColor(owner.context.getResources().getColor(R.color.secondaryText));
        doneButton.setText("Done");
    }
}
