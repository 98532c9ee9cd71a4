/*
 * Empty click handler for a scheduler dialog; choosing it leaves the reminder and the note
 * unchanged.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class SearchKeepAlarmListener implements  DialogInterface.OnClickListener {

    final SearchAlarmScheduler owner;

    SearchKeepAlarmListener(SearchAlarmScheduler owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface di, int i) {
    }
}
