// Stand-in for Google Play services' Drive API: the listener told of download progress on open.
package com.google.android.gms.drive;

public interface k {
    void a(long bytesDownloaded, long bytesExpected);
}
