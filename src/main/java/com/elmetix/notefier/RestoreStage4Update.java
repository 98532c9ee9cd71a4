package com.elmetix.notefier;

import android.app.ProgressDialog;

import java.util.ArrayList;

class RestoreStage4Update implements Runnable {
    final RestoreTask task;
    final ArrayList att_list1;
    final ArrayList items;
    final ArrayList att_list2;

    RestoreStage4Update(RestoreTask task,ArrayList att_list1, ArrayList att_list2, ArrayList items)
    {
        this.task = task;
        this.att_list1 = att_list1;
        this.items = att_list2;
        this.att_list2 = items;
    }

    public void run() {
        task.progressDialog.setMessage("Restoring Data ...\n\nStage 4/4 : Writing to DB.");
        task.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // set maximum as combined strength of all data tuples
        task.progressDialog.setMax(att_list1.size() + att_list2.size() + items.size());
    }
}
