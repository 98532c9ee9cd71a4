/*
 * Loads a legal notice off the UI thread and shows it in DeveloperInfo.legalNoticesView.
 * onPreExecute shows a cancelable spinner. doInBackground stores the string returned by
 * com.google.android.gms.common.b in legalNotice. onPostExecute closes the spinner and writes the
 * text.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LegalNoticeTask extends AsyncTask<Void, Void, Void> {
    final DeveloperInfo info;
    ProgressDialog progressDialog;
    String legalNotice;


    LegalNoticeTask(DeveloperInfo info) {
        this.info = info;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(info.legalNoticesView.getContext());
        progressDialog.setTitle("Buffering Text");
        progressDialog.setMessage("Please wait...");
        // The user may dismiss this spinner early while the task keeps running, which is why
        // onPostExecute checks isShowing before dismissing.
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        com.google.android.gms.common.b ga = com.google.android.gms.common.b.a();
        legalNotice = ga.b(info.getApplicationContext());
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null legalNotice appears as the text "null", because Java string concatenation
        // converts null that way.
        info.legalNoticesView.setText("Legal Notice -> \n" + legalNotice);
    }

}
