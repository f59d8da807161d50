/* Stand-in for Google Play services ads (not served here): the ad service always answers "no ad". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
