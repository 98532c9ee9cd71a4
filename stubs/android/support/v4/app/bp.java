// Stand-in for the support library's obfuscated NotificationCompat.Builder (android.support.v4.app.bp);
// hands on to the framework android.app.Notification.Builder, on a notification channel from API 26.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class bp {
    private static final String CHANNEL_ID = "notefier";
    private final Notification.Builder builder;

    public bp(Context context) {
        // From API 26 this constructor creates a channel and builds on it, while the library's
        // one-argument constructor sets no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "NoteFier", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    /** setContentTitle. */
    public bp a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText. */
    public bp b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setSmallIcon. */
    public bp a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setNumber (the meaning of this setter is a guess). */
    public bp b(int number) {
        builder.setNumber(number);
        return this;
    }

    /** setLargeIcon. */
    public bp a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** setLights. */
    public bp a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /** setVibrate. */
    public bp a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** setSound (null for none). */
    public bp a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setContentIntent. */
    public bp a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setOngoing. */
    public bp a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** setAutoCancel. */
    public bp b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** build. */
    public Notification a() {
        return builder.build();
    }
}
