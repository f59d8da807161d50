/*
 * Tests whether the GPS location provider is enabled and whether an active network exists, and
 * runs the registered Pass callback only when every requested resource is on. A caller sets the
 * callback with pass, which returns the Checker for chaining, then calls check with the resources
 * to test. check stops at the first resource that is off and shows an AlertDialog for that one
 * instead of calling the callback. The dialog offers the matching system settings screen, a choice
 * that records a flag in the MyPrefs preferences, or Cancel.
 */
package com.quadera.geoarea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;

/**
 * Checks that the GPS and the network are on. When all asked resources are on, the Pass is called;
 * otherwise a prompt offers the matching system settings screen, or to stop asking.
 */
public class Checker {

    public enum Resource { GPS, NETWORK }

    public interface Pass {
        void pass();
    }

    private final Activity activity;
    private Pass pass;

    public Checker(Activity activity) {
        this.activity = activity;
    }

    public Checker pass(Pass pass) {
        this.pass = pass;
        return this;
    }

    /**
     * With no resources, or with all of them on, the callback runs; a null callback makes a
     * passing check do nothing. For check(GPS, NETWORK) with both off, only the GPS prompt
     * appears.
     */
    public void check(Resource... resources) {
        for (Resource resource : resources) {
            if (!isOn(resource)) {
                checkInternet(resource);
                return;
            }
        }
        if (pass != null) {
            pass.pass();
        }
    }

    private boolean isOn(Resource resource) {
        if (resource == Resource.GPS) {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        // Every value other than GPS is treated as the network, which counts as on whenever an
        // active network is reported, whatever its type.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null;
    }

    /** Shows the prompt for a resource that is off. */
    public void checkInternet(Resource resource) {
        final boolean gps = resource == Resource.GPS;
        new AlertDialog.Builder(activity)
                .setTitle(gps ? "GPS Required" : "Network Required")
                .setMessage(gps ? "Please turn on the GPS to measure fields by walking."
                        : "Please turn on the network to see the map and search places.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(gps ? android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                : android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNeutralButton("Don't ask again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The same MessageBoxGPS key is written whichever resource prompted; check
                        // itself never reads it.
                        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("MessageBoxGPS", "True").commit();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
