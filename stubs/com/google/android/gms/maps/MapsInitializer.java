/* Stand-in for Google Play services maps (not served here; the maps renderer cannot run under Robolectric). */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to set up for the stand-in map; 0 means success. */
    public static int initialize(Context context) {
        return 0;
    }
}
