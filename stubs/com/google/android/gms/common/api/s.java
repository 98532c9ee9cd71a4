// Stand-in for Google Play services: the client's connection callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface s {
    /** Connected. */
    void a(Bundle connectionHint);

    /** Connection suspended. */
    void a(int cause);
}
