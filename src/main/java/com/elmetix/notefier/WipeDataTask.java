/*
 * Resets the password screen's settings for the given password on a worker thread behind a
 * spinner. It then shows a warning that data is erased after 10 consecutive tries, whose Continue
 * button opens Login through WipeWarningListener.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class WipeDataTask extends AsyncTask<Void,Void,Void> {
    final CreatePassword passwordScreen;
    final String password;
    ProgressDialog progressDialog;

    WipeDataTask(CreatePassword passwordScreen, String password) {
        super();
        this.passwordScreen = passwordScreen;
        this.password = password;
    }

    public Void wipeData(Void... params) {
        // Both resets run on the worker thread in this order: everything except the master first,
        // then the defaults for the password.
        passwordScreen.settings.resetExceptMaster();
        passwordScreen.settings.resetDefaults(password);
        return null;
    }

    public void showWipeWarning(Void result) {
        // The spinner from onPreExecute is dismissed before the warning is built.
        progressDialog.dismiss();

        android.support.v7.a.af builder = new android.support.v7.a.af(passwordScreen.passwordField.getContext());

        builder.a("Warning!!!");
        builder.b("Your App-Data will be erased automatically \non 10 consecutive tries.\n\nLogin with your password.");
        builder.a(false);
        builder.a("Continue", new WipeWarningListener(this));
        builder.b().show();
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return wipeData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showWipeWarning(result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(passwordScreen.passwordField.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Processing");
        progressDialog.setMessage("Please wait ...");
        progressDialog.show();
    }

}
