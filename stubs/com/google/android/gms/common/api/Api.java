/* Stand-in for Google Play services (not served here; the Play services host cannot run under Robolectric). */
package com.google.android.gms.common.api;

/** One API a client can be built with. */
public final class Api {
}
