/*
 * Closes the given dialog without scheduling anything. Values already written into the scheduler's
 * shared calendar stay there.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class SearchPickerCancelListener implements View.OnClickListener {
    final SearchAlarmScheduler owner;

    final Dialog dialog;

    SearchPickerCancelListener(SearchAlarmScheduler owner, Dialog dialog) {

        this.owner=owner;
        this.dialog=dialog;

    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
