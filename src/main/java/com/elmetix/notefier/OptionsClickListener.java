/*
 * Builds a dialog from five action labels for the note viewer and passes the choice to
 * OptionsItemListener. That listener switches on the index, so the label order must match its
 * cases 0 to 4.
 */
package com.elmetix.notefier;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {

    final ViewNote owner;

    OptionsClickListener(ViewNote owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(View view) {

        android.support.v7.a.af alertBuilder = new android.support.v7.a.af(owner.alarmText.getContext());
        alertBuilder.a("Options");
        alertBuilder.a(new CharSequence[]{"Info", "Bookmark", "Alarm", "Edit", "Delete"}, new OptionsItemListener(this));
        alertBuilder.b().show();
    }
}
