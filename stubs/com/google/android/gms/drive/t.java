// Stand-in for Google Play services' Drive API: the metadata found by a listing or query.
package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

public final class t implements Iterable<s> {
    private final List<s> entries;

    t(List<s> entries) {
        this.entries = entries;
    }

    @Override
    public Iterator<s> iterator() {
        return entries.iterator();
    }

    /** The count. */
    public int b() {
        return entries.size();
    }

    /** Release. */
    public void a() {
        entries.clear();
    }
}
