/*
 * Switches CreateNote's flipper to its first child, then colors the content button with
 * colorPrimaryDark and the attachments button with colorAccent to mark the selected tab.
 */
package com.elmetix.notefier;

import android.view.View;

class CreateNoteTabListener implements View.OnClickListener{
    final CreateNote activity;

    CreateNoteTabListener(CreateNote activity){
        this.activity=activity;
    }
    public void onClick(View p1)
    {
        activity.flipper.setDisplayedChild(0);
        activity.contentButton.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        activity.attachmentsButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }
}
