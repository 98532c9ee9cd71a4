// Stand-in for Google Play services' Drive API: the service that receives completion events.
// A commit that asks for it starts every service of the app's package that extends this class
// (it must be declared in the manifest); onStartCommand, on the main thread, hands the event to
// a(CompletionEvent).
package com.google.android.gms.drive.events;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.google.android.gms.drive.DriveId;

public abstract class a extends Service {
    private static final String EXTRA_DRIVE_ID = "com.google.android.gms.drive.events.DRIVE_ID";
    private static final String EXTRA_STATUS = "com.google.android.gms.drive.events.STATUS";

    /** A commit finished. */
    public abstract void a(CompletionEvent event);

    /**
     * Binding gives null, so in this stub events come only as starts, unlike Play services, which
     * delivers them over a binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_DRIVE_ID)) {
            a(new CompletionEvent(this, startId, new DriveId(intent.getStringExtra(EXTRA_DRIVE_ID)),
                    intent.getIntExtra(EXTRA_STATUS, 1)));
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** Internal (called by the commit): sends the event to the app's event services. */
    public static void deliver(Context context, String driveId, int status) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (services == null) {
            return;
        }
        for (ServiceInfo service : services) {
            try {
                if (a.class.isAssignableFrom(Class.forName(service.name, false, context.getClassLoader()))) {
                    context.startService(new Intent().setClassName(context, service.name)
                            .putExtra(EXTRA_DRIVE_ID, driveId).putExtra(EXTRA_STATUS, status));
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                // not loadable, or the system refused the start (e.g. from the background): no event
            }
        }
    }
}
