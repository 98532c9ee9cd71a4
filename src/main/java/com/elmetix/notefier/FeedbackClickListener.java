/*
 * Builds a plain-text ACTION_SEND email with a fixed recipient, a subject, and the app version and
 * version code taken from string resources. It launches the email through a chooser from the
 * DeveloperInfo activity with request code 1.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final DeveloperInfo info;

    FeedbackClickListener(DeveloperInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"developer@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "NoteFier (Bug/Suggestion)");
        Resources res = info.getResources();
        String appVersion = "Application version : " + res.getString(R.string.version) + "\n";
        String versionCode = "Version Code : " + res.getString(R.string.versionCode);
        // The body is the two version lines followed by a blank line, for example "Application
        // version : X\nVersion Code : Y\n\n".
        emailIntent.putExtra(Intent.EXTRA_TEXT, appVersion + versionCode + "\n\n");
        // Set to true just before the chooser starts; this listener never sets it back.
        info.timerSuppressed = true;
        info.startActivityForResult(Intent.createChooser(emailIntent,
                "Pick an client to send the mail."), 1);

    }
}
