/*
 * Builds a choice titled Select Source from the options Camera and Other, with
 * ImageSourceChoiceListener handling the pick. That listener treats index 0 as camera and 1 as
 * other, so this array's order must match it.
 */
package com.elmetix.notefier;

import android.view.View;

class ImageSourceDialogListener implements View.OnClickListener {
    final CreatePassword passwordScreen;

    ImageSourceDialogListener(CreatePassword passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.a.af builder = new android.support.v7.a.af(passwordScreen.passwordField.getContext());

        builder.a("Select Source");

        CharSequence[] options = new CharSequence[2];
        options[0] = "Camera";
        options[1] = "Other";

        builder.a(options, new ImageSourceChoiceListener(this));
        builder.b().show();
    }
}
