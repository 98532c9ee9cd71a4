/*
 * Each click starts a new ListBackupsTask for the password screen, since an AsyncTask instance can
 * be executed only once.
 */
package com.elmetix.notefier;

import android.view.View;

class ListBackupsClickListener implements View.OnClickListener {
    final CreatePassword passwordScreen;
    ListBackupsClickListener(CreatePassword passwordScreen){
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(View v) {
        ListBackupsTask findTask = new ListBackupsTask(passwordScreen);
        findTask.execute();
    }
}
