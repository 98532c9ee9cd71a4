/*
 * Wipes all app data off the UI thread, then reports it in a dialog whose only button exits the
 * app. onPreExecute shows the spinner, wipeAppData calls Login.wipeAllData in the background, and
 * showWipeResult dismisses the spinner before building the report.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

class WipeAllDataTask extends AsyncTask<Void, Void, Void>{
    final ResetConfirmListener confirmListener;
    ProgressDialog progressDialog;

    WipeAllDataTask(ResetConfirmListener ref){
        confirmListener = ref;
    }

    Void wipeAppData(Void... params){
        // The Login screen is reached through the listener chain: confirm listener, then reset
        // click listener, then login.
        confirmListener.resetDialog.login.wipeAllData();
        return null;
    }

    void showWipeResult(Void v){
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(confirmListener.resetDialog.login.passwordField.getContext());
        builder.setTitle("Message");
        builder.setMessage("App-Data wiped.");
        // The dialog can't be dismissed, so the only way on is to exit.
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", new WipeDoneExitListener(this));
        builder.create().show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return wipeAppData(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showWipeResult(v);
    }

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(confirmListener.resetDialog.login.passwordField.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Wiping All Data");
        progressDialog.setMessage("Please wait ...");
        progressDialog.show();
    }
}
