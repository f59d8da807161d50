/* Stand-in for Google Play services ads (not served here): the ad service always answers "no ad". */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads, so show() has nothing to show. */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
