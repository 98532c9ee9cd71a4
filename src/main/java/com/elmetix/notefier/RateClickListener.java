package com.elmetix.notefier;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store.
 */
class RateClickListener implements View.OnClickListener {
    final DeveloperInfo info;

    RateClickListener(DeveloperInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The market: scheme needs a store app to handle it, or startActivityForResult throws
        // ActivityNotFoundException.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + info.getPackageName()));
        // Set before the store opens, so leaving the app is marked as expected, as the feedback
        // button does.
        info.timerSuppressed = true;
        info.startActivityForResult(rateIntent, 1);
    }
}
