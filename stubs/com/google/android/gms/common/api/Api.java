/* Stand-in for Google Play services (not served here; the Play services host cannot run under Robolectric). */
package com.google.android.gms.common.api;

/** One API a client can be built with, known by its name. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
