/*
 * Switches the note editor to its attachments page: flipper child 1 is shown, the attachments tab
 * takes the highlight colour and the content tab the accent colour.
 */
package com.elmetix.notefier;

import android.view.View;

class TabSwitchListener implements View.OnClickListener {
    final CreateNote activity;
    TabSwitchListener(CreateNote a)
    {
        activity=a;
    }
    @Override
    public void onClick(View view) {
        activity.flipper.setDisplayedChild(1);
        activity.attachmentsButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        activity.contentButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }
}
