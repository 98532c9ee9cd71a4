/*
 * Decrypts a stored archive into a folder on external storage, then tells the user it is done.
 * doInBackground takes the source from the files directory plus the Attachment's fileName and the
 * target from that folder plus its title, then calls decryptFile with the psw extra of
 * MainActivity's intent. A blocking spinner is shown before this work and dismissed after it. The
 * done dialog offers to open the folder through OpenFolderClickListener, or an Ok button that only
 * closes it.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;

class ExtractArchiveTask extends AsyncTask<Void, Void, Void> {
    final ExtractConfirmListener parent;
    ProgressDialog progressDialog;
    ExtractArchiveTask(ExtractConfirmListener parent){this.parent=parent;}

    protected Void doInBackground(Void... arg0)
    {
        File appDir=new File(Environment.getExternalStorageDirectory(),"NoteFier");
        File storedFile=new File(parent.parent.adapter.activity.getFilesDir(),((Attachment)parent.parent.adapter.archives.get(parent.parent.position)).fileName);

        // mkdirs creates the folder and any missing parents, and leaves an existing folder as it
        // is.
        appDir.mkdirs();
        // The stored file is named by fileName and the extracted one by title, so for archived
        // text the two differ by the ".txt" suffix.
        File extractedFile=new File(appDir,((Attachment)parent.parent.adapter.archives.get(parent.parent.position)).title);
        XorCipherWorker cipherWorker=new XorCipherWorker(256);
        cipherWorker.decryptFile(storedFile.getAbsolutePath(),extractedFile.getAbsolutePath(),new String[]{parent.parent.adapter.activity.getIntent().getStringExtra("psw")});
        return null;
    }
    protected void onPostExecute(Void result)
    {
        onExtractDone(result);
    }
    protected void onPreExecute()
    {
        progressDialog=new ProgressDialog(parent.parent.adapter.activity.tabLayout.getContext(),R.style.MyTheme_Dialog);
        progressDialog.setTitle("Extracting File");
        progressDialog.setMessage("Please Wait ...\nNote : It may take more time to process Large Files.");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    public void onExtractDone(Void result)
    {
        progressDialog.dismiss();
        AlertDialog.Builder builder=new AlertDialog.Builder(parent.parent.adapter.activity.tabLayout.getContext());
        builder.setMessage(((Attachment)parent.parent.adapter.archives.get(parent.parent.position)).title+" Extracted Successfully.");
        builder.setTitle("Done.");
        builder.setPositiveButton("View in Explorer",new OpenFolderClickListener(this));
        builder.setNegativeButton("Ok",new ExtractDoneOkListener(this));
        builder.create().show();
    }
}
