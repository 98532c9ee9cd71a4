/*
 * Checks the entered password off the UI thread and then acts on the result. checkPassword asks
 * NoteDbHelper.isBoundToDevice and stores the answer in passwordValid, which onLoginResult reads
 * after the spinner is dismissed. On success it either returns to a caller that asked for a login
 * or opens MainActivity, passing on the password and whatever the Login screen was started with.
 * On failure it counts the try and wipes all data once the limit is hit.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

class LoginCheckTask extends AsyncTask<Void, Void, Void>{

    final Login login;
    final String password;
    final NoteDbHelper db;
    ProgressDialog progressDialog;
    boolean passwordValid;
    LoginCheckTask(Login ref, String password){
        login = ref;
        this.password = password;
        // The helper is built on the UI thread from the password field's context and is used again
        // in onLoginResult.
        db = new NoteDbHelper(login.passwordField.getContext());
    }

    Void checkPassword(Void... params){
        if(db.isBoundToDevice(password)){
            passwordValid = true;
        }
        else{
            passwordValid = false;
        }
        return null;
    }

    void onLoginResult(Void v){
        progressDialog.dismiss();
        if(passwordValid){
            // Any correct password sets the stored try count back to 0.
            db.setTries(0);
            // A "trigger" extra means another screen asked for this login: it gets result code 222
            // with trigger=login, and no new MainActivity is started.
            if(login.getIntent().hasExtra("trigger")){
                Intent result = new Intent().putExtra("trigger", "login");
                login.setResult(222, result);
                login.finish();
            }
            else {
                // Called only on the path that opens MainActivity, not on the trigger path.
                db.incrementCounter();
                Intent mainActivity = new Intent(login.getApplicationContext(), MainActivity.class);
                mainActivity.putExtra("psw", password);
                // These flags clear the task so MainActivity is its only activity.
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    // The Login screen's data, EXTRA_STREAM list, clip data and text are handed
                    // on, so shared content reaches MainActivity through the login.
                    if (login.getIntent().getData() != null) {
                        mainActivity.setData(login.getIntent().getData());
                    }
                    if (login.getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                        mainActivity.putParcelableArrayListExtra(Intent.EXTRA_STREAM, login.getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM));
                    }
                    // ACTION_SEND carries its one file as a single EXTRA_STREAM Uri: passed on as the data.
                    if (login.getIntent().getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri) {
                        mainActivity.setData((Uri) login.getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
                    }
                    // An exception in any of these copies skips the copies after it, but
                    // MainActivity is still started.
                    if (login.getIntent().getClipData() != null) {
                        mainActivity.setClipData(login.getIntent().getClipData());
                    }
                    if (login.getIntent().hasExtra(Intent.EXTRA_TEXT)) {
                        mainActivity.putExtra(Intent.EXTRA_TEXT, login.getIntent().getStringExtra(Intent.EXTRA_TEXT));
                    }
                }
                catch (Exception e){

                }
                login.startActivity(mainActivity);
                login.finish();
            }
        }
        else{
            Toast.makeText(login.passwordField.getContext(), "Incorrect Password.", Toast.LENGTH_SHORT).show();
            // The count is raised first, then stored and shown.
            db.setTries(++login.currentTries);
            login.triesView.setText("Current-Tries : " + login.currentTries);
            // Exact match: with maxTries 3, the third wrong password wipes the data and restarts
            // Login with MAXTRIESREACHED set.
            if(login.currentTries == login.maxTries){
                login.wipeAllData();
                login.startActivity(new Intent(login.getApplicationContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("MAXTRIESREACHED", "true"));
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkPassword(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        onLoginResult(v);
    }

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(login.passwordField.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Checking");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
