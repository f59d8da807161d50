/* Stand-in for Google Play services (not served here; the Play services host cannot run under Robolectric). */
package com.google.android.gms.common;

/** Why a connection failed; the stand-in client never fails. */
public final class ConnectionResult {
}
