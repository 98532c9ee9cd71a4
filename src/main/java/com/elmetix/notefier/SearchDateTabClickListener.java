/*
 * Returns the alarm picker to its date page when the date tab is tapped. The flipper shows child
 * 0, the date tab takes the highlight colour and the time tab the secondary colour, and the done
 * button reads "Set Time" again, matching the state showDateTimePicker opens in.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class SearchDateTabClickListener implements View.OnClickListener {
    final SearchAlarmScheduler scheduler;
    final ViewFlipper flipper;
    final Button dateButton, timeButton, doneButton;

    SearchDateTabClickListener(SearchAlarmScheduler s, ViewFlipper vf, Button dateSel, Button timeSel, Button done) {
        scheduler = s;
        flipper = vf;
        dateButton = dateSel;
        timeButton = timeSel;
        doneButton = done;
    }

    @Override
    public void onClick(View view) {
        flipper.setDisplayedChild(0);
        dateButton.setTextColor(scheduler.context.getResources().getColor(R.color.colorPrimaryDark));
        timeButton.setTextColor(scheduler.context.getResources().getColor(R.color.secondaryText));
        doneButton.setText("Set Time");
    }
}
