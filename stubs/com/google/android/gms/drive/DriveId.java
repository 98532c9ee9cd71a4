// Stand-in for Google Play services' Drive API: the id of a Drive file (unique per file; not
// its title, since every backup has the same title).
package com.google.android.gms.drive;

/**
 * No equals here, unlike Play services' DriveId.
 */
public final class DriveId {
    final String id;

    public DriveId(String id) {
        this.id = id;
    }

    /** The file with this id. */
    public DriveFile a() {
        return new DriveFile(this);
    }
}
