// Stand-in for Google Play services: the pending result of a Drive call (the app never names the
// type; it only awaits it with a()). The work runs on the thread that awaits, once.
package com.google.android.gms.common.api;

import java.util.function.Supplier;

public final class PendingResult<R> {
    private Supplier<R> work;
    private R result;

    public PendingResult(Supplier<R> work) {
        this.work = work;
    }

    /** Await: does the call's work (the first time) and returns its result. */
    public synchronized R a() {
        if (work != null) {
            result = work.get();
            work = null;
        }
        return result;
    }
}
