/*
 * Handles a Drive CompletionEvent by posting a notification and, for some outcomes, building its
 * own apiClient to run follow-up work. a(CompletionEvent) stores the event and picks the message
 * from completionEvent.c(). It deletes the NoteFier/zipme file for statuses 1, 2 and 3, and calls
 * b() on a new client for statuses 0, 1 and 3. In the connected callback, status 0 starts
 * DriveUploadTask and statuses 1 and 3 start DriveCleanupTask. The suspended callback, and the
 * failed one when result.a() is true, call completionEvent.d() instead.
 */
package com.elmetix.notefier;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.events.CompletionEvent;

import java.io.File;

public class DriveUploadNotify extends com.google.android.gms.drive.events.a implements
        com.google.android.gms.common.api.s,
        com.google.android.gms.common.api.t {
    /**
     * Assigned first in a(CompletionEvent), before any apiClient is built, so the callbacks see
     * the event whose status created the client.
     */
    CompletionEvent completionEvent;

    /**
     * True for statuses 1 and 3 only; the connected callback uses it to start DriveCleanupTask.
     */
    private boolean backupFailed=false;



    com.google.android.gms.common.api.q apiClient;


    @Override
    public void a(CompletionEvent completionEvent){

        this.completionEvent=completionEvent;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Tapping the notification opens Login; FLAG_ONE_SHOT allows the PendingIntent to be used
        // once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                101010,
                new Intent(getApplicationContext(), Login.class),
                PendingIntent.FLAG_ONE_SHOT
        );

        android.support.v4.app.bp mBuilder = new android.support.v4.app.bp(
                DriveUploadNotify.this
        ).a(
                R.drawable.ic_stat_nfier
        ).a(
                BitmapFactory.decodeResource(
                        getResources(),
                        R.mipmap.ic_launcher
                )

        ).b(
                10
        ).b(
                true
        ).a(
                resultPendingIntent
        ).a
                (0xFF0000FF, 1000, 1000)
                .a(new long[]{0, 100, 200, 300})
                .a(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                );
        // Status 2 deletes the zip but builds no client, so neither follow-up task runs and
        // backupFailed stays false. An unlisted status skips the message calls and still posts the
        // notification.
        switch(completionEvent.c()){
            case 3:
                backupFailed=true;
                mBuilder.a("NoteFier")
                        .b("Backup Cancelled.");

                apiClient=new com.google.android.gms.common.api.r(getApplicationContext())
                                                .a(
                                                        com.google.android.gms.drive.a.f

                                                )
                                                .a(
                                                        com.google.android.gms.drive.a.c

                                                )
                                                .a((com.google.android.gms.common.api.s)this)
                                                .a((com.google.android.gms.common.api.t)this)
                                                .b();
                apiClient.b();
                File zippedFile=new File( new File(
                        Environment.getExternalStorageDirectory(),"NoteFier"),
                        "zipme");
                zippedFile.delete();

                break;

            case 2:
                mBuilder.a("NoteFier")
                        .b("Drive internal error.\nPlease try again.");

                new File( new File(
                    Environment.getExternalStorageDirectory(),"NoteFier"),
                    "zipme").delete();

                break;

            case 1:
                backupFailed=true;
                mBuilder.a("NoteFier")
                        .b("Backup Failed.");
                apiClient=new com.google.android.gms.common.api.r(getApplicationContext())
                        .a(
                                com.google.android.gms.drive.a.f

                        )
                        .a(
                                com.google.android.gms.drive.a.c

                        )
                        .a((com.google.android.gms.common.api.s)this)
                        .a((com.google.android.gms.common.api.t)this)
                        .b();

                apiClient.b();
                File zFile=new File( new File(
                        Environment.getExternalStorageDirectory(),"NoteFier"),
                        "zipme");
                zFile.delete();
                break;

            case 0:
                mBuilder.a("NoteFier")
                        .b("Backup Successful.");
                apiClient=new com.google.android.gms.common.api.r(getApplicationContext())
                        .a(
                                com.google.android.gms.drive.a.f

                        )
                        .a(
                                com.google.android.gms.drive.a.c

                        )
                        .a((com.google.android.gms.common.api.s)this)
                        .a((com.google.android.gms.common.api.t)this)
                        .b();

                apiClient.b();


                break;

            default:
                break;

        }

        // The current time in milliseconds, cast to int, serves as the id, so a later notification
        // normally gets a new id rather than replacing an earlier one.
        notificationManager.notify(
                (int) System.currentTimeMillis(),
                mBuilder.a()
        );

    }

    @Override
    public void a(int cause) {
        completionEvent.d();
    }






    /**
     * Status 0 leads to DriveUploadTask and a failed status (1 or 3) to DriveCleanupTask; both
     * checks also guard against a null event.
     */
    @Override
    public void a(Bundle connectionHint) {// on Connected callback
        if(completionEvent!=null&&completionEvent.c()
                ==0) {

            new DriveUploadTask(DriveUploadNotify.this).execute();
        }
        if(backupFailed&&completionEvent!=null){
            new DriveCleanupTask(DriveUploadNotify.this).execute();

        }

    }



    /**
     * When result.a() is false, a toast reports that the cleanup connection failed and d() is not
     * called; otherwise d() is called on the event, as in the suspended callback.
     */
    @Override
    public void a(ConnectionResult result) { // on connection failed callback

        if (!result.a()) {

            Toast.makeText(getApplicationContext(), "Couldn't connect to Google for Cleanup.", Toast.LENGTH_SHORT).show();

            return;
        }else{
            completionEvent.d();
        }

    }
}
