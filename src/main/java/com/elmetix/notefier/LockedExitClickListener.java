/*
 * Dialog click listener that ends the app. It shows a short "Exited." toast, closes this task's
 * activities with finishAffinity, then stops the process with System.exit(0).
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.widget.Toast;

class LockedExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LockedExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity.tabLayout.getContext(), "Exited.", Toast.LENGTH_SHORT).show();
        activity.finishAffinity();
        System.exit(0);
    }
}
